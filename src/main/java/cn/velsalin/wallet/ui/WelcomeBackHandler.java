/*
 * Acts on login outcome codes on the handler's thread. Codes 1 and 2 mark walletApp logged in with
 * the activity's account: 1 opens the cart when the saved app name still matches, otherwise the
 * app list, and 2 always opens the list with activation required. Code 99 shows errorMessage,
 * clears the saved login marks and returns to LoginActivity_. Each of the three cases closes the
 * current activity.
 */
package cn.velsalin.wallet.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class WelcomeBackHandler implements Handler.Callback {
    final LoginBaseActivity   activity;

    WelcomeBackHandler(LoginBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.walletApp.setLoggedIn(true);
                activity.walletApp.account = activity.account;
                String selected = activity.loginCache.getSelectedApp();
                // -1 means no application matched the saved name, so the user picks from the list
                // without activation.
                int which = activity.walletApp.selectAppByName(selected);
                if (which != -1) {
                    GoodsCartActivity_.createIntent(activity).start();
                } else {
                    UserApplicationActivity_.intentBuilder(activity).needActive(false).start();
                }
                activity.finish();
                break;
            case 2:
                activity.walletApp.setLoggedIn(true);
                activity.walletApp.account = activity.account;
                UserApplicationActivity_.intentBuilder(activity).needActive(true).start();
                activity.finish();
                break;
            case 99:
                Toast.makeText(activity, activity.errorMessage, Toast.LENGTH_SHORT).show();
                // error happens, reset the login marks
                activity.loginCache.clearMaskedPassword();
                activity.loginCache.clearSelectedApp();
                LoginActivity_.createIntent(activity).start();
                activity.finish();
                break;
        }
        // Returning true marks the message as handled, so the Handler's own handleMessage is not
        // called.
        return true;
    }
}
