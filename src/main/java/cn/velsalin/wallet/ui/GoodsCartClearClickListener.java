/*
 * Sends each click of its view to GoodsCartActivity_.clearInput.
 */
package cn.velsalin.wallet.ui;

import android.view.View;

class GoodsCartClearClickListener implements View.OnClickListener {

    final GoodsCartActivity_ activity;

    GoodsCartClearClickListener(GoodsCartActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearInput();
    }
}
