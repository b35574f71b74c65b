package cn.velsalin.wallet.ui;

import android.view.View;

/**
 * Routes every click to the activity's openSetQr; the view argument is unused.
 */
class WXAccountQrClickListener implements View.OnClickListener {

    final WXAccountQrCodeActivity_  activity;

    WXAccountQrClickListener(WXAccountQrCodeActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openSetQr();
    }
}
