package cn.velsalin.wallet.ui;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final ShowQrCodeActivity_ qrCodeActivity;

    RetryClickListener(ShowQrCodeActivity_ qrCodeActivity) {
        this.qrCodeActivity = qrCodeActivity;
    }

    @Override
    public void onClick(View v) {
        qrCodeActivity.openQueryBillStatus();
    }
}
