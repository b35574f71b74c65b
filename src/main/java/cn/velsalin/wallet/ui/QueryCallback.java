/*
 * Turns a BCQuery result into BillListActivity state. On success it fills orders and sets
 * noMoreData and pageIndex; on failure it steps the page back and sets queryErrorMessage. Either
 * way it posts message 1 or 99 to the activity's handler.
 */
package cn.velsalin.wallet.ui;

import android.os.Message;
import android.util.Log;

import cn.velsalin.async.BCCallback;
import cn.velsalin.async.BCQueryOrdersResult;
import cn.velsalin.async.BCResult;
import cn.velsalin.entity.BCBillOrder;
import cn.velsalin.entity.BCOrder;
import cn.velsalin.entity.BCQueryBillsResult;
import cn.velsalin.entity.BCQueryRefundsResult;

class QueryCallback implements BCCallback {

    final BillListActivity activity;

    QueryCallback(BillListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(BCResult bcResult) {

        BCQueryOrdersResult ret;
        // The cast follows refundMode, which must still match the mode the query was sent in.
        if (activity.refundMode) {
            ret = (BCQueryRefundsResult) bcResult;
        } else {
            ret = (BCQueryBillsResult) bcResult;
        }

        Message msg = activity.handler.obtainMessage();
        if (ret.getResultCode() == 0) {
            // needRefresh replaces the list; otherwise the page is appended, as for load-more.
            if (activity.needRefresh) {
                activity.orders.clear();
            }

            if (activity.refundMode) {
                activity.orders.addAll(ret.getOrders());
            } else {
                // In bill mode, orders whose getRevertResult is true are dropped; refunds are
                // added unfiltered.
                for (BCOrder order : ret.getOrders()) {
                    BCBillOrder billOrder = (BCBillOrder) order;
                    if (!billOrder.getRevertResult()) {
                        activity.orders.add(billOrder);
                    }
                }
            }

            msg.what = 1;
            // The check uses the count before filtering. For example, 7 rows sets noMoreData, and
            // 0 rows on page 3 moves pageIndex back to 2, while page 0 stays 0.
            if (ret.getCount() < 20) {
                activity.noMoreData = true;
                if (ret.getCount() == 0) {
                    activity.pageIndex = activity.pageIndex == 0 ? 0 : activity.pageIndex - 1;
                }
            } else {
                activity.noMoreData = false;
            }
        } else {
            msg.what = 99;
            // A failed load-more gives its page back, so the next pull-up asks for it again.
            if (!activity.needRefresh && activity.pageIndex > 0) {
                activity.pageIndex--;
            }
            activity.queryErrorMessage = "订单查询失败，详细信息：" + ret.getErrDetail();
            Log.w("BillListActivity", "err code:" + ret.getResultCode() 
            		+ "; err msg: " + ret.getResultMsg() + "; err detail: " + ret.getErrDetail());
        }

        activity.handler.sendMessage(msg);
    }
}
