/*
 * Counts down the cooldown after a code request, ticking every 500 ms but refreshing the button
 * only on every other tick. When it finishes it restores the button label and allows a new code
 * request.
 */
package cn.velsalin.wallet.ui;

import android.os.CountDownTimer;

/**
 * 发送验证码倒计时
 */
class RetrievePasswordCountDownTimer extends CountDownTimer {
    final RetrievePasswordActivity activity;

    RetrievePasswordCountDownTimer(RetrievePasswordActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    /**
     * Resets tickState to 2 so the next countdown refreshes its text on the first tick.
     */
    @Override
    public void onFinish() {
        activity.sendCodeButton.setText("获取验证码");
        activity.canSendCode = true;
        activity.tickState = 2;
    }

    /**
     * tickState alternates 2, 1, 2, 1, so the text changes about once a second. Example: 119500 ms
     * left rounds to 120 and shows "120秒"; the next tick is skipped.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        // Only state 2 writes the label; state 1 just steps back to 2.
        if (activity.tickState == 2) {
            activity.sendCodeButton.setText(String.format("%d秒", Math.round(millisUntilFinished / 1000.0)));
            activity.tickState--;
        } else {
            activity.tickState++;
        }
    }
}
