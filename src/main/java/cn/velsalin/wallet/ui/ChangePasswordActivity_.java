/*
 * Sets up the change-password screen on top of ChangePasswordActivity. It sets session to the
 * application instance and registers with this activity's own notifier before the superclass
 * onCreate. Inflating the layout then calls onViewChanged, which binds the old, new and confirm
 * password fields with their error views, wires the confirm button and runs initViews. The screen
 * reads no intent extras and handles no activity results.
 */
package cn.velsalin.wallet.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.velsalin.wallet.R;
import cn.velsalin.wallet.WalletApplication_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChangePasswordActivity_ extends ChangePasswordActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Named intentBuilder rather than newIntentBuilder, so callers must use this name to start
     * this screen.
     */
    public static ChangePasswordIntentBuilder intentBuilder(Context context) {
        return new ChangePasswordIntentBuilder(context);
    }

    private void initHooks(Bundle savedinstancestate) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The session is assigned before super.onCreate, so it is already set when the superclass
        // creates itself.
        session = WalletApplication_.getInstance();
    }

    @Override
    public void onViewChanged(HasViews hasviews) {
        newPasswordEdit = (EditText) hasviews.findViewById(R.id.passwordView);
        confirmPasswordEdit = (EditText) hasviews.findViewById(R.id.passwordConfirmView);
        newPasswordError = (TextView) hasviews.findViewById(R.id.passInvalidView);
        confirmPasswordError = (TextView) hasviews.findViewById(R.id.passConfirmInvalidView);
        oldPasswordEdit = (EditText) hasviews.findViewById(R.id.oldPasswordView);
        oldPasswordError = (TextView) hasviews.findViewById(R.id.oldPassInvalidView);
        // The confirm button is not kept in a field. It is looked up only so its click listener
        // can be attached, and if the layout lacks it, no listener is set.
        View view = hasviews.findViewById(R.id.confirmBtn);
        if (view != null) {
            view.setOnClickListener(new ChangePasswordConfirmClickListener(this));
        }
        initViews();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Makes this activity's notifier current during initHooks and keeps the previous one.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewsChangedNotifier);
        initHooks(bundle);
        super.onCreate(bundle);
        // Puts the previous notifier back after the superclass onCreate.
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        // Inflation triggers onViewChanged, so the password fields are bound before
        // initViews.
        setContentView(R.layout.activity_change_password);
    }

    // Back key handling for platforms before API level 5
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The repeat check runs onBackPressed once per press.
        if (SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        // From API 5 on, the condition fails and the platform calls onBackPressed itself.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying reruns onViewChanged, which rebinds the six field views and attaches a new
        // confirm listener.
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
     * Initialised before onCreate swaps it in.
     */
    private final OnViewChangedNotifier onViewsChangedNotifier = new OnViewChangedNotifier();

    /**
     * Lets the HasViews callback find views in this activity.
     */
    public View findViewById(int id) { return super.findViewById(id); }
}
