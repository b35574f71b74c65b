/*
 * Sends each click of its view to LoginActivity_.demoLogin.
 */
package cn.velsalin.wallet.ui;

import android.view.View;

class DemoLoginClickListener implements View.OnClickListener {

    final LoginActivity_ activity;

    DemoLoginClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.demoLogin();
    }
}
