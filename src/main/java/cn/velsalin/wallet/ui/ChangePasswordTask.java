/*
 * Background job that sends the password change as an HTTP PUT to rest/account/password on a
 * randomly chosen host. The body carries the new and old digests, the account and the session id.
 * It stores a user-facing message in activity.errorMessage, then posts a message to the activity's
 * handler: what 1001 only when the HTTP status is 200 and resultCode is 0, otherwise what 1099.
 */
package cn.velsalin.wallet.ui;

import android.os.Message;

import cn.velsalin.BCHttpClientUtil;
import cn.velsalin.entity.BCRestfulCommonResult;

import com.google.gson.Gson;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

class ChangePasswordTask implements Runnable {
    final String newPassword;
    final String oldPassword;
    final String account;
    final String sessionId;

    final ChangePasswordActivity activity;

    ChangePasswordTask(ChangePasswordActivity activity, String newPassword, String oldPassword, String account, String sessionId) {
        this.activity = activity;
        this.newPassword = newPassword;
        this.oldPassword = oldPassword;
        this.account = account;
        this.sessionId = sessionId;
    }

    @Override
    public void run() {
        String host = BCHttpClientUtil.getRandomHost();
        // Sized for the four fields put below.
        Map<String, Object> postContents = new HashMap<String, Object>(4);
        postContents.put("new_password", newPassword);
        postContents.put("old_password", oldPassword);
        String url = host + "rest/account/password";

        postContents.put("account", account);
        postContents.put("session_id", sessionId);
        BCHttpClientUtil.Response response = BCHttpClientUtil.httpPut(url, postContents);
        Message msg = activity.handler.obtainMessage();
        if (response.code == HttpURLConnection.HTTP_OK) {
            BCRestfulCommonResult result = new Gson()
                    .fromJson(response.content, BCRestfulCommonResult.class);
            if (result.getResultCode() != 0) {
                msg.what = 1099;
                activity.errorMessage = "修改密码失败，详细信息：" + result.getErrDetail();
            } else {
                msg.what = 1001;
                activity.errorMessage = "修改密码成功，请重新登录";
            }
        } else {
            msg.what = 1099;
            activity.errorMessage = "网络故障，无法获取发送状态";
        }

        // errorMessage is assigned before the message is sent, so the handler callback reads the
        // text for this attempt.
        activity.handler.sendMessage(msg);
    }
}
