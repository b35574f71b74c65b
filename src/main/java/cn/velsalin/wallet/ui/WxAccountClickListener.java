/*
 * Opens the WXAccountQrCodeActivity_ screen from settings; SettingActivity sets this listener only
 * for main accounts.
 */
package cn.velsalin.wallet.ui;

import android.view.View;

class WxAccountClickListener implements View.OnClickListener {
    final SettingActivity activity;

    WxAccountClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WXAccountQrCodeActivity_.intentBuilder(activity).start();
    }
}
