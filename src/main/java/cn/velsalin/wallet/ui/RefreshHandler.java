/*
 * Applies the result of a bill query to BillListActivity's screen by reading and writing the
 * activity's fields directly, so the activity must set orders, needRefresh, noMoreData and the
 * saved scroll offset before it sends the message. A what of 1 means data arrived. An empty orders
 * list swaps the list for the no-data tip; otherwise the orders go to the adapter and the pull
 * labels are updated. A what of 99 shows queryErrorMessage in a toast.
 */
package cn.velsalin.wallet.ui;

import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Toast;

import cn.velsalin.wallet.R;

class RefreshHandler implements Handler.Callback {

    final BillListActivity activity;
    RefreshHandler(BillListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Checked first so that a dialog that was never created, or is already closed, is left
        // alone.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (msg.what == 1) {
            //加载到数据
            if (activity.orders.size() == 0) {
                //没有收款记录
                activity.listView.setVisibility(View.GONE);
                activity.noDataTip.setVisibility(View.VISIBLE);
            } else {
                //显示数据
                activity.orderAdapter.setOrders(activity.orders);
                activity.listView.setVisibility(View.VISIBLE);
                activity.noDataTip.setVisibility(View.GONE);
                if (activity.needRefresh) {
                    // A full refresh sets the header's last-updated label to the
                    // pull_to_refresh_updating text followed by the current date and time in
                    // abbreviated form.
                    String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(),
                            DateUtils.FORMAT_SHOW_TIME
                                    | DateUtils.FORMAT_SHOW_DATE
                                    | DateUtils.FORMAT_ABBREV_ALL);
                    activity.listView.getLoadingLayoutProxy(true, false)
                            .setLastUpdatedLabel(activity.getString(R.string.pull_to_refresh_updating) + label);
                } else {
                    // Otherwise the list is moved back to firstVisiblePosition, so appended rows do not
                    // leave the view at the top.
                    activity.listView.getRefreshableView().setSelectionFromTop(activity.firstVisiblePosition, activity.firstVisibleTop);
                    // noMoreData decides which footer pull label the next load-more shows.
                    if (activity.noMoreData) {
                        activity.listView.getLoadingLayoutProxy(false, true).
                                setPullLabel(activity.getString(R.string.push_no_data));
                    } else {
                        activity.listView.getLoadingLayoutProxy(false, true).
                                setPullLabel(activity.getString(R.string.push_to_load));
                    }
                }
            }
        } else if (msg.what == 99) {
            Toast.makeText(activity, activity.queryErrorMessage, Toast.LENGTH_LONG).show();
        }
        // Runs for every message value, including 99 and unknown values, so the pull gesture
        // always completes and the adapter redraws.
        activity.orderAdapter.notifyDataSetChanged();
        activity.listView.onRefreshComplete();
        // Only a full refresh jumps to list position 1; a load-more keeps the offset restored
        // above.
        if (activity.needRefresh) {
            activity.listView.getRefreshableView().setSelection(1);
            activity.listView.getRefreshableView().smoothScrollToPosition(1);
        }
        // Returning true marks the message as handled, so the Handler does not also pass it to its
        // own handleMessage.
        return true;
    }
}
