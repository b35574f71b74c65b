/*
 * Finishes the menu's activity on tap; setHeadLeftIconBack attaches it to the header click area
 * when asked to.
 */
package cn.velsalin.wallet.ui.common;

import android.view.View;

class CloseActivityClickListener implements View.OnClickListener {
    final DrawerMenu menu;

    CloseActivityClickListener(DrawerMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        menu.activity.finish();
    }
}
