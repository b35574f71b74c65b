/*
 * Calculator digit key for PayAmountActivity, one listener per digit, writing into the activity's
 * buffers and amount view.
 */
package cn.velsalin.wallet.ui;

import android.view.View;

/**
 * Appends its digit to the current operand. After a total a digit starts a new expression; a
 * third decimal place is ignored.
 */
class DigitClickListener implements View.OnClickListener {

    final PayAmountActivity activity;
    final int digit;

    DigitClickListener(PayAmountActivity activity, int digit) {
        this.activity = activity;
        this.digit = digit;
    }

    @Override
    public void onClick(View v) {
        if (activity.resultShown) {
            activity.clearInput();
        }
        // With "1.25" on screen a 3 is dropped; with "1.2" it becomes "1.23".
        if (activity.isDecimalTooLong()) {
            return;
        }
        // Both buffers get the digit, so the text to compute and the text shown stay in step.
        activity.inputBuffer.append(digit);
        activity.displayBuffer.append(digit);
        activity.amountView.setText(activity.displayBuffer.toString());
    }
}
