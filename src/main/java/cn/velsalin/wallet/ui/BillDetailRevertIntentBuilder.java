package cn.velsalin.wallet.ui;

import android.app.Activity;
import android.content.Context;

/**
 * Fluent builder that launches BillDetailRevertActivity_. Each setter stores one extra under a
 * fixed key and returns the builder for chaining.
 */
public class BillDetailRevertIntentBuilder extends org.a.a.a.a_2<BillDetailRevertIntentBuilder> {

    private android.support.v4.a.m fragmentSupport_;

    public BillDetailRevertIntentBuilder(Context context) {
        super(context, BillDetailRevertActivity_.class);
    }

    /**
     * These extra keys must stay in step with the keys read by the receiving activity.
     */
    public BillDetailRevertIntentBuilder setBillTotalFee(Integer billTotalFee) {
        return super.a("billTotalFeeExtra", billTotalFee);
    }

    public BillDetailRevertIntentBuilder setBillDate(Long billDate) {
        return super.a("billDateExtra", billDate);
    }

    public BillDetailRevertIntentBuilder setRefundNum(String refundNum) {
        return super.a("refundNumExtra", refundNum);
    }

    @Override
    public void a(int requestCode) {
        // fragmentSupport_ takes priority. Otherwise only an Activity context takes the
        // requestCode path, and any other context falls back to plain startActivity, which returns
        // no result.
        if (fragmentSupport_ != null) {
            fragmentSupport_.a(c, requestCode);
        } else {
            if (b instanceof Activity) {
                android.support.v4.a.a_2.a(((Activity) b), c, requestCode, a);
            } else {
                b.startActivity(c);
            }
        }
    }

    public BillDetailRevertIntentBuilder setBillNote(String billNote) {
        return super.a("billNoteExtra", billNote);
    }

    public BillDetailRevertIntentBuilder setOperatorId(String operatorId) {
        return super.a("operatorIdExtra", operatorId);
    }

    public BillDetailRevertIntentBuilder setChannelTypes(String channelTypes) {
        return super.a("channelTypesExtra", channelTypes);
    }

}
