/*
 * Sends each click of its view to GoodsCartActivity_.appendDecimalPoint.
 */
package cn.velsalin.wallet.ui;

import android.view.View;

class GoodsCartDotClickListener implements View.OnClickListener {

    final GoodsCartActivity_ activity;

    GoodsCartDotClickListener(GoodsCartActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.appendDecimalPoint();
    }
}
