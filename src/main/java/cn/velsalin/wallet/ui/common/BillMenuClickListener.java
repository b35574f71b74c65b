/*
 * Handles a tap on the drawer's bill entry; position is the index that the current screen passed
 * to setupMenu.
 */
package cn.velsalin.wallet.ui.common;

import android.view.View;

import cn.velsalin.wallet.ui.BillListActivity_;
import cn.velsalin.wallet.ui.view.BCDragLayout;

class BillMenuClickListener implements View.OnClickListener {
    final DrawerMenu menu;
    final int position;
    final BCDragLayout dragLayout;

    BillMenuClickListener(DrawerMenu menu, int position, BCDragLayout dragLayout) {
        this.menu = menu;
        this.position = position;
        this.dragLayout = dragLayout;
    }

    @Override
    public void onClick(View view) {
        // At position 1 the drawer only closes; any other value starts the bill list screen and
        // finishes the current activity.
        if (position != 1) {
            BillListActivity_.newIntentBuilder(menu.activity).start();
            menu.activity.finish();
        } else {
            dragLayout.animateClose();
        }
    }
}
