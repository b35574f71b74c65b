package cn.velsalin.wallet.ui;

import android.os.Message;

/**
 * Posts 2 (poll the download progress) to the update screen's handler each time it runs.
 */
class SendSuccessMessageTask implements Runnable {

    final UpdateHandler updateHandler;

    SendSuccessMessageTask(UpdateHandler updateHandler) {
        this.updateHandler = updateHandler;
    }

    @Override
    public void run() {
        Message msg = updateHandler.updateActivity.handler.obtainMessage();
        msg.what = 2;
        updateHandler.updateActivity.handler.sendMessage(msg);
    }
}
