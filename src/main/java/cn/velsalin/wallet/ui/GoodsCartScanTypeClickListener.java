/*
 * Sends each click of its view to GoodsCartActivity_.selectScanType.
 */
package cn.velsalin.wallet.ui;

import android.view.View;

class GoodsCartScanTypeClickListener implements View.OnClickListener {

    final GoodsCartActivity_ activity;

    GoodsCartScanTypeClickListener(GoodsCartActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectScanType();
    }
}
