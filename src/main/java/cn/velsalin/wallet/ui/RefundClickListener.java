/*
 * Forwards a click to showRefundConfirmDialog, which checks the channel before asking for
 * confirmation.
 */
package cn.velsalin.wallet.ui;

import android.view.View;

class RefundClickListener implements View.OnClickListener{

    final BillDetailSuccActivity_ activity;

    RefundClickListener(BillDetailSuccActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showRefundConfirmDialog();
    }
}
