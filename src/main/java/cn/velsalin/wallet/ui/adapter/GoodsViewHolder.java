/*
 * Caches a goods row's name, price and count text and its minus and plus buttons; the click
 * handlers update these directly.
 */
package cn.velsalin.wallet.ui.adapter;

import android.widget.Button;
import android.widget.TextView;

class GoodsViewHolder {

    TextView nameText;
    TextView priceText;
    TextView numText;
    Button decreaseButton;
    Button increaseButton;

    final GoodsListAdapter adapter;
    GoodsViewHolder(GoodsListAdapter adapter) {
        this.adapter = adapter;
    }
}
