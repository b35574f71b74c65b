/*
 * Sends each click of its view to LoginActivity_.openApply.
 */
package cn.velsalin.wallet.ui;

import android.view.View;

class ApplyClickListener implements View.OnClickListener {

    final LoginActivity_ activity;

    ApplyClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openApply();
    }
}
