/*
 * Updates BluetoothPrinterActivity after a printer connection attempt, reported as message 100005
 * with arg1 1 for success. On success it shows the device as connected, removes the selected entry
 * from the discovered list, and records the device name and address in the session and
 * WalletCache. On failure it shows the selected device as not connected. Both paths reset the list
 * selection, and other message codes are ignored.
 */
package cn.velsalin.wallet.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

class PrinterConnectHandler implements Handler.Callback {

    final BluetoothPrinterActivity activity;

    PrinterConnectHandler(BluetoothPrinterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 100005:
                if (msg.arg1 == 1) {
                    activity.connectedLayout.setVisibility(View.VISIBLE);
                    activity.connectedDeviceName.setText(activity.deviceName);
                    activity.connectionStatusText.setText("已连接");
                    activity.connectionStatusText.setTextColor(0xFFFF6C2C);
                    activity.connectedIcon.setVisibility(View.INVISIBLE);
                    try {
                        // If selectedIndex no longer fits the list, for example after the list
                        // changed, the error is only logged and shown as a toast, and the rest of
                        // the update still runs.
                        activity.devices.remove(activity.selectedIndex);
                    } catch (IndexOutOfBoundsException e) {
                        Log.e("ConnectPrinterActivity", "device list remove out of bound exception");
                        Toast.makeText(activity, "出现异常，请不要过快地点击设备进行配对，没有找到设备请刷新", Toast.LENGTH_LONG).show();
                    }
                    // Selection is reset to -1 on both paths before the list is redrawn.
                    activity.deviceAdapter.setSelectedPosition(-1);
                    activity.deviceAdapter.notifyDataSetChanged();

                    // The device is kept in the session and wallet cache only on success.
                    activity.session.setPrinterName(activity.deviceName);
                    activity.session.setPrinterAddress(activity.deviceAddress);
                    activity.walletCache.setConnectedPrinterMac(activity.deviceAddress);
                    activity.walletCache.setConnectedPrinterName(activity.deviceName);
                } else {
                    activity.connectedLayout.setVisibility(View.VISIBLE);
                    try {
                        // On failure the entry is not removed, so the name is read from the list
                        // item still at selectedIndex.
                        activity.connectedDeviceName.setText(activity.devices.get(activity.selectedIndex).getName());
                    } catch (IndexOutOfBoundsException e) {
                        Log.e("ConnectPrinterActivity", "device list get out of bound exception");
                        Toast.makeText(activity, "出现异常，请不要过快地点击设备进行配对，没有找到设备请刷新", Toast.LENGTH_LONG).show();
                    }
                    activity.connectionStatusText.setText("未连接");
                    activity.connectionStatusText.setTextColor(0xFF979797);
                    activity.connectedIcon.setVisibility(View.VISIBLE);
                    activity.deviceAdapter.setSelectedPosition(-1);
                    activity.deviceAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
