/*
 * Drives an app-update screen. checkUpdate shows a progress dialog that cannot be cancelled and
 * runs an update check on the shared executor. A confirmed result or a direct-download launch
 * hides the update button, shows the progress area and posts message 1 to a handler whose callback
 * is UpdateHandler. The download-complete receiver is registered only while the screen is resumed.
 * onDestroy stops the single-thread scheduler created in onStart and any pending task.
 */
package cn.velsalin.wallet.ui;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.velsalin.BCCache;
import cn.velsalin.wallet.model.AppUpdateInfo;
import cn.velsalin.wallet.ui.common.DeviceInfo;
import cn.velsalin.wallet.ui.common.DrawerMenu;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

public class AppUpdateActivity extends android.support.v7.app.AppCompatActivity {

    DrawerMenu titleBar;

    TextView versionView;

    Button updateButton;

    ProgressBar downloadProgress;

    TextView statusText;

    LinearLayout progressLayout;

    ProgressDialog progressDialog;

    /**
     * Computed once, when the activity object is constructed: the public Downloads directory plus
     * a fixed file name. apkFile wraps the same path.
     */
    String apkPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+"/velsalin-wallet.apk";
    File apkFile = new File(apkPath);
    /**
     * Set from the "downDirectly" extra; boxed so it can be null. onStart treats null the same as false.
     */
    Boolean downDirectly;

    AppUpdateInfo updateInfo;

    long totalBytes, downloadId;
    DownloadManager downloadManager;
    DownloadManager.Query downloadQuery;

    ScheduledExecutorService scheduler;
    /**
     * onDestroy cancels this task with interruption if it is set and not already cancelled.
     */
    Future<?> pendingTask;

    /**
     * Messages posted by onStart and onUpdateConfirmResult reach UpdateHandler, which holds this
     * activity. The no-argument Handler binds to the looper of the thread that constructs the
     * activity.
     */
    Handler handler = new Handler(new UpdateHandler(this));
    //下载完成动作Receiver
    BroadcastReceiver downloadReceiver = new DownloadCompleteReceiver(this);

    /**
     * versionView must already be bound when this runs, because setText is called on it. The
     * dialog is only built here; checkUpdate shows it.
     */
    void initViews() {
        titleBar = new DrawerMenu(this);
        titleBar.setHeadLeftIconBack(true);
        titleBar.setHeadTitle("关于秒收款");

        String versionText = "版本：v" + DeviceInfo.getAppVersionName(this);
        versionView.setText(versionText);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("查询中，请稍候...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The task is cancelled before the scheduler shuts down. After shutdown the scheduler
        // accepts no new tasks.
        if (pendingTask != null && !pendingTask.isCancelled()) {
            pendingTask.cancel(true);
        }
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdown();
        }
    }

    @Override
    protected void onPause() {
        // This must pair with the registration in onResume, because unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        super.onPause();
        //离开该Activity时反注册下载完成Receiver
        unregisterReceiver(downloadReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //重新进入该Activity时注册下载完成Receiver
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Creates a scheduler backed by one thread. onDestroy shuts it down.
        scheduler = Executors.newScheduledThreadPool(1);

        // If the screen was opened to download directly, progress is shown and message 1 is posted. The flag
        // is then cleared, so this happens once.
        if (downDirectly != null && downDirectly) {
            updateButton.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);

            Message msg = handler.obtainMessage();
            msg.what = 1;
            handler.sendMessage(msg);

            downDirectly = false;
        }else{
            updateButton.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
        }

    }

    void checkUpdate() {
        // The dialog cannot be cancelled, so it stays up until other code dismisses it. The check
        // runs off the main thread on the executor held by BCCache.
        progressDialog.show();
        BCCache.executorService.execute(new UpdateCheckRunnable(this));
    }

    void onUpdateConfirmResult(int resultCode) {
        // Only code 20 hides the button, shows progress and posts message 1, the same steps as a
        // direct-download start. Any other code leaves the screen as it is.
        switch (resultCode) {
            case 20:
                //显示下载进度
                updateButton.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                Message msg = handler.obtainMessage();
                msg.what = 1;
                handler.sendMessage(msg);
                break;
            default:
                break;
        }
    }


}
