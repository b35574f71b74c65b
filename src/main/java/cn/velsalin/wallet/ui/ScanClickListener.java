package cn.velsalin.wallet.ui;

import android.view.View;

/**
 * Forwards clicks to printTestPage; the clicked view is ignored.
 */
class ScanClickListener implements View.OnClickListener {

    final ConnectPrinterActivity_ activity;

    ScanClickListener(ConnectPrinterActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.printTestPage();
    }
}
