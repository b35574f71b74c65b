/*
 * Handles the completion of a bill revert. It dismisses the progress dialog and forgets the trade
 * number whatever the outcome, then posts 5 on success or 6 on failure to the scanner screen's
 * handler.
 */
package cn.velsalin.wallet.ui;

import android.os.Message;
import android.util.Log;

import cn.velsalin.async.BCCallback;
import cn.velsalin.async.BCResult;
import cn.velsalin.entity.BCRevertStatus;

/**
 * 订单撤销回调
 */
class QrCodeScannerRevertCallback implements BCCallback {
    final QrCodeScannerActivity activity;

    QrCodeScannerRevertCallback(QrCodeScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(BCResult bcResult) {
        activity.progressDialog.dismiss();
        // Cleared before the outcome is checked, so a later close finishes the screen even if the
        // revert failed.
        activity.tradeNo = null;
        //撤销成功
        BCRevertStatus bcRevertStatus = (BCRevertStatus) bcResult;
        // Both conditions must hold: a result code of 0 with revertStatus false still counts as a
        // failure and sends 6.
        if (bcRevertStatus.getResultCode() == 0 && bcRevertStatus.getRevertStatus()) {
            Message message = activity.handler.obtainMessage();
            message.what = 5;
            activity.handler.sendMessage(message);
        } else {
            //撤销失败
            Log.w("QrCodeScannerActivity", "revert failed");
            Message message = activity.handler.obtainMessage();
            message.what = 6;
            activity.handler.sendMessage(message);
        }
    }
}
