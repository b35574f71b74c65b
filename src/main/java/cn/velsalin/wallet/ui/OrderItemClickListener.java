/*
 * Opens a detail screen for the tapped row of the bill list. Refund orders go to
 * BillDetailRevertActivity_; bills go to the success or failure detail screen depending on
 * getPayResult. Optional fields that are null are passed as empty strings. The bill screens are
 * started with request code 11 so BillListActivity can receive their result.
 */
package cn.velsalin.wallet.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.velsalin.entity.BCBillOrder;
import cn.velsalin.entity.BCOrder;
import cn.velsalin.entity.BCRefundOrder;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final BillListActivity activity;

    OrderItemClickListener(BillListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // List positions are one ahead of orders: tapping position 1 reads orders.get(0).
        BCOrder order = activity.orders.get(position - 1);

        if (order instanceof BCRefundOrder) {
            BillDetailRevertActivity_.newIntentBuilder(activity)
                    .setChannelTypes(order.getChannel() == null ? "" : order.getChannel())
                    .setBillTotalFee(order.getTotalFee())
                    .setRefundNum(((BCRefundOrder) order).getRefundNum())
                    .setBillDate(order.getCreatedTime())
                    .setOperatorId(((BCRefundOrder) order).getOperatorId())
                    .setBillNote(((BCRefundOrder) order).getRefundReason() == null ? "" : ((BCRefundOrder) order).getRefundReason())
                    .start();
        } else {
            // Every order that is not a BCRefundOrder is cast to BCBillOrder.
            if (((BCBillOrder)order).getPayResult()) {
                BillDetailSuccActivity_.newIntentBuilder(activity)
                        .setChannelTypes(order.getChannel())
                        .setBillTotalFee(order.getTotalFee())
                        .setBillNum(order.getBillNum())
                        .setBillDate(order.getCreatedTime())
                        .setSellerId(((BCBillOrder)order).getSellerId())
                        .setSubAccName(order.getOptionalMap().get("sub_account_name") == null ? "" : String.valueOf(order.getOptionalMap().get("sub_account_name")))
                        .setParentAcc(order.getOptionalMap().get("parent_account") == null ? "" : String.valueOf(order.getOptionalMap().get("parent_account")))
                        .setSubChannelType(order.getSubChannel())
                        .setNote(order.getOptionalMap().get("note") == null ? "" : String.valueOf(order.getOptionalMap().get("note")))
                        .startForResult(11);
            } else {
                BillDetailFailActivity_.newIntentBuilder(activity)
                        .setChannelTypes(order.getChannel())
                        .setBillTotalFee(order.getTotalFee())
                        .setBillNum(order.getBillNum())
                        .setBillDate(order.getCreatedTime())
                        .setSubChannelType(order.getSubChannel())
                        .setSellerId(((BCBillOrder)order).getSellerId())
                        .setSubAccName(order.getOptionalMap().get("sub_account_name") == null ? "" : String.valueOf(order.getOptionalMap().get("sub_account_name")))
                        .setNote(order.getOptionalMap().get("note") == null ? "" : String.valueOf(order.getOptionalMap().get("note")))
                        .startForResult(11);
            }
        }
    }
}
