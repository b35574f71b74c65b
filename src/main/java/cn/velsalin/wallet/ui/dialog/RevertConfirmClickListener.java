/*
 * Click listener that sends a button press to the revert confirm dialog's submitReason on the
 * activity given at construction.
 */
package cn.velsalin.wallet.ui.dialog;

import android.view.View;

class RevertConfirmClickListener implements View.OnClickListener {

    RevertConfirmDialogActivity_ activity;

    RevertConfirmClickListener(RevertConfirmDialogActivity_ activity_) {
        this.activity = activity_;
    }

    @Override
    public void onClick(View v) {
        activity.submitReason();
    }

}
