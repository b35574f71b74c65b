/*
 * Builds the intent that opens BillDetailRevertActivity_ with a bill's fee, date, refund number,
 * note, operator id and channel types attached as extras. Each setter puts its value under a fixed
 * key and returns the builder, so calls chain and end in startForResult, which picks how to launch
 * from what the builder holds.
 */
package cn.velsalin.wallet.ui;

import android.app.Activity;
import android.content.Context;

public class BillDetailRevertIntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<BillDetailRevertIntentBuilder> {

    private android.support.v4.app.Fragment fragmentSupport_;

    public BillDetailRevertIntentBuilder(Context context) {
        super(context, BillDetailRevertActivity_.class);
    }

    public BillDetailRevertIntentBuilder setBillTotalFee(Integer billTotalFee) {
        return super.extra("billTotalFeeExtra", billTotalFee);
    }

    public BillDetailRevertIntentBuilder setBillDate(Long billDate) {
        return super.extra("billDateExtra", billDate);
    }

    public BillDetailRevertIntentBuilder setRefundNum(String refundNum) {
        return super.extra("refundNumExtra", refundNum);
    }

    @Override
    public void startForResult(int requestCode) {
        // A support fragment, when set, launches the activity and receives the result. Otherwise
        // an Activity context starts it for result with lastOptions, and any other context falls
        // back to plain startActivity, which drops requestCode so no result comes back.
        if (fragmentSupport_ != null) {
            fragmentSupport_.startActivityForResult(intent, requestCode);
        } else {
            if (context instanceof Activity) {
                android.support.v4.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
        }
    }

    public BillDetailRevertIntentBuilder setBillNote(String billNote) {
        return super.extra("billNoteExtra", billNote);
    }

    public BillDetailRevertIntentBuilder setOperatorId(String operatorId) {
        return super.extra("operatorIdExtra", operatorId);
    }

    public BillDetailRevertIntentBuilder setChannelTypes(String channelTypes) {
        return super.extra("channelTypesExtra", channelTypes);
    }

}
