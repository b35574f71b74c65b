/*
 * Password recovery screen. requestCode checks the account and starts a 120-second cooldown timer.
 * It then runs RetrievePasswordSendCodeTask on BCCache.executorService. submit checks every field
 * in order and hashes the password. It then runs RetrievePasswordResetTask. Both tasks put their
 * text in the message field and post a code to handler, and RetrievePasswordHandlerCallback
 * updates the screen on the main thread.
 */
package cn.velsalin.wallet.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.velsalin.BCCache;
import cn.velsalin.BCSecurityUtil;
import cn.velsalin.wallet.R;
import cn.velsalin.wallet.WalletBaseApplication;
import cn.velsalin.wallet.ui.common.DrawerMenu;

/**
 * 找回密码界面
 */
public class RetrievePasswordActivity extends android.support.v7.app.AppCompatActivity {
    DrawerMenu titleBar;
    InputMethodManager inputMethodManager;
    ProgressDialog progressDialog;

    /**
     * Created together with the activity on the thread that builds it; the background tasks post
     * their results here instead of touching views themselves.
     */
    Handler handler = new Handler(new RetrievePasswordHandlerCallback(this));

    /**
     * Written by a background task just before it sends its message, and read by the handler when
     * that message arrives.
     */
    String message;

    boolean isMainAccount;

    WalletBaseApplication session;

    EditText accountInput;

    TextView accountError;

    TextView codeError;

    TextView passwordError;

    TextView confirmError;

    EditText codeInput;

    EditText passwordInput;

    EditText confirmInput;

    Button sendCodeButton;

    Button actionButton;

    /**
     * Static, so every instance shares the value that the last initViews computed.
     */
    private static int errorPadding;

    //120秒倒计时
    CountDownTimer countDownTimer;

    /**
     * Gates code requests: requestCode clears it when a request starts, and the timer's onFinish
     * or the handler's failure branch sets it again.
     */
    boolean canSendCode = true;

    /**
     * Starts at 2, which makes the timer's first tick update the button text.
     */
    int tickState = 2;

    /**
     * Shows the modal progress dialog and runs the reset on the executor; the handler dismisses
     * the dialog when the result arrives.
     */
    void resetPassword(String account, String password, String verifyMessage) {
        progressDialog.show();

        BCCache.executorService.execute(new RetrievePasswordResetTask(this, account, password, verifyMessage));
    }

    void sendCode(String account) {
        progressDialog.show();

        BCCache.executorService.execute(new RetrievePasswordSendCodeTask(this, account));
    }

    void initViews() {
        titleBar = new DrawerMenu(this);
        titleBar.setHeadLeftIconBack(true);
        titleBar.setHeadTitle("找回密码");

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        //setup request progress dialog
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("处理中，请稍候...");
        progressDialog.setIndeterminate(true);
        // Not cancelable, so the user cannot start another request while one is in progress.
        progressDialog.setCancelable(false);

        // The 5 sp padding is converted to pixels once and reapplied after each red error
        // background, because swapping the background also replaces the view's padding.
        errorPadding = DrawerMenu.spToPx(this, 5);

        //init countDown
        countDownTimer = new RetrievePasswordCountDownTimer(this, 2 * 60 * 1000, 500);
    }

    /**
     * An empty account marks the field as an error and sends nothing. Otherwise the error is
     * hidden, and a request is sent only if no cooldown is running.
     */
    void requestCode() {
        String account;

        if (accountInput.getText().toString().length() == 0) {
            accountError.setText("请输入有效的账号");
            accountError.setVisibility(View.VISIBLE);

            accountInput.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_round_rect_stroke));
            accountInput.setPadding(errorPadding, errorPadding, errorPadding, errorPadding);
        } else {
            accountError.setVisibility(View.INVISIBLE);
            account = accountInput.getText().toString();

            // The timer is started and the flag cleared before the request, so a quick second tap
            // during the request does nothing.
            if (canSendCode) {
                countDownTimer.start();
                canSendCode = false;

                sendCode(account);
            }
        }
    }

    /**
     * Checks the fields in a fixed order: account, code, password, then confirmation. It stops at
     * the first failure and shows only that field's error. When all pass, it hashes the password
     * and sends the reset request.
     */
    void submit() {
        String account;

        //check account
        String code;
        String password;

        // Deeper checks run only after this one passes. Example: with an empty account and a
        // 4-character password, only the account error appears.
        if (accountInput.getText().toString().length() == 0) {
            accountError.setText("请输入有效的账号");
            accountError.setVisibility(View.VISIBLE);

            accountInput.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_round_rect_stroke));
            accountInput.setPadding(errorPadding, errorPadding, errorPadding, errorPadding);
        } else {
            accountError.setVisibility(View.INVISIBLE);
            account = accountInput.getText().toString();

            //check code
            if (codeInput.getText().toString().length() == 0) {
                codeError.setText("请输入有效的验证码");
                codeError.setVisibility(View.VISIBLE);

                codeInput.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_only_left_round_rect_stroke));
                codeInput.setPadding(errorPadding, errorPadding, errorPadding, errorPadding);
            } else {
                codeError.setVisibility(View.INVISIBLE);
                code = codeInput.getText().toString();

                //check password
                if (passwordInput.getText().toString().length() < 6) {
                    passwordError.setText("密码长度至少6位");
                    passwordError.setVisibility(View.VISIBLE);

                    passwordInput.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_round_rect_stroke));
                    passwordInput.setPadding(errorPadding, errorPadding, errorPadding, errorPadding);
                } else {
                    passwordError.setVisibility(View.INVISIBLE);
                    password = passwordInput.getText().toString();

                    //check confirm
                    if (!passwordInput.getText().toString().equals(confirmInput.getText().toString())) {
                        confirmError.setText("两次输入的密码不匹配");
                        confirmError.setVisibility(View.VISIBLE);

                        confirmInput.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_round_rect_stroke));
                        confirmInput.setPadding(errorPadding, errorPadding, errorPadding, errorPadding);
                    } else {
                        confirmError.setVisibility(View.INVISIBLE);

                        //以账号为密钥对密码做HmacMD5摘要
                        password = BCSecurityUtil.getHmacDigest(password, account, "HmacMD5");

                        //发起修改密码请求
                        resetPassword(account, password, code);
                    }
                }
            }
        }
    }

    /**
     * Touches that no view consumes reach the activity. A finger-down then hides the keyboard, if
     * a focused view with a window token exists.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 获得手指的触摸的行为
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) { // 当手指触摸到屏幕时
            // 隐藏软键盘
            if (getCurrentFocus() != null) {

                if (getCurrentFocus().getWindowToken() != null) {
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        // The event is still passed on, so normal activity touch handling is unchanged.
        return super.onTouchEvent(event);
    }
}
