/*
 * Asks the server to send a verification code for the account, from the executor thread. It posts
 * to rest/account/passcode and reports back to the activity's handler: 1 on success, 99 on network
 * or server failure, with the text left in activity.message. Code 99 makes the handler end the
 * cooldown so the user can retry.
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
 * Send Code Task
 */
class RetrievePasswordSendCodeTask implements Runnable {
    final RetrievePasswordActivity activity;
    final String account;

    RetrievePasswordSendCodeTask(RetrievePasswordActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void run() {
        // The only parameter sent is the account; the code goes to that account's phone or email.
        String url = BCHttpClientUtil.getRandomHost() + "rest/account/passcode";

        //request params
        Map<String, Object> paramsMap = new HashMap<>(1);

        paramsMap.put("account", account);

        BCHttpClientUtil.Response response = BCHttpClientUtil.httpPost(url, paramsMap);

        //post to the handler
        Message msg = activity.handler.obtainMessage();

        // Network failures use the same code as server errors, so both reset the send button in
        // the handler.
        if (response.code != HttpURLConnection.HTTP_OK) {
            msg.what = 99;
            activity.message = "网络故障，无法获取发送状态";
        } else {
            Gson gson = new Gson();

            BCRestfulCommonResult result = gson.fromJson(response.content, BCRestfulCommonResult.class);

            if (result.getResultCode() == 0) {
                msg.what = 1;
                activity.message = "验证码已发送至您的手机/邮箱，如在120秒之内没有收到验证码，请重新获取";
            } else {
                msg.what = 99;
                activity.message = "请求异常，详细信息：" + result.getErrDetail();
            }
        }

        // Every path sends exactly one message, so the progress dialog is always dismissed.
        activity.handler.sendMessage(msg);
    }
}
