/*
 * Logs in again with the saved account. onCreate reads the cached login from WalletCache, copies
 * the account into the screen and the main-account flag into the application, and hands everything
 * to login. login fills the request for the main-account or sub-account endpoint and runs
 * LoginRunnable on the shared executor.
 */
package cn.velsalin.wallet.ui;

import android.os.Bundle;

import cn.velsalin.BCCache;
import cn.velsalin.BCHttpClientUtil;
import cn.velsalin.wallet.R;
import cn.velsalin.wallet.WalletBaseApplication;
import cn.velsalin.wallet.model.CachedLoginAcc;
import cn.velsalin.wallet.ui.common.WalletCache;

import java.util.HashMap;
import java.util.Map;

/**
 * 使用缓存的登录信息自动重新登录
 */
public class WelcomeBackActivity extends LoginBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_back);

        walletApp = (WalletBaseApplication)getApplication();
        loginCache = new WalletCache(this);

        // getCachedLogin must return a non-null record here, because its fields are read without a
        // check.
        CachedLoginAcc loginAcc = loginCache.getCachedLogin();
        account = loginAcc.account;
        walletApp.isMainAccount = loginAcc.isMainAcc;

        // The cached password goes straight to login.
        login(this, loginAcc.isMainAcc, account, loginAcc.password, false);
    }

    /**
     * Returns at once, since the request runs later on BCCache.executorService. The host is joined
     * to the path with no separator, so it must end with a slash. saveLogin is only passed through
     * to LoginRunnable.
     */
    static void login(LoginBaseActivity screen, final boolean isMainAccount, final String account, final String password, boolean saveLogin) {
        String requestUrl;
        Map params = new HashMap();
        String host = BCHttpClientUtil.getRandomHost();

        //主账户与子账户使用不同的登录接口
        if(isMainAccount) {
            params.put("parent_account", account);
            requestUrl = host + "rest/account/login";
        }else {
            params.put("account", account);
            requestUrl = host + "rest/subaccount/login";
        }
        // The password key is the same for both kinds of account. Only the account key and the
        // endpoint differ: parent_account with rest/account/login for main accounts, and account
        // with rest/subaccount/login for sub-accounts.
        params.put("password", password);

        BCCache.executorService.execute(new LoginRunnable(screen, requestUrl, params, isMainAccount, saveLogin, account, password));
    }
}
