/*
 * Refund-success dialog on RevertSuccDialogActivity. onCreate runs init_ while this activity's
 * notifier is current; init_ registers the listener and reads the tip. Setting the layout then
 * fires onViewChanged, which binds revertTipView to textView, wires the complete button to
 * RevertSuccClickListener and calls displayTip. setIntent reloads tip from a replacement intent.
 */
package cn.velsalin.wallet.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import cn.velsalin.wallet.R;

/**
 * tip comes from "revertTip" and is shown in revertTipView.
 */
public final class RevertSuccDialogActivity_ extends RevertSuccDialogActivity implements HasViews, OnViewChangedListener {
  /**
   * Fired by every setContentView override, so a second layout change rebinds the views and shows
   * the tip again.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public static RevertSuccIntentBuilder newBuilder(Context context) {
    return new RevertSuccIntentBuilder(context);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    readExtras();
  }

  /**
   * Reads the "revertTip" extra into tip.
   */
  private void readExtras() {
    // An absent bundle or key leaves tip as it is; a null-valued key sets it to null.
    Bundle extras_ = getIntent().getExtras();
    if (extras_ != null) {
      if (extras_.containsKey("revertTip")) {
        tip = extras_.getString("revertTip");
      }
    }
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    textView = ((TextView) hasViews.findViewById(R.id.revertTipView));
    View view = hasViews.findViewById(R.id.completeBtn);
    if (view!= null) {
      // Wired only when completeBtn exists in the layout.
      view.setOnClickListener(new RevertSuccClickListener(this));
    }
    // Runs after textView is bound and after tip was read in init_.
    displayTip();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Restoring the previous notifier after super.onCreate limits registrations to this window.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_revert_succ_dialog);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        // onBackPressed is called here only below ECLAIR, and only on a non-repeated press.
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
    super.setIntent(newIntent);
    // Updates tip only; textView keeps its old text until displayTip runs again.
    readExtras();
  }

  public View findViewById(int id) { return super.findViewById(id); }
}
