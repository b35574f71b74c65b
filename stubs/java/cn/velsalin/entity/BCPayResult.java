package cn.velsalin.entity;

import cn.velsalin.async.BCResult;

/**
 * Stands in for the payment SDK's auth-code payment reply: result is "SUCCESS" when the platform
 * took the payment, "FAIL" otherwise, with err_msg and detail_info telling why.
 */
public class BCPayResult implements BCResult {

    String result;
    String err_msg;
    String detail_info;

    public String getResult() {
        return result == null ? "FAIL" : result;
    }

    public String getErrMsg() {
        return err_msg;
    }

    public String getDetailInfo() {
        return detail_info;
    }
}
