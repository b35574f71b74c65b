/*
 * Sets up the application list screen on top of AppListActivity. Before the base onCreate, it
 * stores the application and reads the needActive extra into openSubAccount. It then inflates the
 * layout, binds the header views and the grid, attaches the grid item listener and calls
 * loadApplications. Results come back through onActivityResult, and a replacement intent re-reads
 * the extra.
 */
package cn.velsalin.wallet.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velsalin.wallet.R;
import cn.velsalin.wallet.WalletApplication_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserApplicationActivity_
    extends AppListActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static UserApplicationActivityIntentBuilder intentBuilder(Context context) {
        return new UserApplicationActivityIntentBuilder(context);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        session = WalletApplication_.getInstance();
        loadIntentExtras();
    }

    /**
     * needActive is read as a serializable and cast to Boolean. A missing key keeps openSubAccount
     * as it is, a stored null sets it to null, and a non-Boolean value throws ClassCastException.
     */
    private void loadIntentExtras() {
        Intent intent = getIntent();
        Bundle extras_ = intent.getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("needActive")) {
                openSubAccount = ((Boolean) extras_.getSerializable("needActive"));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener registered in init_ attaches to onViewChangedNotifier_ because that
        // notifier is current until the base onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_user_application);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Fires onViewChanged after each content change, which rebinds the views and calls
        // loadApplications again.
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
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadIntentExtras();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Unlike the other screens, this binding ends with loadApplications instead of initViews.
        // It runs even when the grid is not found.
        menuIcon = ((ImageView) hasViews.findViewById(R.id.headLeftMenu));
        titleView = ((TextView) hasViews.findViewById(R.id.headTitle));
        appGrid = ((GridView) hasViews.findViewById(R.id.applicationGrid));
        if (appGrid!= null) {
            appGrid.setOnItemClickListener(new AppGridItemClickListener(this));
        }
        loadApplications();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK:
                {
                    // Below API 5 the first back event calls onBackPressed. The key then still
                    // goes to super.onKeyDown.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 123 is handled and goes to onActivateSubAccountResult. It must match the code used
        // when the child was started.
        switch (requestCode) {
            case 123:
                onActivateSubAccountResult(resultCode);
                break;
            default:
                break;
        }
    }

    /**
     * Delegates to the Activity lookup that onViewChanged uses.
     */
    public View findViewById(int id) { return super.findViewById(id); }
}
