/*
 * Handler callback for the sub-account verification outcome. It closes the progress dialog and
 * toasts the notice that SubAccountVerifyTask left on the activity. On 1001 or 1002 it updates the
 * cached login state and finishes with a result. Other codes, such as 1099, only dismiss and
 * toast, so the dialog stays open for another try.
 */
package cn.velsalin.wallet.ui.dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.velsalin.wallet.ui.common.WalletCache;

class ActiveSubAccountResultHandler implements Handler.Callback {

    SubAccountDialogBase activity;

    ActiveSubAccountResultHandler(SubAccountDialogBase activity_) {
        this.activity = activity_;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Checking isShowing first avoids dismissing a dialog that is already gone.
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        Toast.makeText(activity, activity.notice, Toast.LENGTH_SHORT).show();

        // 1001: account verified, 1002: verification refused
        if (msg.what == 1001) {
            WalletCache cache = new WalletCache(activity);
            cache.clearSelectedApp();
            // The task stores the new password only on a 1001 outcome.
            cache.saveLogin(false, activity.sessionInfo.account, activity.newPassword);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else if (msg.what == 1002) {
            // A refusal also logs the session out and clears the masked password, so the caller
            // gets RESULT_CANCELED with no saved credentials left.
            activity.sessionInfo.logout();
            WalletCache cache = new WalletCache(activity);
            cache.clearSelectedApp();
            cache.clearMaskedPassword();
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }

        return true;
    }
}
