/*
 * Sends each click of its view to GoodsCartActivity_.computeSum.
 */
package cn.velsalin.wallet.ui;

import android.view.View;

class GoodsCartEqualClickListener implements View.OnClickListener {

    final GoodsCartActivity_ activity;

    GoodsCartEqualClickListener(GoodsCartActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.computeSum();
    }
}
