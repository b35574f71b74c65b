/*
 * Click listener that sends a button press to the revert confirm dialog's onCancel on the activity
 * given at construction.
 */
package cn.velsalin.wallet.ui.dialog;

import android.view.View;

class RevertCancelClickListener implements View.OnClickListener {

    RevertConfirmDialogActivity_ activity;

    RevertCancelClickListener(RevertConfirmDialogActivity_ activity_) {
        this.activity = activity_;
    }

    @Override
    public void onClick(View v) {
        activity.onCancel();
    }

}
