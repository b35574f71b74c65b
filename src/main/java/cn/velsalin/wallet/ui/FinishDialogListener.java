/*
 * Dialog button handler that closes only BluetoothPrinterActivity by calling finish(), whichever
 * button was pressed.
 */
package cn.velsalin.wallet.ui;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {

    final BluetoothPrinterActivity activity;

    FinishDialogListener(BluetoothPrinterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
