package cn.velsalin.wallet.ui;

import android.os.Message;

import cn.velsalin.BCHttpClientUtil;
import cn.velsalin.wallet.model.AppUpdateInfo;
import cn.velsalin.wallet.ui.common.DeviceInfo;

import com.google.gson.Gson;

class VersionCheckRunnable implements Runnable {
    final SplashActivity splashActivity;

    VersionCheckRunnable(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void run() {
        BCHttpClientUtil.Response response = BCHttpClientUtil.httpGet("http://update.wallet.example/software/wallet/android/version");
        Message m = splashActivity.handler.obtainMessage();
        if (response.code == 200) {
            splashActivity.updateInfo = new Gson().fromJson(response.content, AppUpdateInfo.class);
            //compare version code
            if (DeviceInfo.getAppVersionCode(splashActivity) < splashActivity.updateInfo.getVersionCode() &&
                    splashActivity.walletCache.getIgnoredUpgradeVersion() < splashActivity.updateInfo.getVersionCode()) {
                //need upgrade
                m.what = 111;
            } else {
                //no upgrade
                m.what = 112;
            }
        } else {
            //no upgrade
            m.what = 112;
        }
        splashActivity.handler.sendMessage(m);
    }
}
