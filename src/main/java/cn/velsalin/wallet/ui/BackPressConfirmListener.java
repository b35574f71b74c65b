/*
 * Handles the OK button of the unfinished-order dialog shown on back press. For ALI_OFFLINE_QRCODE
 * orders it asks the payment activity to revert the bill; for any other channel it only closes the
 * activity.
 */
package cn.velsalin.wallet.ui;

import android.content.DialogInterface;

import cn.velsalin.entity.BCReqParams;

class BackPressConfirmListener implements DialogInterface.OnClickListener {
    final ShowQrCodeActivity paymentActivity;

    BackPressConfirmListener(ShowQrCodeActivity paymentActivity) {
        this.paymentActivity = paymentActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (paymentActivity.channelType == BCReqParams.BCChannelTypes.ALI_OFFLINE_QRCODE) {
            paymentActivity.revertBill();
        } else {
            paymentActivity.finish();
        }
    }
}
