/*
 * Caches a device row's name text and connect progress bar in the row's tag.
 */
package cn.velsalin.wallet.ui.adapter;

import android.widget.ProgressBar;
import android.widget.TextView;

class DeviceViewHolder {

    TextView nameText;
    ProgressBar progressBar;

    final DeviceListAdapter adapter;
    DeviceViewHolder(DeviceListAdapter adapter) {
        this.adapter = adapter;
    }

}
