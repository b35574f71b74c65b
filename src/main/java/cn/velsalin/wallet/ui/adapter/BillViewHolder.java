/*
 * Holds one bill row's mark, price, time, status, seller and channel views, kept in the row's tag
 * by BillListAdapter.
 */
package cn.velsalin.wallet.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BillViewHolder {

    public ImageView markImage;
    public TextView totalPriceText;
    public TextView createdTimeText;
    public TextView statusText;
    public TextView sellerNameText;
    public ImageView channelImage;


    final BillListAdapter adapter;
    BillViewHolder(BillListAdapter adapter) {
        this.adapter = adapter;
    }
}
