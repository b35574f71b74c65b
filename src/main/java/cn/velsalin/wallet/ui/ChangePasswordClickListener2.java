package cn.velsalin.wallet.ui;

import android.view.View;

class ChangePasswordClickListener2 implements View.OnClickListener {
    final SettingActivity_ settingsActivity;

    ChangePasswordClickListener2(SettingActivity_ settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        settingsActivity.openChangePassword();
    }
}
