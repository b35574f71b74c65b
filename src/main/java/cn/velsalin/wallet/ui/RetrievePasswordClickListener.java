/*
 * Calls openRetrievePassword on the LoginActivity_ given at construction, which opens retrieval
 * for the account kind currently selected.
 */
package cn.velsalin.wallet.ui;

import android.view.View;

class RetrievePasswordClickListener implements View.OnClickListener {

    final LoginActivity_ activity;

    RetrievePasswordClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openRetrievePassword();
    }
}
