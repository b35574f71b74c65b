/*
 * Opens the drawer when the header's click area is tapped; setupMenu attaches it, and
 * setHeadLeftIconBack can replace it.
 */
package cn.velsalin.wallet.ui.common;

import android.view.View;

import cn.velsalin.wallet.ui.view.BCDragLayout;

class OpenDrawerClickListener implements View.OnClickListener {
    final DrawerMenu menu;
    final BCDragLayout dragLayout;

    OpenDrawerClickListener(DrawerMenu menu, BCDragLayout dragLayout) {
        this.menu = menu;
        this.dragLayout = dragLayout;
    }

    @Override
    public void onClick(View view) {
        dragLayout.open(true);
    }
}
