/*
 * Builds the intent for RevertFailDialogActivity_ and launches it for a result. setReason adds the
 * extra reason.
 */
package cn.velsalin.wallet.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class RevertFailIntentBuilder extends ActivityIntentBuilder<RevertFailIntentBuilder> {

  private Fragment fragment;

  public RevertFailIntentBuilder(Context context) {
    super(context, RevertFailDialogActivity_.class);
  }

  public RevertFailIntentBuilder setReason(String reason) {
    return super.extra("reason", reason);
  }

  @Override
  public void startForResult(int requestCode) {
    // A set fragment is used first. Otherwise an Activity context keeps requestCode, and any other
    // context starts the dialog with no result.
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
