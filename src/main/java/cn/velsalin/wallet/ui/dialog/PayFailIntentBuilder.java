package cn.velsalin.wallet.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v4.a.m;

import org.a.a.a.a_2;

public class PayFailIntentBuilder extends a_2<PayFailIntentBuilder> {

  private m fragment;

  public PayFailIntentBuilder(Context context) {
    super(context, PayFailDialogActivity_.class);
  }

  /**
   * closeBtnText is passed as an extra under this key.
   */
  public PayFailIntentBuilder setCloseBtnText(String closeBtnText) {
    return super.a("closeBtnText", closeBtnText);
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
