/*
 * Dialog button handler that ends the whole process with System.exit(0), whichever button was
 * pressed.
 */
package cn.velsalin.wallet.ui;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {

    final BluetoothPrinterActivity activity;

    ExitDialogListener(BluetoothPrinterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        System.exit(0);
    }
}
