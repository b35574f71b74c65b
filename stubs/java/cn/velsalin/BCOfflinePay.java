package cn.velsalin;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import cn.velsalin.async.BCCallback;
import cn.velsalin.entity.BCPayResult;
import cn.velsalin.entity.BCQRCodeResult;
import cn.velsalin.entity.BCRefundReqParams;
import cn.velsalin.entity.BCRefundResult;
import cn.velsalin.entity.BCReqParams.BCChannelTypes;
import cn.velsalin.entity.BCRestfulCommonResult;
import cn.velsalin.entity.BCRevertStatus;

/**
 * Stands in for the payment SDK's offline payment API: QR bills, auth-code charges, reverts and
 * refunds on the platform, and the local QR bitmap maker. Each call returns at once and hands its
 * result to the callback once, from BCCache.executorService.
 */
public class BCOfflinePay {

    private static final BCOfflinePay INSTANCE = new BCOfflinePay();

    public static BCOfflinePay getInstance() {
        return INSTANCE;
    }

    /** Makes a QR bill; the callback gets a BCQRCodeResult (with a qrCodeWidth-square bitmap when genQRCode). */
    public void reqQRCodeAsync(boolean isWxSubMch, BCChannelTypes channel, String sellerId, String billTitle,
                               Integer totalFee, String billNum, Map<String, String> optional, BCCache appConfig,
                               boolean genQRCode, int qrCodeWidth, BCCallback callback) {
        Map<String, Object> body = bill(isWxSubMch, channel, billNum, optional);
        body.put("seller_id", sellerId);
        body.put("title", billTitle);
        body.put("total_fee", totalFee);
        BCHttpClientUtil.async(callback, BCQRCodeResult.class, () -> {
            BCQRCodeResult result = BCHttpClientUtil.call(appConfig, "rest/offline/qrcode", body, BCQRCodeResult.class);
            if (genQRCode && result.getResultCode() == 0) {
                result.setQrCodeBitmap(generateBitmap(result.getQrCodeRawContent(), qrCodeWidth, qrCodeWidth, 1,
                        0xFF000000, 0xFFFFFFFF));
            }
            return result;
        });
    }

    /**
     * Charges the customer's auth code; the callback gets a BCPayResult. The two String arguments
     * before the callback are optional extras the app passes as null; they are not sent.
     */
    public void reqOfflinePayAsync(boolean isWxSubMch, BCChannelTypes channel, String sellerId, String billTitle,
                                   Integer totalFee, String billNum, Map<String, String> optional, BCCache appConfig,
                                   String authCode, String extra1, String extra2, BCCallback callback) {
        Map<String, Object> body = bill(isWxSubMch, channel, billNum, optional);
        body.put("seller_id", sellerId);
        body.put("title", billTitle);
        body.put("total_fee", totalFee);
        body.put("auth_code", authCode);
        BCHttpClientUtil.async(callback, BCPayResult.class, () -> {
            BCRestfulCommonResult reply = BCHttpClientUtil.call(appConfig, "rest/offline/pay", body,
                    BCRestfulCommonResult.class);
            Map<String, Object> result = new HashMap<String, Object>();
            result.put("result", reply.getResultCode() == 0 ? "SUCCESS" : "FAIL");
            result.put("err_msg", reply.getResultMsg());
            result.put("detail_info", reply.getErrDetail());
            return BCHttpClientUtil.convert(result, BCPayResult.class);
        });
    }

    /** Reverts (closes) an unpaid bill; the callback gets a BCRevertStatus. */
    public void reqRevertBillAsync(boolean isWxSubMch, BCChannelTypes channel, String billNum,
                                   Map<String, String> optional, BCCallback callback) {
        Map<String, Object> body = bill(isWxSubMch, channel, billNum, optional);
        BCHttpClientUtil.async(callback, BCRevertStatus.class, () ->
                BCHttpClientUtil.call(BCCache.getInstance(), "rest/offline/revert", body, BCRevertStatus.class));
    }

    /** Refunds a paid bill; the callback gets a BCRefundResult. */
    public void refund(boolean isWxSubMch, BCRefundReqParams params, BCCallback callback) {
        Map<String, Object> body = bill(isWxSubMch, params.getChannel(), params.billNum, params.optional);
        body.put("refund_no", params.refundNum);
        body.put("refund_fee", params.refundFee);
        body.put("operator_id", params.operatorId);
        body.put("refund_reason", params.refundReason);
        BCHttpClientUtil.async(callback, BCRefundResult.class, () ->
                BCHttpClientUtil.call(BCCache.getInstance(), "rest/refund", body, BCRefundResult.class));
    }

    /** Draws content as a QR code of width x height pixels with the given quiet zone (modules) and colours. */
    public static Bitmap generateBitmap(String content, int width, int height, int margin, int color, int bgColor)
            throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, margin);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? color : bgColor;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    static Map<String, Object> bill(boolean isWxSubMch, BCChannelTypes channel, String billNum,
                                    Map<String, String> optional) {
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("wx_sub_mch", isWxSubMch);
        body.put("channel", channel == null ? null : channel.name());
        body.put("bill_no", billNum);
        body.put("optional", optional == null ? null : new HashMap<String, String>(optional));
        return body;
    }
}
