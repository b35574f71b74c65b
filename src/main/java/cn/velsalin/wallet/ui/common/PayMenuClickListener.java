/*
 * Handles a tap on the drawer's pay entry; position is the index that the current screen passed to
 * setupMenu.
 */
package cn.velsalin.wallet.ui.common;

import android.view.View;

import cn.velsalin.wallet.ui.GoodsCartActivity_;
import cn.velsalin.wallet.ui.view.BCDragLayout;

class PayMenuClickListener implements View.OnClickListener {
    final DrawerMenu menu;
    final int position;
    final BCDragLayout dragLayout;

    PayMenuClickListener(DrawerMenu menu, int position, BCDragLayout dragLayout) {
        this.menu = menu;
        this.position = position;
        this.dragLayout = dragLayout;
    }

    @Override
    public void onClick(View view) {
        // At position 0 the drawer only closes; any other value starts the goods cart screen and
        // finishes the current activity.
        if (position != 0) {
            GoodsCartActivity_.createIntent(menu.activity).start();
            menu.activity.finish();
        } else {
            dragLayout.animateClose();
        }
    }
}
