/*
 * Launches RevertSuccDialogActivity_ through the AndroidAnnotations ActivityIntentBuilder. The tip
 * travels as a string extra, and the launch path in startForResult is chosen by the kind of
 * context.
 */
package cn.velsalin.wallet.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;

/**
 * Builds the intent for RevertSuccDialogActivity_; the tip travels as the "revertTip" extra.
 */
public class RevertSuccIntentBuilder extends ActivityIntentBuilder<RevertSuccIntentBuilder> {
  private Fragment fragment;

  public RevertSuccIntentBuilder(Context context) {
    super(context, RevertSuccDialogActivity_.class);
  }

  public RevertSuccIntentBuilder setRevertTip(String revertTip) {
    // extra returns the builder itself, so calls chain: new
    // RevertSuccIntentBuilder(ctx).setRevertTip(tip).startForResult(code).
    return super.extra("revertTip", revertTip);
  }

  @Override
  public void startForResult(int requestCode) {
    if (fragment!= null) {
      fragment.startActivityForResult(intent, requestCode);
    } else {
      // A non-Activity context cannot receive a result, so it falls back to startActivity and
      // requestCode is dropped.
      if (context instanceof Activity) {
        // lastOptions carries any launch options set earlier on the builder, and the result
        // returns to this activity's onActivityResult.
        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
      } else {
        context.startActivity(intent);
      }
    }
  }
}
