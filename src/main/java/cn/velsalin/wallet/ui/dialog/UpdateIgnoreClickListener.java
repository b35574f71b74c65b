/*
 * Holds an UpdateConfirmDialogActivity_ set only in the constructor and calls its ignore on every
 * click, whichever view was clicked.
 */
package cn.velsalin.wallet.ui.dialog;

import android.view.View;

/**
 * Routes the update dialog's cancel button to the activity's ignore.
 */
class UpdateIgnoreClickListener implements View.OnClickListener {

    UpdateConfirmDialogActivity_ activity;

    UpdateIgnoreClickListener(UpdateConfirmDialogActivity_ activity_) {
        this.activity = activity_;
    }

    @Override
    public void onClick(View v) {
        activity.ignore();
    }

}
