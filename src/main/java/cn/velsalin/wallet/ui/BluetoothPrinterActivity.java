/*
 * Screen for finding and connecting a Bluetooth receipt printer. Start-up checks that the device
 * has Bluetooth and that it is turned on, then starts WorkService, which owns the printer
 * connection. The screen hears back from WorkService through workHandler, and discovery results
 * arrive through discoveryReceiver. devices is the list the adapter draws from: it is seeded with
 * paired devices, grown by discovery and de-duplicated by address. The receiver is registered in
 * onResume and unregistered in onPause, guarded by receiverRegistered. A tap stops discovery and
 * either shows the already-connected printer or asks WorkService to connect.
 */
package cn.velsalin.wallet.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.velsalin.wallet.WalletBaseApplication;
import cn.velsalin.wallet.printer.WorkService;
import cn.velsalin.wallet.ui.adapter.DeviceListAdapter;
import cn.velsalin.wallet.ui.common.DrawerMenu;
import cn.velsalin.wallet.ui.common.PrinterCommands;
import cn.velsalin.wallet.ui.common.WalletCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BluetoothPrinterActivity extends android.support.v7.app.AppCompatActivity {

    TextView statusText;
    TextView connectedDeviceName;
    TextView connectionStatusText;
    ListView deviceListView;
    ProgressBar progressBar;
    ImageView connectedIcon;

    LinearLayout connectedLayout;

    DrawerMenu titleBar;

    WalletCache walletCache;

    DeviceListAdapter deviceAdapter;

    WalletBaseApplication session;

    BluetoothAdapter bluetoothAdapter;

    /**
     * Set once the user taps a device; after that, onResume no longer reseeds the list or restarts
     * discovery.
     */
    private boolean deviceSelected = false;

    /**
     * 扫描到的设备集合
     */
    List<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();

    /**
     * Index into devices of the device being connected; -1 means none is selected.
     */
    int selectedIndex = -1;

    /**
     * Unregistering a receiver that is not registered throws on Android, so onPause only
     * unregisters when this flag is set.
     */
    boolean receiverRegistered = false;

    /**
     * Receives connection messages posted by WorkService once it has been added with
     * WorkService.addHandler.
     */
    Handler workHandler = new Handler(new PrinterConnectHandler(this));

    BroadcastReceiver discoveryReceiver = new BluetoothDiscoveryReceiver(this);

    /**
     * Given RESULT_OK it shows the enabled status; any other code shows a toast and closes the
     * screen.
     */
    void updateBluetoothState(int code) {
        if (code == Activity.RESULT_OK) {
            statusText.setTextColor(0xFFFF6C2C);
            statusText.setText("设备蓝牙已开启");
        } else {
            Toast.makeText(this, "蓝牙无法开启", Toast.LENGTH_LONG)
                    .show();
            finish();
        }
    }

    /**
     * Devices are told apart by MAC address with a linear scan, so a device reported again by
     * discovery is not listed twice. A device with a null address is skipped.
     */
    void addDeviceIfAbsent(List<BluetoothDevice> queue, BluetoothDevice device) {
        if (device.getAddress() != null) {

            boolean needToAdd = true;

            for (BluetoothDevice item : queue) {
                if (device.getAddress().equals(item.getAddress())) {
                    needToAdd = false;
                    break;
                }
            }

            if (needToAdd) {
                queue.add(device);
            }
        }
    }

    void deviceListViewItemClicked(int position) {

        // Discovery is stopped before connecting and deviceSelected is set so that onResume will
        // not restart the scan.
        bluetoothAdapter.cancelDiscovery();
        deviceSelected = true;

        deviceAddress = devices.get(position).getAddress();
        // Devices with a null or empty name are labelled with their address.
        if (devices.get(position).getName() == null || devices.get(position).getName().length() == 0) {
            deviceName = deviceAddress;
        } else {
            deviceName = devices.get(position).getName();
        }

        // The tapped device is the printer WorkService is already connected to: it moves to the
        // connected panel, is removed from the list and the selection is cleared, with no
        // reconnect.
        if (WorkService.worker != null && WorkService.worker.isConnected() && session.getPrinterAddress() != null && session.getPrinterAddress().equals(devices.get(position).getAddress())) {
            connectedLayout.setVisibility(View.VISIBLE);
            connectedDeviceName.setText(session.getPrinterName());
            connectionStatusText.setText("已连接");
            connectionStatusText.setTextColor(0xFFFF6C2C);
            connectedIcon.setVisibility(View.INVISIBLE);
            devices.remove(position);
            deviceAdapter.setSelectedPosition(-1);
            deviceAdapter.notifyDataSetChanged();
        } else {
            selectedIndex = position;
            deviceAdapter.setSelectedPosition(position);
            deviceAdapter.notifyDataSetChanged();

            if (WorkService.worker != null) {
                // Connects by the address of the selected entry; the outcome comes back through
                // workHandler.
                WorkService.worker.connect(devices.get(selectedIndex).getAddress());
            } else {
                Toast.makeText(BluetoothPrinterActivity.this, "蓝牙进程启动失败或未完成，请等候一分钟再试", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Order matters here: the adapter must be attached before any scan fills devices. WorkService
     * is only started when no connected worker exists, and the handler is registered before
     * checkBluetooth can trigger any further work.
     */
    void initViews() {

        titleBar = new DrawerMenu(BluetoothPrinterActivity.this);
        titleBar.setHeadTitle("连接打印机");
        titleBar.setHeadLeftIconBack(true);

        walletCache = new WalletCache(BluetoothPrinterActivity.this);

        deviceAdapter = new DeviceListAdapter(BluetoothPrinterActivity.this, devices);

        deviceListView.setAdapter(deviceAdapter);

        if (WorkService.worker == null || !WorkService.worker.isConnected()) {
            startService(new Intent(this, WorkService.class));
        }
        WorkService.addHandler(workHandler);

        checkBluetooth();
    }

    String deviceAddress;
    String deviceName;

    /**
     * Leaves bluetoothAdapter null when the device has no Bluetooth, which is why onResume checks
     * it for null. A disabled adapter offers to turn Bluetooth on with request code 1, or closes
     * the screen if the user refuses. It also clears the saved printer address.
     */
    void checkBluetooth() {

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (bluetoothAdapter == null) {

            new AlertDialog.Builder(BluetoothPrinterActivity.this)
                    .setTitle("兼容警告")
                    .setMessage("您的设备没有蓝牙模块")
                    .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    })
                    .show();
            return;
        }

        if (!bluetoothAdapter.isEnabled()) {

            statusText.setTextColor(0xFF979797);
            statusText.setText("设备蓝牙未开启");

            new AlertDialog.Builder(BluetoothPrinterActivity.this)
                    .setTitle("无法搜索到打印机")
                    .setMessage("设备蓝牙未开启，无法连接打印机，是否开启？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableIntent, 1);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    })
                    .show();

            session.setPrinterAddress(null);
        } else {
            statusText.setTextColor(0xFFFF6C2C);
            statusText.setText("设备蓝牙已开启");
        }
    }

    /**
     * Does nothing while discovery is already running. Otherwise it clears the list, reseeds it
     * with paired devices except the printer that is currently connected, and starts discovery;
     * devices found later reach the list through discoveryReceiver.
     */
    void startScan() {
        if (!bluetoothAdapter.isDiscovering()) {
            devices.clear();
            Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
            for (BluetoothDevice device : pairedDevices) {
                if (device.getAddress().equals(session.getPrinterAddress()) &&
                        WorkService.worker != null && WorkService.worker.isConnected()) {
                    continue;
                }
                addDeviceIfAbsent(devices, device);
            }
            deviceAdapter.notifyDataSetChanged();
            bluetoothAdapter.startDiscovery();
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends a fixed sample of letters, digits and a Chinese line, followed by three blank lines,
     * through PrinterCommands.printLine.
     */
    void printTestPage() {
        StringBuilder builder = new StringBuilder();
        builder.append("qwertyuiopasdfghjklzxcvbnm\n");
        builder.append("1234567890\n");
        builder.append("测试打印完成\n");
        builder.append("\n\n\n");
        PrinterCommands.printLine(builder.toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        devices.clear();

        // The handler is removed from WorkService before the field is nulled, so the service stops
        // posting to a destroyed screen.
        WorkService.removeHandler(workHandler);
        workHandler = null;

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (receiverRegistered) {
            unregisterReceiver(discoveryReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * Registers one receiver for both device-found and discovery-finished events, only when
     * Bluetooth is available and on. If a printer is already connected, its panel is shown;
     * otherwise, until the user has picked a device, the same seeding and discovery as startScan
     * runs.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {

            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            registerReceiver(discoveryReceiver, filter);

            filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            registerReceiver(discoveryReceiver, filter);

            receiverRegistered = true;

            if (WorkService.worker != null && WorkService.worker.isConnected()) {
                connectedLayout.setVisibility(View.VISIBLE);
                connectedDeviceName.setText(session.getPrinterName());
                connectionStatusText.setText("已连接");
                connectionStatusText.setTextColor(0xFFFF6C2C);
                connectedIcon.setVisibility(View.INVISIBLE);
            } else {
                if (!deviceSelected) {
                    Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
                    for (BluetoothDevice device : pairedDevices) {
                        if (device.getAddress().equals(session.getPrinterAddress()) &&
                                WorkService.worker != null && WorkService.worker.isConnected()) {
                            continue;
                        }
                        addDeviceIfAbsent(devices, device);
                    }
                    deviceAdapter.notifyDataSetChanged();
                    bluetoothAdapter.startDiscovery();
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
