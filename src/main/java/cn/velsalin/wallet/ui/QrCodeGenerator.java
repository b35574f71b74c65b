/*
 * Renders content as a square black-on-white QR bitmap, 260 dp per side. It is a Callable so
 * WXAccountSettingActivity can build it off the main thread.
 */
package cn.velsalin.wallet.ui;

import android.graphics.Bitmap;
import android.graphics.Color;

import cn.velsalin.BCOfflinePay;
import cn.velsalin.wallet.ui.common.DrawerMenu;

import com.google.zxing.WriterException;

import java.util.concurrent.Callable;

class QrCodeGenerator implements Callable {

    final WXAccountSettingActivity activity;
    final String content;

    QrCodeGenerator(WXAccountSettingActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    public Bitmap generate() {
        int widthPx = (int) DrawerMenu.dpToPx(activity, 260.0F);
        int heightPx = widthPx;
        Bitmap bitmap = null;
        try {
            // On a WriterException the stack trace is printed and null is returned instead of an
            // error.
            bitmap = BCOfflinePay.generateBitmap(content, widthPx, heightPx, 0, Color.BLACK, Color.WHITE);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public Object call() throws Exception {
        return generate();
    }
}
