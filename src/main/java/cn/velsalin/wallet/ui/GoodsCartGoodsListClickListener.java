/*
 * Sends each click of its view to GoodsCartActivity_.openGoodsList.
 */
package cn.velsalin.wallet.ui;

import android.view.View;

class GoodsCartGoodsListClickListener implements View.OnClickListener {

    final GoodsCartActivity_ activity;

    GoodsCartGoodsListClickListener(GoodsCartActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openGoodsList();
    }
}
