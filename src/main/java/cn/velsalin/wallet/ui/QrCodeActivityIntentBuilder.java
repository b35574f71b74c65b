/*
 * Fluent builder for the intent that opens ShowQrCodeActivity_. Each setter stores one extra under
 * a fixed key and returns the builder for chaining. startForResult chooses how to launch depending
 * on what kind of caller holds the builder.
 */
package cn.velsalin.wallet.ui;

import android.app.Activity;
import android.content.Context;

import cn.velsalin.entity.BCReqParams;

public class QrCodeActivityIntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<QrCodeActivityIntentBuilder> {

    private android.support.v4.app.Fragment fragment;

    public QrCodeActivityIntentBuilder(Context context) {
        super(context, ShowQrCodeActivity_.class);
    }

    public QrCodeActivityIntentBuilder channelType(BCReqParams.BCChannelTypes channelType) {
        return super.extra("channelType", channelType);
    }

    /**
     * Amount extra; ShowQrCodeActivity shows its totalFee divided by 100 and sends the value
     * unchanged with the QR request.
     */
    public QrCodeActivityIntentBuilder billTotalFee(Integer billTotalFee) {
        return super.extra("billTotalFee", billTotalFee);
    }

    public QrCodeActivityIntentBuilder note(String note) {
        return super.extra("note", note);
    }

    public QrCodeActivityIntentBuilder topTitle(String topTitle) {
        return super.extra("topTitle", topTitle);
    }

    /**
     * Launch order matters here. A fragment, if set, receives the result itself; an Activity
     * context gets it through ActivityCompat with lastOptions. Any other context cannot receive
     * results, so the intent is started plainly and requestCode is dropped.
     */
    @Override
    public void startForResult(int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(this.intent, requestCode);
            return;
        }

        if (context instanceof Activity) {
            android.support.v4.app.ActivityCompat.startActivityForResult((Activity) context, this.intent, requestCode, this.lastOptions);
        } else {
            context.startActivity(this.intent);
        }
    }

}
