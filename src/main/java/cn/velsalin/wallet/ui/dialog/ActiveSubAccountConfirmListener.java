package cn.velsalin.wallet.ui.dialog;

import android.view.View;

/**
 * Routes the sub-account dialog's confirm button to the activity's submitPassword.
 */
class ActiveSubAccountConfirmListener implements View.OnClickListener {

    ActiveSubAccountActivity_ activity;

    ActiveSubAccountConfirmListener(ActiveSubAccountActivity_ activity_) {
        this.activity = activity_;
    }

    @Override
    public void onClick(View v) {
        activity.submitPassword();
    }

}
