/*
 * Sets up the printer connection screen on top of BluetoothPrinterActivity. It injects the
 * application instance as session and registers with this activity's own notifier before the
 * superclass onCreate, then inflates the layout so onViewChanged binds the status,
 * connected-device and device-list views. That callback attaches the test-print, rescan and
 * list-item listeners and then runs initViews. A result for request code 1 is handed to
 * updateBluetoothState.
 */
package cn.velsalin.wallet.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.velsalin.wallet.R;
import cn.velsalin.wallet.WalletApplication_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ConnectPrinterActivity_ extends BluetoothPrinterActivity
    implements HasViews, OnViewChangedListener
{

    public static ConnectPrinterIntentBuilder newIntentBuilder(Context context) {
        return new ConnectPrinterIntentBuilder(context);
    }

    private void initHooks(Bundle savedinstancestate) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Set before super.onCreate, so session is available while the superclass creates itself.
        session = WalletApplication_.getInstance();
    }

    @Override
    public void onViewChanged(HasViews hasviews) {
        statusText = (TextView) hasviews.findViewById(R.id.bleStatusView);
        connectedDeviceName = (TextView) hasviews.findViewById(R.id.connectedPrinterNameView);
        connectionStatusText = (TextView) hasviews.findViewById(R.id.connectedPrinterStatusView);
        progressBar = (ProgressBar) hasviews.findViewById(R.id.searchingBar);
        connectedIcon = (ImageView) hasviews.findViewById(R.id.connectedPrinterWarnView);
        deviceListView = (ListView) hasviews.findViewById(R.id.nearbyDevicesListView);
        connectedLayout = (LinearLayout) hasviews.findViewById(R.id.myBLEDevices);
        // The print and refresh buttons are not kept in fields. Each is looked up only to attach a
        // click listener, and a missing one gets none.
        View view = hasviews.findViewById(R.id.printBtn);
        if (view != null) {
            view.setOnClickListener(new PrintTestPageClickListener(this));
        }
        // The local variable is reused for the second button, so the print button's listener must
        // be attached before this lookup.
        view = hasviews.findViewById(R.id.refreshDiscovery);
        if (view != null) {
            view.setOnClickListener(new StartScanClickListener(this));
        }
        // List item taps go to DeviceItemClickListener only when the layout has the list view.
        if (deviceListView != null) {
            deviceListView.setOnItemClickListener(new DeviceItemClickListener(this));
        }
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 is handled, and its result code goes to updateBluetoothState whatever its
        // value. Other codes only reach super.
        if (requestCode == 1) {
            updateBluetoothState(resultCode);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Makes this activity's notifier current so initHooks registers with it, and keeps the
        // previous one.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewsChangedNotifier);
        initHooks(bundle);
        super.onCreate(bundle);
        // Restores the earlier notifier after the superclass onCreate.
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        // Inflation calls onViewChanged, binding the views and listeners before initViews.
        setContentView(R.layout.activity_connect_printer);
    }

    // Back key handling for platforms before API level 5
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A held key fires onBackPressed only once.
        if (SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        // On API 5 and later the platform handles onBackPressed, so only the default handling runs
        // here.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying reruns onViewChanged, so new content gets fresh bindings, new listeners and
        // another initViews call.
        onViewsChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewsChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams) {
        super.setContentView(view, layoutparams);
        onViewsChangedNotifier.notifyViewChanged(this);
    }

    /**
     * Created by the field initializer, before onCreate makes it current.
     */
    private final OnViewChangedNotifier onViewsChangedNotifier = new OnViewChangedNotifier();

    /**
     * Fulfils HasViews so onViewChanged can look views up through this activity.
     */
    public View findViewById(int id) { return super.findViewById(id); }
}
