/*
 * Renders BCOrder rows for the bill list, filled by setOrders. Each row shows the price, creation
 * time, a status mark, text and colour chosen by order kind, a channel icon and a seller name.
 * Refund orders take the operator id as seller. Every other order is treated as a BCBillOrder and
 * takes the seller id. A sub_account_name in the order's optional JSON overrides either one.
 */
package cn.velsalin.wallet.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velsalin.entity.BCBillOrder;
import cn.velsalin.entity.BCOrder;
import cn.velsalin.entity.BCRefundOrder;
import cn.velsalin.wallet.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BillListAdapter extends BaseAdapter {

    /**
     * Formats createdTime milliseconds as year-month-day hour:minute:second, with a Locale of
     * CHINA.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private List<BCOrder> orders;
    private Context context;
    private LayoutInflater inflater;

    public BillListAdapter(Context context) {

        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the reference. The caller must call notifyDataSetChanged afterwards, as
     * RefreshHandler does.
     */
    public void setOrders(List<BCOrder> orders) {

        this.orders = orders;
    }

    @Override
    public int getCount() {

        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {

        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BillViewHolder holder = null;
        if (convertView == null) {
            // Each new row's views are cached once in a BillViewHolder kept in the row's tag.
            convertView = inflater.inflate(R.layout.bill_list_view_item, null);
            holder = new BillViewHolder(this);
            holder.markImage = (ImageView) convertView.findViewById(R.id.payResultMark);
            holder.totalPriceText = (TextView) convertView.findViewById(R.id.billTotalPrice);
            holder.createdTimeText = (TextView) convertView.findViewById(R.id.txtCreatedTime);
            holder.statusText = (TextView) convertView.findViewById(R.id.payStatusTip);
            holder.channelImage = (ImageView) convertView.findViewById(R.id.channelImg);
            holder.sellerNameText = (TextView) convertView.findViewById(R.id.sellerNameView);
            convertView.setTag(holder);
        } else {
            holder = (BillViewHolder) convertView.getTag();
        }
        BCOrder order = orders.get(position);
        // The fee is divided by 100 and printed with two decimals: a total fee of 1250 shows as
        // ￥12.50.
        holder.totalPriceText.setText(String.format("￥%.2f", order.getTotalFee() / 100.00));
        // A null createdTime clears the text, so a recycled row does not keep the previous order's
        // time.
        if (order.getCreatedTime() != null) {
            holder.createdTimeText.setText(dateFormat.format(new Date(order.getCreatedTime())));
        } else {
            holder.createdTimeText.setText("");
        }
        String sellerName = "";
        // Every branch sets the mark, the status text and all three text colours, because a
        // recycled row still carries the last order's styling.
        if (order instanceof BCRefundOrder) {
            holder.markImage.setImageResource(R.mipmap.list_refund_mark);
            holder.statusText.setText("退款订单");
            int color = context.getResources().getColor(R.color.revert_orange);
            holder.totalPriceText.setTextColor(color);
            holder.createdTimeText.setTextColor(color);
            holder.statusText.setTextColor(color);
            sellerName = ((BCRefundOrder) order).getOperatorId();
        } else {
            // Any order that is not a BCRefundOrder has to be a BCBillOrder, or this cast throws
            // ClassCastException; getPayResult picks the success or failure styling.
            if (((BCBillOrder) order).getPayResult()) {
                holder.markImage.setImageResource(R.mipmap.list_succ_mark);
                holder.statusText.setText("收款成功");
                holder.totalPriceText.setTextColor(0xff1d1d26);
                holder.createdTimeText.setTextColor(0xff1d1d26);
                holder.statusText.setTextColor(0xff1d1d26);
            } else {
                holder.markImage.setImageResource(R.mipmap.list_fail_mark);
                holder.statusText.setText("收款失败");
                holder.totalPriceText.setTextColor(0xffd93549);
                holder.createdTimeText.setTextColor(0xffd93549);
                holder.statusText.setTextColor(0xffd93549);
            }
            sellerName = ((BCBillOrder) order).getSellerId();
        }

        if (order.getChannel().equals("WX")) {
            ImageLoader.getInstance().displayImage("drawable://" + R.mipmap.wx_icon, holder.channelImage);
        } else if (order.getChannel().equals("ALI")) {
            ImageLoader.getInstance().displayImage("drawable://" + R.mipmap.ali_icon, holder.channelImage);
        } else {
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.channel_unknow, holder.channelImage);
        }

        holder.sellerNameText.setText("");
        String optional = order.getOptional();
        if (null != optional && optional.length() > 0) {
            Gson gson = new Gson();
            // Parses optional as a JSON object into a map, using the type token. A non-null
            // sub_account_name replaces the seller name taken from the ids:
            // {"sub_account_name":"A"} shows A. The value is cast to String, so it has to be a
            // JSON string.
            Map<String, Object> map = gson.fromJson(optional, new BillOptionalTypeToken(this).getType());
            if (map.size() != 0) {
                if (map.get("sub_account_name") != null) {
                    sellerName = (String) map.get("sub_account_name");
                }
            }
        }
        holder.sellerNameText.setText(sellerName);
        return convertView;
    }
}
