/*
 * Main-thread callback behind ShowQrCodeActivity's messageHandler. It turns codes posted by
 * QrCodeRequestCallback and RevertCallback into view changes, so those callbacks never touch views
 * directly: 1 shows the fetched QR bitmap, 5 and 6 open the revert success or failure dialogs, and
 * 99 shows the stored error text.
 */
package cn.velsalin.wallet.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.velsalin.wallet.ui.dialog.RevertFailDialogActivity_;
import cn.velsalin.wallet.ui.dialog.RevertSuccDialogActivity_;

class QrCodeMessageHandler implements Handler.Callback {
    final ShowQrCodeActivity paymentActivity;

    QrCodeMessageHandler(ShowQrCodeActivity paymentActivity) {
        this.paymentActivity = paymentActivity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // QrCodeRequestCallback stores qrCodeBitmap before it sends code 1, so the bitmap
                // is ready here.
                paymentActivity.qrCodeView.setImageBitmap(paymentActivity.qrCodeBitmap);
                paymentActivity.userPhotoView.setVisibility(View.VISIBLE);
                paymentActivity.queryStatusButton.setVisibility(View.VISIBLE);
                break;
            }
            case 5: {
                RevertSuccDialogActivity_.newBuilder(paymentActivity)
                        .startForResult(12);
                break;
            }
            case 6: {
                RevertFailDialogActivity_.newBuilder(paymentActivity)
                        .startForResult(13);
                break;
            }
            case 99: {
                // On failure the status button is hidden and errorMessage, set before code 99 was
                // sent, is shown instead.
                paymentActivity.queryStatusButton.setVisibility(View.INVISIBLE);
                paymentActivity.statusText.setVisibility(View.VISIBLE);
                paymentActivity.statusText.setText(paymentActivity.errorMessage);
                break;
            }
            default:
                break;
        }
        // Returning true for every code, unknown ones included, marks the message handled, so
        // Handler does not pass it on to its own handleMessage.
        return true;
    }
}
