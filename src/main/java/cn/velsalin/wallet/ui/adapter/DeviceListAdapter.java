/*
 * Lists Bluetooth devices, showing each one's name or, if the name is missing, its address. A
 * progress bar shows only on the row whose position equals selectedPosition. setSelectedPosition
 * does not redraw anything itself, so the caller must notify the adapter before the indicator
 * moves.
 */
package cn.velsalin.wallet.ui.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.velsalin.wallet.R;

import java.util.List;

public class DeviceListAdapter extends BaseAdapter {

    List<BluetoothDevice> devices;
    private LayoutInflater inflater;
    /**
     * A value of -1 matches no row, so no progress bar shows until a position is selected.
     */
    int selectedPosition = -1;

    /**
     * Changes only the field; visible rows update on the next notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public DeviceListAdapter(Context context, List<BluetoothDevice> devices) {
        inflater = LayoutInflater.from(context);
        this.devices = devices;
    }

    @Override
    public int getCount() {
        return devices == null ? 0 : devices.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list gives null here, matching getCount's zero.
        return devices == null ? null : devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DeviceViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_device_list_view, parent, false);
            holder = new DeviceViewHolder(this);
            holder.nameText = (TextView) convertView.findViewById(R.id.deviceName);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.connectTip);
            convertView.setTag(holder);
        } else {
            holder = (DeviceViewHolder) convertView.getTag();
        }
        // A null or empty name falls back to getAddress, so an unnamed device is listed by its
        // address string.
        if (devices.get(position).getName() == null || devices.get(position).getName().length() == 0) {

            holder.nameText.setText(devices.get(position).getAddress());
        } else {
            holder.nameText.setText(devices.get(position).getName());
        }

        // INVISIBLE rather than GONE keeps the bar's space in the layout, so selected and
        // unselected rows are laid out the same way.
        if (position == selectedPosition) {
            holder.progressBar.setVisibility(View.VISIBLE);
        } else {
            holder.progressBar.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

}
