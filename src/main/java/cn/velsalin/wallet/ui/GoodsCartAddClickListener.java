/*
 * Sends each click of its view to GoodsCartActivity_.appendAddOperator.
 */
package cn.velsalin.wallet.ui;

import android.view.View;

class GoodsCartAddClickListener implements View.OnClickListener {

    final GoodsCartActivity_ activity;

    GoodsCartAddClickListener(GoodsCartActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.appendAddOperator();
    }
}
