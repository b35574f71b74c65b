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

import com.b.a.b.g_2;

public class SettingActivity extends android.support.v7.a.q {
    WalletBaseApplication walletApp;
    DrawerMenu titleBar;
    ImageView avatarView;
    RelativeLayout wxAccountRow, changePasswordRow, printerRow, logoutRow;
    Button logoutButton;

    void initViews() {
        titleBar = new DrawerMenu(this);
        titleBar.setHeadTitle("设置");
        titleBar.setupMenu(3);

        g_2.a().a(walletApp.getAppAvatarUri(), avatarView);

        if (walletApp.debugEnabled) {
            wxAccountRow.setVisibility(View.VISIBLE);
            wxAccountRow.setOnClickListener(new WxAccountClickListener(this));
        }
    }

    void openUserApplication() {
        UserApplicationActivity_.intentBuilder(this).a();
        finish();
    }

    void openAbout() {
        AboutActivity_.intentBuilder(this).a();
    }

    void openConnectPrinter() {
        ConnectPrinterActivity_.intentBuilder(this).a();
    }

    void openChangePassword() {
        walletApp.activities.add(this);
        ChangePasswordActivity_.intentBuilder(this).a();
    }

    private long lastBackPressTime;

    @Override
    public void onBackPressed() {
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
        cache.clearMaskedPassword();
        cache.clearSelectedApp();

        walletApp.logout();

        LoginActivity_.createIntent(this).a();
        finish();
    }
}
