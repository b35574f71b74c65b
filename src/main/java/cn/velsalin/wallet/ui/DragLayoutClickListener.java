/*
 * Click handler for a bill-list drag layout. It first opens the layout with the flag true, then
 * asks the host's tabView to expand its pop view.
 */
package cn.velsalin.wallet.ui;

import android.view.View;

import cn.velsalin.wallet.ui.view.BCDragLayout;

class  DragLayoutClickListener implements View.OnClickListener {

    final BillListActivity host;
    final BCDragLayout dragLayout;

    DragLayoutClickListener(final BillListActivity host, final BCDragLayout dragLayout) {
        this.host = host;
        this.dragLayout = dragLayout;
    }

    @Override
    public void onClick(final View view) {
        this.dragLayout.open(true);
        this.host.tabView.onExpandPopView();
    }
}
