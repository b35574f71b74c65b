package cn.velsalin.wallet.ui;

import android.app.Activity;
import android.content.Context;

/**
 * Intent 构建器
 */
public class PayNoteIntentBuilder extends org.a.a.a.a_2<PayNoteIntentBuilder> {

    private android.support.v4.a.m fragment;

    public PayNoteIntentBuilder(Context context) {
        super(context, PayNoteActivity_.class);
    }

    public PayNoteIntentBuilder withNote(String note) {
        return super.a("note", note);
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
