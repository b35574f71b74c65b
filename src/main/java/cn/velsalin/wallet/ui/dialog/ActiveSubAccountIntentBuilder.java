package cn.velsalin.wallet.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v4.a.m;

import org.a.a.a.a_2;

public class ActiveSubAccountIntentBuilder extends a_2<ActiveSubAccountIntentBuilder> {

  private m fragment;

  public ActiveSubAccountIntentBuilder(Context context) {
    super(context, ActiveSubAccountActivity_.class);
  }

  /**
   * A fragment goes first when set. With a non-Activity b, startActivity is used and requestCode
   * is lost.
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
