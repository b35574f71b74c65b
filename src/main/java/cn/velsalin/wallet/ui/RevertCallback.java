/*
 * Completion callback for revertBill. It hides the progress dialog and forgets the order number.
 * It then posts code 5 when the result code is 0 and the revert status is true, otherwise code 6,
 * so QrCodeMessageHandler opens the matching dialog.
 */
package cn.velsalin.wallet.ui;

import android.os.Message;
import android.util.Log;

import cn.velsalin.async.BCCallback;
import cn.velsalin.async.BCResult;
import cn.velsalin.entity.BCRevertStatus;

class RevertCallback implements BCCallback {
    final ShowQrCodeActivity paymentActivity;

    RevertCallback(ShowQrCodeActivity paymentActivity) {
        this.paymentActivity = paymentActivity;
    }

    @Override
    public void done(BCResult bcResult) {
        paymentActivity.progressDialog.dismiss();
        // orderNo is cleared whether or not the revert worked, so later exits skip the warning.
        paymentActivity.orderNo = null;

        final BCRevertStatus revertStatus = (BCRevertStatus) bcResult;
        // Both conditions must hold: a zero result code with a false revert status still takes the
        // failure branch.
        if (revertStatus.getResultCode() == 0 && revertStatus.getRevertStatus()) {
            Message m = paymentActivity.messageHandler.obtainMessage();
            m.what = 5;
            paymentActivity.messageHandler.sendMessage(m);
        } else {
            Log.w("ShowQrCodeActivity", "revert failed");
            Message m = paymentActivity.messageHandler.obtainMessage();
            m.what = 6;
            paymentActivity.messageHandler.sendMessage(m);
        }
    }
}
