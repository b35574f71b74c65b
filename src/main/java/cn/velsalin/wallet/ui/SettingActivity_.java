/*
 * Wires up the settings screen. Before the base onCreate runs, walletApp is set and the activity
 * registers for view-change notices. The settings layout is then inflated, and its notice binds
 * six views. Click listeners go to the about, app-switch, logout, change-password and printer
 * rows, and then initViews runs. intentBuilder returns a launch builder for the screen.
 */
package cn.velsalin.wallet.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.velsalin.wallet.R;
import cn.velsalin.wallet.WalletApplication_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingActivity_
    extends SettingActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static SettingActivityIntentBuilder intentBuilder(Context context) {
        return new SettingActivityIntentBuilder(context);
    }

    /**
     * Reads no intent extras. It only registers the listener and sets walletApp before the base
     * onCreate needs it.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        walletApp = WalletApplication_.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes onViewChangedNotifier_ current during init_, so the static registration lands on
        // it. The previous notifier comes back after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_setting);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every overload fires the notice once the content is set. A second call rebinds the
        // fields, adds new listeners and runs initViews again.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each listener is attached only when its view is found. initViews runs even if some
        // lookups return null.
        wxAccountRow = ((RelativeLayout) hasViews.findViewById(R.id.wxUrlLayout));
        avatarView = ((ImageView) hasViews.findViewById(R.id.settingUserAvatar));
        changeAppRow = ((RelativeLayout) hasViews.findViewById(R.id.changeAppLayout));
        aboutRow = ((RelativeLayout) hasViews.findViewById(R.id.aboutLayout));
        logoutButton = ((Button) hasViews.findViewById(R.id.logoutBtn));
        printerRow = ((RelativeLayout) hasViews.findViewById(R.id.connectPrinterLayout));
        if (aboutRow!= null) {
            aboutRow.setOnClickListener(new AboutClickListener(this));
        }
        if (changeAppRow!= null) {
            changeAppRow.setOnClickListener(new UserApplicationClickListener(this));
        }
        if (logoutButton!= null) {
            logoutButton.setOnClickListener(new LogoutClickListener(this));
        }
        {
            // The change-password row is not kept in a field; it only gets a click listener.
            View view = hasViews.findViewById(R.id.changePasswordLayout);
            if (view!= null) {
                view.setOnClickListener(new ChangePasswordClickListener(this));
            }
        }
        if (printerRow!= null) {
            printerRow.setOnClickListener(new ConnectPrinterClickListener(this));
        }
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK:
                {
                    // Below API 5, back is turned into onBackPressed on its first event. The key
                    // then still passes to super.onKeyDown.
                    if (SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR) {
                        if (event.getRepeatCount() == 0) {
                            onBackPressed();
                        }
                    }
                    break;
                }
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Plain delegation to the Activity lookup, used by onViewChanged.
     */
    public View findViewById(int id) { return super.findViewById(id); }
}
