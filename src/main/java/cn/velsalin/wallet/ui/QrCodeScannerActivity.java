/*
 * Scans a payment authorization code with a CompoundBarcodeView and sends an offline payment for
 * the amount, channel and note given in the starting intent. onCreate reads those extras, prepares
 * a progress dialog, title bar and close area, and asks the barcode view for one decode. Scan,
 * handler, payment and revert results come back through callback objects that are given this
 * activity. requestPayment sets tradeNo when it sends a bill, and from then on the back key
 * reverts the bill instead of leaving. onActivityResult moves between the success, failure and
 * status-query dialogs according to request and result codes.
 */
package cn.velsalin.wallet.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velsalin.BCOfflinePay;
import cn.velsalin.entity.BCReqParams;
import cn.velsalin.wallet.R;
import cn.velsalin.wallet.WalletBaseApplication;
import cn.velsalin.wallet.ui.common.DrawerMenu;
import cn.velsalin.wallet.ui.common.TimestampUtils;
import cn.velsalin.wallet.ui.dialog.PayFailDialogActivity_;
import cn.velsalin.wallet.ui.dialog.PaySuccDialogActivity_;
import cn.velsalin.wallet.ui.dialog.QueryBillStatusDialogActivity_;

import com.journeyapps.barcodescanner.CompoundBarcodeView;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class QrCodeScannerActivity extends android.support.v7.app.AppCompatActivity {
    /**
     * Log tag used by requestPayment.
     */
    final static String TAG = "QrCodeScannerActivity";
    //ui helper
    DrawerMenu titleBar;
    /**
     * Created in onCreate and used by onKeyDown, onPause and onResume, so those methods rely on
     * onCreate having found the view.
     */
    CompoundBarcodeView barcodeView;

    //transfer fields
    String topTitle;
    String note;
    BCReqParams.BCChannelTypes channelType;
    /**
     * The amount in hundredths of the displayed unit. onCreate divides it by 100 for display, and
     * requestPayment sends it unchanged.
     */
    int billTotalFee;

    //global flag
    boolean payRequested = false, previewPending = true;

    //bc offline pay fields
    String authCode;
    /**
     * Stays null until requestPayment sends a bill. onBackPressed uses it to tell whether there is
     * a bill to revert.
     */
    String tradeNo;
    String errorMessage;

    //pay progress dialog
    ProgressDialog progressDialog;

    /**
     * The application object cast to WalletBaseApplication. It supplies the account, the
     * main-account flag, the login response and the app config for each request.
     */
    WalletBaseApplication app;

    //handler processing
    Handler handler = new Handler(new QrCodeScannerHandlerCallback(this));

    //barcode callback
    private com.journeyapps.barcodescanner.BarcodeCallback barcodeCallback = new QrCodeScannerBarcodeCallback(this);

    /**
     * Request offline payment.
     *
     * @param authorizationCode the scanned authorization code
     */
    void requestPayment(String authorizationCode) {
        // payRequested is set before the asynchronous request starts, so a second scan result that
        // arrives later is only logged and no second payment is sent.
        if (payRequested) {
            //request can not be sent twice
            Log.e(TAG, "payment already requested!");
        } else {
            payRequested = true;
            Log.w(TAG, "req with code");

            if (channelType != null) {
                progressDialog.show();
                // This timestamp becomes the bill number used later by revertBill, the bill-detail
                // screen and the status query.
                tradeNo = TimestampUtils.currentTimestamp();
                // Capacity 4 covers the three optional entries: the note when it is non-empty,
                // plus parent_account and sub_account_name.
                Map<String, String> optParams = new HashMap<>(4);
                if (note != null && note.length() != 0) {
                    optParams.put("note", note);
                }
                // For a main account, the account fills both account fields. Otherwise loginResponse must
                // be non-null.
                if(app.isMainAccount) {
                    optParams.put("parent_account", app.account);
                    optParams.put("sub_account_name", app.account);
                } else {
                    optParams.put("parent_account", app.loginResponse.parent_account);
                    optParams.put("sub_account_name", app.loginResponse.account_name);
                }

                // Sends the fixed subject string, the fee in hundredths, tradeNo and the scanned
                // code. The outcome arrives on QrCodeScannerPayCallback.
                BCOfflinePay.getInstance().reqOfflinePayAsync(app.isWxSubMch(), channelType, app.account,
                        "线下消费", billTotalFee, tradeNo, optParams, app.getAppConfig(), authorizationCode,
                        null, null, new QrCodeScannerPayCallback(this));
            }
        }

    }

    void revertBill() {
        // Reuses the payment progress dialog with a revert message. tradeNo identifies the bill,
        // so a payment must have been sent first.
        progressDialog.setMessage("订单撤销中，请稍候...");
        progressDialog.show();
        Map<String, String> optParams = new HashMap<>(1);
        // Same account rule as requestPayment: a main account fills both fields with app.account,
        // and otherwise loginResponse must be non-null.
        if(app.isMainAccount) {
            optParams.put("parent_account", app.account);
            optParams.put("sub_account_name", app.account);
        } else {
            optParams.put("parent_account", app.loginResponse.parent_account);
            optParams.put("sub_account_name", app.loginResponse.account_name);
        }
        BCOfflinePay.getInstance().reqRevertBillAsync(app.isWxSubMch(), channelType, tradeNo, optParams,
                new QrCodeScannerRevertCallback(this));
    }


    /**
     * Handles the results of the bill detail and status dialogs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 10 is the success dialog, 11 the failure dialog and 14 the status query.
        // Requests 12 and 13 only finish the activity.
        switch (requestCode) {
            case 10:
                // The bill-detail screen gets WX when the channel name starts with "WX" and ALI
                // for any other name. Either way, the case then falls through and finishes this
                // activity, whatever the result code.
                if (resultCode == RESULT_OK) {
                    BillDetailSuccActivity_.newIntentBuilder(this)
                            .setChannelTypes(channelType.name().startsWith("WX") ? "WX" : "ALI")
                            .setSubChannelType(channelType.name()).setBillTotalFee(billTotalFee).setBillNum(tradeNo)
                            .setBillDate(new Date().getTime()).setSellerId(app.account)
                            .setSubAccName(app.isMainAccount ? app.account : app.loginResponse.account_name)
                            .setParentAcc(app.isMainAccount ? app.account : app.loginResponse.parent_account)
                            .setNote(note).start();
                }
                // falls through
            case 12:
            case 13:
                finish();
                break;
            case 11:
                // Failure dialog result 20 reverts the bill, 21 opens the status query under
                // request 14, and 22 closes without reverting.
                switch (resultCode) {
                    case 20:
                        revertBill();
                        break;
                    case 21:
                        QueryBillStatusDialogActivity_.newBuilder(this).setBillNum(tradeNo).setChannelType(channelType)
                                .startForResult(14);
                        break;
                    case 22:
                        finish();
                        break;
                    default:
                        break;
                }
                break;
            case 14:
                // Status query result 10 opens the success dialog under request 10, 11 opens the
                // failure dialog under request 11 with a revert label on its close button, and 12
                // finishes.
                switch (resultCode) {
                    case 10:
                        PaySuccDialogActivity_.newBuilder(this).startForResult(10);
                        break;
                    case 11:
                        PayFailDialogActivity_.newBuilder(this).setCloseBtnText("撤销订单").startForResult(11);
                        break;
                    case 12:
                        finish();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Once a bill number exists, back only starts the revert and the activity stays open; the
        // revert callback decides what follows.
        if (tradeNo != null) {

            //if bill already created
            // cancel it
            revertBill();

        } else {

            //bill not created yet, simple back is fine
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_scanner);

        //get route parameters
        Intent intent = getIntent();
        // Missing extras give a null note and a null topTitle, and both are handled below.
        note = intent.getStringExtra("note");
        // A missing billTotalFee defaults to 0.
        billTotalFee = intent.getIntExtra("billTotalFee", 0);
        // The "channelType" extra must name a BCChannelTypes constant; valueOf throws on null or
        // on an unknown name.
        channelType = BCReqParams.BCChannelTypes.valueOf(intent.getStringExtra("channelType"));
        topTitle = intent.getStringExtra("topTitle");

        app = (WalletBaseApplication) getApplication();

        //prepare progress dialog
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("收款中，请稍候...");
        progressDialog.setIndeterminate(true);
        // Not cancelable, so the user cannot dismiss it while a payment or revert is running.
        progressDialog.setCancelable(false);

        titleBar = new DrawerMenu(this);
        // A null or empty topTitle falls back to the default title text.
        if (topTitle == null || topTitle.length() == 0) {
            titleBar.setHeadTitle("收款");
        } else {
            titleBar.setHeadTitle(topTitle);
        }
        titleBar.setHeadLeftIconBack(false);

        LinearLayout clickArea = (LinearLayout) findViewById(R.id.clickArea);
        clickArea.setOnClickListener(new QrCodeScannerCloseClickListener(this));

        //barcode View
        barcodeView = (CompoundBarcodeView) findViewById(R.id.barcodeScannerView);
        // decodeSingle delivers only the first decoded result to barcodeCallback.
        barcodeView.decodeSingle(barcodeCallback);

        TextView paymentInfo = (TextView) findViewById(R.id.paymentInfo);
        // For example, a billTotalFee of 1234 becomes 12.34f and prints with two decimals, using
        // the default locale.
        paymentInfo.setText(String.format(Locale.getDefault(), "收款金额：￥%.2f元", (float) billTotalFee / 100));
    }

    /**
     * Lets the barcode view handle key input first.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view sees each key first. If it consumes the key, super.onKeyDown is not
        // called.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    /**
     * Pause barcode scanning when activity enters background
     */
    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
        // Raising previewPending makes the next onResume restart the preview after any pause.
        previewPending = true;
    }

    /**
     * Resume barcode scanning each time the activity enters foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // onPause sets previewPending again, so each return to this screen scans again.
        if (previewPending) {
            // Restarts the camera preview and decoding that pause stopped.
            barcodeView.resume();
            previewPending = false;
        }
    }
}
