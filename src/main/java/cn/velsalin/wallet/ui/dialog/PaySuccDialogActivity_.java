/*
 * Pay-success dialog on SuccessDialogActivity with no extras to read. onCreate registers this
 * activity with its own view-change notifier around super.onCreate and then sets the layout. The
 * setContentView overrides fire the notifier, and onViewChanged only wires the complete button to
 * PaySuccessConfirmListener.
 */
package cn.velsalin.wallet.ui.dialog;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import cn.velsalin.wallet.R;

public final class PaySuccDialogActivity_ extends SuccessDialogActivity implements HasViews, OnViewChangedListener {
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public static PaySuccessIntentBuilder newBuilder(Context context) {
    return new PaySuccessIntentBuilder(context);
  }

  private void init_(Bundle savedInstanceState) {
    // Registration goes to whichever notifier is current, and onCreate arranges for that to be
    // onViewChangedNotifier_.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    View view = hasViews.findViewById(R.id.completeBtn);
    // If the layout has no completeBtn, nothing is wired.
    if (view!= null) {
      view.setOnClickListener(new PaySuccessConfirmListener(this));
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Restoring the previous notifier before setContentView does not affect binding, since the
    // overrides call onViewChangedNotifier_ directly.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_pay_succ_dialog);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        // Back is forwarded to onBackPressed here only below ECLAIR, and only for the first press
        // of a repeat.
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
