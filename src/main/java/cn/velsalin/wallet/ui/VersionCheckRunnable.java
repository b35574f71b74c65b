/*
 * Background check for a newer app version. It fetches version JSON over HTTP and parses it into
 * splashActivity.updateInfo. It then posts 111 to the splash handler when an upgrade should be
 * offered, or 112 otherwise, so SplashUpdateHandler acts on the main thread.
 */
package cn.velsalin.wallet.ui;

import android.os.Message;

import cn.velsalin.BCHttpClientUtil;
import cn.velsalin.wallet.model.AppUpdateInfo;
import cn.velsalin.wallet.ui.common.DeviceInfo;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.net.HttpURLConnection;

class VersionCheckRunnable implements Runnable {
    final SplashActivity splashActivity;

    VersionCheckRunnable(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void run() {
        BCHttpClientUtil.Response response = BCHttpClientUtil.httpGet("http://update.wallet.example/software/wallet/android/version");
        // The message is taken from the splash handler's pool; sending it is how the result
        // crosses to the main thread.
        Message m = splashActivity.handler.obtainMessage();
        // Any non-200 reply skips parsing and offers no upgrade. Example with a 200 reply:
        // installed code 5, server code 7, ignored version 6 gives 111; if version 7 was ignored,
        // the second test fails and 112 is sent.
        if (response.code == HttpURLConnection.HTTP_OK) {
            try {
                splashActivity.updateInfo = new Gson().fromJson(response.content, AppUpdateInfo.class);
            } catch (JsonSyntaxException e) {
                // Malformed JSON clears updateInfo, so the test below falls through to no upgrade.
                splashActivity.updateInfo = null;
            }
            //compare version code; an empty or unreadable reply offers no upgrade
            if (splashActivity.updateInfo != null && DeviceInfo.getAppVersionCode(splashActivity) < splashActivity.updateInfo.getVersionCode() &&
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
