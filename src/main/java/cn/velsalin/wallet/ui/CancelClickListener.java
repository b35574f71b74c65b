/*
 * Dialog button listener holding a BillDetailSuccActivity; its onClick returns without doing
 * anything.
 */
package cn.velsalin.wallet.ui;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener{

    final BillDetailSuccActivity activity;

    CancelClickListener(BillDetailSuccActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
