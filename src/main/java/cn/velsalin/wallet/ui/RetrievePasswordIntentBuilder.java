package cn.velsalin.wallet.ui;

import android.app.Activity;
import android.content.Context;

/**
 * Intent 构建器
 */
public class RetrievePasswordIntentBuilder extends org.a.a.a.a_2<RetrievePasswordIntentBuilder> {

    private android.support.v4.a.m fragment;

    public RetrievePasswordIntentBuilder(Context context) {
        super(context, RetrievePasswordActivity_.class);
    }

    public RetrievePasswordIntentBuilder withMainAccount(boolean isMainAcc) {
        return super.a("isMainAcc", isMainAcc);
    }

    @Override
    public void a(int requestCode) {
        if (fragment != null) {
            fragment.a(c, requestCode);
        } else if (b instanceof Activity) {
            android.support.v4.a.a_2.a((Activity) b, c, requestCode, a);
        } else {
            b.startActivity(c);
        }
    }
}
