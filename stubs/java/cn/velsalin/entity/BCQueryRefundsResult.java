package cn.velsalin.entity;

import java.util.ArrayList;
import java.util.List;

import cn.velsalin.async.BCQueryOrdersResult;

/**
 * Stands in for the payment SDK's refund query reply: one page of refunds.
 */
public class BCQueryRefundsResult extends BCQueryOrdersResult {

    List<BCRefundOrder> refunds;

    @Override
    public List<BCRefundOrder> getOrders() {
        return refunds == null ? new ArrayList<BCRefundOrder>() : refunds;
    }
}
