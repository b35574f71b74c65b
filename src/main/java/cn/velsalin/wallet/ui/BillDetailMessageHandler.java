/*
 * Handles printing and refund results for BillDetailSuccActivity on the handler's thread. Printing
 * is a chain: the service's ready message starts a connect to the activity's printer MAC. A good
 * connect stores the printer in the session and sends the receipt, and a print that fails
 * afterwards drops the stored printer name. Refund outcomes open a success or failure dialog. It
 * reads and writes the activity's package-visible fields directly.
 */
package cn.velsalin.wallet.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.velsalin.wallet.printer.WorkService;
import cn.velsalin.wallet.ui.common.PrinterCommands;
import cn.velsalin.wallet.ui.common.TimestampUtils;
import cn.velsalin.wallet.ui.dialog.RevertFailDialogActivity_;
import cn.velsalin.wallet.ui.dialog.RevertSuccDialogActivity_;

/**
 * Handles printer messages from WorkService and refund outcomes from RefundCallback. It always
 * returns true, so every message counts as consumed.
 */
class BillDetailMessageHandler implements Handler.Callback {

    final BillDetailSuccActivity activity;

    BillDetailMessageHandler(BillDetailSuccActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 100101:
                // arg1 other than 1 is a failed print. The stored printer name is cleared and a
                // warning shown only when a printer address is stored.
                if (msg.arg1 != 1) {
                    if (activity.userSession.getPrinterAddress() != null) {
                        activity.userSession.setPrinterName(null);
                        Toast.makeText(activity, "打印出现异常，请确保打印机处于工作状态", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case 100005:
                // arg1 1 means the printer connected. Its MAC and name are saved in the session as
                // printer address and name before printing.
                if (msg.arg1 == 1) {
                    if (activity.progressDialog.isShowing()) {
                        // Dismissed only while showing; the dialog may already be gone.
                        activity.progressDialog.dismiss();
                    }

                    activity.userSession.setPrinterAddress(activity.printerAddress);
                    activity.userSession.setPrinterName(activity.printerName);

                    Toast.makeText(activity, "开始打印小票", Toast.LENGTH_SHORT).show();
                    // Cents become yuan as a float, so 1999 prints as 19.99. loginResponse must be
                    // non-null, since its wx_official_account goes on the receipt.
                    PrinterCommands.printReceipt(activity.getAccountLabel(), activity.billDate, activity.billTotalFee / 100.0f, TimestampUtils
                            .getPayChannelName(activity.channelType), activity.billNum, activity.userSession.loginResponse.wx_official_account);
                } else {
                    if (activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                    Toast.makeText(activity, "打印机连接失败，请重启打印机重试", Toast.LENGTH_LONG).show();
                }
                break;
            case 100300:
                // Connects to the remembered MAC; the outcome comes back as 100005.
                WorkService.worker.connect(activity.printerAddress);
                break;
            // 20 and 21 come from RefundCallback. The result dialogs report back under request
            // codes 30 and 31.
            case 20:
                RevertSuccDialogActivity_.newBuilder(activity).setRevertTip("退款成功").startForResult(30);
                break;
            case 21:
                // refundErrorMessage must be set on the activity before 21 is posted.
                RevertFailDialogActivity_.newBuilder(activity).setReason(activity.refundErrorMessage).startForResult(31);
                break;
            default:
                break;
        }
        return true;
    }
}
