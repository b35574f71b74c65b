/*
 * Handles the completion of a payment request for the scanner screen. It always dismisses the
 * progress dialog, then posts 2 to the handler when the result string is "SUCCESS". Otherwise it
 * clears the trade and records an error message, then posts 99.
 */
package cn.velsalin.wallet.ui;

import android.os.Message;
import android.util.Log;

import cn.velsalin.async.BCCallback;
import cn.velsalin.async.BCResult;
import cn.velsalin.entity.BCPayResult;

/**
 * 收款回调
 */
class QrCodeScannerPayCallback implements BCCallback {
    final QrCodeScannerActivity activity;

    QrCodeScannerPayCallback(QrCodeScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(BCResult bcResult) {
        activity.progressDialog.dismiss();
        BCPayResult bcPayResult = (BCPayResult) bcResult;
        Message message = activity.handler.obtainMessage();
        // The comparison is exact: only the string "SUCCESS" counts, and any other code takes the
        // failure branch.
        if (bcPayResult.getResult().equals("SUCCESS")) {
            //发起查询请求，是否立即到账
            message.what = 2;
        } else {
            // With tradeNo cleared, the close button finishes the screen instead of trying to
            // revert a payment that did not happen.
            activity.tradeNo = null;
            activity.errorMessage = "收款失败，详细信息：" + bcPayResult.getDetailInfo();
            Log.w("QrCodeScannerActivity", "支付失败，请重试；" +
                    "错误信息：err code:" + bcPayResult.getResult() +
                    "; err msg: " + bcPayResult.getErrMsg() +
                    "; err detail: " + bcPayResult.getDetailInfo());

            message.what = 99;
        }
        // Exactly one message is sent for each result, so the handler runs one follow-up step.
        activity.handler.sendMessage(message);
    }
}
