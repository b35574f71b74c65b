/*
 * Runs one login request off the main thread and turns the outcome into a message code. The codes
 * 1, 2 and 99 match the cases WelcomeBackHandler handles. Results are written into the activity's
 * shared fields (walletApp, loginCache, errorMessage) before the message is sent, so the handler
 * reads them only after they are set.
 */
package cn.velsalin.wallet.ui;

import android.os.Message;
import android.util.Log;

import cn.velsalin.BCHttpClientUtil;
import cn.velsalin.wallet.model.LoginNoAppResponse;
import cn.velsalin.wallet.model.LoginResponse;
import cn.velsalin.wallet.model.UserApplication;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * Posts the login request and parses the reply, storing results on walletApp. It posts 1 for
 * active and ready, 2 for inactive, and 99 for failure. On failure the display text goes into
 * activity.errorMessage.
 */
class LoginRunnable implements Runnable {

    final LoginBaseActivity activity;
    final String url;
    final Map params;
    /**
     * A main account is treated as active whatever the server's active field says.
     */
    final boolean isMainAccount;

    // 如果登录成功，是否保存登录账号信息
    final boolean saveLogin;

    /**
     * account and password are used only to save the login on the success path when saveLogin is
     * true.
     */
    final String account;
    final String password;

    LoginRunnable(LoginBaseActivity activity, String url, Map params, boolean isMainAccount, boolean saveLogin,
                      String account, String password) {
        this.activity = activity;
        this.url = url;
        this.params = params;
        this.isMainAccount = isMainAccount;
        this.saveLogin = saveLogin;
        this.account = account;
        this.password = password;
    }

    @Override
    public void run() {

        String message;
        // The POST blocks the thread that calls run(); Android rejects network calls on the main
        // thread, so this runnable must run on a worker.
        BCHttpClientUtil.Response response = BCHttpClientUtil.httpPost(url, params);

        // The message is taken from the handler's pool up front, so each branch only sets what and
        // then falls through to the single send at the end.
        Message msg = activity.handler.obtainMessage();
        // A non-200 status and an empty body below share one connectivity message.
        if (response.code != HttpURLConnection.HTTP_OK) {
            msg.what = 99;
            activity.errorMessage = "登录失败，请确认您的手机联网状态再重试";

        } else {

            message = response.content;

            if (message == null || message.length() == 0) {
                msg.what = 99;
                activity.errorMessage = "登录失败，请确认您的手机联网状态再重试";

            } else {

                Gson gson = new Gson();
                LoginNoAppResponse result;
                try {
                    // Parses as the full response first. On a syntax error it retries as the
                    // no-app type; a body neither type reads gives null.
                    result = gson.fromJson(message, LoginResponse.class);

                } catch (JsonSyntaxException je) {
                    Log.w("WelcomeBackActivity", "invalid login response json string, start to use no app instance");
                    try {
                        result = gson.fromJson(message, LoginNoAppResponse.class);
                    } catch (JsonSyntaxException e) {
                        result = null;
                    }
                }

                if (result == null) {
                    msg.what = 99;
                    activity.errorMessage = "登录失败，请确认您的手机联网状态再重试";

                } else {

                    // resultCode 0 means the server accepted the credentials. The response is
                    // stored before the checks below, so walletApp.loginResponse is set even when
                    // a later check ends in 99.
                    if (result.getResultCode() == 0) {

                        activity.walletApp.loginResponse = result;

                        if (result.verify_status) {

                            // Only the full LoginResponse type carries the application list in
                            // detail; a body that parsed only as the no-app type lands in this
                            // if's else branch and fails.
                            if (result instanceof LoginResponse) {
                                List<UserApplication> detail = ((LoginResponse) result).detail;
                                if (detail == null || detail.size() == 0) {
                                    msg.what = 99;
                                    activity.errorMessage = "您尚未在PayHub控制台创建应用，无法使用收款功能";

                                } else {
                                    activity.walletApp.setUserApplications(detail);

                                    // Active means a main account or the server's active is
                                    // TRUE; a null active counts as inactive. Login is saved only
                                    // on this path.
                                    if (isMainAccount || (result.active != null && result.active)) {
                                        if (saveLogin) {
                                            activity.loginCache.saveLogin(isMainAccount, account, password);
                                        }
                                        msg.what = 1;

                                    } else {
                                        msg.what = 2;
                                    }

                                }
                            } else {
                                msg.what = 99;
                                activity.errorMessage = "您尚未在PayHub控制台创建应用，无法使用收款功能";
                            }
                        } else {
                            msg.what = 99;
                            activity.errorMessage = "您尚未在PayHub认证，无法使用收款功能";
                        }

                    } else {
                        // A rejected login clears the remembered app choice and the masked
                        // password so the next attempt starts without them; the server's errDetail
                        // is shown in the message.
                        msg.what = 99;
                        activity.loginCache.clearSelectedApp();
                        activity.loginCache.clearMaskedPassword();
                        activity.errorMessage = "登录失败，详细信息：" + result.getErrDetail();
                    }
                }
            }
        }
        activity.handler.sendMessage(msg);
    }
}
