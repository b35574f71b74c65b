/*
 * Collects an account and password and picks main or sub-account mode from two tabs. It then hands
 * the login to WelcomeBackActivity.login, sending an HmacMD5 digest keyed by the account in place
 * of the password. Before sending, it records the account in the base-class field and the mode and
 * demo flag on walletApp. The demo path always logs in as the fixed main account and asks that the
 * login not be saved. The selected tab also decides which kind of account the password-retrieval
 * screen opens for.
 */
package cn.velsalin.wallet.ui;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.velsalin.BCSecurityUtil;
import cn.velsalin.wallet.WalletBaseApplication;
import cn.velsalin.wallet.ui.common.WalletCache;

/**
 * 手动登录界面：主账户或子账户登录，以及演示账户登录、快速申请和找回密码入口
 */
public class LoginActivity extends LoginBaseActivity {
    // 演示账户（主账户）
    static final String DEMO_ACCOUNT = "demo@example.com";
    static final String DEMO_PASSWORD = "demo1234";

    WalletBaseApplication session;

    ImageView parentTabIcon, subTabIcon;

    TextView parentTab, subTab, applyView, demoLoginView, forgotPasswordView;

    EditText accountField, passwordField;

    /**
     * Overwritten only by showMode; login and openRetrievePassword both read it.
     */
    boolean isMain = true;

    void initViews() {
        // sendLogin writes to walletApp, so initViews must run before any login is attempted.
        walletApp = session;
        loginCache = new WalletCache(this);
        selectParentMode();
    }

    void selectParentMode() {
        showMode(true);
    }

    void selectSubMode() {
        showMode(false);
    }

    void showMode(boolean main) {
        isMain = main;
        parentTab.setSelected(main);
        parentTabIcon.setSelected(main);
        // Tabs and icons take opposite states, so exactly one tab shows as selected.
        subTab.setSelected(!main);
        subTabIcon.setSelected(!main);
    }

    void login() {
        // The account is trimmed but the password is not, so leading or trailing spaces count as
        // part of the password.
        String acc = accountField.getText().toString().trim();
        String pwd = passwordField.getText().toString();
        if (acc.length() == 0) {
            Toast.makeText(this, "请输入有效的账号", Toast.LENGTH_SHORT).show();
        } else if (pwd.length() == 0) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
        } else {
            sendLogin(isMain, acc, pwd, false);
        }
    }

    void demoLogin() {
        sendLogin(true, DEMO_ACCOUNT, DEMO_PASSWORD, true);
    }

    void sendLogin(boolean main, String acc, String pwd, boolean demo) {
        account = acc;
        walletApp.isMainAccount = main;
        walletApp.demoMode = demo;
        //以账号为密钥对密码做HmacMD5摘要，演示登录不保存登录信息
        WelcomeBackActivity.login(this, main, acc, BCSecurityUtil.getHmacDigest(pwd, acc, "HmacMD5"), !demo);
    }

    void openApply() {
        ApplyActivity_.newIntentBuilder(this).start();
    }

    void openRetrievePassword() {
        RetrievePasswordActivity_.intentBuilder(this).withMainAccount(isMain).start();
    }
}
