/*
 * Sends each click of its view to GoodsCartActivity_.deleteLast.
 */
package cn.velsalin.wallet.ui;

import android.view.View;

class GoodsCartDeleteClickListener implements View.OnClickListener {

    final GoodsCartActivity_ activity;

    GoodsCartDeleteClickListener(GoodsCartActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deleteLast();
    }
}
