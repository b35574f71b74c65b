/*
 * Passes a tap on a row of the device list to ConnectPrinterActivity_.deviceListViewItemClicked
 * with the row's position. The view and the row id are ignored.
 */
package cn.velsalin.wallet.ui;

import android.view.View;
import android.widget.AdapterView;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {

    final ConnectPrinterActivity_ activity;

    DeviceItemClickListener(ConnectPrinterActivity_ activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
        activity.deviceListViewItemClicked(position);
    }
}
