/*
 * Sends each click of its view to GoodsCartActivity_.openNoteEditor.
 */
package cn.velsalin.wallet.ui;

import android.view.View;

class GoodsCartRightAreaClickListener implements View.OnClickListener {

    final GoodsCartActivity_ activity;

    GoodsCartRightAreaClickListener(GoodsCartActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openNoteEditor();
    }
}
