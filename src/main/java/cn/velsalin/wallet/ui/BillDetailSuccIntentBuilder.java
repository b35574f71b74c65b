/*
 * Builds the intent that opens BillDetailSuccActivity_ with a bill's fee, date, number, seller,
 * sub-account name, parent account, note, sub-channel and channel types as extras. Setters store
 * their values under fixed keys and return the builder for chaining before startForResult.
 */
package cn.velsalin.wallet.ui;

import android.app.Activity;
import android.content.Context;

public class BillDetailSuccIntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<BillDetailSuccIntentBuilder> {
	
	private android.support.v4.app.Fragment fragmentSupport_;

	public BillDetailSuccIntentBuilder(Context context) {
		super(context, BillDetailSuccActivity_.class);
	}

	public BillDetailSuccIntentBuilder setBillTotalFee(Integer billTotalFee) {
		return super.extra("billTotalFeeExtra", billTotalFee);
	}

	public BillDetailSuccIntentBuilder setBillDate(Long billDate) {
		return super.extra("billDateExtra", billDate);
	}

	public BillDetailSuccIntentBuilder setSubAccName(String subAccName) {
		return super.extra("subAccNameExtra", subAccName);
	}

	@Override
	public void startForResult(int requestCode) {
		// Launch order: a set support fragment first, then an Activity context with lastOptions.
		// Any other context uses startActivity, and the request code is lost.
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
	
	public BillDetailSuccIntentBuilder setSellerId(String sellerId) {
		return super.extra("sellerIdExtra", sellerId);
	}

	public BillDetailSuccIntentBuilder setNote(String note) {
		// This key is the bare "note", without the Extra suffix the other keys carry, so the
		// reading side has to use that exact name.
		return super.extra("note", note);
	}
	
	public BillDetailSuccIntentBuilder setBillNum(String billNum) {
		return super.extra("billNumExtra", billNum);
	}
	
	public BillDetailSuccIntentBuilder setSubChannelType(String subChannelType) {
		return super.extra("subChannelTypeExtra", subChannelType);
	}
	
	public BillDetailSuccIntentBuilder setParentAcc(String parentAcc) {
		return super.extra("parentAccExtra", parentAcc);
	}

	public BillDetailSuccIntentBuilder setChannelTypes(String channelTypes) {
		return super.extra("channelTypesExtra", channelTypes);
	}

}
