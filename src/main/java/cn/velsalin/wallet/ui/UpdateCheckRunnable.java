/*
 * Asks the version endpoint for the latest release and reports to AppUpdateActivity's handler.
 * updateInfo is written on this worker thread before the message is sent, so the handler reads it
 * only after it is set.
 */
package cn.velsalin.wallet.ui;

import android.os.Message;

import cn.velsalin.BCHttpClientUtil;
import cn.velsalin.wallet.model.AppUpdateInfo;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.net.HttpURLConnection;

/**
 * Fetches version info off the main thread. HTTP 200 with a readable body posts 3 with updateInfo
 * set; anything else posts 4.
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
        if (response.code == HttpURLConnection.HTTP_OK) {
            message = response.content;
            Gson gson = new Gson();
            try {
                activity.updateInfo = gson.fromJson(message, AppUpdateInfo.class);
                // Gson returns null for an empty body instead of throwing, so null is checked as
                // well as JsonSyntaxException.
                msg.what = activity.updateInfo != null ? 3 : 4;
            } catch (JsonSyntaxException e) {
                msg.what = 4;
            }
        } else {
            msg.what = 4;
        }
        activity.handler.sendMessage(msg);
    }
}
