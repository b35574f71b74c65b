/*
 * Listens for Bluetooth discovery broadcasts for BluetoothPrinterActivity. Each device it finds
 * that is not yet bonded goes into the activity's device list, and the list adapter is refreshed.
 * When discovery finishes, the activity's progress bar is hidden. The receiver writes straight
 * into the activity's fields, so those fields must be set before it is registered.
 */
package cn.velsalin.wallet.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class BluetoothDiscoveryReceiver extends BroadcastReceiver {

    final BluetoothPrinterActivity activity;

    BluetoothDiscoveryReceiver(BluetoothPrinterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            BluetoothDevice device = intent
                    .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Devices that are already bonded are left out of the list.
            if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                activity.addDeviceIfAbsent(activity.devices, device);
                activity.deviceAdapter.notifyDataSetChanged();
            }

        }
        if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            activity.progressBar.setVisibility(View.INVISIBLE);
        }
    }
}
