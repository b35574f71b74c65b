/*
 * Drives the settings area end to end: the settings rows, statistics read from the test platform,
 * the update check and download in About, binding a WeChat account by scanning, and Bluetooth
 * printer setup. Screens are opened from intents the tests record, and each child's result is
 * handed back with receiveResult, since Robolectric does not deliver it. startedForResult polls
 * the recorded starts until one matches, which skips starts made earlier in the sign-in.
 * Background work such as platform queries, the download poll and the printer service is awaited
 * with waitUntil. The printer tests start WorkService themselves and always destroy it in a
 * finally block.
 */
package cn.velsalin.wallet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.velsalin.BCCache;
import cn.velsalin.entity.BCReqParams.BCChannelTypes;
import cn.velsalin.wallet.AppTestBase;
import cn.velsalin.wallet.R;
import cn.velsalin.wallet.printer.WorkService;
import cn.velsalin.wallet.ui.common.WalletCache;
import cn.velsalin.wallet.ui.dialog.UpdateConfirmDialogActivity_;

public class SettingsJobsTest extends AppTestBase {

    private static String started(Activity from) {
        // getNextStartedActivity takes the intent off the shadow's record, so each call sees the
        // next start in order.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** The next start for a result matching what (earlier starts, e.g. of the sign-in, are skipped). */
    private static IntentForResult startedForResult(Activity from, String what) {
        // A one-element array lets the lambda store the match, since a local variable it captures
        // must stay effectively final.
        IntentForResult[] next = new IntentForResult[1];
        // Each poll takes one start off the record, so starts that do not match are dropped for
        // good; && binds before ||, so the component is checked for null before its class name is
        // read.
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivityForResult()) != null
                && (what.equals(next[0].intent.getAction()) || next[0].intent.getComponent() != null
                && what.equals(next[0].intent.getComponent().getClassName())));
        return next[0];
    }

    @Test
    public void settingsRowsOpenTheirScreens() {
        signInMerchant();
        SettingActivity_ settings = start(SettingActivity_.class);
        settings.findViewById(R.id.aboutLayout).performClick();
        assertEquals(AboutActivity_.class.getName(), started(settings));
        settings.findViewById(R.id.connectPrinterLayout).performClick();
        assertEquals(ConnectPrinterActivity_.class.getName(), started(settings));
        settings.findViewById(R.id.changeAppLayout).performClick();
        assertEquals(UserApplicationActivity_.class.getName(), started(settings));
        // Changing the app finishes settings; the About and printer rows leave it open.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void weChatRowShowsOnlyForAMainAccount() {
        // A sub-account sign-in (the false flag) hides the WeChat row, while the main merchant
        // account sees it and can open it.
        signIn(false, "cashier1", "cashier123", "teahouse");
        assertEquals(View.GONE, start(SettingActivity_.class).findViewById(R.id.wxUrlLayout).getVisibility());
        signInMerchant();
        SettingActivity_ settings = start(SettingActivity_.class);
        View row = settings.findViewById(R.id.wxUrlLayout);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        assertEquals(WXAccountQrCodeActivity_.class.getName(), started(settings));
    }

    @Test
    public void statisticsShowsThePlatformTotalsPerChannel() {
        signInMerchant();
        // The bills are 1250 and 3800 cents, both made today, so day, week and month all total
        // 5050 cents, shown as "50.50" over 2 bills.
        pay(BCChannelTypes.WX_SCAN, MERCHANT, 1250, "134567890123456789", null);
        pay(BCChannelTypes.ALI_SCAN, MERCHANT, 3800, "2845678901234567", null);
        StatisticActivity_ screen = start(StatisticActivity_.class);
        ListView list = (ListView) screen.findViewById(R.id.statisticList);
        // The list fills once the platform query returns; three rows are expected, one each for
        // today, this week and this month.
        waitUntil(() -> list.getAdapter().getCount() == 3);
        String[] titles = {"今日收入", "本周收入", "本月收入"};
        for (int i = 0; i < 3; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.centerTextView1)).getText().toString());
            assertEquals("50.50", ((TextView) row.findViewById(R.id.centerTextView2)).getText().toString());
            assertEquals("38.00", ((TextView) row.findViewById(R.id.aliTextView)).getText().toString());
            assertEquals("12.50", ((TextView) row.findViewById(R.id.wechatTextView)).getText().toString());
            assertEquals("2", ((TextView) row.findViewById(R.id.billCountTextView)).getText().toString());
        }
    }

    @Test
    public void statisticsOfASubAccountWithoutQueryRightCountOnlyItsOwnBills() {
        signIn(false, "cashier1", "cashier123", "teahouse");
        // This sub-account lacks the query right, so only its own 1250-cent bill counts: "12.50"
        // over 1 bill.
        pay(BCChannelTypes.WX_SCAN, "cashier1", 1250, "134567890123456789", null);
        pay(BCChannelTypes.ALI_SCAN, MERCHANT, 3800, "2845678901234567", null);
        StatisticActivity_ screen = start(StatisticActivity_.class);
        ListView list = (ListView) screen.findViewById(R.id.statisticList);
        waitUntil(() -> list.getAdapter().getCount() == 3);
        View today = list.getAdapter().getView(0, null, list);
        assertEquals("12.50", ((TextView) today.findViewById(R.id.centerTextView2)).getText().toString());
        assertEquals("1", ((TextView) today.findViewById(R.id.billCountTextView)).getText().toString());
    }

    @Test
    public void statisticsToastsWhenThePlatformRefuses() {
        signInMerchant();
        // A wrong secret makes the platform refuse the request; the screen shows the failure
        // toast, leaves the list empty and hides its progress dialog.
        BCCache.getInstance().secret = "not-the-secret";
        StatisticActivity_ screen = start(StatisticActivity_.class);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("请求失败，详细信息："));
        assertEquals(0, ((ListView) screen.findViewById(R.id.statisticList)).getAdapter().getCount());
        assertFalse(screen.progressDialog.isShowing());
    }

    @Test
    public void aboutChecksForUpdateAndDownloadsItShowingProgress() throws Exception {
        signInMerchant();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // With version code 2 installed the check reports no update; with 1 it offers version
        // 1.1.0 below.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).setLongVersionCode(2);
        ActivityController<AboutActivity_> screen = Robolectric.buildActivity(AboutActivity_.class).setup();
        AboutActivity_ about = screen.get();
        about.findViewById(R.id.checkUpdateBtn).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("您的应用是最新版本，不需要更新", ShadowToast.getTextOfLatestToast());
        // a reply that is not JSON is reported as a failed query
        withGarbledReplies(() -> {
            about.findViewById(R.id.checkUpdateBtn).performClick();
            waitUntil(() -> !about.progressDialog.isShowing());
        });
        assertEquals("查询应用更新信息失败，请确保您的网络畅通", ShadowToast.getTextOfLatestToast());

        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).setLongVersionCode(1);
        about.findViewById(R.id.checkUpdateBtn).performClick();
        IntentForResult offer = startedForResult(about, UpdateConfirmDialogActivity_.class.getName());
        // The offer dialog is started with request code 1, and its download button answers with
        // result code 20.
        assertEquals(1, offer.requestCode);
        UpdateConfirmDialogActivity_ dialog = open(offer.intent);
        assertEquals("1.1.0", text(dialog, R.id.versionText));
        assertEquals("6.4MB", text(dialog, R.id.downloadSizeText));
        assertEquals("Faster bill list; receipt printing fixes.", text(dialog, R.id.updateMsgText));
        dialog.findViewById(R.id.downloadBtn).performClick();
        assertEquals(20, shadowOf(dialog).getResultCode());
        shadowOf(about).receiveResult(offer.intent, 20, null);
        // Accepting the update swaps the check button for the progress layout.
        assertEquals(View.VISIBLE, about.findViewById(R.id.statusLayout).getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.checkUpdateBtn).getVisibility());
        DownloadManager dm = (DownloadManager) about.getSystemService(Context.DOWNLOAD_SERVICE);
        // one step at a time, so the size is set before the first progress poll is handled
        while (shadowOf(dm).getRequestCount() == 0) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The request is looked up by the downloadId the screen kept.
        DownloadManager.Request request = shadowOf(dm).getRequest(about.downloadId);
        assertEquals("http://update.wallet.example/software/wallet/android/velsalin-wallet.apk",
                shadowOf(request).getUri().toString());
        // half of the file on disk
        shadowOf(request).setTotalSize(1000);
        try (FileOutputStream out = new FileOutputStream(about.apkFile)) {
            out.write(new byte[500]);
        }
        waitUntil(() -> "50%".equals(text(about, R.id.statusText)));
        assertEquals(50, ((ProgressBar) about.findViewById(R.id.statusBar)).getProgress());

        // The completion broadcast must carry the screen's own download id; it sets 100% and
        // starts an ACTION_VIEW install of the file.
        about.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, about.downloadId));
        waitUntil(() -> "100%".equals(text(about, R.id.statusText)));
        Intent install = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(about.apkFile.getAbsolutePath(), install.getData().getPath());
        // the finished download ends the progress poll, whatever is on disk
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        waitUntil(about.pendingTask::isDone);
        // The screen is torn down after the poll has ended.
        screen.pause().stop().destroy();
    }

    @Test
    public void weChatAccountScanIsBoundOnThePlatformAndShown() {
        signInMerchant();
        WXAccountQrCodeActivity_ screen = start(WXAccountQrCodeActivity_.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noLinkView).getVisibility());
        screen.findViewById(R.id.operateBtn).performClick();
        IntentForResult scan = startedForResult(screen, SetWXQRActivity.class.getName());
        // The scanner is started with request code 11.
        assertEquals(11, scan.requestCode);
        ActivityController<SetWXQRActivity> visit = start(SetWXQRActivity.class, scan.intent);
        visit.pause().resume(); // left and came back: the camera runs again
        SetWXQRActivity scanner = visit.get();
        assertNotNull(scanner.barcodeView.getBarcodeView().getCameraInstance());
        String url = "http://weixin.qq.com/r/tea-house";
        // A QR result is fed straight into the private callback; the screen binds the scanned link
        // on the platform, toasts and finishes with RESULT_OK.
        ReflectionHelpers.<BarcodeCallback>getField(scanner, "barcodeCallback").barcodeResult(
                new BarcodeResult(new Result(url, null, null, BarcodeFormat.QR_CODE), null));
        waitUntil(scanner::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // The returned intent carries the link, which the account screen shows along with the QR
        // layout.
        shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        assertEquals(url, text(screen, R.id.wxLinkView));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.qrLayout).getVisibility());

        // bound on the platform: a new login brings it back, and the screen shows its QR code
        signInMerchant();
        // The link now arrives in the login response, so it was stored by the platform, not just
        // on this device.
        assertEquals(url, app.loginResponse.wx_official_account);
        WXAccountQrCodeActivity_ again = start(WXAccountQrCodeActivity_.class);
        ImageView qr = (ImageView) again.findViewById(R.id.wxQrView);
        // The QR image is built in the background, so the test waits until a bitmap is actually
        // set.
        waitUntil(() -> qr.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) qr.getDrawable()).getBitmap() != null);
        assertEquals(url, text(again, R.id.wxLinkView));
        assertEquals("更新微信公众号", text(again, R.id.operateBtn));
    }

    @Test
    public void printerScreenConnectsRemembersAndPrintsATestPage() throws Exception {
        signInMerchant();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // One bonded device with a name makes the nearby list hold exactly one row.
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(printer).setName("PT-58");
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        // The printer screen talks to WorkService, so the service is created and started before
        // the screen opens.
        ServiceController<WorkService> service = Robolectric.buildService(WorkService.class).create().startCommand(0, 1);
        try {
            ConnectPrinterActivity_ screen = start(ConnectPrinterActivity_.class);
            ListView list = (ListView) screen.findViewById(R.id.nearbyDevicesListView);
            assertEquals(1, list.getAdapter().getCount());
            shadowOf(list).performItemClick(0);
            waitUntil(() -> "已连接".equals(text(screen, R.id.connectedPrinterStatusView)));
            assertEquals("PT-58", text(screen, R.id.connectedPrinterNameView));
            // The connected printer's address is saved in WalletCache for later visits.
            assertEquals("00:11:22:33:44:55", new WalletCache(screen).getConnectedPrinterMac());
            // a scan finds the connected one again: tapping it only shows it as connected
            screen.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
            shadowOf(Looper.getMainLooper()).idle();
            // A scan finding the connected printer adds it to the list; tapping it clears the list
            // and keeps the connected name.
            shadowOf(list).performItemClick(0);
            assertEquals(0, list.getAdapter().getCount());
            assertEquals("PT-58", text(screen, R.id.connectedPrinterNameView));

            // The sink reads whatever the app writes to this device's socket for that UUID.
            InputStream sink = shadowOf(printer.createRfcommSocketToServiceRecord(
                    UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))).getOutputStreamSink();
            screen.findViewById(R.id.printBtn).performClick();
            ByteArrayOutputStream got = new ByteArrayOutputStream();
            String expected = "qwertyuiopasdfghjklzxcvbnm\n1234567890\n测试打印完成\n\n\n\n";
            // The sink is drained on each poll, since bytes may arrive in several writes; the text
            // is decoded as GBK because the test page holds Chinese text.
            waitUntil(() -> {
                try {
                    while (sink.available() > 0) {
                        got.write(sink.read());
                    }
                    return new String(got.toByteArray(), "GBK").endsWith(expected);
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
            });
        } finally {
            // Destroying the service in finally stops it even when an assertion above fails.
            service.destroy();
        }
    }

    @Test
    public void printerScreenAsksToTurnBluetoothOn() {
        signInMerchant();
        // With Bluetooth off the screen shows its off status and asks to turn it on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        ConnectPrinterActivity_ screen = start(ConnectPrinterActivity_.class);
        assertEquals("设备蓝牙未开启", text(screen, R.id.bleStatusView));
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        IntentForResult enable = startedForResult(screen, BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // The enable request is made with request code 1; RESULT_OK updates the status text.
        assertEquals(1, enable.requestCode);
        shadowOf(screen).receiveResult(enable.intent, Activity.RESULT_OK, null);
        assertEquals("设备蓝牙已开启", text(screen, R.id.bleStatusView));

        ConnectPrinterActivity_ refused = start(ConnectPrinterActivity_.class);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A second screen gets RESULT_CANCELED, which toasts and finishes it.
        shadowOf(refused).receiveResult(startedForResult(refused, BluetoothAdapter.ACTION_REQUEST_ENABLE).intent, Activity.RESULT_CANCELED, null);
        assertEquals("蓝牙无法开启", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());
    }

    @Test
    public void printerScreenSwitchesToAnotherPrinterWhileOneIsConnected() {
        signInMerchant();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice first = adapter.getRemoteDevice("00:11:22:33:44:55");
        BluetoothDevice second = adapter.getRemoteDevice("66:77:88:99:AA:BB");
        shadowOf(second).setName("PT-80");
        shadowOf(adapter).setBondedDevices(Collections.singleton(first));
        ServiceController<WorkService> service = Robolectric.buildService(WorkService.class).create().startCommand(0, 1);
        try {
            ActivityController<ConnectPrinterActivity_> visit = Robolectric.buildActivity(ConnectPrinterActivity_.class).setup();
            shadowOf((ListView) visit.get().findViewById(R.id.nearbyDevicesListView)).performItemClick(0);
            // Waits until the worker reports a connection to the first device's address.
            waitUntil(() -> WorkService.worker.isConnected() && first.getAddress().equals(app.getPrinterAddress()));
            visit.pause().stop().destroy();

            // a later visit: the connected printer is shown, a scan lists the other bonded one
            ShadowBluetoothDevice.reset(); // the next device gets its own socket
            // Both devices are bonded now, but the scan lists only one row, the one not already
            // connected.
            shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(first, second)));
            ConnectPrinterActivity_ again = start(ConnectPrinterActivity_.class);
            assertEquals("已连接", text(again, R.id.connectedPrinterStatusView));
            again.findViewById(R.id.refreshDiscovery).performClick();
            ListView list = (ListView) again.findViewById(R.id.nearbyDevicesListView);
            assertEquals(1, list.getAdapter().getCount());
            shadowOf(list).performItemClick(0);
            waitUntil(() -> "PT-80".equals(text(again, R.id.connectedPrinterNameView)));
            // Tapping the second device moves the connection to it and saves its address in place
            // of the first.
            assertEquals(second.getAddress(), new WalletCache(again).getConnectedPrinterMac());
        } finally {
            service.destroy();
        }
    }
}
