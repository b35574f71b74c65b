/*
 * Lists bills, or refunds when refundMode is set, in pages of 20, with pull-to-refresh and three
 * filter tabs for account, channel, and order type with status. loadOrders turns pageIndex into
 * skip and limit on the shared queryParams and calls BCQuery asynchronously with queryCallback.
 * QueryCallback then fills orders, updates pageIndex, noMoreData and queryErrorMessage, and posts
 * to handler; needRefresh tells it whether to replace the list or append to it. Pressing back
 * twice within 2 seconds stops WorkService and leaves.
 */
package cn.velsalin.wallet.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.velsalin.BCQuery;
import cn.velsalin.async.BCCallback;
import cn.velsalin.entity.BCOrder;
import cn.velsalin.entity.BCReqParams.BCChannelTypes;
import cn.velsalin.wallet.R;
import cn.velsalin.wallet.WalletBaseApplication;
import cn.velsalin.wallet.printer.WorkService;
import cn.velsalin.wallet.ui.adapter.BillListAdapter;
import cn.velsalin.wallet.ui.common.DrawerMenu;
import cn.velsalin.wallet.ui.view.BCDragLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.warmtel.expandtab.ExpandPopTabView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BillListActivity extends android.support.v7.app.AppCompatActivity {

	DrawerMenu toolbar;

	PullToRefreshListView listView;

	TextView noDataTip;

	ExpandPopTabView tabView;

	WalletBaseApplication userSession;

	/**
	 * Selects queryRefundsAsync over queryBillsAsync and tells QueryCallback which result type to
	 * cast to, so it must not change while a query is running.
	 */
	boolean refundMode;

	final boolean canQuery(){
		// Full queries need a main account or acl_query 2; otherwise initViews limits results to the
		// user's own sellerId.
		return userSession.isMainAccount || userSession.getSelectedApp().acl_query == 2;
	}

	/**
	 * Option keys are grouped by tab: 0xxx for accounts, 1xxx for channels, 2xxx for order types
	 * and 2xxxx for statuses.
	 */
	private List<com.warmtel.expandtab.KeyValueBean> accountOptions;
	private List<com.warmtel.expandtab.KeyValueBean> channelOptions;
	private List<com.warmtel.expandtab.KeyValueBean> orderTypeOptions;
	private List<ArrayList<com.warmtel.expandtab.KeyValueBean>> orderStatusOptions;

	private void initTabs(){
		accountOptions = new ArrayList<com.warmtel.expandtab.KeyValueBean>();
		// With full query rights, "0000" stands for all accounts and each sub-account follows in
		// list order; otherwise the single option is the current account.
		if (canQuery()){
			accountOptions.add(new com.warmtel.expandtab.KeyValueBean("0000", "全部账户"));
			if(userSession.appSubAccounts != null && userSession.appSubAccounts.sub_accounts.size() != 0){
				for (int i = 0; i < userSession.appSubAccounts.sub_accounts.size(); i++) {
					// Four-digit codes: i+1 = 1 gives "0001", and i+1 = 21 gives "0021".
					accountOptions.add(new com.warmtel.expandtab.KeyValueBean(String.format(Locale.US, "%04d", i + 1),
							userSession.appSubAccounts.sub_accounts.get(i).nick_name));
				}
			}
		} else {
			accountOptions.add(new com.warmtel.expandtab.KeyValueBean("0000", "当前账户"));
		}
		// Each tab opens on its first option, and that option's value becomes the tab title.
		addTab(tabView, accountOptions, accountOptions.get(0).getKey(), accountOptions.get(0).getValue());

		channelOptions = new ArrayList<com.warmtel.expandtab.KeyValueBean>(3);
		channelOptions.add(new com.warmtel.expandtab.KeyValueBean("1000", "全部渠道"));
		channelOptions.add(new com.warmtel.expandtab.KeyValueBean("1001", "微信"));
		channelOptions.add(new com.warmtel.expandtab.KeyValueBean("1002", "支付宝"));
		addTab(tabView, channelOptions, channelOptions.get(0).getKey(), channelOptions.get(0).getValue());

		orderTypeOptions = new ArrayList<com.warmtel.expandtab.KeyValueBean>(2);
		orderTypeOptions.add(new com.warmtel.expandtab.KeyValueBean("2000", "全部收款订单"));
		orderTypeOptions.add(new com.warmtel.expandtab.KeyValueBean("2001", "全部退款订单"));

		// The inner lists line up with orderTypeOptions by index: index 0, the 2000 payment type,
		// gets three payment statuses, and index 1, the 2001 refund type, gets one.
		orderStatusOptions = new ArrayList<ArrayList<com.warmtel.expandtab.KeyValueBean>>(2);
		ArrayList<com.warmtel.expandtab.KeyValueBean> paymentStatusOptions = new ArrayList<com.warmtel.expandtab.KeyValueBean>(3);
		paymentStatusOptions.add(new com.warmtel.expandtab.KeyValueBean("20000", "全部收款订单"));
		paymentStatusOptions.add(new com.warmtel.expandtab.KeyValueBean("20001", "收款成功订单"));
		paymentStatusOptions.add(new com.warmtel.expandtab.KeyValueBean("20002", "收款失败订单"));
		orderStatusOptions.add(paymentStatusOptions);
		ArrayList<com.warmtel.expandtab.KeyValueBean> refundStatusOptions = new ArrayList<com.warmtel.expandtab.KeyValueBean>(1);
		refundStatusOptions.add(new com.warmtel.expandtab.KeyValueBean("20010", "全部退款订单"));
		orderStatusOptions.add(refundStatusOptions);
		addTwoLevelTab(tabView, orderTypeOptions, orderStatusOptions, orderTypeOptions.get(0).getKey(), orderStatusOptions.get(0).get(0).getKey(), orderStatusOptions.get(0).get(0).getValue());
	}

	private void initPullRefresh() {
		// The first proxy is the pull-down header and the second is the pull-up footer.
		listView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_to_load));
		listView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.push_to_load));

		listView.setOnRefreshListener(new PullRefreshListener(this));
	}
	
	void onRefreshResult(int result){
		// Only 111, the code BillDetailSuccActivity.finishWithResult sets, reloads from page 0 and
		// replaces the list; other codes are ignored.
		if (result == 111) {
			pageIndex = 0;
			needRefresh = true;
			loadOrders(true);
		}
	}
	
	public void addTab(ExpandPopTabView expandPopTabView, List<com.warmtel.expandtab.KeyValueBean> data, String defaultKey, String tabTitle) {
		com.warmtel.expandtab.PopOneListView popOneListView = new com.warmtel.expandtab.PopOneListView(this);
		popOneListView.setDefaultSelectByKey(defaultKey);
		popOneListView.setCallBackAndData(data, expandPopTabView, new AccountFilterListener(this));
		// The popup height is 45 dp per row plus 3 dp, then truncated to px: three channel options
		// give 138 dp.
		expandPopTabView.addItemToExpandTab(tabTitle, popOneListView, (int)DrawerMenu.dpToPx(this, 45.0f * data.size() + 3.0f));
	}

	public void addTwoLevelTab(ExpandPopTabView expandPopTabView, List<com.warmtel.expandtab.KeyValueBean> items, List<ArrayList<com.warmtel.expandtab.KeyValueBean>> childItems,
									 String defaultKey, String defaultChildKey, String tabTitle) {
		com.warmtel.expandtab.PopTwoListView popTwoListView = new com.warmtel.expandtab.PopTwoListView(this);
		popTwoListView.setDefaultSelectByKey(defaultKey, defaultChildKey);
		popTwoListView.setCallBackAndData(expandPopTabView, items, childItems, new OrderStatusFilterListener(this));
		// The height follows the longest list: 2 types against status lists of 3 and 1 gives 3
		// rows, so 138 dp.
		int max = items.size();
		for (List<com.warmtel.expandtab.KeyValueBean> list : childItems) {
			max = list.size() > max ? list.size() : max;
		}
		expandPopTabView.addItemToExpandTab(tabTitle, popTwoListView, (int)DrawerMenu.dpToPx(this, 45.0f * max + 3.0f));
	}

	void loadOrders(boolean showProgress) {
		if (showProgress){
			progressDialog.show();
		}
		// Page 2 gives skip 40. The 20 here must match the short-page check in QueryCallback.
		queryParams.skip = pageIndex * 20;
		queryParams.limit = 20;
		if (refundMode){
			BCQuery.getInstance().queryRefundsAsync(queryParams, queryCallback);
		} else {
			BCQuery.getInstance().queryBillsAsync(queryParams, queryCallback);
		}
	}

	/**
	 * Zero-based page. QueryCallback steps it back after a failed load-more or an empty later
	 * page.
	 */
	int pageIndex;
	/**
	 * When true, QueryCallback clears orders before adding the new page; when false, it appends.
	 */
	boolean needRefresh;
	
	int firstVisiblePosition;

	int firstVisibleTop;

	View firstVisibleChild;

    BillListAdapter orderAdapter;

	/**
	 * Shared by every load, so the filters set on it persist while skip and limit are rewritten
	 * each time.
	 */
	BCQuery.QueryParams queryParams = new BCQuery.QueryParams();
	List<BCOrder> orders = new ArrayList<BCOrder>();

	void initViews(){
		toolbar = new DrawerMenu(this);
		toolbar.setHeadTitle("订单");
		toolbar.setupMenu(1);
		
		BCDragLayout dragLayout = (BCDragLayout) findViewById(R.id.dragLayout);
		LinearLayout clickArea = (LinearLayout) findViewById(R.id.clickArea);
		clickArea.setOnClickListener(new DragLayoutClickListener(this, dragLayout));

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("处理中，请稍候...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		
		// The first query covers all channels with refundResult false.
		queryParams.channel = BCChannelTypes.ALL;
		queryParams.refundResult = false;
		if (!canQuery()){
			queryParams.sellerId = userSession.account;
		}

		// Tabs, pull-refresh and the adapter are set up before the first load below, which
		// replaces the list and shows progress.
		initTabs();
		
		initPullRefresh();

        orderAdapter = new BillListAdapter(this);
        listView.setAdapter(orderAdapter);

		listView.setOnItemClickListener(new OrderItemClickListener(this));

		needRefresh = true;
		loadOrders(true);
    }

	/**
	 * Set by QueryCallback whenever a page returns fewer than 20 rows.
	 */
	boolean noMoreData;

	final BCCallback queryCallback = new QueryCallback(this);

	/**
	 * QueryCallback posts what 1 on success and 99 on failure, setting queryErrorMessage before a
	 * 99.
	 */
	Handler handler = new Handler(new RefreshHandler(this));
	String queryErrorMessage;

	ProgressDialog progressDialog;

	private long lastBackPressTime;
	
    @Override
    public void onBackPressed() {
		// lastBackPressTime starts at 0, so the first press only warns. A second press within 2000
		// ms stops WorkService and runs the default back action.
		if (System.currentTimeMillis() - lastBackPressTime > 2000) {
			Toast.makeText(getApplicationContext(), getString(R.string.exitAppWarn),
					Toast.LENGTH_SHORT).show();
			lastBackPressTime = System.currentTimeMillis();
		} else {
			Intent i = new Intent(this, WorkService.class);
			stopService(i);
			super.onBackPressed();
		}
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if(tabView != null){
			tabView.onExpandPopView();
		}
	}
	
}
