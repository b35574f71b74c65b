package cn.velsalin.entity;

import java.util.ArrayList;
import java.util.List;

import cn.velsalin.async.BCQueryOrdersResult;

/**
 * Stands in for the payment SDK's bill query reply: one page of bills.
 */
public class BCQueryBillsResult extends BCQueryOrdersResult {

    List<BCBillOrder> bills;

    @Override
    public List<BCBillOrder> getOrders() {
        return bills == null ? new ArrayList<BCBillOrder>() : bills;
    }
}
