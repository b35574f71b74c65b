package cn.velsalin.async;

import java.util.List;

import cn.velsalin.entity.BCOrder;
import cn.velsalin.entity.BCRestfulCommonResult;

/**
 * Stands in for the payment SDK's result of one page of a bill or refund query.
 */
public abstract class BCQueryOrdersResult extends BCRestfulCommonResult {

    Integer count;

    /** The orders of this page, newest first; empty on failure. */
    public abstract List<? extends BCOrder> getOrders();

    /** The number of orders in this page. */
    public Integer getCount() {
        return count == null ? 0 : count;
    }
}
