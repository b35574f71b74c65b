/*
 * Applies the results of the recovery screen's background tasks on the main thread. It always
 * closes the progress dialog first. Code 1 shows the send confirmation, 99 shows a send failure
 * and ends the cooldown, 1001 finishes a successful reset, and any other code is shown as a toast.
 */
package cn.velsalin.wallet.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.velsalin.wallet.ui.common.WalletCache;

/**
 * 处理信息
 */
class RetrievePasswordHandlerCallback implements Handler.Callback {
    final RetrievePasswordActivity activity;

    RetrievePasswordHandlerCallback(RetrievePasswordActivity activity) {
        this.activity = activity;
    }

    /**
     * The dialog is checked before dismissing because a code request may come back after the
     * dialog is already gone.
     */
    @Override
    public boolean handleMessage(Message msg) {
        //request finished
        if (activity.progressDialog.isShowing()) {
            // Closing the dialog first means every outcome, including unknown codes, returns
            // control to the user.
            activity.progressDialog.dismiss();
        }

        //发送成功
        if (msg.what == 1) {
            activity.accountError.setText(activity.message);
            activity.accountError.setVisibility(View.VISIBLE);
        } else if (msg.what == 99) {
            // Failures from the code request are shown in the account error label, next to the
            // field that caused them.
            activity.accountError.setText(activity.message);
            activity.accountError.setVisibility(View.VISIBLE);

            activity.sendCodeButton.setText("获取验证码");
            activity.canSendCode = true;
            // cancel does not call onFinish, so the button text and canSendCode are reset here by
            // hand.
            activity.countDownTimer.cancel();
        }else if(msg.what == 1001){
            // After a reset the session and cached credentials are cleared, so the old password is
            // not reused.
            activity.session.logout();

            WalletCache walletCache = new WalletCache(activity);
            walletCache.clearSelectedApp();
            walletCache.clearMaskedPassword();

            //弹出成功提示
            PasswordSuccConfirmActivity_.createIntent(activity)
                    .withTitle("找回密码")
                    .withTip("找回密码成功！").start();
            // The recovery screen closes after the confirmation is launched, so back does not
            // return to it.
            activity.finish();
        }else {
            // Reached by code 1099 from the reset task; the message for it was filled in before
            // the message was sent.
            Toast.makeText(activity, activity.message, Toast.LENGTH_SHORT).show();
        }

        return true;
    }
}
