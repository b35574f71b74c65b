/*
 * Click listener that forwards a button press to the pay-fail dialog's onConfirm on the activity
 * passed at construction.
 */
package cn.velsalin.wallet.ui.dialog;

import android.view.View;

class PayFailConfirmListener implements View.OnClickListener {

    PayFailDialogActivity_ activity;

    PayFailConfirmListener(PayFailDialogActivity_ activity_) {
        this.activity = activity_;
    }

    @Override
    public void onClick(View v) {
        activity.onConfirm();
    }

}
