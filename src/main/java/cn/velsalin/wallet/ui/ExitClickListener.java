/*
 * Dialog button listener holding a BillDetailSuccActivity; its onClick takes no action.
 */
package cn.velsalin.wallet.ui;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener{

    final BillDetailSuccActivity activity;

    ExitClickListener(BillDetailSuccActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
