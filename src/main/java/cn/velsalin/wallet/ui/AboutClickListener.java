/*
 * Forwards a tap to the settings activity's openAbout, which starts the about screen through its
 * intent builder.
 */
package cn.velsalin.wallet.ui;

import android.view.View;

class AboutClickListener implements View.OnClickListener {
    final SettingActivity_ settingsActivity;

    AboutClickListener(SettingActivity_ settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        settingsActivity.openAbout();
    }
}
