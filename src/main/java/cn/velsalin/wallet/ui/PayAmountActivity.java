/*
 * Lets a cashier enter an amount on a ten-key pad that can add several figures, then starts an
 * Alipay or WeChat collection, either by scanning the customer's code or by showing a QR code.
 * Digits build up in inputBuffer as the current figure, while displayBuffer holds the whole
 * expression shown in amountView. Each "+" moves the current figure into amounts, and computeSum
 * totals them into amount and sets resultShown. onPriceResult can also load an amount returned by
 * another screen. The pay type is saved to WalletCache in onStop and restored in initViews, which
 * must run before the other methods because it creates the buffers and the list.
 */
package cn.velsalin.wallet.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.velsalin.BCCache;
import cn.velsalin.entity.BCReqParams;
import cn.velsalin.wallet.R;
import cn.velsalin.wallet.WalletBaseApplication;
import cn.velsalin.wallet.printer.WorkService;
import cn.velsalin.wallet.ui.common.DrawerMenu;
import cn.velsalin.wallet.ui.common.WalletCache;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

public class PayAmountActivity extends android.support.v7.app.AppCompatActivity {

    TextView amountView;

    SegmentedGroup payTypeGroup;

    RadioButton scanTypeRadio;

    RadioButton qrTypeRadio;

    Button keyButton0;

    Button keyButton1;

    Button keyButton2;

    Button keyButton3;

    Button keyButton4;

    Button keyButton5;

    Button keyButton6;

    Button keyButton7;

    Button keyButton8;

    Button keyButton9;

    /**
     * Characters of the figure being typed now; cleared when it is committed to amounts or a total
     * is computed.
     */
    StringBuilder inputBuffer;

    /**
     * Full expression shown to the user, such as "12.5 + 3". Operators are stored as the three
     * characters " + ", which deleteLast relies on.
     */
    StringBuilder displayBuffer;

    DrawerMenu titleBar;

    WalletCache settings;

    List<Button> digitButtons;

    int payType; // 0 - scan the customer's code; 1 - show a QR code

    ProgressDialog progressDialog;

    /**
     * True while amountView shows a total rather than an expression in progress. It blocks decimal
     * points, deletion and recomputation until "+" or clear is pressed.
     */
    boolean resultShown = false;

    /**
     * Read by PaymentMessageHandler and shown as a toast when message 99 arrives.
     */
    String errorMessage;

    /**
     * Must already hold the account and login response when initViews runs, because initViews
     * reads them.
     */
    WalletBaseApplication app;

    /**
     * Optional note passed to the payment screens. It is cleared in onStop, and also when the note
     * editor returns without RESULT_OK.
     */
    String note;

    /**
     * Created on the activity's thread, so PaymentMessageHandler does its dialog and toast work on
     * that thread even for messages sent from the executor.
     */
    Handler handler = new Handler(new PaymentMessageHandler(this));

    /**
     * Figures already committed with "+". After a total it holds only that total, so a following
     * "+" carries on from it.
     */
    List<Float> amounts;

    /**
     * Last total. The payment methods send it as Math.round(amount * 100), so 12.34 becomes 1234.
     */
    float amount;

    /**
     * Time of the back press that showed the exit warning. It starts at 0, so the first press
     * always warns.
     */
    private long lastBackPressTime;

    /**
     * On RESULT_OK, the returned "price" (0 if absent) replaces any expression, and the screen
     * switches to result mode so the next "+" builds on it. Any other result code leaves the
     * screen unchanged.
     */
    void onPriceResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            amount = data.getFloatExtra("price", 0);

            inputBuffer.setLength(0);
            displayBuffer.setLength(0);
            displayBuffer.append(String.valueOf(amount));

            amounts.clear();
            amounts.add(amount);
            resultShown = true;

            amountView.setText(String.valueOf(amount));
        }
    }

    /**
     * Shows the blocking progress dialog and runs SubAccountQueryTask on the shared executor. The
     * dialog stays up until a message reaches PaymentMessageHandler, which dismisses it.
     */
    public void loadSubAccounts(String appName, String account, String sessionId) {
        progressDialog.show();
        BCCache.executorService.execute(new SubAccountQueryTask(this, account, sessionId, appName));
    }

    /**
     * Any result other than RESULT_OK drops the current note.
     */
    void onNoteResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            note = data.getStringExtra("note");
        } else {
            note = null;
        }
    }

    /**
     * Order matters: the buffers and amounts exist before the keys are wired, and the progress
     * dialog exists before loadSubAccounts shows it. The dialog cannot be cancelled, so the user
     * waits for the query to finish.
     */
    void initViews() {
        titleBar = new DrawerMenu(this);
        titleBar.setupMenu(0);
        amounts = new ArrayList<Float>();
        inputBuffer = new StringBuilder();
        displayBuffer = new StringBuilder();

        initDigitButtons();

        settings = new WalletCache(this);
        // payType 0 checks the scan radio; any other value checks the QR one.
        payType = settings.getSelectedPayType();

        payTypeGroup.setTintColor(0xFFBF5222);
        if (payType == 0) {
            scanTypeRadio.setChecked(true);
        } else {
            qrTypeRadio.setChecked(true);
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("处理中，请稍候...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);

        // Runs as soon as the views are set up, so app.loginResponse must already be set.
        loadSubAccounts(app.getAppName(), app.account, app.loginResponse.session_id);
    }

    /**
     * The goods list reports back under request code 10, separate from the note editor's 20.
     */
    void openGoodsList() {
        startActivityForResult(new Intent(this, GoodsItemsActivity_.class), 10);
    }

    /**
     * Only updates the field; the choice is saved in onStop.
     */
    void selectScanType() {
        payType = 0;
    }

    void selectQrType() {
        payType = 1;
    }

    void openNoteEditor() {
        PayNoteActivity_
                .createIntent(this)
                .note(note)
                .startForResult(20);
    }

    /**
     * The button at list index i is wired with DigitClickListener(this, i). The key fields must
     * therefore be added in order 0 to 9 for each key to enter its own digit.
     */
    void initDigitButtons() {
        digitButtons = new ArrayList<Button>(10);
        digitButtons.add(keyButton0);
        digitButtons.add(keyButton1);
        digitButtons.add(keyButton2);
        digitButtons.add(keyButton3);
        digitButtons.add(keyButton4);
        digitButtons.add(keyButton5);
        digitButtons.add(keyButton6);
        digitButtons.add(keyButton7);
        digitButtons.add(keyButton8);
        digitButtons.add(keyButton9);

        for (int i = 0; i < digitButtons.size(); i++) {
            digitButtons.get(i).setOnClickListener(new DigitClickListener(this, i));
        }
    }

    /**
     * Two presses within 2000 ms exit. For example, presses at t=0 and t=1500 ms stop WorkService
     * and close the screen, while presses at t=0 and t=2500 ms only show the warning again.
     */
    @Override
    public void onBackPressed() {
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            Toast.makeText(getApplicationContext(),
                    this.getString(R.string.exitAppWarn), Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            this.stopService(new Intent(this, WorkService.class));

            super.onBackPressed();
        }
    }

    /**
     * Saves the pay type each time the screen is hidden, so initViews restores it next time. The
     * note is cleared so it does not carry over to the next payment.
     */
    @Override
    public void onStop() {
        super.onStop();
        Log.i("GoodsCartActivity", "cache pay type");
        settings.setSelectedPayType(payType);

        note = null;
    }

    /**
     * True once two digits follow the point in the current figure. For "3.45", dotIndex is 1 and 4
     * - 1 - 1 = 2, which is >= 2. Only inputBuffer is checked, not the whole expression.
     */
    boolean isDecimalTooLong() {
        int dotIndex = inputBuffer.indexOf(".");
        if (dotIndex != -1 && inputBuffer.length() - 1 - dotIndex >= 2) {
            return true;
        }

        return false;
    }

    /**
     * Adds a point only when the current figure has none and no total is showing. A lone "." would
     * later fail to parse in appendAddOperator or computeSum.
     */
    void appendDecimalPoint() {
        if (!resultShown && inputBuffer.indexOf(".") == -1) {
            inputBuffer.append('.');
            displayBuffer.append('.');
            amountView.setText(displayBuffer.toString());
        }
    }

    /**
     * If a total is showing, it is already the only entry in amounts, so only the operator is
     * appended. Otherwise the current figure is parsed and committed. An empty or malformed
     * figure, such as the empty text after "5 + ", shows a toast and adds nothing.
     */
    void appendAddOperator() {
        if (resultShown) {
            resultShown = false;
        } else {
            try {
                amounts.add(Float.valueOf(inputBuffer.toString()));
            } catch (Exception e) {
                Toast.makeText(this, "请输入合法的数字", Toast.LENGTH_SHORT).show();
                Log.w("GoodsCartActivity", e.getMessage());
                return;
            }
            inputBuffer.setLength(0);
        }
        displayBuffer.append(" + ");
        amountView.setText(displayBuffer.toString());
    }

    /**
     * Commits the current figure, sums amounts and rounds to two decimals. For example, 0.1 + 0.2
     * gives about 0.3000001, times 100 rounds to 30, and divided by 100 gives 0.3. An empty
     * current figure, as after a trailing "+", fails to parse and leaves everything unchanged.
     */
    void computeSum() {
        if (!resultShown) {
            try {
                amounts.add(Float.valueOf(inputBuffer.toString()));
            } catch (Exception e) {
                Log.w("GoodsCartActivity", "all input: " + displayBuffer.toString());
                Toast.makeText(this, "请输入合法的数字", Toast.LENGTH_SHORT).show();
                Log.w("GoodsCartActivity", e.getMessage());
                return;
            }

            amount = 0.0f;
            for (float value : amounts) {
                amount += value;
            }
            amount = (float) Math.round(amount * 100) / 100;
            inputBuffer.setLength(0);
            displayBuffer.setLength(0);
            displayBuffer.append(String.valueOf(amount));

            // From here on, amounts holds only the total, so a following "+" keeps adding onto it.
            amounts.clear();
            amounts.add(amount);
            resultShown = true;

            amountView.setText(String.valueOf(amount));
        }
    }

    /**
     * Resets all input state. The placeholder text set here is one of the values validateAmount
     * rejects.
     */
    void clearInput() {
        inputBuffer.setLength(0);
        displayBuffer.setLength(0);
        amounts.clear();
        amount = 0.0f;
        resultShown = false;
        amountView.setText("请输入金额");
    }

    /**
     * Does nothing while a total is shown. If the last element is an operator (the text ends in a
     * space), its three characters are removed, the last committed figure is taken out of amounts,
     * and its text after the previous space goes back into inputBuffer. For example, "12 + 3 + "
     * becomes "12 + 3" with inputBuffer "3". Otherwise one character is removed from both buffers.
     */
    void deleteLast() {
        if (!resultShown) {
            if (displayBuffer.length() == 0) {
                amountView.setText("请输入金额");
            } else {
                amount = 0.0f;
                if (displayBuffer.charAt(displayBuffer.length() - 1) == ' ') {
                    displayBuffer.delete(displayBuffer.length() - 3, displayBuffer.length());
                    amounts.remove(amounts.size() - 1);
                    int index = displayBuffer.lastIndexOf(" ");
                    index = index == -1 ? 0 : index + 1;
                    inputBuffer.setLength(0);
                    inputBuffer.append(displayBuffer.subSequence(index, displayBuffer.length()));
                } else {
                    displayBuffer.deleteCharAt(displayBuffer.length() - 1);
                    inputBuffer.deleteCharAt(inputBuffer.length() - 1);
                }
                amountView.setText(displayBuffer.toString());
            }
        }
    }

    /**
     * Runs only after validateAmount passes. Pay type 0 opens the scanner with the ALI_SCAN
     * channel name as a string extra; any other type opens ShowQrCodeActivity_ with
     * ALI_OFFLINE_QRCODE. Both send the amount in hundredths.
     */
    void payViaAlipay() {
        String errMsg = validateAmount();
        if (errMsg != null) {
            Toast.makeText(this, errMsg, Toast.LENGTH_LONG).show();
        } else {
            if (payType == 0) {
                Intent scanIntent = new Intent(this, QrCodeScannerActivity.class);
                scanIntent.putExtra("billTotalFee", Math.round(amount * 100));
                scanIntent.putExtra("channelType", BCReqParams.BCChannelTypes.ALI_SCAN.name());
                scanIntent.putExtra("topTitle", "支付宝收款");
                scanIntent.putExtra("note", note);
                startActivity(scanIntent);
            } else {
                ShowQrCodeActivity_
                        .intentBuilder(this)
                        .billTotalFee(Math.round(amount * 100))
                        .topTitle("支付宝收款")
                        .note(note)
                        .channelType(BCReqParams.BCChannelTypes.ALI_OFFLINE_QRCODE)
                        .start();
            }
        }
    }

    /**
     * Same flow as payViaAlipay, using WX_SCAN for scanning and WX_NATIVE for the shown code.
     */
    void payViaWechat() {
        String errMsg = validateAmount();
        if (errMsg != null) {
            Toast.makeText(this, errMsg, Toast.LENGTH_LONG).show();
        } else {
            if (payType == 0) {
                Intent scanIntent = new Intent(this, QrCodeScannerActivity.class);
                scanIntent.putExtra("billTotalFee", Math.round(amount * 100));
                scanIntent.putExtra("channelType", BCReqParams.BCChannelTypes.WX_SCAN.name());
                scanIntent.putExtra("topTitle", "微信收款");
                scanIntent.putExtra("note", note);
                startActivity(scanIntent);
            } else {
                ShowQrCodeActivity_
                        .intentBuilder(this)
                        .billTotalFee(Math.round(amount * 100))
                        .topTitle("微信收款")
                        .note(note)
                        .channelType(BCReqParams.BCChannelTypes.WX_NATIVE)
                        .start();
            }
        }
    }

    /**
     * Reads the displayed text, not the buffers. An unfinished expression such as "5 + 3"
     * therefore fails to parse and is reported as containing non-digits, and a successful parse
     * overwrites amount. More than two decimals ("1.234": 5 - 1 - 1 = 3 > 2) or a value of 0 or
     * less is rejected. A null result means the amount is valid.
     */
    String validateAmount() {
        String errMsg = null;

        if (amountView.getText().toString().length() == 0
                || amountView.getText().toString().equals("消费金额")
                || amountView.getText().toString().equals("请输入金额")) {
            errMsg = "请输入金额";
        } else {
            try {
                amount = Float.valueOf(amountView.getText().toString());
            } catch (NumberFormatException e) {
                errMsg = "金额只能包含数字和小数点";
                return errMsg;
            }
            int dotIndex = amountView.getText().toString().indexOf(".");
            if (dotIndex != -1 && amountView.getText().toString().length() - 1 - dotIndex > 2) {
                errMsg = "金额只能精确到小数点后两位";
            } else if ((amount <= 0)) {
                errMsg = "金额必须大于0";
            }
        }

        return errMsg;
    }

}
