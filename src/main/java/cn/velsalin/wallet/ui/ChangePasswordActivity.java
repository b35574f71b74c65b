/*
 * Form for changing the account password. confirmButtonClicked checks the three fields in order
 * and marks only the first failing one. When all checks pass, it computes HMAC-MD5 digests of the
 * old and new passwords with the account. submitPasswordChange shows a modal progress dialog and
 * runs ChangePasswordTask on BCCache.executorService. The task reports back through handler, whose
 * ChangePasswordHandlerCallback dismisses the dialog and either logs out or shows errorMessage.
 */
package cn.velsalin.wallet.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.velsalin.BCCache;
import cn.velsalin.BCSecurityUtil;
import cn.velsalin.wallet.R;
import cn.velsalin.wallet.WalletBaseApplication;
import cn.velsalin.wallet.ui.common.DrawerMenu;

public class ChangePasswordActivity extends android.support.v7.app.AppCompatActivity {

    DrawerMenu titleBar;

    InputMethodManager inputMethodManager;

    EditText oldPasswordEdit;
    TextView oldPasswordError;
    EditText newPasswordEdit;
    TextView newPasswordError;
    EditText confirmPasswordEdit;
    TextView confirmPasswordError;

    WalletBaseApplication session;

    ProgressDialog progressDialog;

    /**
     * Written by ChangePasswordTask just before it posts its message, and read by the handler
     * callback when the change fails.
     */
    String errorMessage;

    /**
     * Padding in pixels for 5sp, computed in initViews; it must be set before any validation error
     * is shown.
     */
    static private int errorPadding;

    /**
     * Created with the activity, so callbacks run on the thread that built it, where the UI can be
     * updated.
     */
    Handler handler = new Handler(new ChangePasswordHandlerCallback(this));

    void submitPasswordChange(final String loginName, final String newPassword, final String oldPassword, final String accessToken) {
        progressDialog.show();

        // The progress dialog cannot be cancelled, so it stays up until the handler callback
        // dismisses it.
        BCCache.executorService.execute(new ChangePasswordTask(this, newPassword, oldPassword, loginName, accessToken));
    }


    void initViews() {
        titleBar = new DrawerMenu(ChangePasswordActivity.this);
        titleBar.setHeadLeftIconBack(true);
        titleBar.setHeadTitle("修改密码");

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("处理中，请稍候...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);

        // Converts 5sp to pixels for this screen's density.
        errorPadding = DrawerMenu.spToPx(ChangePasswordActivity.this, 5.0F);
    }

    /**
     * The checks stop at the first failure: an empty old password, then a new password shorter
     * than 6 characters, then a new password equal to the old one, then a confirmation that does
     * not match. For example, old "abc123" and new "abc12" stop at the length check.
     */
    void confirmButtonClicked() {

        if (oldPasswordEdit.getText().toString().length() == 0) {
            oldPasswordError.setVisibility(View.VISIBLE);
            oldPasswordEdit.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_round_rect_stroke));
            // Setting a background drawable can replace the view's padding with the drawable's
            // own, so the padding is applied again after each red border.
            oldPasswordEdit.setPadding(errorPadding, errorPadding, errorPadding, errorPadding);
        } else {
            oldPasswordError.setVisibility(View.INVISIBLE);
            if (newPasswordEdit.getText().toString().length() < 6) {
                newPasswordError.setText("密码长度至少6位");
                newPasswordError.setVisibility(View.VISIBLE);
                newPasswordEdit.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_round_rect_stroke));
                newPasswordEdit.setPadding(errorPadding, errorPadding, errorPadding, errorPadding);
            } else {
                newPasswordError.setVisibility(View.INVISIBLE);
                if (newPasswordEdit.getText().toString().equals(oldPasswordEdit.getText().toString())) {
                    newPasswordError.setText("新的密码不应该和旧的密码一样");
                    newPasswordError.setVisibility(View.VISIBLE);
                    newPasswordEdit.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_round_rect_stroke));
                    newPasswordEdit.setPadding(errorPadding, errorPadding, errorPadding, errorPadding);
                } else {
                    newPasswordError.setVisibility(View.INVISIBLE);
                    if (!newPasswordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())) {
                        confirmPasswordError.setText("两次输入的密码不匹配");
                        confirmPasswordError.setVisibility(View.VISIBLE);
                        confirmPasswordEdit.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_round_rect_stroke));
                        confirmPasswordEdit.setPadding(errorPadding, errorPadding, errorPadding, errorPadding);
                    } else {
                        confirmPasswordError.setVisibility(View.INVISIBLE);
                        // The request carries only these digests, each computed from the typed
                        // password with session.account using HmacMD5.
                        String oldPasswordDigest = BCSecurityUtil.getHmacDigest(oldPasswordEdit.getText().toString(), session.account, "HmacMD5");
                        String newPasswordDigest = BCSecurityUtil.getHmacDigest(newPasswordEdit.getText().toString(), session.account, "HmacMD5");
                        submitPasswordChange(session.account, newPasswordDigest, oldPasswordDigest, session.loginResponse.session_id);
                    }
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumes reach here; a tap on empty space hides the soft
        // keyboard, and the event is still passed on.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (ChangePasswordActivity.this.getCurrentFocus() != null
                    && ChangePasswordActivity.this.getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(ChangePasswordActivity.this
                                .getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }
}
