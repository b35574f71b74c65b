/*
 * Handles a tap on the drawer's statistic entry; position is the index that the current screen
 * passed to setupMenu.
 */
package cn.velsalin.wallet.ui.common;

import android.view.View;

import cn.velsalin.wallet.ui.StatisticActivity_;
import cn.velsalin.wallet.ui.view.BCDragLayout;

class StatisticMenuClickListener implements View.OnClickListener {
    final DrawerMenu menu;
    final int position;
    final BCDragLayout dragLayout;

    StatisticMenuClickListener(DrawerMenu menu, int position, BCDragLayout dragLayout) {
        this.menu = menu;
        this.position = position;
        this.dragLayout = dragLayout;
    }

    @Override
    public void onClick(View view) {
        // At position 2 the drawer only closes; any other value starts the statistic screen and
        // finishes the current activity.
        if (position != 2) {
            StatisticActivity_.intentBuilder(menu.activity).start();
            menu.activity.finish();
        } else {
            dragLayout.animateClose();
        }
    }
}
