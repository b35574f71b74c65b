/*
 * Runnable that sends a sub-account verification request to a randomly chosen host. The body
 * carries the account, session id, object id and agree flag, and carries the new password only
 * when agreeing. It then sets the activity's notice and posts a code to its handler. 1001 means an
 * agreement was accepted, 1002 means a refusal went through, and 1099 covers a non-200 response or
 * a nonzero result code.
 */
package cn.velsalin.wallet.ui.dialog;

import android.os.Message;
import android.util.Log;

import cn.velsalin.BCHttpClientUtil;
import cn.velsalin.BCHttpClientUtil.Response;
import cn.velsalin.entity.BCRestfulCommonResult;

import com.google.gson.Gson;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

class SubAccountVerifyTask implements Runnable{

    SubAccountDialogBase activity;

    String account;
    String sessionId;
    String objectId;
    boolean agree;
    String newPassword;

    SubAccountVerifyTask(SubAccountDialogBase activity_, String account_, String sessionId_, String objectId_, boolean agree_, String newPassword_) {
        this.activity = activity_;
        this.account = account_;
        this.sessionId = sessionId_;
        this.objectId = objectId_;
        this.agree = agree_;
        this.newPassword = newPassword_;
    }

    @Override
    public void run() {

        String url = BCHttpClientUtil.getRandomHost();
        url += "rest/subaccount/verification";

        Map<String, Object> body = new HashMap<String, Object>(4);
        body.put("account", account);
        body.put("session_id", sessionId);
        body.put("object_id", objectId);

        if (agree) {
            body.put("new_password", newPassword);
        }

        body.put("agree", agree);

        Response response = BCHttpClientUtil.httpPost(url, body);

        Message msg = activity.handler.obtainMessage();
        // Any status other than 200 skips parsing and is reported as a network failure with 1099.
        if (response.code != HttpURLConnection.HTTP_OK) {
            msg.what = 1099;
            activity.notice = "网络故障，无法获取发送状态";
        } else {
            Log.w("ActiveSubAccount", response.content);
            Gson gson = new Gson();
            BCRestfulCommonResult result = gson.fromJson(response.content, BCRestfulCommonResult.class);

            // A 200 response is parsed as BCRestfulCommonResult. Any nonzero result code becomes
            // 1099 whatever agree was, with the error detail in the notice.
            if (result.getResultCode().intValue() != 0) {
                msg.what = 1099;
                activity.notice = "请求异常，详细信息：" + result.getErrDetail();
            } else {
                if (agree) {
                    msg.what = 1001;
                    activity.notice = "账户验证成功";
                    // The password is copied onto the activity only on success; the result handler
                    // then reads it for saveLogin.
                    activity.newPassword = newPassword;
                } else {
                    msg.what = 1002;
                    activity.notice = "拒绝成功";

                }
            }
        }


        // notice and newPassword are written before this send, so the handler reads values that match
        // msg.what.
        activity.handler.sendMessage(msg);
    }
}
