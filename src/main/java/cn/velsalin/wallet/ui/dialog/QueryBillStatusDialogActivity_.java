/*
 * Bill-status progress dialog on BillStatusDialogActivity. init_ runs inside onCreate while this
 * activity's notifier is current; it registers for view changes and fills session, billNum and
 * channelType. Setting the layout then fires onViewChanged, which binds the circular progress bar
 * and calls resetProgress. setIntent refreshes the two extras from a replacement intent.
 */
package cn.velsalin.wallet.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import cn.velsalin.entity.BCReqParams;
import cn.velsalin.wallet.R;
import cn.velsalin.wallet.WalletApplication_;

import com.pascalwelsch.holocircularprogressbar.HoloCircularProgressBar;

/**
 * Progress dialog for a bill query. billNum and channelType come from the intent extras, and
 * session from the application instance.
 */
public final class QueryBillStatusDialogActivity_ extends BillStatusDialogActivity implements HasViews, OnViewChangedListener {
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public static QueryBillStatusIntentBuilder newBuilder(Context context) {
    return new QueryBillStatusIntentBuilder(context);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Assigned before super.onCreate runs, so session is already in place during it.
    session = WalletApplication_.getInstance();
    readExtras();
  }

  private void readExtras() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_ != null) {
      // Each key is checked separately. An absent key leaves its field as it was, while a present
      // key with a null value stores null.
      if (extras_.containsKey("billNum")) {
        billNum = extras_.getString("billNum");
      }
      if (extras_.containsKey("channelType")) {
        // The serialized value is cast to BCChannelTypes, so an extra of any other type throws
        // ClassCastException here.
        channelType = ((BCReqParams.BCChannelTypes) extras_.getSerializable("channelType"));
      }
    }
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    progressBar = ((HoloCircularProgressBar) hasViews.findViewById(R.id.queryProgressBar));
    // Runs after the bar is bound, so resetProgress can act on it.
    resetProgress();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The prior notifier comes back right after super.onCreate, so only the registration in init_
    // targets onViewChangedNotifier_.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_query_bill_status_dialog);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        // Below ECLAIR only, a non-repeated back press calls onBackPressed before super.onKeyDown
        // handles the key.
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
    // Only the fields are updated; this call does not reset the progress bar.
    super.setIntent(newIntent);
    readExtras();
  }

  public View findViewById(int id) { return super.findViewById(id); }
}
