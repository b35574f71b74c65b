package cn.velsalin.wallet.ui;

import android.view.View;

class WxAccountClickListener implements View.OnClickListener {
    final SettingActivity homeActivity;

    WxAccountClickListener(SettingActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onClick(View v) {
        WXAccountQrCodeActivity_.intentBuilder(homeActivity).start();
    }
}
