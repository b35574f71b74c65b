/*
 * Receives the QR bitmap built by QrCodeGenerator and places it in the activity's qrImage; a
 * failure is logged and shown as a short toast.
 */
package cn.velsalin.wallet.ui;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import rx.SingleSubscriber;

class QrCodeSubscriber extends SingleSubscriber {

    final WXAccountSettingActivity activity;

    QrCodeSubscriber(WXAccountSettingActivity activity) {
        this.activity = activity;
    }

    public void showQrCode(Bitmap bitmap) {
        activity.qrImage.setImageBitmap(bitmap);
    }

    @Override
    public void onError(Throwable error) {
        Log.w("WXAccountQrCodeActivity", "" + error.getMessage());
        Toast.makeText(activity, "some thing wrong: " + error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * This runs on the main thread because loadQrCode observes on it, and setImageBitmap needs
     * that.
     */
    @Override
    public void onSuccess(Object o) {
        showQrCode((Bitmap) o);
    }
}
