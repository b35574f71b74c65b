/*
 * Chooses the screen that follows the splash. It shows the first guide until navigation is marked
 * reviewed, then the welcome-back screen if a login is cached, else the login screen. The splash
 * always finishes afterwards, so back does not return to it.
 */
package cn.velsalin.wallet.ui;

import android.content.Intent;

class SplashNavigationRunnable implements Runnable {
    final SplashActivity splashActivity;

    SplashNavigationRunnable(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void run() {
        //选择跳转至首次导航页面、欢迎页面或者登录页面
        if (!splashActivity.walletCache.isNavigationReviewed()) {
            //还未进入过登录页面
            FirstGuideActivity_.createIntent(splashActivity).start();
        } else if (splashActivity.walletCache.hasLogin()) {
            //跳转至重新登录页面
            splashActivity.startActivity(new Intent(splashActivity, WelcomeBackActivity.class));
        } else {
            //跳转至登录页面
            LoginActivity_.createIntent(splashActivity).start();
        }

        splashActivity.finish();
    }
}
