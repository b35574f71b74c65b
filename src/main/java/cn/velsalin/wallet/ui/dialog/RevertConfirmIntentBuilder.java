/*
 * Builds the intent for RevertConfirmDialogActivity_ and launches it for a result. setTip can add
 * a tip string as the extra tip.
 */
package cn.velsalin.wallet.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class RevertConfirmIntentBuilder extends ActivityIntentBuilder<RevertConfirmIntentBuilder> {

  private Fragment fragment;

  public RevertConfirmIntentBuilder(Context context) {
    super(context, RevertConfirmDialogActivity_.class);
  }

  public RevertConfirmIntentBuilder setTip(String tip) {
    return super.extra("tip", tip);
  }

  @Override
  public void startForResult(int requestCode) {
    // A set fragment gets the result. Otherwise an Activity context keeps requestCode, and any
    // other context loses it.
    if (fragment != null) {
      fragment.startActivityForResult(intent, requestCode);    
    } else {
      if (context instanceof Activity) {
        android.support.v4.app.ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
      } else {
        context.startActivity(intent);
      }
    }
  }

}
