/*
 * Sends each click of its view to GoodsCartActivity_.selectQrType.
 */
package cn.velsalin.wallet.ui;

import android.view.View;

class GoodsCartQrTypeClickListener implements View.OnClickListener {

    final GoodsCartActivity_ activity;

    GoodsCartQrTypeClickListener(GoodsCartActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectQrType();
    }
}
