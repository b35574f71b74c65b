/*
 * Forwards a click to printReceipt, which prints directly or first connects to the cached printer.
 */
package cn.velsalin.wallet.ui;

import android.view.View;

class PrintClickListener implements View.OnClickListener{

    final BillDetailSuccActivity_ activity;

    PrintClickListener(BillDetailSuccActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.printReceipt();
    }
}
