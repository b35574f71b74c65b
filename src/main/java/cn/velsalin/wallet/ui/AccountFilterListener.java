/*
 * Applies a choice from the account and payment dropdown to the bill list's query, then reloads
 * the list. A four-character id decides which field changes. Ids starting with "0" pick an
 * account, which goes into operatorId in refund mode and into sellerId otherwise. Ids starting
 * with "1" pick the payment channel. Every accepted choice restarts paging at page 0 with
 * needRefresh set, then calls loadOrders(true).
 */
package cn.velsalin.wallet.ui;

import android.util.Log;

import cn.velsalin.entity.BCReqParams;
import cn.velsalin.wallet.R;

class AccountFilterListener implements com.warmtel.expandtab.PopOneListView.OnSelectListener {
    final BillListActivity activity;

    AccountFilterListener (BillListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getValue(String selectedId, String selectedName) {
        activity.needRefresh = true;
        activity.pageIndex = 0;

        // Ids of any other length change no filter and start no reload, although needRefresh and
        // pageIndex have already been reset above.
        if (selectedId.length() == 4) {
            if (selectedId.startsWith("0")) {
                //选择的是账号
                if (activity.refundMode) {
                    //退款模式，选择的是操作人账号
                    if (selectedId.equals("0000")) {
                        // "0000" means all operators: with query permission the filter is cleared,
                        // otherwise it is pinned to the logged-in account.
                        if (activity.canQuery()) {
                            activity.queryParams.operatorId = null;
                        } else {
                            activity.queryParams.operatorId = activity.userSession.account;
                        }
                    } else {
                        int subAccountIndex;
                        try {
                            // The id is a 1-based sub-account number: "0003" parses to 3 and
                            // selects sub_accounts.get(2). An id that cannot be parsed falls back
                            // to 1, the first sub-account.
                            subAccountIndex = Integer.parseInt(selectedId);
                        } catch (Exception e) {
                            subAccountIndex = 1;
                            e.printStackTrace();
                            Log.w("BillListActivity", e.getMessage() + " ");
                        }
                        activity.queryParams.operatorId = activity.userSession.appSubAccounts.sub_accounts.get(subAccountIndex - 1).account;
                    }
                } else {
                    //非退款模式，选择的是收款账号
                    if (selectedId.equals("0000")) {
                        // Same "0000" rule as the refund branch, applied to the seller filter
                        // instead.
                        if (activity.canQuery()) {
                            activity.queryParams.sellerId = null;
                        } else {
                            activity.queryParams.sellerId = activity.userSession.account;
                        }
                    } else {
                        int subAccountIndex;
                        try {
                            // Same 1-based mapping as the refund branch, but the chosen account
                            // becomes sellerId.
                            subAccountIndex = Integer.parseInt(selectedId);
                        } catch (Exception e) {
                            subAccountIndex = 1;
                            e.printStackTrace();
                            Log.w("BillListActivity", e.getMessage() + " ");
                        }
                        activity.queryParams.sellerId = activity.userSession.appSubAccounts.sub_accounts.get(subAccountIndex - 1).account;
                    }
                }
            } else if (selectedId.startsWith("1")) {
                //选择的是支付方式
                if (selectedId.equals("1000")) {
                    // "1000" maps to ALL and "1001" to WX; any other id starting with "1" falls
                    // through to ALI.
                    activity.queryParams.channel = BCReqParams.BCChannelTypes.ALL;
                } else if (selectedId.equals("1001")) {
                    activity.queryParams.channel = BCReqParams.BCChannelTypes.WX;
                } else {
                    activity.queryParams.channel = BCReqParams.BCChannelTypes.ALI;
                }
            }
            // Resets the pull-up label on the list before reloading it with the new filter.
            activity.listView.getLoadingLayoutProxy(false, true).setPullLabel(activity.getString(R.string.push_to_load));
            activity.loadOrders(true);
        }
    }
}
