/*
 * Holds a ConnectPrinterActivity_ fixed at construction and calls its startScan on each click,
 * ignoring which view fired.
 */
package cn.velsalin.wallet.ui;

import android.view.View;

/**
 * Forwards clicks to startScan; the clicked view is ignored.
 */
class StartScanClickListener implements View.OnClickListener {

    final ConnectPrinterActivity_ activity;

    StartScanClickListener(ConnectPrinterActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startScan();
    }
}
