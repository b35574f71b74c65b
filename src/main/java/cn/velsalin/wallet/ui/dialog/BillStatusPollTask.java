/*
 * Timer task for the bill status dialog. On alternate ticks it starts an asynchronous status
 * query, then counts the tick and posts what 3 to the dialog's handler.
 */
package cn.velsalin.wallet.ui.dialog;

import android.os.Message;

import cn.velsalin.BCQuery;

import java.util.TimerTask;

class BillStatusPollTask extends TimerTask{

    BillStatusDialogActivity activity;

    BillStatusPollTask(BillStatusDialogActivity activity_){
        this.activity = activity_;
    }

    @Override
    public void run() {
        // query the bill status on every second tick
        if ((activity.elapsedSeconds * 1000) % 2000 == 0) {
            BCQuery.getInstance().queryOfflineBillStatusAsync(activity.session.isWxSubMch(), 
              activity.channelType, activity.billNum, new BillStatusCallback(this));
        }

        activity.elapsedSeconds ++;

        Message msg = activity.handler.obtainMessage();
        msg.what = 3;
        activity.handler.sendMessage(msg);

    }
}
