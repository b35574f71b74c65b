/*
 * Runs AppUpdateActivity's update flow by message code. Message 3 compares the installed version
 * code with the fetched one, then either reports that the app is current or opens the confirmation
 * dialog; message 4 reports a failed check. Message 1 queues the APK download in DownloadManager
 * and schedules DownloadProgressPollTask, given this handler, every 200 ms. Message 2 reads the
 * download's size and status and updates the progress bar until the download ends. The activity's
 * apkPath, apkFile, updateInfo, scheduler and progressDialog must be set before these messages
 * arrive.
 */
package cn.velsalin.wallet.ui;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.velsalin.wallet.ui.common.DeviceInfo;
import cn.velsalin.wallet.ui.dialog.UpdateConfirmDialogActivity_;

import java.io.File;
import java.util.concurrent.TimeUnit;

class UpdateHandler implements Handler.Callback {

    final AppUpdateActivity updateActivity;

    UpdateHandler(AppUpdateActivity updateActivity) {
        this.updateActivity = updateActivity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Progress is reset to 0% before the storage check, so a download that cannot
                // start still shows 0%.
                updateActivity.downloadProgress.setProgress(0);
                updateActivity.statusText.setText("0%");

                // The download is attempted only when external storage is mounted; otherwise a
                // toast is shown and nothing is scheduled.
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Toast.makeText(updateActivity, "无法操作SD卡", Toast.LENGTH_LONG).show();
                } else {
                    File apkFile = new File(updateActivity.apkPath);
                    if (apkFile.exists()) {
                        apkFile.delete();
                    }
                    updateActivity.downloadManager = (DownloadManager) updateActivity.getSystemService(Context.DOWNLOAD_SERVICE);
                    DownloadManager.Request request = new DownloadManager.Request(
                            Uri.parse(updateActivity.updateInfo.getDownloadUrl()));

                    // Saved in the public Downloads directory under a fixed file name.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "velsalin-wallet.apk");
                    request.setTitle("秒收款");
                    request.setDescription("秒收款新版本下载中");

                    // The query filters on the id that enqueue returns.
                    updateActivity.downloadId = updateActivity.downloadManager.enqueue(request);

                    updateActivity.downloadQuery = new DownloadManager.Query().setFilterById(updateActivity.downloadId);

                    // Polling starts at once and repeats every 200 ms. The future is kept in
                    // pendingTask so message 2 can cancel it.
                    updateActivity.pendingTask = updateActivity.scheduler.scheduleAtFixedRate(new DownloadProgressPollTask(this), 0, 200, TimeUnit.MILLISECONDS);
                }
                break;
            case 2:
                Cursor c = updateActivity.downloadManager.query(updateActivity.downloadQuery);
                if (c != null && c.moveToFirst()) {
                    // Progress uses the file's size on disk against DownloadManager's total. For
                    // example, 3,000,000 of 12,000,000 bytes gives 3000000 * 100 / 12000000 = 25.
                    // Multiplying before dividing keeps the integer division from truncating to 0.
                    long currentBytes = updateActivity.apkFile.length();
                    updateActivity.totalBytes = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    c.close();

                    // A total of 0 skips the update, so there is no division by zero.
                    if (updateActivity.totalBytes != 0) {
                        long progress = currentBytes * 100 / updateActivity.totalBytes;
                        updateActivity.downloadProgress.setProgress((int) progress);
                        updateActivity.statusText.setText(progress + "%");
                    }

                    // Polling stops when the file size exactly equals the reported total, or when the
                    // download has ended.
                    if (updateActivity.totalBytes == currentBytes || status == DownloadManager.STATUS_SUCCESSFUL
                            || status == DownloadManager.STATUS_FAILED) {
                        // cancel(true) also interrupts a poll that is running at that moment.
                        updateActivity.pendingTask.cancel(true);
                    }
                } else {
                    // The download entry is gone: nothing is left to poll.
                    if (c != null) {
                        c.close();
                    }
                    updateActivity.pendingTask.cancel(true);
                }
                break;
            case 3:
                if (updateActivity.progressDialog.isShowing()) {
                    updateActivity.progressDialog.dismiss();
                }

                // An installed version code equal to or above the fetched one counts as current.
                // Only a strictly newer version opens UpdateConfirmDialogActivity_, started for a
                // result with request code 1.
                if (DeviceInfo.getAppVersionCode(updateActivity) >= updateActivity.updateInfo.getVersionCode()) {
                    Toast.makeText(updateActivity, "您的应用是最新版本，不需要更新", Toast.LENGTH_LONG).show();
                } else {
                    UpdateConfirmDialogActivity_.newBuilder(updateActivity)
                            .versionName(updateActivity.updateInfo.getVersionName())
                            .updateInfo(updateActivity.updateInfo.getUpdateInfo())
                            .downloadSize(updateActivity.updateInfo.getDownloadSize())
                            .startForResult(1);
                }
                break;
            case 4:
                // A failed check only closes the dialog and shows a network error toast; it does
                // not retry.
                if (updateActivity.progressDialog.isShowing()) {
                    updateActivity.progressDialog.dismiss();
                }

                Toast.makeText(updateActivity, "查询应用更新信息失败，请确保您的网络畅通", Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
        return true;
    }

}
