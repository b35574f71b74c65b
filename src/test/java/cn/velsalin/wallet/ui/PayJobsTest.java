/*
 * Runs the payment flows end to end against the test platform: the keypad's input rules, the note
 * editor, the goods list, camera scan payment, shown QR payment and the result and revert dialogs.
 * Robolectric does not pass activity results back on its own, so the helpers open each child
 * screen from the intent the parent started, act on it, and hand its result code and intent back
 * with receiveResult. Work that runs in the background is awaited with waitUntil before anything
 * is asserted. Bills are then read back from the platform by trade number to check the amount in
 * cents, the channel and the pay and revert flags.
 */
package cn.velsalin.wallet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.velsalin.wallet.AppTestBase;
import cn.velsalin.wallet.R;
import cn.velsalin.wallet.ui.dialog.PayFailDialogActivity_;
import cn.velsalin.wallet.ui.dialog.PaySuccDialogActivity_;
import cn.velsalin.wallet.ui.dialog.QueryBillStatusDialogActivity_;
import cn.velsalin.wallet.ui.dialog.RevertFailDialogActivity_;
import cn.velsalin.wallet.ui.dialog.RevertSuccDialogActivity_;
import cn.velsalin.wallet.ui.view.DrawCheckMarkView;
import cn.velsalin.wallet.ui.view.DrawCrossMarkView;

public class PayJobsTest extends AppTestBase {

    /**
     * Indexed by digit value, so DIGITS[k - '0'] maps the characters '0' to '9' to their key ids.
     */
    private static final int[] DIGITS = {R.id.keyNum0, R.id.keyNum1, R.id.keyNum2, R.id.keyNum3, R.id.keyNum4,
            R.id.keyNum5, R.id.keyNum6, R.id.keyNum7, R.id.keyNum8, R.id.keyNum9};

    /** Signs in and opens the pay screen, waiting until its sub-account query is done. */
    private ActivityController<GoodsCartActivity_> payScreen() {
        ActivityController<GoodsCartActivity_> c = start(GoodsCartActivity_.class, signInMerchant());
        // The screen opens with a progress dialog for its sub-account query; key presses made
        // while it shows would race that query.
        waitUntil(() -> !c.get().progressDialog.isShowing());
        return c;
    }

    /** Presses the keys: digits, '.', '+', '=', 'C' (clear), '<' (delete). */
    private static void press(Activity pay, String keys) {
        for (char k : keys.toCharArray()) {
            // Any character that is not '.', '+', '=', 'C' or '<' is treated as a digit, so a
            // letter or space falls outside DIGITS and throws.
            int id = k == '.' ? R.id.keyNumDot : k == '+' ? R.id.keyNumAdd : k == '=' ? R.id.keyFuncEqual
                    : k == 'C' ? R.id.keyFuncClear : k == '<' ? R.id.keyFuncDel : DIGITS[k - '0'];
            pay.findViewById(id).performClick();
        }
    }

    private static String shown(Activity pay) {
        return text(pay, R.id.priceView);
    }

    /** Writes a note in the note editor and hands it back to the pay screen. */
    private static void addNote(Activity pay, String text) {
        pay.findViewById(R.id.rightClickArea).performClick();
        // The right click area starts the note editor; its intent is kept so the result can be
        // matched to that request.
        Intent editorIntent = nextStarted(pay);
        PayNoteActivity_ editor = open(editorIntent);
        ((EditText) editor.findViewById(R.id.noteView)).setText(text);
        editor.findViewById(R.id.rightClickArea).performClick();
        // The editor's result code and intent go back by hand, since the test's activities do not
        // deliver results to each other.
        shadowOf(pay).receiveResult(editorIntent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /** Waits for the status dialog to end and hands its result back to the payment screen. */
    private static int statusResult(Activity payment) {
        Intent statusIntent = nextStarted(payment);
        QueryBillStatusDialogActivity_ status = open(statusIntent);
        // The status dialog closes itself once its query is done; its result code is what the
        // payment screen branches on.
        waitUntil(status::isFinishing);
        int code = shadowOf(status).getResultCode();
        // The code is passed on with no data, just as it was read from the dialog, and is also
        // returned so the test can assert it.
        shadowOf(payment).receiveResult(statusIntent, code, null);
        return code;
    }

    private ShowQrCodeActivity_ showQr(int payKey) {
        GoodsCartActivity_ pay = payScreen().get();
        // QR mode makes the pay keys show a code instead of starting the scanner; the amount 8 is
        // the same for every caller.
        pay.findViewById(R.id.payTypeQRButton).performClick();
        press(pay, "8");
        pay.findViewById(payKey).performClick();
        ShowQrCodeActivity_ qr = open(nextStarted(pay));
        // Waits for both the code bitmap and the end of the loading dialog, then idles the looper
        // so the image view is set before it is read.
        waitUntil(() -> qr.qrCodeBitmap != null && !qr.progressDialog.isShowing());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return qr;
    }

    private QrCodeScannerActivity scanWechat(GoodsCartActivity_ pay, String amount, String code) {
        press(pay, amount);
        pay.findViewById(R.id.keyFuncWXPay).performClick();
        ActivityController<QrCodeScannerActivity> visit = start(QrCodeScannerActivity.class, nextStarted(pay));
        // Pausing and resuming checks that the camera is started again after the screen comes
        // back.
        visit.pause().resume(); // left and came back: the camera runs again
        QrCodeScannerActivity scanner = visit.get();
        assertNotNull(scanner.barcodeView.getBarcodeView().getCameraInstance());
        // The scanner's private callback is fetched by reflection and fed a CODE_128 result,
        // skipping the camera decode.
        BarcodeCallback callback = ReflectionHelpers.getField(scanner, "barcodeCallback");
        callback.barcodeResult(new BarcodeResult(new Result(code, null, null, BarcodeFormat.CODE_128), null));
        return scanner;
    }

    @Test
    public void keypadChecksGiveTheirToasts() {
        GoodsCartActivity_ pay = payScreen().get();
        pay.findViewById(R.id.keyFuncAliPay).performClick();
        // With nothing entered, Alipay is refused with a toast.
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        // "1+" leaves a trailing operator, which the pay key refuses; "=" on the same input then
        // gives a different toast.
        press(pay, "1+");
        pay.findViewById(R.id.keyFuncAliPay).performClick();
        assertEquals("金额只能包含数字和小数点", ShadowToast.getTextOfLatestToast());
        press(pay, "=");
        assertEquals("请输入合法的数字", ShadowToast.getTextOfLatestToast());
        // a total of eight digits is shown as 1.2345678E7: more than two places after the dot
        press(pay, "C12345678=");
        pay.findViewById(R.id.keyFuncAliPay).performClick();
        assertEquals("金额只能精确到小数点后两位", ShadowToast.getTextOfLatestToast());
        // A zero amount is refused by the WeChat key as well, and after all of these toasts no
        // screen has been started.
        press(pay, "C0.00");
        pay.findViewById(R.id.keyFuncWXPay).performClick();
        assertEquals("金额必须大于0", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void chosenModeStaysAfterLeaving() {
        ActivityController<GoodsCartActivity_> first = payScreen();
        first.get().findViewById(R.id.payTypeQRButton).performClick();
        // The first screen is destroyed fully, so any mode that survives must have been stored
        // outside the activity.
        first.pause().stop().destroy();

        // The new screen reuses the first one's intent; the QR button is still checked and paying
        // opens the QR screen.
        GoodsCartActivity_ pay = start(GoodsCartActivity_.class, first.getIntent()).get();
        assertTrue(((RadioButton) pay.findViewById(R.id.payTypeQRButton)).isChecked());
        press(pay, "2");
        pay.findViewById(R.id.keyFuncAliPay).performClick();
        assertEquals(ShowQrCodeActivity_.class.getName(), nextStarted(pay).getComponent().getClassName());
    }

    @Test
    public void noteGoesWithTheNextPaymentOnly() {
        ActivityController<GoodsCartActivity_> c = payScreen();
        GoodsCartActivity_ pay = c.get();
        // The note is written with spaces around it and reaches the payment intent trimmed to
        // "table 5".
        addNote(pay, "  table 5 ");
        press(pay, "3");
        pay.findViewById(R.id.keyFuncAliPay).performClick();
        // The note travels as the "note" extra of the started payment intent.
        assertEquals("table 5", nextStarted(pay).getStringExtra("note"));

        // After leaving and coming back, the amount 3 is still entered (300 cents), but the note
        // has been used up.
        c.pause().stop().restart().start().resume();
        pay.findViewById(R.id.keyFuncAliPay).performClick();
        Intent second = nextStarted(pay);
        assertEquals(300, second.getIntExtra("billTotalFee", 0));
        assertNull(second.getStringExtra("note"));
    }

    @Test
    public void scanPayChargesTheCodeAndOpensTheBillDetail() {
        GoodsCartActivity_ pay = payScreen().get();
        addNote(pay, "table 7");
        // 12.5 becomes a total_fee of 1250 cents on the platform bill.
        QrCodeScannerActivity scanner = scanWechat(pay, "12.5", "134567890123456789");

        // Result code 10 from the status dialog is followed by the success dialog.
        assertEquals(10, statusResult(scanner));
        Intent succIntent = nextStarted(scanner);
        PaySuccDialogActivity_ succ = open(succIntent);
        succ.findViewById(R.id.completeBtn).performClick();
        // Completing the success dialog leads to the bill detail for this trade number and
        // finishes the scanner.
        shadowOf(scanner).receiveResult(succIntent, shadowOf(succ).getResultCode(), null);
        Intent detail = nextStarted(scanner);
        assertEquals(BillDetailSuccActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals(scanner.tradeNo, detail.getStringExtra("billNumExtra"));
        assertTrue(scanner.isFinishing());

        // The platform's copy of the bill carries the seller, the amount, the scan channel, the
        // paid flag and the note under "optional".
        Map<String, Object> bill = platform.bill(scanner.tradeNo);
        assertEquals("merchant@example.com", bill.get("seller_id"));
        assertEquals(1250, bill.get("total_fee"));
        assertEquals("WX_SCAN", bill.get("sub_channel"));
        assertEquals(true, bill.get("pay_result"));
        assertEquals("table 7", ((Map<?, ?>) bill.get("optional")).get("note"));
        // Every log line is searched for the scanned code.
        for (ShadowLog.LogItem line : ShadowLog.getLogs()) {
            assertFalse(line.msg, line.msg.contains("134567890123456789")); // the customer's code stays out of the log
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void resultMarksDrawAtAnyWidthAndWhenBuiltInCode() {
        // layout_width is given as a dimension resource reference rather than a number, and the
        // last two marks get no attribute set at all.
        AttributeSet byReference = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "@android:dimen/app_icon_size").build();
        Canvas canvas = new Canvas(Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888));
        // NATIVE graphics mode makes these draws real; the test passes if no mark throws while it
        // is built or drawn on a 60 by 60 canvas.
        for (View mark : new View[] {new DrawCheckMarkView(app, byReference), new DrawCrossMarkView(app, byReference),
                new DrawCheckMarkView(app), new DrawCrossMarkView(app)}) {
            mark.draw(canvas);
        }
    }

    @Test
    public void scanPayWithAMalformedCodeFailsWithTheDetail() {
        // "1234" is too short for a pay code, so the scanner fails without a bill: tradeNo stays
        // null and the toast carries the detail.
        QrCodeScannerActivity scanner = scanWechat(payScreen().get(), "5", "1234");
        waitUntil(scanner::isFinishing);
        assertEquals("收款失败，详细信息：not a WeChat pay code (18 digits starting 10-15): 1234",
                ShadowToast.getTextOfLatestToast());
        assertNull(scanner.tradeNo);
    }

    @Test
    public void qrCodeDecodesToTheBillUrlAndOpeningItPays() throws Exception {
        ShowQrCodeActivity_ qr = showQr(R.id.keyFuncWXPay);
        Bitmap shown = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qrCodeImageView)).getDrawable()).getBitmap();
        int w = shown.getWidth(), h = shown.getHeight();
        int[] pixels = new int[w * h];
        shown.getPixels(pixels, 0, w, 0, 0, w, h);
        // PURE_BARCODE tells the reader the image holds only the code, which suits a bitmap the
        // app generated itself.
        String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(w, h, pixels))), Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
        // The text in the shown code equals the bill's code_url on the platform.
        assertEquals(platform.bill(qr.orderNo).get("code_url"), url);

        // Opening the code's URL does the customer's side of the payment, which is why the status
        // query that follows returns 10.
        HttpURLConnection customer = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, customer.getResponseCode());
        customer.disconnect();
        qr.findViewById(R.id.queryStatusBtn).performClick();
        assertEquals(10, statusResult(qr));
        assertEquals(PaySuccDialogActivity_.class.getName(), nextStarted(qr).getComponent().getClassName());
    }

    @Test
    public void unpaidAlipayQrBillLeftWithConfirmIsReverted() {
        ShowQrCodeActivity_ qr = showQr(R.id.keyFuncAliPay);
        String billNo = qr.orderNo;
        // Leaving an unpaid Alipay QR bill asks first; confirming reverts the bill and shows the
        // revert success dialog.
        qr.findViewById(R.id.clickArea).performClick();
        AlertDialog leave = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        leave.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = nextStarted(qr);
        assertEquals(RevertSuccDialogActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("撤销成功", text(open(next), R.id.revertTipView));
        // After the revert the platform has revert_result true while pay_result stays false.
        assertEquals(true, platform.bill(billNo).get("revert_result"));
        assertFalse((Boolean) platform.bill(billNo).get("pay_result"));
    }

    @Test
    public void failDialogContinueQueriesAgain() {
        ShowQrCodeActivity_ qr = showQr(R.id.keyFuncAliPay);
        qr.findViewById(R.id.queryStatusBtn).performClick();
        // An unpaid bill gives result code 11, which opens the fail dialog whose close button
        // offers to revert the order.
        assertEquals(11, statusResult(qr));
        Intent failIntent = nextStarted(qr);
        PayFailDialogActivity_ fail = open(failIntent);
        assertEquals("撤销订单", text(fail, R.id.closeBtn));
        fail.findViewById(R.id.continueBtn).performClick();
        shadowOf(qr).receiveResult(failIntent, shadowOf(fail).getResultCode(), null);
        // Choosing continue starts a new status query for the same order number.
        Intent again = nextStarted(qr);
        assertEquals(QueryBillStatusDialogActivity_.class.getName(), again.getComponent().getClassName());
        assertEquals(qr.orderNo, again.getStringExtra("billNum"));
    }

    @Test
    public void goodsListReturnsItsTotalToThePayScreen() {
        GoodsCartActivity_ pay = payScreen().get();
        pay.findViewById(R.id.goodsListBtn).performClick();
        Intent goodsIntent = nextStarted(pay);
        GoodsItemsActivity_ goods = open(goodsIntent);
        // Idling lets the goods screen finish laying out its list rows before they are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ImageView back = (ImageView) goods.findViewById(R.id.headLeftMenu);
        waitUntil(() -> back.getDrawable() != null);
        ListView list = (ListView) goods.findViewById(R.id.goodItemsList);
        // Two of row 1 and one of row 3 make the ￥47.00 total; the row prices come from the
        // platform's goods data.
        list.getChildAt(1).findViewById(R.id.increaseNum).performClick();
        list.getChildAt(1).findViewById(R.id.increaseNum).performClick();
        list.getChildAt(3).findViewById(R.id.increaseNum).performClick();
        assertEquals("￥47.00", text(goods, R.id.totalPriceView));
        goods.findViewById(R.id.confirmBtn).performClick();
        shadowOf(pay).receiveResult(goodsIntent, shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());
        // The returned total reaches the pay screen as "47.0", and further keys work on it: "+3="
        // gives "50.0".
        assertEquals("47.0", shown(pay));
        press(pay, "+3=");
        assertEquals("50.0", shown(pay));
    }

    @Test
    public void keypadRulesOnDecimalsOperatorsAndTotals() {
        GoodsCartActivity_ pay = payScreen().get();
        // The third decimal place is dropped: 1.234 is kept as 1.23, and each operator is shown
        // with spaces round it.
        press(pay, "1.234+2+");
        assertEquals("1.23 + 2 + ", shown(pay));
        // Delete removes a trailing " + " as one step, not one character at a time.
        press(pay, "<");
        assertEquals("1.23 + 2", shown(pay));
        press(pay, "=");
        assertEquals("3.23", shown(pay));
        // Dot and delete leave a shown total unchanged.
        press(pay, ".<");
        assertEquals("3.23", shown(pay));
        press(pay, "+1=");
        assertEquals("4.23", shown(pay));
        // A digit typed after a total starts a new number rather than adding to the old one.
        press(pay, "7");
        assertEquals("7", shown(pay));
        // dot and delete work after a total then clear
        press(pay, "+2=C.5");
        assertEquals(".5", shown(pay));
        press(pay, "<");
        assertEquals(".", shown(pay));
    }

    @Test
    public void scannerChargesOnceAndCannotRevertAPaidBill() {
        QrCodeScannerActivity scanner = scanWechat(payScreen().get(), "2", "104567890123456789");
        // The first scan has started a status query; the bill count is kept to compare after a
        // second scan.
        assertEquals(QueryBillStatusDialogActivity_.class.getName(), nextStarted(scanner).getComponent().getClassName());
        int bills = platform.bills().size();
        BarcodeCallback callback = ReflectionHelpers.getField(scanner, "barcodeCallback");
        // A second code on the same screen makes no new bill: the platform count stays the same.
        callback.barcodeResult(new BarcodeResult(new Result("114567890123456789", null, null, BarcodeFormat.CODE_128), null));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(bills, platform.bills().size());

        String billNo = scanner.tradeNo;
        // Back on a scanner whose bill is paid tries a revert, which the platform refuses;
        // revert_result stays false.
        scanner.onBackPressed();
        Intent next = nextStarted(scanner);
        assertEquals(RevertFailDialogActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("撤销失败", text(open(next), R.id.failReason));
        assertEquals(false, platform.bill(billNo).get("revert_result"));
        // Acknowledging the revert fail dialog finishes the scanner.
        shadowOf(scanner).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void statusQueryLeftWithTwoBacksAndWechatQrLeftWithoutRevert() {
        ShowQrCodeActivity_ qr = showQr(R.id.keyFuncWXPay);
        qr.findViewById(R.id.queryStatusBtn).performClick();
        Intent statusIntent = nextStarted(qr);
        QueryBillStatusDialogActivity_ status = open(statusIntent);
        // The first back on the status dialog only warns; the second ends it with result code 12,
        // which keeps the QR screen open.
        status.onBackPressed();
        assertEquals("再按一次退出查询", ShadowToast.getTextOfLatestToast());
        assertFalse(status.isFinishing());
        status.onBackPressed();
        assertEquals(12, shadowOf(status).getResultCode());
        shadowOf(qr).receiveResult(statusIntent, 12, null);
        assertFalse(qr.isFinishing());

        qr.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(qr.isFinishing());
        assertEquals(false, platform.bill(qr.orderNo).get("revert_result"));
    }
}
