package cn.velsalin.wallet.ui;

import android.app.Activity;
import android.content.Context;

/**
 * Intent 构建器
 */
public class PasswordSuccConfirmIntentBuilder extends org.a.a.a.a_2<PasswordSuccConfirmIntentBuilder> {

    private android.support.v4.a.m fragment;

    public PasswordSuccConfirmIntentBuilder(Context context) {
        super(context, PasswordSuccConfirmActivity_.class);
    }

    public PasswordSuccConfirmIntentBuilder withTitle(String title) {
        return super.a("title", title);
    }

    public PasswordSuccConfirmIntentBuilder withTip(String tip) {
        return super.a("tip", tip);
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
