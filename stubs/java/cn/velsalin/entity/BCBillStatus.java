package cn.velsalin.entity;

/**
 * Stands in for the payment SDK's bill status reply: whether the bill is paid.
 */
public class BCBillStatus extends BCRestfulCommonResult {

    Boolean pay_result;

    public boolean getPayResult() {
        return pay_result != null && pay_result;
    }
}
