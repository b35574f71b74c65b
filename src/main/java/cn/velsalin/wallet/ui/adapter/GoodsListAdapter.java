/*
 * Shows GoodsItem rows with a name, price, count and minus and plus buttons. The click listeners
 * change each item's count in the shared goods list in place and write the new number straight
 * into the row. They then call OnGoodsChangeListener so the owner can react. Count changes
 * therefore need no notifyDataSetChanged. The listeners reach goods and listener through package
 * access.
 */
package cn.velsalin.wallet.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.velsalin.wallet.R;
import cn.velsalin.wallet.model.GoodsItem;

import java.util.List;

public class GoodsListAdapter extends BaseAdapter {

    List<GoodsItem> goods;
    /**
     * Optional: while it is null, count changes are applied but nobody is told.
     */
    OnGoodsChangeListener listener;

    public void setOnGoodsChangeListener(OnGoodsChangeListener listener) {
        this.listener = listener;
    }

    private LayoutInflater inflater;

    /**
     * Keeps the caller's list itself, so count changes made by the buttons are visible to the
     * caller.
     */
    public GoodsListAdapter(List<GoodsItem> goods, Context context) {
        this.goods = goods;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return goods == null ? 0 : goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        GoodsViewHolder holder = null;
        if (convertView == null) {
            // New rows cache their five views once in a GoodsViewHolder kept in the row's tag.
            convertView = inflater.inflate(R.layout.adapter_goods_item, parent, false);
            holder = new GoodsViewHolder(this);
            holder.nameText = (TextView) convertView.findViewById(R.id.itemName);
            holder.priceText = (TextView) convertView.findViewById(R.id.itemPrice);
            holder.numText = (TextView) convertView.findViewById(R.id.itemNum);
            holder.decreaseButton = (Button) convertView.findViewById(R.id.decreaseNum);
            holder.increaseButton = (Button) convertView.findViewById(R.id.increaseNum);
            convertView.setTag(holder);
        } else {
            holder = (GoodsViewHolder) convertView.getTag();
        }
        // bound on every call so recycled rows act on their current position
        holder.decreaseButton.setOnClickListener(new GoodsDecreaseListener(this, position, holder));
        holder.increaseButton.setOnClickListener(new GoodsIncreaseListener(this, position, holder));
        holder.nameText.setText(goods.get(position).getGoodsName());
        // The price is appended to ￥ as getGoodsPrice returns it, with no rounding or fixed
        // decimals.
        holder.priceText.setText("￥" + goods.get(position).getGoodsPrice());
        holder.numText.setText("" + goods.get(position).getGoodsNum());
        // Visibility is reset on every bind because a recycled row keeps the state of the item it
        // showed last; a count of zero hides the minus button.
        if (goods.get(position).getGoodsNum() == 0) {
            holder.decreaseButton.setVisibility(View.INVISIBLE);
        } else {
            holder.decreaseButton.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

}
