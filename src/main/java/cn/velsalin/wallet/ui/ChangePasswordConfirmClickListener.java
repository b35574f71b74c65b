/*
 * Sends each click of its view to ChangePasswordActivity_.confirmButtonClicked, the
 * change-password screen's confirm step.
 */
package cn.velsalin.wallet.ui;

import android.view.View;

class ChangePasswordConfirmClickListener implements View.OnClickListener {
    final ChangePasswordActivity_ activity;

    ChangePasswordConfirmClickListener(ChangePasswordActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmButtonClicked();
    }
}
