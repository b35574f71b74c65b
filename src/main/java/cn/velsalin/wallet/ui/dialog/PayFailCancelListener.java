/*
 * Click listener that forwards a button press to the pay-fail dialog's onCancel on the activity it
 * was built with.
 */
package cn.velsalin.wallet.ui.dialog;

import android.view.View;

class PayFailCancelListener implements View.OnClickListener {

    PayFailDialogActivity_ activity;

    PayFailCancelListener(PayFailDialogActivity_ activity_) {
        this.activity = activity_;
    }

    @Override
    public void onClick(View v) {
        activity.onCancel();
    }

}
