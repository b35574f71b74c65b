/*
 * Sends the password reset request on the executor thread and reports back through the activity's
 * handler. It puts the account, the already-hashed new password and the verification code to
 * rest/account/password. It then sends 1001 on success or 1099 on any failure, with the text for
 * the screen left in activity.message.
 */
package cn.velsalin.wallet.ui;

import android.os.Message;

import cn.velsalin.BCHttpClientUtil;
import cn.velsalin.entity.BCRestfulCommonResult;

import com.google.gson.Gson;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * 发起重置请求
 */
class RetrievePasswordResetTask implements Runnable {
    final RetrievePasswordActivity activity;
    final String account;
    final String newPassword;
    final String verifyMessage;

    RetrievePasswordResetTask(RetrievePasswordActivity activity, String account, String newPassword, String verifyMessage) {
        this.activity = activity;
        this.account = account;
        this.newPassword = newPassword;
        this.verifyMessage = verifyMessage;
    }

    @Override
    public void run() {
        // A host is picked per request and the path is appended to it; the host string is expected
        // to end with a slash.
        String url = BCHttpClientUtil.getRandomHost();

        //request params
        Map<String, Object> paramsMap = new HashMap<>(3);

        url += "rest/account/password";
        paramsMap.put("account", account);
        paramsMap.put("new_password", newPassword);
        paramsMap.put("verify_message", verifyMessage);

        // The request blocks, which is why this runs on the executor and not the main thread.
        BCHttpClientUtil.Response response = BCHttpClientUtil.httpPut(url, paramsMap);

        //post to the handler
        Message msg = activity.handler.obtainMessage();

        // Any status other than 200 counts as a network failure, and the body is not parsed.
        if (response.code != HttpURLConnection.HTTP_OK) {
            msg.what = 1099;
            activity.message = "网络故障，无法获取发送状态";
        } else {
            Gson gson = new Gson();

            // A 200 response is parsed as a common result; resultCode 0 means the reset was
            // accepted.
            BCRestfulCommonResult result = gson.fromJson(response.content, BCRestfulCommonResult.class);

            if (result.getResultCode() == 0) {
                msg.what = 1001;
                activity.message = "成功取回密码，请重新登录";
            } else {
                msg.what = 1099;
                activity.message = "请求异常，详细信息：" + result.getErrDetail();
            }
        }

        // message is set before the send, so the handler reads the text that matches this code.
        activity.handler.sendMessage(msg);
    }
}
