/*
 * Connects the login layout to LoginActivity. onCreate runs init_ and super.onCreate while this
 * activity's notifier is installed. init_ registers the listener and stores the application
 * singleton as session. onCreate then restores the previous notifier and sets the layout. The
 * setContentView override calls notifyViewChanged, and onViewChanged binds the account and
 * password fields, the two mode tabs with their icons, and the apply, demo-login and
 * forgotten-password texts. It attaches a click listener to each of those texts and to the login
 * button, then calls initViews.
 */
package cn.velsalin.wallet.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velsalin.wallet.WalletApplication_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginActivity_
    extends LoginActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives this activity as a listener in init_, and each setContentView override fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static LoginIntentBuilder createIntent(Context context) {
        return new LoginIntentBuilder(context);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // session is set before super.onCreate runs, so the superclass's onCreate can already use
        // it.
        session = WalletApplication_.getInstance();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // parentTabIcon and parentTab are bound to the childAccTab views, while subTabIcon and
        // subTab are bound to the managerAccTab views. Changing a layout id means changing these
        // pairings too.
        parentTabIcon = ((ImageView) hasViews.findViewById(cn.velsalin.wallet.R.id.childAccTabIcon));
        subTabIcon = ((ImageView) hasViews.findViewById(cn.velsalin.wallet.R.id.managerAccTabIcon));
        applyView = ((TextView) hasViews.findViewById(cn.velsalin.wallet.R.id.applyReq));
        parentTab = ((TextView) hasViews.findViewById(cn.velsalin.wallet.R.id.childAccTab));
        demoLoginView = ((TextView) hasViews.findViewById(cn.velsalin.wallet.R.id.tryReq));
        passwordField = ((EditText) hasViews.findViewById(cn.velsalin.wallet.R.id.password));
        subTab = ((TextView) hasViews.findViewById(cn.velsalin.wallet.R.id.managerAccTab));
        accountField = ((EditText) hasViews.findViewById(cn.velsalin.wallet.R.id.username));
        forgotPasswordView = ((TextView) hasViews.findViewById(cn.velsalin.wallet.R.id.forgotPassword));
        // Each listener is attached only when its view exists in the layout. A missing view leaves
        // its field null and its action unreachable.
        if (parentTab!= null) {
            parentTab.setOnClickListener(new ParentModeClickListener(this));
        }
        if (demoLoginView!= null) {
            demoLoginView.setOnClickListener(new DemoLoginClickListener(this));
        }
        if (subTab!= null) {
            subTab.setOnClickListener(new SubModeClickListener(this));
        }
        {
            // The login button has no field. It is looked up only to receive LoginClickListener.
            View view = hasViews.findViewById(cn.velsalin.wallet.R.id.btnLogin);
            if (view!= null) {
                view.setOnClickListener(new LoginClickListener(this));
            }
        }
        if (applyView!= null) {
            applyView.setOnClickListener(new ApplyClickListener(this));
        }
        if (forgotPasswordView!= null) {
            forgotPasswordView.setOnClickListener(new RetrievePasswordClickListener(this));
        }
        // initViews runs after all fields and listeners are set, and again on each later
        // setContentView call.
        initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back the notifier that was current, and onCreate puts it back once
        // super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(cn.velsalin.wallet.R.layout.activity_login);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API 5 the first non-repeated back key calls onBackPressed directly, and the event
        // also goes to super.
        if ((SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Public so the activity can be the HasViews source passed to notifyViewChanged.
     */
    public View findViewById(int id) { return super.findViewById(id); }
}
