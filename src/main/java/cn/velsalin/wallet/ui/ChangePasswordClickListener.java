/*
 * Click listener that opens the change-password screen by calling openChangePassword on the owning
 * SettingActivity_.
 */
package cn.velsalin.wallet.ui;

import android.view.View;

class ChangePasswordClickListener implements View.OnClickListener {
    final SettingActivity_ settingsActivity;

    ChangePasswordClickListener(SettingActivity_ settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        settingsActivity.openChangePassword();
    }
}
