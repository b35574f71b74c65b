package cn.velsalin.wallet.ui.dialog;

import android.view.View;

/**
 * Routes the sub-account dialog's cancel button to the activity's rejectActivation.
 */
class ActiveSubAccountCancelListener implements View.OnClickListener {

    ActiveSubAccountActivity_ activity;

    ActiveSubAccountCancelListener(ActiveSubAccountActivity_ activity_) {
        this.activity = activity_;
    }

    @Override
    public void onClick(View v) {
        activity.rejectActivation();
    }

}
