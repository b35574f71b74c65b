/*
 * Lists the logged-in user's applications in a grid; picking one records the choice in the
 * session, and in WalletCache outside demo mode, then moves on to GoodsCartActivity_. It can also
 * open sub-account activation with request code 123, where a cancel sends the user back to login.
 * Exiting takes two back presses within two seconds, and the second press stops WorkService.
 */
package cn.velsalin.wallet.ui;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.velsalin.wallet.R;
import cn.velsalin.wallet.WalletBaseApplication;
import cn.velsalin.wallet.model.UserApplication;
import cn.velsalin.wallet.printer.WorkService;
import cn.velsalin.wallet.ui.adapter.ApplicationGridAdapter;
import cn.velsalin.wallet.ui.common.WalletCache;
import cn.velsalin.wallet.ui.dialog.ActiveSubAccountActivity_;

import java.util.List;

public class AppListActivity  extends AppCompatActivity {

    TextView titleView;

    ImageView menuIcon;

    GridView appGrid;

    WalletBaseApplication session;

    Boolean openSubAccount = false;

    //上次点击返回键的时间
    private long lastBackPressMillis;

    List<UserApplication> applications;

    void appGridItemClicked(int position) {
        // The returned name is cached in WalletCache only when selection yields a name and the
        // session is not a demo.
        String selected = session.selectApp(position);
        if ((selected != null) && !session.isDemoMode()) {
            WalletCache loginCache = new WalletCache(this);
            loginCache.setSelectedApp(selected);
        }
        GoodsCartActivity_.createIntent(this).start();
        finish();
    }

    void onActivateSubAccountResult(int resultCode) {
        // Only a refused activation does anything; it switches to login and closes this screen.
        if (resultCode == RESULT_CANCELED) {
            LoginActivity_.createIntent(this).start();
            finish();
        }
    }


    /**
     * Leaves at once when not logged in, because the grid needs the session's application list; if
     * openSubAccount is true, activation is requested after the grid is filled.
     */
    void loadApplications() {
        if (!session.isLoggedIn()) {
            finish();
            return;
        }

        menuIcon.setVisibility(View.GONE);
        titleView.setText("账号应用");

        applications = session.getUserApplications();

        appGrid.setAdapter(new ApplicationGridAdapter(this, applications));

        if (openSubAccount) {
            ActiveSubAccountActivity_.newBuilder(this).startForResult(123);
        }
    }

    /**
     * The first press, or any press more than 2000 ms after the last, only warns and records the
     * time. For example, presses at 10000 and 11500 ms exit on the second press, while presses at
     * 10000 and 12500 ms warn twice.
     */
    @Override
    public void onBackPressed() {
        if (System.currentTimeMillis() - lastBackPressMillis > 2000) {
            //提示再按一次退出APP
            Toast.makeText(getApplicationContext(), getString(R.string.exitAppWarn), Toast.LENGTH_SHORT).show();
            lastBackPressMillis = System.currentTimeMillis();
        } else {
            stopService(new Intent(this, WorkService.class));

            super.onBackPressed();
        }
    }

    /**
     * The login check runs again on every return to the screen; a missing or empty list only
     * raises a long toast, and the screen stays open.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!session.isLoggedIn()) {
            finish();
            return;
        }

        if (applications == null || applications.size() == 0) {
            Toast.makeText(this, "您尚未在后端创建App", Toast.LENGTH_LONG).show();
        }
    }
}
