/*
 * Forwards a click on the confirm button to the activity's logout method, which ends the session
 * and returns to login.
 */
package cn.velsalin.wallet.ui;

import android.view.View;

/**
 * Click Listener
 */
class PasswordSuccConfirmClickListener implements View.OnClickListener {
    final PasswordSuccConfirmActivity_ activity;

    PasswordSuccConfirmClickListener(PasswordSuccConfirmActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.logout();
    }
}
