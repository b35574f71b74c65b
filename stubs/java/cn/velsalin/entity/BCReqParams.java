package cn.velsalin.entity;

/**
 * Stands in for the payment SDK's request parameter base; the app uses only its channel names.
 * WeChat names start with "WX", Alipay names with "ALI"; WX and ALI name the whole family.
 */
public class BCReqParams {

    public enum BCChannelTypes {
        ALL, WX, ALI, WX_NATIVE, WX_SCAN, ALI_SCAN, ALI_OFFLINE_QRCODE
    }
}
