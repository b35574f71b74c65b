/*
 * Connects the password-reset success screen to PasswordResetSuccessActivity. It copies the
 * intent's optional "tip" and "title" extras into tipText and titleText before the superclass's
 * onCreate runs. setIntent copies them again whenever a new intent is stored. Once the layout is
 * set, onViewChanged binds the tip text, attaches the confirm listener and calls initViews. The
 * same notifier swap as the other screens routes listener registration during onCreate to this
 * activity's notifier.
 */
package cn.velsalin.wallet.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velsalin.wallet.WalletApplication_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PasswordSuccConfirmActivity_
    extends PasswordResetSuccessActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives this activity as a listener in init_, and each setContentView override fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static PasswordSuccConfirmIntentBuilder createIntent(Context context) {
        return new PasswordSuccConfirmIntentBuilder(context);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // session is assigned before super.onCreate, so the superclass's onCreate can use it.
        session = WalletApplication_.getInstance();
        // Extras are read before super.onCreate, so tipText and titleText are already set when
        // the superclass and initViews run.
        readExtras();
    }

    /**
     * A missing extras bundle changes nothing, and a missing key keeps that field's current value.
     * For example, an intent with only "tip" updates tipText and leaves titleText as it was.
     */
    private void readExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("tip")) {
                tipText = extras_.getString("tip");
            }
            if (extras_.containsKey("title")) {
                titleText = extras_.getString("title");
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // tipView is bound before initViews runs, so initViews can write tipText into it.
        tipView = ((TextView) hasViews.findViewById(cn.velsalin.wallet.R.id.tipView));
        {
            View view = hasViews.findViewById(cn.velsalin.wallet.R.id.confirmBtn);
            if (view!= null) {
                view.setOnClickListener(new PasswordSuccConfirmClickListener(this));
            }
        }
        // initViews runs after tipView and the confirm listener are in place, and again on any
        // later setContentView.
        initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap sends registrations made in init_ and super.onCreate to this
        // activity's notifier, then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(cn.velsalin.wallet.R.layout.activity_password_succ_confirm);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API 5 the first non-repeated back key calls onBackPressed here, and the event
        // still reaches super.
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

    @Override
    public void setIntent(Intent newIntent) {
        // super.setIntent runs first, so getIntent inside readExtras already returns the new
        // intent.
        super.setIntent(newIntent);
        readExtras();
    }

    /**
     * Public so the activity can be the HasViews source passed to notifyViewChanged.
     */
    public View findViewById(int id) { return super.findViewById(id); }
}
