package cn.velsalin.entity;

/**
 * Stands in for the payment SDK's bill record: its seller, and whether it is paid or reverted.
 */
public class BCBillOrder extends BCOrder {

    String seller_id;
    Boolean pay_result;
    Boolean revert_result;

    public String getSellerId() {
        return seller_id;
    }

    public boolean getPayResult() {
        return pay_result != null && pay_result;
    }

    public boolean getRevertResult() {
        return revert_result != null && revert_result;
    }
}
