/*
 * Forwards a click on the submit button to submit, which checks the fields before any request is
 * made.
 */
package cn.velsalin.wallet.ui;

import android.view.View;

/**
 * <p>Click Listener</p>
 */
class RetrievePasswordSubmitClickListener implements View.OnClickListener {
    final RetrievePasswordActivity_ activity;

    RetrievePasswordSubmitClickListener(RetrievePasswordActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
