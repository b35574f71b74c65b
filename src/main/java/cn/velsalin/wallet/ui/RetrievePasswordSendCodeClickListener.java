/*
 * Forwards a click on the send-code button to requestCode, which checks the account and the
 * cooldown first.
 */
package cn.velsalin.wallet.ui;

import android.view.View;

/**
 * <p>描述：Click Listener</p>
 */
class RetrievePasswordSendCodeClickListener implements View.OnClickListener {
    final RetrievePasswordActivity_ activity;

    RetrievePasswordSendCodeClickListener(RetrievePasswordActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestCode();
    }
}
