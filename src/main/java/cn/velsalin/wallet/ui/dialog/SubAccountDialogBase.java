/*
 * Base for the sub-account activation dialog. initViews runs once the views are bound; it fills
 * the tip with the parent account, builds the progress dialog, and caches the padding and input
 * service. submitPassword checks the two password fields and, if they are valid, passes an HMAC of
 * the password to activate, while rejectActivation sends a refusal. activate shows the progress
 * dialog and runs SubAccountVerifyTask on the shared executor.
 */
package cn.velsalin.wallet.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.velsalin.BCCache;
import cn.velsalin.BCSecurityUtil;
import cn.velsalin.wallet.R;
import cn.velsalin.wallet.WalletBaseApplication;
import cn.velsalin.wallet.ui.common.DrawerMenu;

public class SubAccountDialogBase extends android.support.v7.app.AppCompatActivity {

    EditText passwordView;

    EditText passwordConfirmView;

    TextView tipView;

    String newPassword;

    String notice;

    WalletBaseApplication sessionInfo;

    ProgressDialog progressDialog;

    InputMethodManager inputMethodManager;

    /**
     * Created with the activity, so it is tied to the looper of the thread that constructs it; its
     * callback holds this activity.
     */
    Handler handler = new Handler(new ActiveSubAccountResultHandler(this));

    /**
     * Static, so one value is shared by every instance. It is set in initViews from 5 sp and used
     * when outlining a rejected field.
     */
    private static int padding;

    /**
     * progressDialog must already exist, so initViews has to run first. The verify task runs on
     * the BCCache executor rather than on the UI thread.
     */
    void activate(String account, String sessionId, String objectId, String newPassword, boolean agree) {
        progressDialog.show();
        BCCache.executorService.execute(new SubAccountVerifyTask(this, account, sessionId, objectId, agree, newPassword));
    }

    void initViews() {
        // If parent_account is null, %s renders it as the text null.
        String formatted = String.format(
                "您好，您已是%s的子帐号，请确认激活并修改密码。如果该行为本人并不知情，请点击拒绝。",
                sessionInfo.loginResponse.parent_account);
        tipView.setText(formatted);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("处理中，请稍候...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);

        padding = DrawerMenu.spToPx(this, 5.0F);

        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    void submitPassword() {
        // For example, a five-character entry fails here and only passwordView is outlined. Six or
        // more characters that differ from the confirmation fail the next check, which compares
        // exactly, including case.
        if (passwordView.getText().toString().length() < 6) {
            Toast.makeText(this, "密码长度至少6位", Toast.LENGTH_SHORT).show();
            passwordView.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_round_rect_stroke));
            // Padding is set again after the background swap, since a new background can replace
            // the view's padding.
            passwordView.setPadding(padding, padding, padding, padding);
        } else if (!passwordView.getText().toString().equals(
                passwordConfirmView.getText().toString()
        )) {
            Toast.makeText(this, "两次输入的密码不匹配", Toast.LENGTH_SHORT).show();
            passwordConfirmView.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_round_rect_stroke));
            passwordConfirmView.setPadding(padding, padding, padding, padding);
        } else {
            // Only the HmacMD5 digest keyed with the account is passed on, not the typed text.
            String password = BCSecurityUtil.getHmacDigest(
                    passwordView.getText().toString(),
                    sessionInfo.account,
                    "HmacMD5");
            activate(sessionInfo.account,
                    sessionInfo.loginResponse.session_id,
                    sessionInfo.loginResponse.object_id,
                    password,
                    true);
        }
    }

    void rejectActivation() {
        // Rejection passes a null password with agree set to false.
        activate(sessionInfo.account,
                sessionInfo.loginResponse.session_id,
                sessionInfo.loginResponse.object_id,
                null,
                false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hide the soft keyboard when the user touches outside the inputs
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view != null) {
                // inputMethodManager is set in initViews, so this relies on the views having been
                // bound.
                if (view.getWindowToken() != null)
                    inputMethodManager.hideSoftInputFromWindow(
                            view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes this screen; it only shows a toast asking the
        // user to activate or reject.
        Toast.makeText(this, "请选择激活或者拒绝", Toast.LENGTH_SHORT).show();
    }
}
