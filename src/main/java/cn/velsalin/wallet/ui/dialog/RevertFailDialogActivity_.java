/*
 * Refund-failure dialog on RevertFailDialogActivity. Inside onCreate, init_ registers with this
 * activity's notifier and reads the failure reason. Setting the layout then fires onViewChanged,
 * which binds the reason text view, wires the close button to RevertFailConfirmListener and calls
 * displayTip. setIntent repeats the extra read.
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
 * Fills tip from the "reason" extra.
 */
public final class RevertFailDialogActivity_ extends RevertFailDialogActivity implements HasViews, OnViewChangedListener {
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public static RevertFailIntentBuilder newBuilder(Context context) {
    return new RevertFailIntentBuilder(context);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    readExtras();
  }

  /**
   * Reads the "reason" extra into tip.
   */
  private void readExtras() {
    // If the bundle or key is absent, tip keeps its value; a null-valued key stores null.
    Bundle extras_ = getIntent().getExtras();
    if (extras_ != null) {
      if (extras_.containsKey("reason")) {
        tip = extras_.getString("reason");
      }
    }
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // textView must be bound before displayTip runs at the end of this method.
    textView = ((TextView) hasViews.findViewById(R.id.failReason));
    View view = hasViews.findViewById(R.id.closeBtn);
    if (view!= null) {
      view.setOnClickListener(new RevertFailConfirmListener(this));
    }
    displayTip();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The notifier swap covers only init_ and super.onCreate; setContentView below calls
    // onViewChangedNotifier_ directly.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_revert_fail_dialog);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        // Below ECLAIR, a first back press goes to onBackPressed; every key still reaches
        // super.onKeyDown.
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
    // Only tip changes; displayTip is not run again by this call.
    readExtras();
  }

  public View findViewById(int id) { return super.findViewById(id); }
}
