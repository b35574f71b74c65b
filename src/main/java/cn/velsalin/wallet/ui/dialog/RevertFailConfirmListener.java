/*
 * Click listener that routes a button press to the revert-fail dialog's onConfirm on the activity
 * passed in.
 */
package cn.velsalin.wallet.ui.dialog;

import android.view.View;

class RevertFailConfirmListener implements View.OnClickListener {

    RevertFailDialogActivity_ activity;

    RevertFailConfirmListener(RevertFailDialogActivity_ activity_) {
        this.activity = activity_;
    }

    @Override
    public void onClick(View v) {
        activity.onConfirm();
    }

}
