package cn.velsalin.wallet.ui;

import android.app.Activity;
import android.content.Context;

public class SettingActivityIntentBuilder
        extends org.a.a.a.a_2<SettingActivityIntentBuilder> {

    private android.support.v4.a.m fragment;

    public SettingActivityIntentBuilder(Context context) {
        super(context, SettingActivity_.class);
    }

    @Override
    public void a(int requestCode) {
        if (fragment != null) {
            fragment.a(this.c, requestCode);
            return;
        }

        if (b instanceof Activity) {
            android.support.v4.a.a_2.a((Activity) b, this.c, requestCode, this.a);
        } else {
            b.startActivity(this.c);
        }
    }
}
