/*
 * Pay-failure dialog built on MessageDialogActivity. onCreate makes this activity's notifier
 * current, runs init_ to register with it and read the close-button text extra, then sets the
 * layout. The notifier call in each setContentView override runs onViewChanged, which binds the
 * close button, wires both buttons and applies the text. setIntent re-reads the extra when a new
 * intent replaces the current one.
 */
package cn.velsalin.wallet.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import cn.velsalin.wallet.R;

/**
 * Pay-failure dialog. The "closeBtnText" extra is stored in closeBtnText before the views bind.
 */
public final class PayFailDialogActivity_ extends MessageDialogActivity implements HasViews, OnViewChangedListener {
  /**
   * Owned by this instance and fired from each setContentView override.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public static PayFailIntentBuilder newBuilder(Context context) {
    return new PayFailIntentBuilder(context);
  }

  /**
   * Runs before super.onCreate and before the layout exists, so closeBtnText is already set when
   * onViewChanged applies it.
   */
  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    readExtras();
  }

  /**
   * If the extras or the key are missing, closeBtnText is left unchanged. A key that is present with a
   * null value sets closeBtnText to null.
   */
  private void readExtras() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_ != null) {
      if (extras_.containsKey("closeBtnText")) {
        closeBtnText = extras_.getString("closeBtnText");
      }
    }
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    confirmButton = ((Button) hasViews.findViewById(R.id.closeBtn));
    // The continue button gets the cancel listener, while closeBtn, held as confirmButton, gets
    // the confirm listener. Either lookup may return null and is then left unwired.
    View view = hasViews.findViewById(R.id.continueBtn);
    if (view!= null) {
      view.setOnClickListener(new PayFailCancelListener(this));
    }
    if (confirmButton!= null) {
      confirmButton.setOnClickListener(new PayFailConfirmListener(this));
    }
    // Called after binding, so showCloseBtnText sees both confirmButton and the closeBtnText read in
    // init_.
    showCloseBtnText();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The notifier is swapped only for init_ and super.onCreate, so registrations do not reach
    // whichever notifier was current before.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_pay_fail_dialog);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        // On SDK levels below ECLAIR, a first, non-repeated back press calls onBackPressed;
        // super.onKeyDown still receives every key.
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
    // Re-reads the extras from the new intent under the same key rules as in init_.
    super.setIntent(newIntent);
    readExtras();
  }

  public View findViewById(int id) { return super.findViewById(id); }
}
