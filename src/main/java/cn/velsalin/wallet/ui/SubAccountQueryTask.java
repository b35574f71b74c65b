/*
 * Posts the account, session id and app name as a map to the sub-account list endpoint on a host
 * chosen by getRandomHost. It parses the reply with Gson into SubAccountList. On a failure it
 * writes errorMessage on the activity before sending the message, so the handler finds the text
 * already set. Meant to run off the main thread, since the HTTP call blocks.
 */
package cn.velsalin.wallet.ui;

import android.os.Message;

import cn.velsalin.BCHttpClientUtil;
import cn.velsalin.wallet.model.SubAccountList;

import com.google.gson.Gson;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads the sub-accounts of the selected app into app.appSubAccounts. It sends exactly one
 * message to activity.handler: 1 on success, 99 with errorMessage on failure.
 */
class SubAccountQueryTask implements Runnable {

    final PayAmountActivity activity;
    final String account;
    final String sessionId;
    final String appName;

    SubAccountQueryTask(PayAmountActivity activity, String account, String sessionId, String appName) {
        this.activity = activity;
        this.account = account;
        this.sessionId = sessionId;
        this.appName = appName;
    }

    @Override
    public void run() {
        // Initial capacity 3 matches the three entries put below.
        Map<String, Object> body = new HashMap<String, Object>(3);
        body.put("account", account);
        body.put("session_id", sessionId);
        body.put("app_name", appName);

        BCHttpClientUtil.Response response = BCHttpClientUtil.httpPost(BCHttpClientUtil.getRandomHost() + "rest/subaccount/list", body);

        Message msg = activity.handler.obtainMessage();
        // Starts as failure, so every error path falls through to the single send below; only a
        // full success changes it to 1.
        msg.what = 99;
        // Any HTTP status other than 200 counts as a network failure; the body is not read.
        if (response.code != HttpURLConnection.HTTP_OK) {
            activity.errorMessage = "网络故障，无法获取子账户信息";
        } else {
            SubAccountList result = new Gson().fromJson(response.content, SubAccountList.class);
            // A 200 reply can still carry a non-zero result code; the platform's error detail is
            // then appended to the message.
            if (result.getResultCode() != 0) {
                activity.errorMessage = "获取子账户信息失败，详细信息：" + result.getErrDetail();
            } else {
                // The result is stored on the application object before the message is sent, so
                // the handler sees the new list.
                activity.app.appSubAccounts = result;
                msg.what = 1;
            }
        }
        activity.handler.sendMessage(msg);
    }
}
