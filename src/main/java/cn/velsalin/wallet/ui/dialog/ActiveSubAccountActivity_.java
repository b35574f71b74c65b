/*
 * Shows the sub-account activation screen on top of SubAccountDialogBase. onCreate makes this
 * activity's own view-change notifier current, runs init_ to register for it and fetch the
 * application session, then sets the layout. Every setContentView call fires onViewChanged, which
 * binds the password fields and tip text, wires the activate and cancel buttons, and calls
 * initViews last. newBuilder returns an intent builder for starting this activity.
 */
package cn.velsalin.wallet.ui.dialog;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import cn.velsalin.wallet.R;
import cn.velsalin.wallet.WalletApplication_;

public final class ActiveSubAccountActivity_ extends SubAccountDialogBase implements HasViews, OnViewChangedListener {
  /**
   * Owned by this instance and fired from each setContentView override, so a later layout change
   * rebinds the views and runs initViews again.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public static ActiveSubAccountIntentBuilder newBuilder(Context context) {
    return new ActiveSubAccountIntentBuilder(context);
  }

  /**
   * Called only while onViewChangedNotifier_ is current, so the static register call attaches this
   * activity to its own notifier. sessionInfo is filled here, before any layout is set, because
   * initViews reads the parent account from it.
   */
  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    sessionInfo = WalletApplication_.getInstance();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    passwordView = ((EditText) hasViews.findViewById(R.id.passwordView));
    passwordConfirmView = ((EditText) hasViews.findViewById(R.id.passwordConfirmView));
    tipView = ((TextView) hasViews.findViewById(R.id.notifyMsg));
    // Each button is null-checked, so a layout that lacks one leaves it unwired.
    View view = hasViews.findViewById(R.id.activeBtn);
    if (view!= null) {
      view.setOnClickListener(new ActiveSubAccountConfirmListener(this));
    }
    view = hasViews.findViewById(R.id.cancelBtn);
    if (view!= null) {
      view.setOnClickListener(new ActiveSubAccountCancelListener(this));
    }
    // Runs after binding because it writes into tipView.
    initViews();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The previous notifier is restored right after super.onCreate, so only registrations made
    // inside this window reach onViewChangedNotifier_.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_active_sub_account);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        // Back is routed to onBackPressed here only on SDK levels below ECLAIR, and only for a
        // non-repeated press; the event reaches super.onKeyDown in every case.
        if (SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR
            && event.getRepeatCount() == 0) {
          onBackPressed();
        }
        break;
      default:
        break;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void setContentView(int layoutResID) {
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

  public View findViewById(int id) { return super.findViewById(id); }
}
