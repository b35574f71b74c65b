package cn.velsalin.entity;

/**
 * Stands in for the payment SDK's refund record: refund number, operator and reason (its total
 * fee is the refunded bill's fee).
 */
public class BCRefundOrder extends BCOrder {

    String refund_no;
    String operator_id;
    String refund_reason;

    public String getRefundNum() {
        return refund_no;
    }

    public String getOperatorId() {
        return operator_id;
    }

    public String getRefundReason() {
        return refund_reason;
    }
}
