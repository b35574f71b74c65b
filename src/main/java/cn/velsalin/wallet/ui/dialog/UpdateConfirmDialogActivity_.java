/*
 * Update-confirmation dialog on ConfirmDialogBase. init_ runs in onCreate while this activity's
 * notifier is current; it registers the listener and reads the version, message and size extras.
 * Setting the layout then fires onViewChanged, which binds the five views, attaches the download
 * and ignore listeners, and calls showContent to copy the strings into the text views. setIntent
 * re-reads the three extras.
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
import android.widget.TextView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import cn.velsalin.wallet.R;

public final class UpdateConfirmDialogActivity_ extends ConfirmDialogBase implements HasViews, OnViewChangedListener {
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public static UpdateConfirmIntentBuilder newBuilder(Context context) {
    return new UpdateConfirmIntentBuilder(context);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    readExtras();
  }

  /**
   * Each key is read on its own. A missing key keeps the field's value, and a present key with a
   * null value stores null.
   */
  private void readExtras() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_ != null) {
      if (extras_.containsKey("apkSize")) {
        apkSize = extras_.getString("apkSize");
      }
      if (extras_.containsKey("updateMsg")) {
        updateMsg = extras_.getString("updateMsg");
      }
      if (extras_.containsKey("version")) {
        version = extras_.getString("version");
      }
    }
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    ignoreButton = ((Button) hasViews.findViewById(R.id.ignoreBtn));
    updateMsgView = ((TextView) hasViews.findViewById(R.id.updateMsgText));
    // Download goes through UpdateDownloadClickListener to confirm, which sets result 20 and
    // finishes.
    downloadButton = ((Button) hasViews.findViewById(R.id.downloadBtn));
    downloadSizeView = ((TextView) hasViews.findViewById(R.id.downloadSizeText));
    versionView = ((TextView) hasViews.findViewById(R.id.versionText));
    if (downloadButton!= null) {
      downloadButton.setOnClickListener(new UpdateDownloadClickListener(this));
    }
    if (ignoreButton!= null) {
      ignoreButton.setOnClickListener(new UpdateIgnoreClickListener(this));
    }
    // Must follow the bindings, because showContent writes to all three text views.
    showContent();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Only init_ and super.onCreate run with onViewChangedNotifier_ current; the previous notifier
    // is put back before the layout is set.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_update_confirm_dialog);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        // Below ECLAIR, a first back press calls onBackPressed, which in ConfirmDialogBase sets
        // result 22 before delegating to the default back handling.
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
    // The fields are refreshed, but showContent is not called again.
    readExtras();
  }

  public View findViewById(int id) { return super.findViewById(id); }
}
