/*
 * Receives the result of the asynchronous bill status query. When resultCode is 0 and the bill
 * reports paid, it posts what 4 to the dialog's handler, which then finishes with result 10.
 */
package cn.velsalin.wallet.ui.dialog;

import android.os.Message;
import android.util.Log;

import cn.velsalin.async.BCCallback;
import cn.velsalin.async.BCResult;
import cn.velsalin.entity.BCBillStatus;

class BillStatusCallback implements BCCallback{

    BillStatusPollTask task;

    BillStatusCallback(BillStatusPollTask task_){
        this.task = task_;
    }

    @Override
    public void done(BCResult bcResult) {
        BCBillStatus bcBillStatus = (BCBillStatus) bcResult;

        if (bcBillStatus.getResultCode() == 0 && bcBillStatus.getPayResult()) {
            Message msg = task.activity.handler.obtainMessage();
            msg.what = 4;
            task.activity.handler.sendMessage(msg);
        } else {
            // Unpaid or failed queries are only logged, and polling goes on until the timer stops.
            Log.w("BillStatusDialog", bcBillStatus.getResultCode() + " # "
                    + bcBillStatus.getResultMsg() + " # " + bcBillStatus.getErrDetail());
        }
    }

}
