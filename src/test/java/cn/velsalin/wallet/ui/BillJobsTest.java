/*
 * Robolectric tests for the bill list, bill details, refunds and receipt printing, driven against
 * the test platform that `pay` and `refundOnPlatform` place bills and refunds on. Each test signs
 * in, creates bills, opens the list with `openList` and moves on through `filter`, `tap` and
 * `started` into detail screens and dialogs. Activity results never travel between screens by
 * themselves here, so each test feeds them back with `receiveResult` in the order the app would.
 * `started` consumes the queue of started activities, so each call sees only intents started after
 * the previous match.
 */
package cn.velsalin.wallet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.velsalin.BCOfflinePay;
import cn.velsalin.async.BCResult;
import cn.velsalin.entity.BCBillOrder;
import cn.velsalin.entity.BCOrder;
import cn.velsalin.entity.BCRefundOrder;
import cn.velsalin.entity.BCRefundReqParams;
import cn.velsalin.entity.BCReqParams.BCChannelTypes;
import cn.velsalin.wallet.AppTestBase;
import cn.velsalin.wallet.R;
import cn.velsalin.wallet.model.SubAccountList;
import cn.velsalin.wallet.printer.WorkService;
import cn.velsalin.wallet.ui.common.WalletCache;
import cn.velsalin.wallet.ui.dialog.RevertConfirmDialogActivity_;
import cn.velsalin.wallet.ui.dialog.RevertFailDialogActivity_;
import cn.velsalin.wallet.ui.dialog.RevertSuccDialogActivity_;

public class BillJobsTest extends AppTestBase {

    /**
     * Payment codes the test platform accepts for WeChat and Alipay scans; a test passes other
     * codes such as "000" or "1" to get a failed bill.
     */
    static final String WX_CODE = "134567890123456789", ALI_CODE = "281234567890123456";

    /**
     * Refunds a bill straight on the platform, outside the app's screens, and blocks until the
     * callback fires; it returns the refund number, which is "R" plus the bill number.
     */
    String refundOnPlatform(String billNo, BCChannelTypes channel, int fee) throws Exception {
        BCRefundReqParams params = new BCRefundReqParams(channel);
        params.billNum = billNo;
        params.refundNum = "R" + billNo;
        params.refundFee = fee;
        params.operatorId = MERCHANT;
        params.refundReason = "broken cup";
        // A one-slot array lets the lambda store the result, since a lambda cannot assign a local
        // variable; `waitUntil` polls the slot until the async refund has answered.
        BCResult[] done = new BCResult[1];
        BCOfflinePay.getInstance().refund(false, params, r -> done[0] = r);
        waitUntil(() -> done[0] != null);
        return params.refundNum;
    }

    BillListActivity openList(int rows) {
        BillListActivity list = start(BillListActivity_.class);
        // Both conditions are needed: the hidden progress dialog shows the load has ended, and the
        // row count shows the adapter holds the expected rows.
        waitUntil(() -> !list.progressDialog.isShowing() && list.orderAdapter.getCount() == rows);
        return list;
    }

    static List<BCOrder> shown(BillListActivity list) {
        List<BCOrder> out = new ArrayList<>();
        // Reads rows back from the adapter in display order, newest first, so index 0 is the
        // latest bill.
        for (int i = 0; i < list.orderAdapter.getCount(); i++) {
            out.add((BCOrder) list.orderAdapter.getItem(i));
        }
        return out;
    }

    /** Picks option `child` of filter tab `tab` (for the two-level tab: of parent `parent`). */
    static void filter(BillListActivity list, int tab, int parent, int child, int rows) {
        // Opening a tab shows a popup; a popup with two children is the two-level kind, where the
        // parent list is clicked first and the options list is always the last child.
        list.tabView.getChildAt(tab).performClick();
        ViewGroup pop = (ViewGroup) shadowOf(list.getApplication()).getLatestPopupWindow().getContentView();
        if (pop.getChildCount() == 2) {
            ListView parents = (ListView) pop.getChildAt(0);
            parents.performItemClick(null, parent, parent);
        }
        ListView options = (ListView) pop.getChildAt(pop.getChildCount() - 1);
        options.performItemClick(null, child, child);
        // Each pick reloads the list, so this waits for the reload with the same two conditions
        // `openList` uses.
        waitUntil(() -> !list.progressDialog.isShowing() && list.orderAdapter.getCount() == rows);
    }

    /** Taps row `position` of the list (the list's first row is the pull header). */
    static void tap(BillListActivity list, int position) {
        // Adds one to skip the header row, so position 0 is the first bill.
        list.listView.getRefreshableView().performItemClick(null, position + 1, position + 1);
    }

    /** Waits for the activity `from` starts (named by class or action), skipping others started before. */
    static Intent started(Activity from, String name) {
        // Polls until a match: every intent that is not a match is dropped, and a match is kept in
        // `hit` and stops the loop.
        Intent[] hit = new Intent[1];
        waitUntil(() -> {
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                // An intent with no component, such as the Bluetooth enable request, can only
                // match by its action.
                if (name.equals(i.getAction()) || i.getComponent() != null && name.equals(i.getComponent().getClassName())) {
                    hit[0] = i;
                    return true;
                }
            }
            return false;
        });
        return hit[0];
    }

    /**
     * 25 bills of 101 to 125 cents fill one page of 20 and a second page of 5; the newest, BILL25
     * at 125 cents, heads the list as ￥1.25.
     */
    @Test
    public void listShowsSellersBillsTwentyAPagePullUpLoadsMorePullDownRefreshes() {
        signInMerchant();
        for (int i = 1; i <= 25; i++) {
            pay(BCChannelTypes.WX_SCAN, MERCHANT, 100 + i, WX_CODE, null);
        }
        BillListActivity list = openList(20);
        assertEquals("BILL25", shown(list).get(0).getBillNum());
        View row = list.orderAdapter.getView(0, null, list.listView.getRefreshableView());
        assertEquals("￥1.25", ((TextView) row.findViewById(R.id.billTotalPrice)).getText().toString());
        assertEquals("收款成功", ((TextView) row.findViewById(R.id.payStatusTip)).getText().toString());
        assertEquals(MERCHANT, ((TextView) row.findViewById(R.id.sellerNameView)).getText().toString());

        // The refresh listener is read by reflection so the test can run pull-up and pull-down
        // without gestures.
        PullToRefreshBase.OnRefreshListener2<ListView> ptr = ReflectionHelpers.getField(list.listView, "mOnRefreshListener2");
        ptr.onPullUpToRefresh(list.listView);
        waitUntil(() -> list.orderAdapter.getCount() == 25);
        assertEquals("BILL1", shown(list).get(24).getBillNum());
        // After the second page holds only 5 of 20 rows, `noMoreData` is set; pull-down then drops
        // back to the first 20 and stamps the header's update time.
        assertTrue(list.noMoreData);

        ptr.onPullDownToRefresh(list.listView);
        waitUntil(() -> list.orderAdapter.getCount() == 20);
        TextView updated = (TextView) list.listView.findViewById(com.handmark.pulltorefresh.library.R.id.pull_to_refresh_sub_text);
        assertTrue(updated.getText().toString().startsWith("最近更新："));
    }

    /**
     * A query that fails must not move the page: with 20 rows shown, the next pull-up after the
     * error still brings rows 21 to 25, for 25 in all.
     */
    @Test
    public void failedQueryShowsItsDetailAndTheNextPullUpLoadsTheSamePage() {
        signInMerchant();
        for (int i = 1; i <= 25; i++) {
            pay(BCChannelTypes.WX_SCAN, MERCHANT, 100 + i, WX_CODE, null);
        }
        BillListActivity list = openList(20);
        PullToRefreshBase.OnRefreshListener2<ListView> ptr = ReflectionHelpers.getField(list.listView, "mOnRefreshListener2");
        String secret = app.getAppConfig().secret;
        // The original secret is saved first and restored before the retry, so only the first
        // pull-up is refused.
        app.getAppConfig().secret = "stale"; // the platform refuses the query's signature
        ptr.onPullUpToRefresh(list.listView);
        waitUntil(() -> "订单查询失败，详细信息：app_sign does not match".equals(ShadowToast.getTextOfLatestToast()));
        // On failure the toast carries the platform's message and the rows already shown stay as
        // they were.
        assertEquals(20, list.orderAdapter.getCount());
        app.getAppConfig().secret = secret;
        ptr.onPullUpToRefresh(list.listView);
        waitUntil(() -> list.orderAdapter.getCount() == 25);
    }

    /**
     * With 60 sub-accounts, option 0 of the account tab is all accounts and option k is cashier k,
     * so option 21 must reach cashier21, past the first twenty.
     */
    @Test
    public void accountFilterReachesSubAccountsFromTheTwentiethOn() {
        signInMerchant();
        app.appSubAccounts = new SubAccountList(); // as the pay screen loads them for a large shop
        app.appSubAccounts.sub_accounts = new ArrayList<>();
        for (int i = 1; i <= 60; i++) {
            SubAccountList.SubAccount sub = new SubAccountList.SubAccount();
            sub.account = "cashier" + i;
            sub.nick_name = "Cashier " + i;
            app.appSubAccounts.sub_accounts.add(sub);
        }
        pay(BCChannelTypes.WX_SCAN, "cashier21", 500, WX_CODE, null);
        pay(BCChannelTypes.WX_SCAN, MERCHANT, 600, WX_CODE, null);
        // Two bills from two sellers; filtering to cashier21 leaves just its 500-cent bill.
        BillListActivity list = openList(2);
        filter(list, 0, 0, 21, 1);
        assertEquals("cashier21", ((BCBillOrder) shown(list).get(0)).getSellerId());
    }

    @Test
    public void subAccountSeesOnlyItsOwnBills() {
        signIn(false, "cashier1", "cashier123", "teahouse");
        pay(BCChannelTypes.WX_SCAN, MERCHANT, 500, WX_CODE, null);
        pay(BCChannelTypes.ALI_SCAN, "cashier1", 700, ALI_CODE, null);
        pay(BCChannelTypes.WX_SCAN, "cashier1", 800, WX_CODE, null);
        BillListActivity list = openList(2);
        for (BCOrder order : shown(list)) {
            assertEquals("cashier1", ((BCBillOrder) order).getSellerId());
        }
    }

    @Test
    public void filtersByAccountChannelPaidFailedAndRefunds() throws Exception {
        // Starting the pay screen fills `app.appSubAccounts`, which the account tab's options come
        // from.
        start(GoodsCartActivity_.class, signInMerchant()); // the pay screen loads the sub-accounts
        waitUntil(() -> app.appSubAccounts != null);
        String paid = pay(BCChannelTypes.WX_SCAN, MERCHANT, 500, WX_CODE, null);
        pay(BCChannelTypes.ALI_SCAN, "cashier1", 700, ALI_CODE, null);
        pay(BCChannelTypes.WX_SCAN, MERCHANT, 900, "000", null); // refused code: a failed bill
        String refunded = pay(BCChannelTypes.ALI_SCAN, MERCHANT, 300, ALI_CODE, null);
        refundOnPlatform(refunded, BCChannelTypes.ALI, 300);
        // Four bills but three rows: the fully refunded Alipay bill does not appear among bills.
        BillListActivity list = openList(3);

        filter(list, 0, 0, 1, 1); // Cashier One
        assertEquals("cashier1", ((BCBillOrder) shown(list).get(0)).getSellerId());
        filter(list, 0, 0, 0, 3); // all accounts
        // Filters add up: Alipay leaves only cashier1's 700-cent bill, and WeChat leaves the paid
        // 500 and the failed 900.
        filter(list, 1, 0, 2, 1); // Alipay
        assertEquals("ALI", shown(list).get(0).getChannel());
        filter(list, 1, 0, 1, 2); // WeChat
        // The status tab keeps the WeChat choice, so "paid" leaves the single 500-cent bill.
        filter(list, 2, 0, 1, 1); // paid
        assertEquals(paid, shown(list).get(0).getBillNum());
        filter(list, 2, 0, 2, 1); // failed
        assertFalse(((BCBillOrder) shown(list).get(0)).getPayResult());
        filter(list, 1, 0, 0, 1); // all channels, still failed
        // Parent 1 of the status tab switches the list to refunds, where rows are refund orders
        // keyed by refund number.
        filter(list, 2, 1, 0, 1); // refunds
        assertEquals("R" + refunded, ((BCRefundOrder) shown(list).get(0)).getRefundNum());
        filter(list, 2, 0, 0, 3); // back to all bills
    }

    @Test
    public void tapPaidFailedAndRefundShowsTheirDetails() throws Exception {
        signInMerchant();
        String failed = pay(BCChannelTypes.ALI_SCAN, MERCHANT, 990, "1", "milk tea");
        String paid = pay(BCChannelTypes.WX_SCAN, "cashier1", 1250, WX_CODE, "green tea");
        String refunded = pay(BCChannelTypes.ALI_SCAN, MERCHANT, 300, ALI_CODE, null);
        String refundNo = refundOnPlatform(refunded, BCChannelTypes.ALI, 300);
        // The refunded bill is left out, so row 0 is the newest paid bill and row 1 is the failed
        // one.
        BillListActivity list = openList(2);

        tap(list, 0);
        // A paid bill opens the success detail screen; the failed row at index 1 opens the fail
        // screen, which shows a reason instead.
        Intent next = started(list, BillDetailSuccActivity_.class.getName());
        Activity detail = open(next);
        assertEquals("12.50", text(detail, R.id.billTotalFee));
        assertEquals(paid, text(detail, R.id.billNum));
        assertEquals("cashier1", text(detail, R.id.sellerAcc));
        assertEquals("green tea", text(detail, R.id.noteView));
        assertFalse(text(detail, R.id.billTime).isEmpty());

        tap(list, 1);
        detail = open(started(list, BillDetailFailActivity_.class.getName()));
        assertEquals("9.90", text(detail, R.id.billTotalFee));
        assertEquals(failed, text(detail, R.id.billNum));
        assertEquals(MERCHANT, text(detail, R.id.sellerAcc));
        assertEquals("milk tea", text(detail, R.id.noteView));
        assertEquals("等待付款", text(detail, R.id.failReason));

        // Refunds are reached by switching the status tab to parent 1; their detail shows the
        // refund number, the operator and the refund reason as its note.
        filter(list, 2, 1, 0, 1);
        tap(list, 0);
        detail = open(started(list, BillDetailRevertActivity_.class.getName()));
        assertEquals("3.00", text(detail, R.id.billTotalFee));
        assertEquals(refundNo, text(detail, R.id.refundNum));
        assertEquals(MERCHANT, text(detail, R.id.operatorAcc));
        assertEquals("broken cup", text(detail, R.id.noteView));
        assertFalse(text(detail, R.id.billTime).isEmpty());
    }

    /** Opens the paid bill at row 0 from the list; returns its detail screen. */
    static BillDetailSuccActivity openPaid(BillListActivity list) {
        // Row 0 holds the paid bill only when it is the newest bill in the list.
        tap(list, 0);
        return open(started(list, BillDetailSuccActivity_.class.getName()));
    }

    /** Confirms a refund with the reason in the app's confirm dialog. */
    static void confirmRefund(BillDetailSuccActivity detail, String reason) {
        // The refund button does not send anything at once; it starts the confirm dialog screen,
        // whose result tells the detail screen whether to go on.
        detail.findViewById(R.id.refundBtn).performClick();
        Intent ask = started(detail, RevertConfirmDialogActivity_.class.getName());
        Activity dialog = open(ask);
        ((TextView) dialog.findViewById(R.id.refundReason)).setText(" " + reason + " ");
        dialog.findViewById(R.id.confirmBtn).performClick();
        assertTrue(dialog.isFinishing());
        // The dialog's result code and intent are handed to the detail screen by hand; only this
        // call makes the detail screen act on the confirmation.
        shadowOf(detail).receiveResult(ask, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
    }

    @Test
    public void refundPaidBillWithReason() {
        signInMerchant();
        pay(BCChannelTypes.ALI_SCAN, MERCHANT, 400, ALI_CODE, null);
        String billNo = pay(BCChannelTypes.WX_SCAN, MERCHANT, 1250, WX_CODE, null);
        BillListActivity list = openList(2);
        BillDetailSuccActivity detail = openPaid(list);
        detail.findViewById(R.id.refundBtn).performClick(); // first the user cancels
        Intent ask = started(detail, RevertConfirmDialogActivity_.class.getName());
        Activity dialog = open(ask);
        dialog.findViewById(R.id.cancelBtn).performClick();
        shadowOf(detail).receiveResult(ask, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        // After a cancel, no progress dialog means no refund was started.
        assertFalse(detail.progressDialog.isShowing());
        confirmRefund(detail, "wrong order");

        Intent succ = started(detail, RevertSuccDialogActivity_.class.getName());
        dialog = open(succ);
        assertEquals("退款成功", text(dialog, R.id.revertTipView));
        dialog.findViewById(R.id.completeBtn).performClick();
        // Pressing complete on the success dialog finishes the detail screen, and its result,
        // passed to the list, makes the list reload.
        shadowOf(detail).receiveResult(succ, shadowOf(dialog).getResultCode(), null);
        assertTrue(detail.isFinishing());

        shadowOf(list).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
        waitUntil(() -> !list.progressDialog.isShowing() && list.orderAdapter.getCount() == 1); // refunded bill left the list
        Map<String, Object> refund = platform.refunds().get(0);
        assertEquals(billNo, refund.get("bill_no"));
        assertEquals(1250, refund.get("refund_fee"));
        assertEquals("wrong order", refund.get("refund_reason"));
        assertEquals(MERCHANT, refund.get("operator_id"));
    }

    @Test
    public void refundThePlatformRefusesShowsTheFailDialog() throws Exception {
        signInMerchant();
        String billNo = pay(BCChannelTypes.WX_SCAN, MERCHANT, 1250, WX_CODE, null);
        BillListActivity list = openList(1);
        refundOnPlatform(billNo, BCChannelTypes.WX, 1250); // refunded elsewhere meanwhile
        BillDetailSuccActivity detail = openPaid(list);
        confirmRefund(detail, "again");

        Intent fail = started(detail, RevertFailDialogActivity_.class.getName());
        Activity dialog = open(fail);
        assertEquals("退款失败，详细信息：the bill was already refunded", text(dialog, R.id.failReason));
        dialog.findViewById(R.id.closeBtn).performClick();
        shadowOf(detail).receiveResult(fail, shadowOf(dialog).getResultCode(), null);
        // Closing the fail dialog leaves the detail screen open, and the platform still holds just
        // the one refund.
        assertFalse(detail.isFinishing());
        assertEquals(1, platform.refunds().size());
    }

    @Test
    public void refundButtonHiddenWithoutTheRight() {
        signIn(false, "cashier1", "cashier123", "teakiosk"); // acl_refund 0 (a main account may always refund)
        pay(BCChannelTypes.WX_SCAN, "cashier1", 1250, WX_CODE, null);
        assertEquals(View.GONE, openPaid(openList(1)).findViewById(R.id.refundBtn).getVisibility());

        signIn(false, "cashier1", "cashier123", "teahouse"); // acl_refund 1: own bills
        pay(BCChannelTypes.WX_SCAN, "cashier1", 600, WX_CODE, null);
        assertEquals(View.VISIBLE, openPaid(openList(1)).findViewById(R.id.refundBtn).getVisibility());
    }

    @Test
    public void printReceiptOnPrinterConnectedBeforeWritesItToTheSocket() throws Exception {
        signInMerchant();
        String billNo = pay(BCChannelTypes.WX_SCAN, MERCHANT, 1250, WX_CODE, null);
        // The permission and an enabled adapter let the print path go straight to the printer
        // service without asking the user.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        String mac = "00:11:22:33:44:55";
        // The socket is made before printing so the test can read what the service writes to it
        // through its output sink.
        BluetoothSocket socket = adapter.getRemoteDevice(mac).createRfcommSocketToServiceRecord(UUID.randomUUID());
        BillListActivity list = openList(1);
        // Saving a printer MAC and name marks a printer as connected before, which the print
        // button needs to go ahead.
        new WalletCache(list).setConnectedPrinterMac(mac);
        new WalletCache(list).setConnectedPrinterName("Printer58");

        BillDetailSuccActivity detail = openPaid(list);
        detail.findViewById(R.id.printBtn).performClick();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(WorkService.class.getName(), service.getComponent().getClassName());
        // The started service intent is only recorded, so the test builds and starts `WorkService`
        // from it to run the print job.
        ServiceController<WorkService> printer = Robolectric.buildService(WorkService.class, service).create().startCommand(0, 1);

        InputStream sink = shadowOf(socket).getOutputStreamSink();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Bytes come in as the service writes them; the loop drains what is available and decodes
        // as GBK until the receipt's closing line is there.
        waitUntil(() -> {
            try {
                while (sink.available() > 0) {
                    out.write(sink.read());
                }
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            return new String(out.toByteArray(), Charset.forName("GBK")).contains("请关注我们的微信");
        });
        String receipt = new String(out.toByteArray(), Charset.forName("GBK"));
        // The receipt must begin with the ESC @ sequence, and the amount, bill number and shop
        // line must appear in the printed text.
        assertTrue(receipt.startsWith("\u001b@"));
        assertTrue(receipt.contains("12.50             微信"));
        assertTrue(receipt.contains("订单编号: " + billNo));
        assertTrue(receipt.contains("门店/收银员：总店"));
        assertEquals("开始打印小票", ShadowToast.getTextOfLatestToast());
        // After printing, the app records the MAC of the printer it used.
        assertEquals(mac, app.getPrinterAddress());
        printer.destroy();
    }

    static Intent askToEnableBluetooth(Activity detail) {
        // With Bluetooth off, print asks first; a yes on the dialog starts the system request to
        // enable Bluetooth, found by its action.
        detail.findViewById(R.id.printBtn).performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("设备蓝牙未开启，无法连接打印机，是否开启？", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return started(detail, BluetoothAdapter.ACTION_REQUEST_ENABLE);
    }

    @Test
    public void printWithBluetoothOffAsksToEnableItAndReportsAFailedConnect() throws Exception {
        signInMerchant();
        pay(BCChannelTypes.WX_SCAN, MERCHANT, 1250, WX_CODE, null);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(false);
        String mac = "00:11:22:33:44:66";
        BluetoothSocket socket = adapter.getRemoteDevice(mac).createRfcommSocketToServiceRecord(UUID.randomUUID());
        shadowOf(socket).setConnectException(new IOException("printer off")); // thrown by a closed socket
        socket.close();
        BillListActivity list = openList(1);
        new WalletCache(list).setConnectedPrinterMac(mac);
        BillDetailSuccActivity detail = openPaid(list);

        Intent enable = askToEnableBluetooth(detail);
        // The test answers for the system enable screen: a cancel here must stop the print without
        // starting the service.
        shadowOf(detail).receiveResult(enable, Activity.RESULT_CANCELED, null);
        assertEquals("蓝牙无法开启", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedService());

        enable = askToEnableBluetooth(detail);
        // The adapter is turned on before the OK result is given, as the system would have done.
        shadowOf(adapter).setEnabled(true);
        shadowOf(detail).receiveResult(enable, Activity.RESULT_OK, null);
        ServiceController<WorkService> printer = Robolectric.buildService(WorkService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        waitUntil(() -> "打印机连接失败，请重启打印机重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.progressDialog.isShowing());
        printer.destroy();
    }

    @Test
    public void printWithoutAnyPrinterEverConnectedShowsToast() {
        signInMerchant();
        pay(BCChannelTypes.WX_SCAN, MERCHANT, 1250, WX_CODE, null);
        BillDetailSuccActivity detail = openPaid(openList(1));
        detail.findViewById(R.id.printBtn).performClick();
        assertEquals("您尚未成功连接过打印机，请先到设置页配置", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedService());
    }
}
