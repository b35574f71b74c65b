/*
 * Applies the bill-status filter to the bill list's query and reloads it from page 0. "20000",
 * "20001" and "20002" select all, succeeded and failed payments, with refundResult set to false.
 * "20010" switches to refunds. Leaving or entering refund mode moves the account filter between
 * sellerId and operatorId, so the chosen account survives the switch.
 */
package cn.velsalin.wallet.ui;

import cn.velsalin.wallet.R;

class OrderStatusFilterListener implements com.warmtel.expandtab.PopTwoListView.OnSelectListener {
    final BillListActivity activity;

    OrderStatusFilterListener(BillListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getValue(String firstId, String secondId, String thirdId) {
        activity.needRefresh = true;
        activity.pageIndex = 0;
        switch (thirdId) {
            case "20000":
                // reset bill status filter condition
                activity.queryParams.payResult = null;
                activity.queryParams.refundResult = false;
                // When leaving refund mode, the operator account goes back to being the seller
                // filter. For example, operatorId "a1" becomes sellerId "a1" and operatorId
                // becomes null.
                if (activity.refundMode) {
                    activity.queryParams.sellerId = activity.queryParams.operatorId;
                    activity.queryParams.operatorId = null;
                }
                activity.refundMode = false;
                break;
            case "20001":
                // order succ
                activity.queryParams.payResult = true;
                activity.queryParams.refundResult = false;
                if (activity.refundMode) {
                    activity.queryParams.sellerId = activity.queryParams.operatorId;
                    activity.queryParams.operatorId = null;
                }
                activity.refundMode = false;
                break;
            case "20002":
                // order fail
                activity.queryParams.payResult = false;
                activity.queryParams.refundResult = false;
                if (activity.refundMode) {
                    activity.queryParams.sellerId = activity.queryParams.operatorId;
                    activity.queryParams.operatorId = null;
                }
                activity.refundMode = false;
                break;
            case "20010":
                activity.queryParams.payResult = null;
                activity.queryParams.refundResult = null;
                // When entering refund mode, the seller filter moves into operatorId; if already
                // in refund mode, both fields are left as they are.
                if(!activity.refundMode) {
                    activity.queryParams.operatorId = activity.queryParams.sellerId;
                    activity.queryParams.sellerId = null;
                }
                activity.refundMode = true;
                break;
            // Unknown ids leave the filter unchanged but still trigger the reload below.
            default:
                break;
        }
        activity.listView.getLoadingLayoutProxy(false, true).setPullLabel(activity.getString(R.string.push_to_load));
        activity.loadOrders(true);
    }
}
