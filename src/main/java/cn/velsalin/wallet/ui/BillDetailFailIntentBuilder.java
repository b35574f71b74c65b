/*
 * Collects one bill's fields as Intent extras for BillDetailFailActivity_ through chained setters,
 * each returning the builder, then starts that screen. Each setter writes one fixed key, and the
 * screen can only find a value under that same key.
 */
package cn.velsalin.wallet.ui;

import android.app.Activity;
import android.content.Context;

public class BillDetailFailIntentBuilder
        extends
            org.androidannotations.api.builder.ActivityIntentBuilder<BillDetailFailIntentBuilder> {

    private android.support.v4.app.Fragment fragment_;

    public BillDetailFailIntentBuilder(Context context) {
        super(context, cn.velsalin.wallet.ui.BillDetailFailActivity_.class);
    }

    /**
     * The fee goes in as an Integer exactly as given, with no scaling, so the opened screen
     * decides how to format it.
     */
    public BillDetailFailIntentBuilder setBillTotalFee(Integer billTotalFee) {
        return super.extra("billTotalFeeExtra", billTotalFee);
    }

    public BillDetailFailIntentBuilder setBillDate(Long billDate) {
        return super.extra("billDateExtra", billDate);
    }

    public BillDetailFailIntentBuilder setBillNum(String billNum) {
        return super.extra("billNumExtra", billNum);
    }

    /**
     * The request code survives only when the screen is started from a Fragment or an Activity;
     * from any other Context it opens with no result delivered.
     */
    @Override
    public void startForResult(int requestCode) {
        if (fragment_!= null) {
            fragment_.startActivityForResult(intent, requestCode);
        } else {
            if (context instanceof Activity) {
                android.support.v4.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
        }
    }

    public BillDetailFailIntentBuilder setSellerId(String sellerId) {
        return super.extra("sellerIdExtra", sellerId);
    }

    public BillDetailFailIntentBuilder setChannelTypes(String channelTypes) {
        return super.extra("channelTypesExtra", channelTypes);
    }

    public BillDetailFailIntentBuilder setSubAccName(String subAccountName) {
        return super.extra("subAccNameExtra", subAccountName);
    }

    /**
     * Unlike the other keys, this one has no Extra suffix, so a reader must look it up as note.
     */
    public BillDetailFailIntentBuilder setNote(String note) {
        return super.extra("note", note);
    }

    public BillDetailFailIntentBuilder setSubChannelType(String subChannelType) {
        return super.extra("subChannelTypeExtra", subChannelType);
    }

}
