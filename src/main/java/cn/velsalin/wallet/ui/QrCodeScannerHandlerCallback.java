/*
 * Runs the scanner screen's steps on the handler's thread, chosen by the message code. The codes
 * come from the scan, pay and revert callbacks: 1 pays, 2 shows the bill status, 99 reports an
 * error and closes, 5 and 6 show the revert outcome. Dialog results come back under request codes
 * 14, 12 and 13.
 */
package cn.velsalin.wallet.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.velsalin.wallet.ui.dialog.QueryBillStatusDialogActivity_;
import cn.velsalin.wallet.ui.dialog.RevertFailDialogActivity_;
import cn.velsalin.wallet.ui.dialog.RevertSuccDialogActivity_;

/**
 * handler
 */
class QrCodeScannerHandlerCallback implements Handler.Callback {
    final QrCodeScannerActivity activity;

    QrCodeScannerHandlerCallback(QrCodeScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.requestPayment(activity.authCode);
                break;

            // Sent by the pay callback on "SUCCESS"; it opens the status dialog for the current
            // channel and trade number.
            case 2:
                //弹出收款已到账的交易状态详情
                QueryBillStatusDialogActivity_
                        .newBuilder(activity)
                        .setChannelType(activity.channelType)
                        .setBillNum(activity.tradeNo)
                        .startForResult(14);
                break;

            // errorMessage was filled in by the pay callback before it sent this message.
            case 99:
                Toast.makeText(activity, activity.errorMessage, Toast.LENGTH_LONG).show();
                activity.finish();

                break;

            case 5:
                //弹出撤销成功的dialog
                RevertSuccDialogActivity_.newBuilder(activity).startForResult(12);

                break;

            case 6:
                //弹出撤销失败的dialog
                RevertFailDialogActivity_.newBuilder(activity).startForResult(13);

                break;

            default:
                break;
        }
        // Returning true marks every message as handled, including unknown codes, so the Handler
        // does no further processing.
        return true;
    }
}
