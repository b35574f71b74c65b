/*
 * Main-thread callback for the splash handler. Code 111 from VersionCheckRunnable opens the update
 * confirm dialog, filled from updateInfo, with request code 1 so the answer returns to the splash.
 * Code 112 moves straight on through navigateNext. Other codes do nothing, and every message
 * counts as handled.
 */
package cn.velsalin.wallet.ui;

import android.os.Handler;
import android.os.Message;

import cn.velsalin.wallet.ui.dialog.UpdateConfirmDialogActivity_;

class SplashUpdateHandler implements Handler.Callback {
    final SplashActivity splashActivity;

    SplashUpdateHandler(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 111: {
                //need update
                UpdateConfirmDialogActivity_.newBuilder(splashActivity)
                        .versionName(splashActivity.updateInfo.getVersionName())
                        .updateInfo(splashActivity.updateInfo.getUpdateInfo())
                        .downloadSize(splashActivity.updateInfo.getDownloadSize())
                        .startForResult(1);
                break;
            }
            case 112: {
                //no need update
                splashActivity.navigateNext();
                break;
            }
            default:
                break;
        }
        return true;
    }
}
