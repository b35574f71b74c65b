/*
 * Sends each click of its view to GoodsCartActivity_.payViaAlipay.
 */
package cn.velsalin.wallet.ui;

import android.view.View;

class GoodsCartAliPayClickListener implements View.OnClickListener {

    final GoodsCartActivity_ activity;

    GoodsCartAliPayClickListener(GoodsCartActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.payViaAlipay();
    }
}
