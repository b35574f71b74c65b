/*
 * Handles the drag layout's open, close and drag-progress callbacks by doing nothing, so drawer
 * movement triggers no extra work.
 */
package cn.velsalin.wallet.ui.common;

import cn.velsalin.wallet.ui.view.DragListener;

class MenuDragListener implements DragListener {
    final DrawerMenu menu;

    MenuDragListener(DrawerMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onOpened() {

    }

    @Override
    public void onClosed() {

    }

    @Override
    public void onDragProgress(float slideOffset) {

    }
}
