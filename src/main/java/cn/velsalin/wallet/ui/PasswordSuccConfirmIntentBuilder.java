/*
 * Builds the intent that opens PasswordSuccConfirmActivity_ and carries its "title" and "tip"
 * extras. The start methods are inherited, except for startForResult.
 */
package cn.velsalin.wallet.ui;

import android.app.Activity;
import android.content.Context;

/**
 * Intent 构建器
 */
public class PasswordSuccConfirmIntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<PasswordSuccConfirmIntentBuilder> {

    private android.support.v4.app.Fragment fragment;

    public PasswordSuccConfirmIntentBuilder(Context context) {
        super(context, PasswordSuccConfirmActivity_.class);
    }

    /**
     * Stored under the "title" extra key; the receiving activity reads it under that key.
     */
    public PasswordSuccConfirmIntentBuilder withTitle(String title) {
        return super.extra("title", title);
    }

    public PasswordSuccConfirmIntentBuilder withTip(String tip) {
        return super.extra("tip", tip);
    }

    @Override
    public void startForResult(int requestCode) {
        // An Activity context receives the result for requestCode. A plain Context cannot receive
        // a result, so it starts the intent without one and requestCode is lost.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else if (context instanceof Activity) {
            android.support.v4.app.ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
        } else {
            context.startActivity(intent);
        }
    }

}
