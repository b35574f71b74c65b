/*
 * Shows a circular progress bar while polling a bill's payment status. startPolling schedules a
 * BillStatusPollTask on a Timer; the task bumps elapsedSeconds and posts tick messages to handler,
 * and BillStatusHandler advances the bar or finishes. The activity returns 10 when the bill is
 * paid, 11 on timeout and 12 when the user leaves with a double back press.
 */
package cn.velsalin.wallet.ui.dialog;

import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import cn.velsalin.entity.BCReqParams.BCChannelTypes;
import cn.velsalin.wallet.R;
import cn.velsalin.wallet.WalletBaseApplication;

import com.pascalwelsch.holocircularprogressbar.HoloCircularProgressBar;

import java.util.Timer;

public class BillStatusDialogActivity extends AppCompatActivity {

  BCChannelTypes channelType;

  String billNum;

  HoloCircularProgressBar progressBar;

  WalletBaseApplication session;

  BillStatusPollTask pollTask;
  /**
   * Reset to 0 by startPolling, incremented by the poll task on the timer thread, and read by the
   * handler.
   */
  int elapsedSeconds = 0;

  Timer timer;
  Handler handler = new Handler(new BillStatusHandler(this));

  private long lastBackPressTime;

  void resetProgress() {
    progressBar.setProgress(0);
    progressBar.setProgressColor(getResources().getColor(R.color.main_orange));
    progressBar.setProgressBackgroundColor(getResources().getColor(R.color.greyD8));
    startPolling();
  }

  void startPolling() {

    elapsedSeconds = 0;

    timer = new Timer();
    pollTask = new BillStatusPollTask(this);
    timer.schedule(pollTask, 500, 1000);
  }

  // a second press within two seconds stops the query
  @Override
  public void onBackPressed() {

    // lastBackPressTime starts at 0, so the first press always shows the toast instead of leaving.
    if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
      Toast.makeText(getApplicationContext(), "再按一次退出查询", Toast.LENGTH_SHORT).show();

      lastBackPressTime = System.currentTimeMillis();
    } else {
      if (timer != null) {
        timer.cancel();
      }

      if (pollTask != null) {
        pollTask.cancel();
      }

      setResult(12);
      super.onBackPressed();
    }
  }
}
