/*
 * Builds the intent that opens ActiveSubAccountActivity_ and launches it for a result. The
 * constructor fixes the target class, and startForResult chooses a launcher from the optional
 * fragment and the type of the context.
 */
package cn.velsalin.wallet.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class ActiveSubAccountIntentBuilder extends ActivityIntentBuilder<ActiveSubAccountIntentBuilder> {

  private Fragment fragment;

  public ActiveSubAccountIntentBuilder(Context context) {
    // The superclass keeps the context and an intent aimed at ActiveSubAccountActivity_, which are
    // the two fields startForResult later reads.
    super(context, ActiveSubAccountActivity_.class);
  }

  /**
   * A fragment goes first when set. With a non-Activity context, startActivity is used and requestCode
   * is lost.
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

}
