package cn.velsalin.entity;

import android.graphics.Bitmap;

/**
 * Stands in for the payment SDK's QR bill reply: the QR text (code_url, a platform URL the
 * customer opens to pay) and, when asked for, its bitmap made locally.
 */
public class BCQRCodeResult extends BCRestfulCommonResult {

    String code_url;
    transient Bitmap qrCodeBitmap;

    public String getQrCodeRawContent() {
        return code_url;
    }

    public Bitmap getQrCodeBitmap() {
        return qrCodeBitmap;
    }

    public void setQrCodeBitmap(Bitmap bitmap) {
        this.qrCodeBitmap = bitmap;
    }
}
