/*
 * Handles messages sent to PayAmountActivity's handler. Every message closes the progress dialog
 * if it is open, and message 99 also shows the activity's errorMessage as a toast. Returning true
 * marks each message as handled.
 */
package cn.velsalin.wallet.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class PaymentMessageHandler implements Handler.Callback {

    final PayAmountActivity payActivity;

    PaymentMessageHandler(PayAmountActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (payActivity.progressDialog.isShowing()) {
            payActivity.progressDialog.dismiss();
        }
        if (msg.what == 99) {
            Toast.makeText(payActivity, payActivity.errorMessage, Toast.LENGTH_SHORT).show();
        }

        return true;
    }
}
