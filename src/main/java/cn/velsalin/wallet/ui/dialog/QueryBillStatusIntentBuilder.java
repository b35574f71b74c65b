package cn.velsalin.wallet.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v4.a.m;

import cn.velsalin.entity.BCReqParams.BCChannelTypes;

import org.a.a.a.a_2;

/**
 * Launches the bill-status dialog with channel type and bill number as extras.
 */
public class QueryBillStatusIntentBuilder extends a_2<QueryBillStatusIntentBuilder> {

  private m fragment;

  public QueryBillStatusIntentBuilder(Context context) {
    super(context, QueryBillStatusDialogActivity_.class);
  }

  public QueryBillStatusIntentBuilder setChannelType(BCChannelTypes channelType) {
    return super.a("channelType", channelType);
  }

  public QueryBillStatusIntentBuilder setBillNum(String billNum) {
    return super.a("billNum", billNum);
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
