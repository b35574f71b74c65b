/*
 * Dialog button listener that asks the system to turn Bluetooth on with ACTION_REQUEST_ENABLE,
 * started for result with request code 1 from the bill detail activity.
 */
package cn.velsalin.wallet.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;

class EnableBluetoothClickListener implements DialogInterface.OnClickListener{

    final BillDetailSuccActivity activity;

    EnableBluetoothClickListener(BillDetailSuccActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        activity.startActivityForResult(enableIntent, 1);
    }
}
