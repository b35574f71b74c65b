/*
 * Main-thread callback for StatisticActivity. It always hides the progress dialog if it is
 * showing. On code 1 it gives the loaded statistic to the adapter and redraws the list; on 99 it
 * shows toastMessage; other codes only hide the dialog.
 */
package cn.velsalin.wallet.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class StatisticMessageHandler implements Handler.Callback {
    final StatisticActivity statisticActivity;

    StatisticMessageHandler(StatisticActivity statisticActivity) {
        this.statisticActivity = statisticActivity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The null check lets messages be handled even when no dialog was created.
        if (statisticActivity.progressDialog != null && statisticActivity.progressDialog.isShowing())
            statisticActivity.progressDialog.dismiss();

        if (msg.what == 1) {
            statisticActivity.adapter.setResponse(statisticActivity.statistic);
            statisticActivity.adapter.notifyDataSetChanged();
        } else if (msg.what == 99) {
            Toast.makeText(statisticActivity, statisticActivity.toastMessage, Toast.LENGTH_LONG).show();
        }
        return true;
    }
}
