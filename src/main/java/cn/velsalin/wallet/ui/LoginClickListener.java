/*
 * Forwards every click to LoginActivity_.login, whichever view was clicked, using the activity
 * fixed at construction.
 */
package cn.velsalin.wallet.ui;

import android.view.View;

class LoginClickListener implements View.OnClickListener {

    final LoginActivity_ activity;

    LoginClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.login();
    }
}
