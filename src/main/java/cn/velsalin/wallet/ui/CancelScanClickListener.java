package cn.velsalin.wallet.ui;

import android.view.View;

/**
 * Forwards clicks to startScan; the clicked view is ignored.
 */
class CancelScanClickListener implements View.OnClickListener {

    final ConnectPrinterActivity_ activity;

    CancelScanClickListener(ConnectPrinterActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startScan();
    }
}
