/*
 * Forwards a tap to the settings activity's logout, which clears cached credentials and returns to
 * the login screen.
 */
package cn.velsalin.wallet.ui;

import android.view.View;

class LogoutClickListener implements View.OnClickListener {
    final SettingActivity_ settingsActivity;

    LogoutClickListener(SettingActivity_ settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        settingsActivity.logout();
    }
}
