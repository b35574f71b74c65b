package cn.velsalin.wallet.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v4.a.m;

import org.a.a.a.a_2;

public class RevertFailIntentBuilder extends a_2<RevertFailIntentBuilder> {

  private m fragment;

  public RevertFailIntentBuilder(Context context) {
    super(context, RevertFailDialogActivity_.class);
  }

  /**
   * The value is stored under the key "reason".
   */
  public RevertFailIntentBuilder setReason(String reason) {
    return super.a("reason", reason);
  }

  /**
   * A fragment goes first when set. Otherwise requestCode only applies when b is an Activity.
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

}
