package cn.velsalin.entity;

/**
 * Stands in for the payment SDK's refund reply: whether the refund was made.
 */
public class BCRefundResult extends BCRestfulCommonResult {

    Boolean refund_result;

    public boolean getRefundResult() {
        return refund_result != null && refund_result;
    }
}
