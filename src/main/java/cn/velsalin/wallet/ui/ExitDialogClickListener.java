/*
 * Handles the OK button of the leave dialog opened by ExitConfirmClickListener, reaching the
 * payment activity through that listener. Like BackPressConfirmListener, it reverts
 * ALI_OFFLINE_QRCODE bills and only closes the screen for other channels.
 */
package cn.velsalin.wallet.ui;

import android.content.DialogInterface;

import cn.velsalin.entity.BCReqParams;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final ExitConfirmClickListener clickListener;

    ExitDialogClickListener(ExitConfirmClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (clickListener.paymentActivity.channelType == BCReqParams.BCChannelTypes.ALI_OFFLINE_QRCODE) {
            clickListener.paymentActivity.revertBill();
        } else {
            clickListener.paymentActivity.finish();
        }
    }
}
