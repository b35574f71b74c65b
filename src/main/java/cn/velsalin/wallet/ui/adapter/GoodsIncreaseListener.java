/*
 * Handles a goods row's plus button. It raises the bound GoodsItem's count by one, with no upper
 * bound, updates the number text and calls the adapter's change listener.
 */
package cn.velsalin.wallet.ui.adapter;

import android.view.View;

class GoodsIncreaseListener implements View.OnClickListener {

    final GoodsListAdapter adapter;
    final int position;
    final GoodsViewHolder holder;
    GoodsIncreaseListener(GoodsListAdapter adapter, int position, GoodsViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int num;
        num = adapter.goods.get(position).getGoodsNum();
        // Going from 0 to 1 shows the minus button again, which the decrease handler hid at zero.
        if (num == 0) {
            holder.decreaseButton.setVisibility(View.VISIBLE);
        }
        adapter.goods.get(position).setGoodsNum(++num);
        holder.numText.setText("" + num);
        if (adapter.listener != null) {
            adapter.listener.onGoodsChanged();
        }
    }
}
