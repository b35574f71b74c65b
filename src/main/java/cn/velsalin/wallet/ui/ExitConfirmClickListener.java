/*
 * Handles clicks on the cancel area of the QR payment screen. While an order number is set, it
 * asks for confirmation, and ExitDialogClickListener handles the OK button; with no open order it
 * closes the screen at once.
 */
package cn.velsalin.wallet.ui;

import android.app.AlertDialog;
import android.view.View;

class ExitConfirmClickListener implements View.OnClickListener {
    final ShowQrCodeActivity paymentActivity;

    ExitConfirmClickListener(ShowQrCodeActivity paymentActivity) {
        this.paymentActivity = paymentActivity;
    }

    @Override
    public void onClick(View v) {
        // orderNo is null before an order exists and after a failed QR request or a revert.
        if (paymentActivity.orderNo != null) {
            new AlertDialog.Builder(paymentActivity)
                    .setTitle("警告")
                    .setMessage("当前订单尚未完成，是否确定离开当前窗口？")
                    .setPositiveButton("确定", new ExitDialogClickListener(this))
                    .setNegativeButton("取消", null).show();
        } else {
            paymentActivity.finish();
        }
    }
}
