/*
 * Fetches statistics for the logged-in seller on a worker thread. It builds a signed parameter
 * map, sends it as URL-encoded JSON appended to the analysis URL, and stores the parsed
 * StatisticResponse on the activity. It then posts 1 to messageHandler on success, or 99 with
 * toastMessage set on failure.
 */
package cn.velsalin.wallet.ui;

import android.os.Message;
import android.util.Log;

import cn.velsalin.BCCache;
import cn.velsalin.BCHttpClientUtil;
import cn.velsalin.BCSecurityUtil;
import cn.velsalin.wallet.model.StatisticResponse;

import com.google.gson.Gson;

import java.net.HttpURLConnection;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

class StatisticRunnable implements Runnable {

    final StatisticActivity activity;

    StatisticRunnable(StatisticActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        BCCache cache = BCCache.getInstance();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_id", cache.appId);
        Long currentTime = new Date().getTime();
        params.put("timestamp", currentTime);

        // app sign
        String appSignSrc = cache.appId + currentTime + cache.secret;
        // The signature is the MD5 digest of appId, timestamp and secret joined in that order, so
        // the timestamp in the map must be the same value used here.
        params.put("app_sign", BCSecurityUtil.getMessageMD5Digest(appSignSrc));

        // Admin view is requested for a main account or when the selected app's acl_query equals 2.
        if (activity.session.isMainAccount || activity.session.getSelectedApp().acl_query == 2) {
            params.put("is_admin", true);
        } else {
            params.put("is_admin", false);
        }

        params.put("seller_id", activity.session.account);

        Gson gson = new Gson();
        String requestParamStr = gson.toJson(params);
        try {
            // The whole JSON is URL-encoded because it is appended straight to the analysis URL;
            // if UTF-8 were unsupported, the raw JSON would be sent.
            requestParamStr = URLEncoder.encode(requestParamStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        BCHttpClientUtil.Response response = BCHttpClientUtil.httpGet(BCHttpClientUtil.getAnalysisUrl() + requestParamStr);
        String message;
        Message msg = activity.messageHandler.obtainMessage();
        if (response.code == HttpURLConnection.HTTP_OK) {
            message = response.content;
            activity.statistic = gson.fromJson(message, StatisticResponse.class);
            // A 200 reply with a non-zero resultCode still leaves the parsed response on
            // activity.statistic; only the message code and toastMessage mark the failure.
            if (activity.statistic.getResultCode() == 0) {
                msg.what = 1;
            } else {
                Log.w("StatisticActivity", "Error:" + activity.statistic.getResultCode() + " # " + activity.statistic.getResultMsg());
                msg.what = 99;
                activity.toastMessage = "请求失败，详细信息：" + activity.statistic.getErrDetail();
            }

        } else {
            Log.w("StatisticActivity", "Network Error:" + response.code + " # " + response.content);
            msg.what = 99;
            activity.toastMessage = "请求失败，详细信息：网络故障";

        }
        activity.messageHandler.sendMessage(msg);
    }
}
