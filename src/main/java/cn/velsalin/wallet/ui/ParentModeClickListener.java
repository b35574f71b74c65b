/*
 * Forwards every click to selectParentMode on the LoginActivity_ given at construction, which
 * switches the login screen to main-account mode.
 */
package cn.velsalin.wallet.ui;

import android.view.View;

class ParentModeClickListener implements View.OnClickListener {

    final LoginActivity_ activity;

    ParentModeClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectParentMode();
    }
}
