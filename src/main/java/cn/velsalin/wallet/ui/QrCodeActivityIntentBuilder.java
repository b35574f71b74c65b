package cn.velsalin.wallet.ui;

import android.app.Activity;
import android.content.Context;

import cn.velsalin.entity.BCReqParams;

public class QrCodeActivityIntentBuilder
        extends org.a.a.a.a_2<QrCodeActivityIntentBuilder> {

    private android.support.v4.a.m fragment;

    public QrCodeActivityIntentBuilder(Context context) {
        super(context, ShowQrCodeActivity_.class);
    }

    public QrCodeActivityIntentBuilder channelType(BCReqParams.BCChannelTypes channelType) {
        return super.a("channelType", channelType);
    }

    public QrCodeActivityIntentBuilder billTotalFee(Integer billTotalFee) {
        return super.a("billTotalFee", billTotalFee);
    }

    public QrCodeActivityIntentBuilder note(String note) {
        return super.a("note", note);
    }

    public QrCodeActivityIntentBuilder topTitle(String topTitle) {
        return super.a("topTitle", topTitle);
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
