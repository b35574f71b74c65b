/*
 * Reacts to finished downloads for AppUpdateActivity. When the broadcast matches the activity's
 * download it fills the progress display and opens the downloaded APK with the system installer.
 */
package cn.velsalin.wallet.ui;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

class DownloadCompleteReceiver extends BroadcastReceiver {
    final AppUpdateActivity activity;

    DownloadCompleteReceiver(AppUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every finished download is broadcast, so the id must match. The -1 default makes an
        // intent without an id match only when downloadId is also -1.
        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == activity.downloadId) {
            activity.downloadProgress.setProgress(100);
            activity.statusText.setText("100%");

            // The package-archive MIME type lets the system route the file to the installer.
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.setDataAndType(Uri.fromFile(activity.apkFile), "application/vnd.android.package-archive");
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(installIntent);
        }
    }
}
