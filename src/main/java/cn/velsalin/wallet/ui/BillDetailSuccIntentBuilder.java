package cn.velsalin.wallet.ui;

import android.app.Activity;
import android.content.Context;

/**
 * Fluent builder that launches BillDetailSuccActivity_. Each setter puts one extra under a fixed
 * key and returns the builder.
 */
public class BillDetailSuccIntentBuilder extends org.a.a.a.a_2<BillDetailSuccIntentBuilder> {
	
	private android.support.v4.a.m fragmentSupport_;

	public BillDetailSuccIntentBuilder(Context context) {
		super(context, BillDetailSuccActivity_.class);
	}

	public BillDetailSuccIntentBuilder setBillTotalFee(Integer billTotalFee) {
		return super.a("billTotalFeeExtra", billTotalFee);
	}

	public BillDetailSuccIntentBuilder setBillDate(Long billDate) {
		return super.a("billDateExtra", billDate);
	}

	public BillDetailSuccIntentBuilder setSubAccName(String subAccName) {
		return super.a("subAccNameExtra", subAccName);
	}

	@Override
	public void a(int requestCode) {
		// fragmentSupport_ takes priority. Otherwise an Activity context carries the requestCode,
		// and any other context uses plain startActivity, with no result.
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
	
	public BillDetailSuccIntentBuilder setSellerId(String sellerId) {
		return super.a("sellerIdExtra", sellerId);
	}

	public BillDetailSuccIntentBuilder setNote(String note) {
		// Unlike the other keys, this one has no "Extra" suffix, so the receiver must read "note"
		// exactly.
		return super.a("note", note);
	}
	
	public BillDetailSuccIntentBuilder setBillNum(String billNum) {
		return super.a("billNumExtra", billNum);
	}
	
	public BillDetailSuccIntentBuilder setSubChannelType(String subChannelType) {
		return super.a("subChannelTypeExtra", subChannelType);
	}
	
	public BillDetailSuccIntentBuilder setParentAcc(String parentAcc) {
		return super.a("parentAccExtra", parentAcc);
	}

	public BillDetailSuccIntentBuilder setChannelTypes(String channelTypes) {
		return super.a("channelTypesExtra", channelTypes);
	}

}
