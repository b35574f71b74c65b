/*
 * Holds what both login screens share: the application object, the login cache, the account being
 * logged in, the error text, and the handler that receives the login outcome.
 */
package cn.velsalin.wallet.ui;

import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import cn.velsalin.wallet.WalletBaseApplication;
import cn.velsalin.wallet.ui.common.WalletCache;

/**
 * Shared state of the screens that log in through LoginRunnable (welcome back and manual login).
 * errorMessage carries LoginRunnable's error text; WelcomeBackHandler handles the outcome.
 */
public abstract class LoginBaseActivity extends AppCompatActivity {
    WalletBaseApplication walletApp;
    WalletCache loginCache;

    String account, errorMessage;

    /**
     * A Handler built with only a callback binds to the looper of the constructing thread, so
     * worker-thread messages reach WelcomeBackHandler on that thread.
     */
    Handler handler = new Handler(new WelcomeBackHandler(this));
}
