/*
 * Forwards a tap to the settings activity's openUserApplication, which opens that screen and
 * closes settings.
 */
package cn.velsalin.wallet.ui;

import android.view.View;

class UserApplicationClickListener implements View.OnClickListener {
    final SettingActivity_ settingsActivity;

    UserApplicationClickListener(SettingActivity_ settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        settingsActivity.openUserApplication();
    }
}
