package cn.velsalin.wallet.ui;

import android.os.Message;

import cn.velsalin.BCHttpClientUtil;
import cn.velsalin.wallet.model.AppUpdateInfo;

import com.google.gson.Gson;

/**
 * Fetches version info off the main thread. HTTP 200 posts 3 with updateInfo set; anything else
 * posts 4 and keeps the old updateInfo.
 */
class UpdateCheckRunnable implements Runnable {

    final AppUpdateActivity activity;

    UpdateCheckRunnable(AppUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        BCHttpClientUtil.Response response = BCHttpClientUtil.httpGet("http://update.payhub.example/software/wallet/android/version");
        String message;
        Message msg = activity.handler.obtainMessage();
        if (response.code == 200) {
            message = response.content;
            Gson gson = new Gson();
            // Set before the message is sent so the handler can read it.
            activity.updateInfo = gson.fromJson(message, AppUpdateInfo.class);
            msg.what = 3;
        } else {
            msg.what = 4;
        }
        activity.handler.sendMessage(msg);
    }
}
