/*
 * Holds a ConnectPrinterActivity_ fixed at construction and calls its printTestPage on each click,
 * so one instance serves any number of views.
 */
package cn.velsalin.wallet.ui;

import android.view.View;

/**
 * Forwards clicks to printTestPage; the clicked view is ignored.
 */
class PrintTestPageClickListener implements View.OnClickListener {

    final ConnectPrinterActivity_ activity;

    PrintTestPageClickListener(ConnectPrinterActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.printTestPage();
    }
}
