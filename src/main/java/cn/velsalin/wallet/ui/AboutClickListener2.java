package cn.velsalin.wallet.ui;

import android.view.View;

/**
 * Sends every click to the activity's checkUpdate; which view was clicked is ignored.
 */
class AboutClickListener2 implements View.OnClickListener {

    final AboutActivity_    activity;

    AboutClickListener2(AboutActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.checkUpdate();
    }
}
