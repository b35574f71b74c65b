/*
 * Handles a goods row's minus button. It lowers the count of the GoodsItem at its bound position
 * by one, never below zero. It then updates that row's number text, hides the minus button when
 * the count reaches zero and calls the adapter's change listener.
 */
package cn.velsalin.wallet.ui.adapter;

import android.view.View;

class GoodsDecreaseListener implements View.OnClickListener {

    final GoodsListAdapter adapter;
    final int position;
    final GoodsViewHolder holder;
    GoodsDecreaseListener(GoodsListAdapter adapter, int position, GoodsViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int num;
        num = adapter.goods.get(position).getGoodsNum();
        // At zero it returns without changing anything or notifying.
        if (num == 0) {
            return;
        }
        adapter.goods.get(position).setGoodsNum(--num);
        holder.numText.setText("" + num);
        if (num == 0) {
            holder.decreaseButton.setVisibility(View.INVISIBLE);
        }
        if (adapter.listener != null) {
            adapter.listener.onGoodsChanged();
        }
    }
}
