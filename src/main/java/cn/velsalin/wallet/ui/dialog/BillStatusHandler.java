/*
 * Handles the messages that BillStatusPollTask and BillStatusCallback post to the dialog's
 * handler. A tick (what 3) moves the progress bar until elapsedSeconds passes 6; after that
 * polling stops and the activity finishes with result 11. A paid message (what 4) stops polling
 * and finishes with result 10.
 */
package cn.velsalin.wallet.ui.dialog;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class BillStatusHandler implements Handler.Callback {

    BillStatusDialogActivity activity;

    BillStatusHandler(BillStatusDialogActivity activity_) {
        this.activity = activity_;
    }

    // 3: one tick passed, 4: the bill has been paid
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                Log.w("BillStatusDialog", "timePassed : " + activity.elapsedSeconds +
                        " -- TOTAL_QUERY_MINUTES : 6");

                if (activity.elapsedSeconds <= 6) {
                    // Example: after the third tick elapsedSeconds is 3, so progress is 0.5. At 6
                    // the bar is full, and the seventh tick ends the query.
                    activity.progressBar.setProgress((float)(activity.elapsedSeconds / 6.0));
                } else {
                    if (activity.timer != null) {
                        activity.timer.cancel();
                    }

                    if (activity.pollTask != null) {
                        activity.pollTask.cancel();
                    }

                    activity.setResult(11);
                    activity.finish();
                }

                break;
            case 4:

                if (activity.timer != null) {
                    activity.timer.cancel();
                }

                if (activity.pollTask != null) {
                    activity.pollTask.cancel();
                }

                activity.setResult(10);
                activity.finish();

                break;
        }

        return true;
    }
}
