/*
 * Receives scanned QR codes on the WeChat QR settings screen. It shows the progress dialog, then
 * sends a bind request with the account, session id and scanned text through the Retrofit API. The
 * request is subscribed on a new thread with results observed on the main thread.
 * SettingResultSubscriber receives this callback and the scanned text.
 */
package cn.velsalin.wallet.ui;

import android.util.Log;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.velsalin.wallet.api.RetrofitClient;
import cn.velsalin.wallet.api.WxOfficialAccountApi;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 扫码回调
 */
class SetWXQRScannerCallback implements BarcodeCallback {
    final SetWXQRActivity activity;

    SetWXQRScannerCallback(SetWXQRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        // Scans without text are ignored, and no request or dialog is started.
        if (result.getText() != null) {
            String wxQrUrl = result.getText();
            //request here
            Log.w("SetWXQRActivity", "get url: " + wxQrUrl);

            activity.progressDialog.show();

            WxOfficialAccountApi service = RetrofitClient.getRetrofit().create(WxOfficialAccountApi.class);
            Map<String, String> params = new HashMap<>();

            // Uses the logged-in account and session from walletApp; loginResponse must be set, or
            // reading session_id throws.
            params.put("account", activity.walletApp.account);
            params.put("session_id", activity.walletApp.loginResponse.session_id);
            params.put("wx_office_account", wxQrUrl);

            // Storing the Subscription lets the activity reach the request later; each new scan
            // replaces the stored reference.
            activity.subscription = service.bindWxOfficialAccount(params).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SettingResultSubscriber(this, wxQrUrl));
        }
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {
    }
}
