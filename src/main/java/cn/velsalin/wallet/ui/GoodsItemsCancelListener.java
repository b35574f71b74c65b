/*
 * Sends each click of its view to GoodsItemsActivity_.cancel.
 */
package cn.velsalin.wallet.ui;

import android.view.View;

class GoodsItemsCancelListener implements View.OnClickListener {

    final GoodsItemsActivity_ activity;

    GoodsItemsCancelListener(GoodsItemsActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cancel();
    }
}
