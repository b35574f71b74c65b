/*
 * Click listener that passes each press of its button on to the pay-success dialog's onConfirm.
 */
package cn.velsalin.wallet.ui.dialog;

import android.view.View;

class PaySuccessConfirmListener implements View.OnClickListener {

    PaySuccDialogActivity_ activity;

    PaySuccessConfirmListener(PaySuccDialogActivity_ activity_) {
        this.activity = activity_;
    }

    @Override
    public void onClick(View v) {
        activity.onConfirm();
    }

}
