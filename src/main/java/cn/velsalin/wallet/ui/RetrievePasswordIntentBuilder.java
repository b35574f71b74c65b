/*
 * Builds the intent for RetrievePasswordActivity_ and carries whether the account is a main
 * account under the "isMainAcc" extra.
 */
package cn.velsalin.wallet.ui;

import android.app.Activity;
import android.content.Context;

/**
 * Intent 构建器
 */
public class RetrievePasswordIntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<RetrievePasswordIntentBuilder> {

    private android.support.v4.app.Fragment fragment;

    public RetrievePasswordIntentBuilder(Context context) {
        super(context, RetrievePasswordActivity_.class);
    }

    /**
     * The parameter is stored under the key "isMainAcc", which differs from the method's name.
     */
    public RetrievePasswordIntentBuilder withMainAccount(boolean isMainAcc) {
        return super.extra("isMainAcc", isMainAcc);
    }

    /**
     * Results reach the caller only when the context is an Activity; any other Context starts the
     * screen without a result.
     */
    @Override
    public void startForResult(int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else if (context instanceof Activity) {
            android.support.v4.app.ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
        } else {
            context.startActivity(intent);
        }
    }
}
