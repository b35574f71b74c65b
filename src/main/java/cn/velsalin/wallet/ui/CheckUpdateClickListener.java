/*
 * Connects the about screen's check-update control to AboutActivity_.checkUpdate.
 */
package cn.velsalin.wallet.ui;

import android.view.View;

/**
 * Sends every click to the activity's checkUpdate; which view was clicked is ignored.
 */
class CheckUpdateClickListener implements View.OnClickListener {

    /**
     * Keeps the activity it was built with for as long as the listener lives.
     */
    final AboutActivity_    activity;

    CheckUpdateClickListener(AboutActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.checkUpdate();
    }
}
