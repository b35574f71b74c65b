/*
 * Handles the close button of the scanner screen. If a trade number is still recorded, the bill is
 * reverted instead of the screen being closed.
 */
package cn.velsalin.wallet.ui;

import android.view.View;

/**
 * 关闭扫码界面
 */
class QrCodeScannerCloseClickListener implements View.OnClickListener {
    final QrCodeScannerActivity activity;

    QrCodeScannerCloseClickListener(QrCodeScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // tradeNo is cleared by a failed payment and by every revert callback, so in those states
        // a close simply finishes.
        if (activity.tradeNo != null) {
            activity.revertBill();
        } else {
            activity.finish();
        }
    }
}
