package cn.velsalin.wallet.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v4.a.m;

import org.a.a.a.a_2;

/**
 * Builds the launch for the update-confirm dialog, and each setter returns this builder so calls
 * can be chained.
 */
public class UpdateConfirmIntentBuilder extends a_2<UpdateConfirmIntentBuilder> {

  private m fragment;

  public UpdateConfirmIntentBuilder(Context context) {
    super(context, UpdateConfirmDialogActivity_.class);
  }

  public UpdateConfirmIntentBuilder setApkSize(String apkSize) {
    return super.a("apkSize", apkSize);
  }

  /**
   * A set fragment goes first. Otherwise requestCode only reaches an Activity b, and the plain
   * startActivity branch drops it, so no result comes back.
   */
  @Override
  public void a(int requestCode) {
    if (fragment != null) {
      fragment.a(c, requestCode);    
    } else {
      if (b instanceof Activity) {
        android.support.v4.a.a_2.a((Activity) b, c, requestCode, a);
      } else {
        b.startActivity(c);
      }
    }
  }

  public UpdateConfirmIntentBuilder setUpdateMsg(String updateMsg) {
    return super.a("updateMsg", updateMsg);
  }

  public UpdateConfirmIntentBuilder setVersion(String version) {
    return super.a("version", version);
  }

}
