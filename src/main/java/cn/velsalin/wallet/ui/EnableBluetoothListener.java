/*
 * Dialog button handler that asks the system to turn Bluetooth on by launching
 * ACTION_REQUEST_ENABLE from BluetoothPrinterActivity.
 */
package cn.velsalin.wallet.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;

class EnableBluetoothListener implements DialogInterface.OnClickListener {

    final BluetoothPrinterActivity activity;

    EnableBluetoothListener(BluetoothPrinterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent requestBluetooth = new Intent(
                BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // The user's answer comes back to the activity tagged with request code 1.
        activity.startActivityForResult(requestBluetooth, 1);
    }
}
