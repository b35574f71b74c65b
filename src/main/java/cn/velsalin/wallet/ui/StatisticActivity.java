/*
 * Income statistics screen. initViews sets the title, avatar and account name, binds a
 * StatisticAdapter to the list and starts loading. loadStatistics shows a non-cancelable progress
 * dialog and runs StatisticRunnable on BCCache's shared executor. Results come back through
 * messageHandler, where StatisticMessageHandler refreshes the adapter or shows toastMessage. Back
 * needs two presses within two seconds and then stops WorkService.
 */
package cn.velsalin.wallet.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.velsalin.BCCache;
import cn.velsalin.wallet.R;
import cn.velsalin.wallet.WalletBaseApplication;
import cn.velsalin.wallet.model.StatisticResponse;
import cn.velsalin.wallet.printer.WorkService;
import cn.velsalin.wallet.ui.adapter.StatisticAdapter;
import cn.velsalin.wallet.ui.common.DrawerMenu;

import com.nostra13.universalimageloader.core.ImageLoader;

public class StatisticActivity extends android.support.v7.app.AppCompatActivity {
    WalletBaseApplication session;

    /**
     * Shared with the background load; StatisticMessageHandler hands it to the adapter on message
     * 1.
     */
    StatisticResponse statistic;

    TextView accountText;

    ListView listView;

    ImageView avatarView;

    StatisticAdapter adapter;
    ProgressDialog progressDialog;
    /**
     * Error text that the handler shows on message 99.
     */
    String toastMessage;

    DrawerMenu titleBar;

    void initViews() {
        titleBar = new DrawerMenu(this);
        titleBar.setHeadTitle("收入统计");
        titleBar.setupMenu(2);

        ImageLoader.getInstance().displayImage(session.getAppAvatarUri(), avatarView);
        accountText.setText(session.getDisplayName());

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("处理中，请稍候...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);

        adapter = new StatisticAdapter(this, statistic);
        listView.setAdapter(adapter);

        loadStatistics();
    }

    /**
     * Created during construction on the main thread, so the background runnable can post here to
     * reach views.
     */
    Handler messageHandler = new Handler(new StatisticMessageHandler(this));

    /**
     * initViews must run first, because the progress dialog this shows is created there.
     */
    public void loadStatistics() {
        progressDialog.show();

        BCCache.executorService.execute(new StatisticRunnable(this));
    }

    private long lastBackPressTime;

    @Override
    public void onBackPressed() {
        // The first press only warns. A second press within 2000 ms, for example 900 ms later,
        // stops WorkService and exits.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(getApplicationContext(), getString(R.string.exitAppWarn), Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            Intent workIntent = new Intent(this, WorkService.class);
            stopService(workIntent);
            super.onBackPressed();
        }
    }
}
