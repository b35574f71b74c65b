/*
 * Forwards a tap to the settings activity's openConnectPrinter, which starts the printer
 * connection screen.
 */
package cn.velsalin.wallet.ui;

import android.view.View;

class ConnectPrinterClickListener implements View.OnClickListener {
    final SettingActivity_ settingsActivity;

    ConnectPrinterClickListener(SettingActivity_ settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        settingsActivity.openConnectPrinter();
    }
}
