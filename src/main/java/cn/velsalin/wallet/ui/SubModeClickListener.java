/*
 * Forwards every click on the view it is set on to selectSubMode of the LoginActivity_ it was
 * built with.
 */
package cn.velsalin.wallet.ui;

import android.view.View;

class SubModeClickListener implements View.OnClickListener {

    final LoginActivity_ activity;

    SubModeClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectSubMode();
    }
}
