/*
 * Refund-reason confirmation dialog on RevertReasonDialogActivity. onCreate registers this
 * activity with its own notifier and reads the tip extra, then sets the layout. Each
 * setContentView fires onViewChanged, which binds the reason input and title text, attaches the
 * confirm and cancel listeners, and calls initView. setIntent re-reads tip from a new intent.
 */
package cn.velsalin.wallet.ui.dialog;

import android.content.Context;
import android.content.Intent;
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

public final class RevertConfirmDialogActivity_ extends RevertReasonDialogActivity implements HasViews, OnViewChangedListener {
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public static RevertConfirmIntentBuilder newBuilder(Context context) {
    return new RevertConfirmIntentBuilder(context);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    readExtras();
  }

  /**
   * A missing extras bundle or tip key leaves tip unchanged; a present key with a null value sets
   * it to null.
   */
  private void readExtras() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_ != null) {
      if (extras_.containsKey("tip")) {
        tip = extras_.getString("tip");
      }
    }
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    reasonInput = ((EditText) hasViews.findViewById(R.id.refundReason));
    // titleView is bound to the view whose id is tipView.
    titleView = ((TextView) hasViews.findViewById(R.id.tipView));
    // Buttons are looked up by id and wired only when found.
    View view = hasViews.findViewById(R.id.confirmBtn);
    if (view!= null) {
      view.setOnClickListener(new RevertConfirmClickListener(this));
    }
    view = hasViews.findViewById(R.id.cancelBtn);
    if (view!= null) {
      view.setOnClickListener(new RevertCancelClickListener(this));
    }
    // Called after all bindings, and after init_ has read tip, so it sees both.
    initView();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Restoring the earlier notifier after super.onCreate keeps this window the only place where
    // registrations go to onViewChangedNotifier_.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_revert_confirm_dialog);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        // Only on SDK levels below ECLAIR, and only on a first press, does this call
        // onBackPressed; super.onKeyDown runs regardless.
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

  @Override
  public void setIntent(Intent newIntent) {
    // tip is refreshed, but the views are not rebound by this call.
    super.setIntent(newIntent);
    readExtras();
  }

  public View findViewById(int id) { return super.findViewById(id); }
}
