/*
 * Handles the result message from ChangePasswordTask on the activity's handler. It always
 * dismisses the progress dialog first. On what 1001 it logs out, clears the cached selected app
 * and masked password, shows the success screen and closes the form. Any other code shows
 * errorMessage as a toast.
 */
package cn.velsalin.wallet.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.velsalin.wallet.ui.common.WalletCache;

class ChangePasswordHandlerCallback implements Handler.Callback {
    final ChangePasswordActivity activity;

    ChangePasswordHandlerCallback(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (msg.what == 1001) {
            activity.session.logout();

           WalletCache cache = new WalletCache(activity);
            cache.clearSelectedApp();
            cache.clearMaskedPassword();

            PasswordSuccConfirmActivity_.createIntent(activity)
                    .withTitle("修改密码")
                    .withTip("修改密码成功！")
                    .start();
            activity.finish();

        } else {
            Toast.makeText(activity, activity.errorMessage, Toast.LENGTH_SHORT).show();
        }
        // Returning true marks the message as handled, so Handler.handleMessage is not called as
        // well.
        return true;
    }
}
