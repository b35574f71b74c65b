/*
 * Receives decoded scan results for the QR scanner screen. It stores the decoded text on the
 * activity as the auth code and posts message 1 to the activity's handler, where
 * QrCodeScannerHandlerCallback starts the payment.
 */
package cn.velsalin.wallet.ui;

import android.os.Message;
import android.util.Log;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.util.List;

/**
 * barcode call back
 */
class QrCodeScannerBarcodeCallback implements BarcodeCallback {
    final QrCodeScannerActivity activity;

    QrCodeScannerBarcodeCallback(QrCodeScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        // Scans with no text are ignored, so no payment is attempted for them.
        if (result.getText() != null) {
            activity.authCode = result.getText();
            Log.w("QrCodeScannerActivity", "get auth code");

            // The payment request is not made here; message 1 tells the handler to call
            // requestPayment with the authCode that was just stored.
            Message message = activity.handler.obtainMessage();
            message.what = 1;
            activity.handler.sendMessage(message);
        }
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {
    }
}
