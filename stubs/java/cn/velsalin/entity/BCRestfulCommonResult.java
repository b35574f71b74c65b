package cn.velsalin.entity;

import cn.velsalin.async.BCResult;

/**
 * Stands in for the payment SDK's common platform reply: result_code (0 = OK), result_msg and
 * err_detail.
 */
public class BCRestfulCommonResult implements BCResult {

    Integer result_code;
    String result_msg;
    String err_detail;

    public Integer getResultCode() {
        return result_code;
    }

    public String getResultMsg() {
        return result_msg;
    }

    public String getErrDetail() {
        return err_detail;
    }
}
