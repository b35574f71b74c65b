/*
 * Builds printer jobs for a receipt. Each public method fills a Bundle with string, int or raw
 * byte parameters and hands it, with an integer command code, to WorkService.worker.handleCmd. Raw
 * byte sequences go through code 100304, text through 100110 and line feeds through 100112. The
 * class keeps no state; printReceipt only calls the other methods in a fixed sequence.
 */
package cn.velsalin.wallet.ui.common;

import android.os.Bundle;

import cn.velsalin.wallet.printer.WorkService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Every command is packed into a Bundle and handed to WorkService.worker.handleCmd with a numeric code. The
 * Bundle key names must match what that receiver reads.
 */
public class PrinterCommands {

    public static void openCashDrawer() {
        // Sent as raw bytes like the other byte commands: intpara1 is 0 and intpara2 is the full
        // array length.
        byte[] openCmd = {0x1c, 0x70, 1, 0};
        Bundle cashBundle = new Bundle();
        cashBundle.putByteArray("bytespara1", openCmd);
        cashBundle.putInt("intpara1", 0);
        cashBundle.putInt("intpara2", openCmd.length);
        WorkService.worker.handleCmd(100304, cashBundle);
    }

    public static void setBarcodeWidth(int width) {
        // The cast keeps only the low 8 bits of width, so values above 255 wrap; for example, 257
        // becomes 1.
        byte[] command = new byte[]{0x1D, 0x77, (byte)width};
        Bundle widthBundle = new Bundle();
        widthBundle.putByteArray("bytespara1", command);
        widthBundle.putInt("intpara1", 0);
        widthBundle.putInt("intpara2", command.length);
        WorkService.worker.handleCmd(100304, widthBundle);
    }

    public static void printBarcode(String content) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] bytes = null;
        try {
            // GBK encodes each Chinese character as two bytes, so the byte count can exceed the
            // string length. If the charset is missing, bytes stays null and nothing is sent.
            bytes = content.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (bytes != null) {
            // The sixth header byte carries the content's byte count in a single byte, so content
            // of 300 bytes is sent as 44.
            byte[] command = new byte[]{0x1D, 0x6B, 97, 0, 2, (byte)bytes.length, 0};
            try {
                outputStream.write(command);
                outputStream.write(bytes);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Header and content are joined into one array, so they reach handleCmd as a single
            // command.
            byte[] datas = outputStream.toByteArray();
            if (datas.length > 0) {
                Bundle barcodeBundle = new Bundle();
                barcodeBundle.putByteArray("bytespara1", datas);
                barcodeBundle.putInt("intpara1", 0);
                barcodeBundle.putInt("intpara2", datas.length);
                WorkService.worker.handleCmd(100304, barcodeBundle);
            }
        }
    }

    /**
     * Each call queues one command, so the receipt prints in exactly this order, with the
     * cash-drawer command sent right after the greeting. amount is printed as the line amount,
     * the total and the amount paid.
     */
    public static void printReceipt(String storeName, long timestamp, final float amount, String channelType, String orderNo, String wxTip) {
        feedLines(1);
        printLine("\n" + "欢迎光临" + "\n");
        openCashDrawer();
        printText("\n收银台\n\n");
        feedLines(0);
        printLine(String.format("门店/收银员：%s" + "\n", storeName));
        // Formats the long timestamp directly as milliseconds since the epoch, with a new
        // formatter on each call.
        printLine("订单日期：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(timestamp) + "\n\n");
        printLine("金额              支付渠道      \n--------------------------------\n");
        // Left-aligns the amount with two decimals in an 18-character column, so 12.5 prints as
        // 12.50 followed by 13 spaces and then the channel text. The default locale can change the
        // decimal separator.
        printLine(String.format(Locale.getDefault(), "%1$-18.2f%2$s\n", amount, channelType));
        printLine("--------------------------------\n");
        printLine("\n");
        printLine("合计金额:" + String.format(Locale.getDefault(), "%1$.2f元", amount)
                + "  实收金额:" + String.format(Locale.getDefault(), "%1$.2f元", amount) + "\n");
        printLine("订单编号: " + orderNo + "\n");
        feedLines(1);
        printLine("\n请保留好小票，谢谢惠顾！\n\n");
        printLine("--------------------------------\n");
        printLine("请关注我们的微信\n");
        setBarcodeWidth(6);
        // A null, empty or whitespace-only wxTip falls back to the fixed default string.
        printBarcode(wxTip == null || wxTip.trim().length() == 0 ? "http://weixin.qq.com/r/ACCOUNT_ID" : wxTip);
        printLine("\n\n");
    }

    /**
     * Sends only the count in intpara1, with no byte payload.
     */
    public static void feedLines(int lines) {
        Bundle feedlineBundle = new Bundle();
        feedlineBundle.putInt("intpara1", lines);
        WorkService.worker.handleCmd(100112, feedlineBundle);
    }

    public static void printLine(String content) {
        Bundle textBundle = new Bundle();
        textBundle.putString("strpara1", content);

        /* print control args */
        textBundle.putString("strpara2", "GBK");
        // Both text methods send the charset name GBK in strpara2 along with five int parameters
        // that the receiver reads by key.
        textBundle.putInt("intpara1", 0);
        textBundle.putInt("intpara2", 0);
        textBundle.putInt("intpara3", 0);
        textBundle.putInt("intpara4", 0);
        textBundle.putInt("intpara5", 0);
        WorkService.worker.handleCmd(100110, textBundle);
    }

    public static void printText(String content) {
        Bundle textBundle = new Bundle();
        textBundle.putString("strpara1", content);

        /* print control args */
        textBundle.putString("strpara2", "GBK");
        textBundle.putInt("intpara1", 0);
        // Differs from printLine only in intpara2 and intpara3, which are 1 here instead of 0.
        textBundle.putInt("intpara2", 1);
        textBundle.putInt("intpara3", 1);
        textBundle.putInt("intpara4", 0);
        textBundle.putInt("intpara5", 0);
        WorkService.worker.handleCmd(100110, textBundle);
    }
}
