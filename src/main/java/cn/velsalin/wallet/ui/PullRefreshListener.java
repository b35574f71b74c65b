/*
 * Connects pull-to-refresh gestures on the bill list to paging in BillListActivity. Pulling down
 * reloads from page 0 with needRefresh set. Pulling up asks for the next page without needRefresh.
 */
package cn.velsalin.wallet.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final BillListActivity activity;

    PullRefreshListener(BillListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.pageIndex = 0;
        activity.needRefresh = true;
        activity.loadOrders(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.pageIndex++;
        activity.needRefresh = false;
        // The first visible row and its top offset are saved on the activity before the page
        // loads; with no child on screen the offset is 0.
        activity.firstVisiblePosition = activity.listView.getRefreshableView().getFirstVisiblePosition();
        activity.firstVisibleChild = activity.listView.getRefreshableView().getChildAt(0);
        activity.firstVisibleTop = activity.firstVisibleChild == null ? 0 : activity.firstVisibleChild.getTop();
        activity.loadOrders(false);
    }

}
