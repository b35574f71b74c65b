/*
 * Sends each click of its view to GoodsItemsActivity_.confirm.
 */
package cn.velsalin.wallet.ui;

import android.view.View;

class GoodsItemsConfirmListener implements View.OnClickListener {

    final GoodsItemsActivity_ activity;

    GoodsItemsConfirmListener(GoodsItemsActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirm();
    }
}
