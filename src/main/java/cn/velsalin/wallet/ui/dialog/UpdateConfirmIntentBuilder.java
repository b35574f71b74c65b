/*
 * Builds the intent for UpdateConfirmDialogActivity_ and launches it for a result. The download
 * size, update message and version name travel as the extras apkSize, updateMsg and version.
 */
package cn.velsalin.wallet.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class UpdateConfirmIntentBuilder extends ActivityIntentBuilder<UpdateConfirmIntentBuilder> {

  private Fragment fragment;

  public UpdateConfirmIntentBuilder(Context context) {
    super(context, UpdateConfirmDialogActivity_.class);
  }

  public UpdateConfirmIntentBuilder downloadSize(String apkSize) {
    // Each setter stores its string through the superclass's extra and returns this builder.
    // downloadSize, updateInfo and versionName can therefore be chained in any order before
    // startForResult.
    return super.extra("apkSize", apkSize);
  }

  /**
   * A set fragment goes first. Otherwise requestCode only reaches an Activity context, and the plain
   * startActivity branch drops it, so no result comes back.
   */
  @Override
  public void startForResult(int requestCode) {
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

  public UpdateConfirmIntentBuilder updateInfo(String updateMsg) {
    return super.extra("updateMsg", updateMsg);
  }

  public UpdateConfirmIntentBuilder versionName(String version) {
    return super.extra("version", version);
  }

}
