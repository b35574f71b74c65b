/*
 * Sets up the retrieve-password screen through the androidannotations view-change mechanism.
 * onCreate installs this activity's notifier around init_ and the base onCreate. setContentView
 * then inflates the layout and fires onViewChanged, which binds ten views, attaches the submit and
 * send-code listeners, and calls initViews. intentBuilder is the way to build a launch intent for
 * the screen.
 */
package cn.velsalin.wallet.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.velsalin.wallet.R;
import cn.velsalin.wallet.WalletApplication_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Final subclass of the retrieve-password screen. It fills the base class's session, isMainAccount and
 * view fields, then calls initViews once the views exist.
 */
public final class RetrievePasswordActivity_ extends cn.velsalin.wallet.ui.RetrievePasswordActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Returns a new builder for the given context on each call.
     */
    public static RetrievePasswordIntentBuilder intentBuilder(Context context) {
        return new RetrievePasswordIntentBuilder(context);
    }

    /**
     * Runs before super.onCreate, so session and isMainAccount are already set when the base onCreate
     * executes.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        session = WalletApplication_.getInstance();
        loadIntentExtras();
    }

    private void loadIntentExtras() {
        Intent intent = getIntent();
        Bundle extras_ = intent.getExtras();
        if (extras_!= null) {
            // Guarded by containsKey, so a missing extra leaves isMainAccount at its current value
            // instead of resetting it to false.
            if (extras_.containsKey("isMainAcc")) {
                isMainAccount = extras_.getBoolean("isMainAcc");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so the static registration in
        // init_ attaches this activity to onViewChangedNotifier_. The previous notifier is
        // restored right after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This runs after the notifier is restored, but the overridden setContentView notifies
        // onViewChangedNotifier_ directly, so binding still happens.
        setContentView(R.layout.activity_retrieve_password);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload fires the view-change notice only after the content is set, so views are
        // looked up once the layout exists. Calling any overload again rebinds every field and
        // runs initViews again.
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
        // Re-reads the extras so a replacement intent also updates isMainAccount.
        loadIntentExtras();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup returns null if the layout lacks that id. Only the two buttons are
        // null-checked before their listeners are set, and initViews runs either way.
        accountInput = ((EditText) hasViews.findViewById(R.id.phoneView));
        passwordInput = ((EditText) hasViews.findViewById(R.id.passwordView));
        actionButton = ((Button) hasViews.findViewById(R.id.confirmBtn));
        passwordError = ((TextView) hasViews.findViewById(R.id.passInvalidView));
        confirmInput = ((EditText) hasViews.findViewById(R.id.passwordConfirmView));
        confirmError = ((TextView) hasViews.findViewById(R.id.passConfirmInvalidView));
        sendCodeButton = ((Button) hasViews.findViewById(R.id.getCodeBtn));
        codeError = ((TextView) hasViews.findViewById(R.id.codeInvalidView));
        codeInput = ((EditText) hasViews.findViewById(R.id.verifyCodeView));
        accountError = ((TextView) hasViews.findViewById(R.id.codeTipView));
        if (actionButton!= null) {
            actionButton.setOnClickListener(new RetrievePasswordSubmitClickListener(this));
        }
        if (sendCodeButton!= null) {
            sendCodeButton.setOnClickListener(new RetrievePasswordSendCodeClickListener(this));
        }
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK:
                {
                    // onBackPressed is called here only below API 5 (ECLAIR), where the platform
                    // does not call it. A repeat count of 0 limits this to the first event of a
                    // held key. The event still goes to super.onKeyDown afterwards.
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
     * Delegates to the Activity lookup, which onViewChanged reaches through the HasViews instance.
     */
    public View findViewById(int id) { return super.findViewById(id); }
}
