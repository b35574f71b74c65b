/*
 * Runnable that sends one message with what 2 per run; polling again needs it to be scheduled
 * again.
 */
package cn.velsalin.wallet.ui;

import android.os.Message;

/**
 * Posts 2 (poll the download progress) to the update screen's handler each time it runs.
 */
class DownloadProgressPollTask implements Runnable {

    final UpdateHandler updateHandler;

    DownloadProgressPollTask(UpdateHandler updateHandler) {
        this.updateHandler = updateHandler;
    }

    @Override
    public void run() {
        // Reached through updateHandler.updateActivity, so both must be non-null when it runs.
        Message msg = updateHandler.updateActivity.handler.obtainMessage();
        msg.what = 2;
        updateHandler.updateActivity.handler.sendMessage(msg);
    }
}
