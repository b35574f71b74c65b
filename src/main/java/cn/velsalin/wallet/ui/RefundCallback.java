/*
 * Receives the refund outcome for BillDetailSuccActivity and always dismisses its progress dialog.
 * It posts message 20 only when the result code is 0 and the refund result is true; otherwise it
 * logs and posts 21.
 */
package cn.velsalin.wallet.ui;

import android.os.Message;
import android.util.Log;

import cn.velsalin.async.BCCallback;
import cn.velsalin.async.BCResult;
import cn.velsalin.entity.BCRefundResult;

class RefundCallback implements BCCallback {

    final BillDetailSuccActivity activity;

    RefundCallback(BillDetailSuccActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(BCResult bcResult) {
        activity.progressDialog.dismiss();
        BCRefundResult refundResult = (BCRefundResult) bcResult;
        if (refundResult.getResultCode() == 0 && refundResult.getRefundResult()) {
            Message msg = activity.handler.obtainMessage();
            msg.what = 20;
            activity.handler.sendMessage(msg);
        } else {
            Log.w("BillDetailSuccActivity", "refund failed#" + refundResult.getErrDetail());
            Message msg = activity.handler.obtainMessage();
            msg.what = 21;
            // The error text is set before the message is sent, so the handler can read it.
            activity.refundErrorMessage = "退款失败，详细信息：" + refundResult.getErrDetail();
            activity.handler.sendMessage(msg);
        }
    }
}
