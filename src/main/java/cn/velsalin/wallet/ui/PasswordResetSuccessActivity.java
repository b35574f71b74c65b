/*
 * Shows the result of a password operation with a title and a tip message. Its only way out is
 * logout, which ends the session, closes this screen and opens the login screen.
 */
package cn.velsalin.wallet.ui;

import android.widget.TextView;

import cn.velsalin.wallet.WalletBaseApplication;
import cn.velsalin.wallet.ui.common.DrawerMenu;

/**
 * 密码操作成功提示界面
 */
public class PasswordResetSuccessActivity extends android.support.v7.app.AppCompatActivity {
    TextView tipView;

    WalletBaseApplication session;

    String titleText;

    String tipText;

    DrawerMenu titleBar;

    void initViews() {
        titleBar = new DrawerMenu(this);
        titleBar.setHeadTitle(titleText);

        tipView.setText(tipText);
    }

    /**
     * The session is cleared before the login screen starts, so that screen begins without a
     * signed-in account.
     */
    void logout() {
        session.logout();

        finish();

        LoginActivity_.createIntent(this).start();
    }

    /**
     * Back is swallowed, so the user cannot return to screens that belonged to the old session.
     */
    @Override
    public void onBackPressed() {
       //do nothing
    }
}
