/*
 * Completion callback for the QR code request. It hides the progress dialog, then stores either
 * the bitmap or an error text on the activity. Finally it posts code 1 or 99 to the activity's
 * handler, so the views are updated on the main thread.
 */
package cn.velsalin.wallet.ui;

import android.os.Message;
import android.util.Log;

import cn.velsalin.async.BCCallback;
import cn.velsalin.async.BCResult;
import cn.velsalin.entity.BCQRCodeResult;

class QrCodeRequestCallback implements BCCallback {
    final ShowQrCodeActivity paymentActivity;

    QrCodeRequestCallback(ShowQrCodeActivity paymentActivity) {
        this.paymentActivity = paymentActivity;
    }

    @Override
    public void done(BCResult bcResult) {
        paymentActivity.progressDialog.dismiss();

        BCQRCodeResult qrCodeResult = (BCQRCodeResult) bcResult;
        Message m = paymentActivity.messageHandler.obtainMessage();

        // Only result code 0 counts as success; any other value takes the error path.
        if (qrCodeResult.getResultCode() == 0) {
            paymentActivity.qrCodeBitmap = qrCodeResult.getQrCodeBitmap();
            m.what = 1;
        } else {
            // Clearing orderNo means back and the cancel area now leave without the
            // unfinished-order warning.
            paymentActivity.orderNo = null;
            Log.w("ShowQrCodeActivity", "请求二维码失败，err code:"
                    + qrCodeResult.getResultCode() + "; err msg: " + qrCodeResult.getResultMsg()
                    + "; err detail: " + qrCodeResult.getErrDetail());
            // This must be set before sendMessage, because the handler reads errorMessage when it
            // gets code 99.
            paymentActivity.errorMessage = "请求二维码失败，详细信息：" + qrCodeResult.getErrDetail();
            m.what = 99;
        }

        paymentActivity.messageHandler.sendMessage(m);
    }
}
