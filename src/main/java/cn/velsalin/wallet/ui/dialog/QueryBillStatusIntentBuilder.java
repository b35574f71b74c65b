/*
 * Builds the intent for QueryBillStatusDialogActivity_ and launches it for a result. The payment
 * channel and the bill number travel as the extras channelType and billNum.
 */
package cn.velsalin.wallet.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import cn.velsalin.entity.BCReqParams.BCChannelTypes;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class QueryBillStatusIntentBuilder extends ActivityIntentBuilder<QueryBillStatusIntentBuilder> {

  private Fragment fragment;

  public QueryBillStatusIntentBuilder(Context context) {
    super(context, QueryBillStatusDialogActivity_.class);
  }

  public QueryBillStatusIntentBuilder setChannelType(BCChannelTypes channelType) {
    // The channel enum is added as an extra through the superclass, which returns this builder so
    // calls can be chained.
    return super.extra("channelType", channelType);
  }

  public QueryBillStatusIntentBuilder setBillNum(String billNum) {
    return super.extra("billNum", billNum);
  }

  @Override
  public void startForResult(int requestCode) {
    // A set fragment is tried first, then an Activity context. Any other context starts the dialog
    // without requestCode.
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
