/*
 * Sends each click of its view to GoodsCartActivity_.payViaWechat.
 */
package cn.velsalin.wallet.ui;

import android.view.View;

class GoodsCartWxPayClickListener implements View.OnClickListener {

    final GoodsCartActivity_ activity;

    GoodsCartWxPayClickListener(GoodsCartActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.payViaWechat();
    }
}
