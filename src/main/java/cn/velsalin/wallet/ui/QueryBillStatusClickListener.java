/*
 * Calls openQueryBillStatus on the ShowQrCodeActivity_ given at construction for every click,
 * whichever view was clicked.
 */
package cn.velsalin.wallet.ui;

import android.view.View;

class QueryBillStatusClickListener implements View.OnClickListener {
    final ShowQrCodeActivity_ qrCodeActivity;

    QueryBillStatusClickListener(ShowQrCodeActivity_ qrCodeActivity) {
        this.qrCodeActivity = qrCodeActivity;
    }

    @Override
    public void onClick(View v) {
        qrCodeActivity.openQueryBillStatus();
    }
}
