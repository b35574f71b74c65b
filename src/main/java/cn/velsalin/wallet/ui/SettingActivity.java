/*
 * Settings screen. initViews sets the title bar and avatar and reveals wxAccountRow only for main
 * accounts; the open* methods and logout are called by the row click listeners. Back needs two
 * presses within two seconds and then stops WorkService. logout clears the cached masked password
 * and selected app, logs out the application object and goes to the login screen.
 */
package cn.velsalin.wallet.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.velsalin.wallet.R;
import cn.velsalin.wallet.WalletBaseApplication;
import cn.velsalin.wallet.printer.WorkService;
import cn.velsalin.wallet.ui.common.DrawerMenu;
import cn.velsalin.wallet.ui.common.WalletCache;

import com.nostra13.universalimageloader.core.ImageLoader;

public class SettingActivity extends android.support.v7.app.AppCompatActivity {
    WalletBaseApplication walletApp;
    DrawerMenu titleBar;
    ImageView avatarView;
    RelativeLayout wxAccountRow, printerRow, changeAppRow, aboutRow;
    Button logoutButton;

    void initViews() {
        titleBar = new DrawerMenu(this);
        titleBar.setHeadTitle("设置");
        titleBar.setupMenu(3);

        ImageLoader.getInstance().displayImage(walletApp.getAppAvatarUri(), avatarView);

        // For other accounts the row keeps its layout visibility and gets no click listener.
        if (walletApp.isMainAccount) {
            wxAccountRow.setVisibility(View.VISIBLE);
            wxAccountRow.setOnClickListener(new WxAccountClickListener(this));
        }
    }

    /**
     * Finishing after the start keeps this screen out of the back stack.
     */
    void openUserApplication() {
        UserApplicationActivity_.intentBuilder(this).start();
        finish();
    }

    void openAbout() {
        AboutActivity_.newIntentBuilder(this).start();
    }

    void openConnectPrinter() {
        ConnectPrinterActivity_.newIntentBuilder(this).start();
    }

    void openChangePassword() {
        // Registers this activity in walletApp.activities before password change starts; onResume
        // clears that list whenever this screen shows again.
        walletApp.activities.add(this);
        ChangePasswordActivity_.intentBuilder(this).start();
    }

    private long lastBackPressTime;

    @Override
    public void onBackPressed() {
        // lastBackPressTime starts at 0, so the first press only shows the toast. Example: a press
        // at 10000 ms records that time; a press at 11500 ms differs by 1500, which is not over
        // 2000, so the service stops and the screen closes. A press at 12500 ms would warn again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(getApplicationContext(), getString(R.string.exitAppWarn), Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            Intent workIntent = new Intent(this, WorkService.class);
            stopService(workIntent);
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        walletApp.activities.clear();
    }

    void logout() {
        WalletCache cache = new WalletCache(this);
        // Cached values are cleared before the application logout, so the next launch cannot reuse
        // them.
        cache.clearMaskedPassword();
        cache.clearSelectedApp();

        walletApp.logout();

        // finish after starting login so that back from login cannot return to settings.
        LoginActivity_.createIntent(this).start();
        finish();
    }
}
