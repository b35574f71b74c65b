/*
 * Runs the version check on the shared executor, and SplashUpdateHandler receives its outcome
 * through handler. Navigation then happens one second later through SplashNavigationRunnable. When
 * the update dialog returns under request code 1, onActivityResult decides what happens next.
 * Result 20 opens About to download the new version at once and closes the splash. Result 21
 * remembers the offered version as ignored and then continues. Result 22 simply continues.
 */
package cn.velsalin.wallet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import cn.velsalin.BCCache;
import cn.velsalin.wallet.R;
import cn.velsalin.wallet.model.AppUpdateInfo;
import cn.velsalin.wallet.ui.common.WalletCache;

/**
 * 启动页面：检查版本更新，然后跳转至导航、欢迎或登录页面
 */
public class SplashActivity extends AppCompatActivity {
    WalletCache walletCache;

    AppUpdateInfo updateInfo;

    /**
     * Created while the activity is constructed on the main thread, so the posts made through it
     * run there.
     */
    Handler handler = new Handler(new SplashUpdateHandler(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        walletCache = new WalletCache(this);
        // The version check runs off the main thread, so onCreate returns at once and the layout
        // shows while the check runs.
        BCCache.executorService.execute(new VersionCheckRunnable(this));
    }

    void navigateNext() {
        // The delay keeps the splash visible for one second before SplashNavigationRunnable picks
        // the next screen.
        handler.postDelayed(new SplashNavigationRunnable(this), 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, the update offer, is handled here.
        if (requestCode != 1) {
            return;
        }
        switch (resultCode) {
            case 20:
                //直接下载新版本
                AboutActivity_.newIntentBuilder(this).updateInfo(updateInfo).downDirectly(true).start();
                // Finishing the splash means back from About does not return to it.
                finish();
                break;
            case 21:
                //忽略该版本
                walletCache.setIgnoredUpgradeVersion(updateInfo.getVersionCode());
                navigateNext();
                break;
            case 22:
                navigateNext();
                break;
            default:
                // Any other result code does nothing, so nothing navigates away from the splash
                // from here.
                break;
        }
    }
}
