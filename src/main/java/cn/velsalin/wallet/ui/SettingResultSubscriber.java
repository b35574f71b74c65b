/*
 * Rx subscriber that ends the activity held by SetWXQRScannerCallback after a setting request.
 * Each emitted BCRestfulCommonResult closes that activity: with RESULT_OK and the url extra on
 * code 0, or with RESULT_CANCELED and a failure toast otherwise. An error also cancels and closes
 * it. The progress dialog is dismissed on completion or on error.
 */
package cn.velsalin.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import cn.velsalin.entity.BCRestfulCommonResult;

import rx.Subscriber;

class SettingResultSubscriber extends Subscriber {
    final SetWXQRScannerCallback scannerCallback;
    final String url;

    SettingResultSubscriber(SetWXQRScannerCallback scannerCallback, String url) {
        this.scannerCallback = scannerCallback;
        this.url = url;
    }

    @Override
    public void onCompleted() {
        // Completion only dismisses the dialog; setting the result and finishing happen in onNext.
        scannerCallback.activity.progressDialog.dismiss();
    }

    @Override
    public void onError(Throwable e) {
        scannerCallback.activity.progressDialog.dismiss();
        Toast.makeText(scannerCallback.activity, "some thing wrong: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        scannerCallback.activity.setResult(Activity.RESULT_CANCELED);
        scannerCallback.activity.finish();
    }

    public void handleResult(BCRestfulCommonResult result) {
        if (result.getResultCode() == 0) {
            Toast.makeText(scannerCallback.activity, "设置成功", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            // The caller gets back the url this subscriber was built with, not a value from the
            // server result.
            intent.putExtra("url", url);
            scannerCallback.activity.setResult(Activity.RESULT_OK, intent);
            scannerCallback.activity.finish();
        } else {
            Toast.makeText(scannerCallback.activity, "设置失败: " + result.getErrDetail(), Toast.LENGTH_SHORT).show();
            scannerCallback.activity.setResult(Activity.RESULT_CANCELED);
            scannerCallback.activity.finish();
        }
    }

    @Override
    public void onNext(Object o) {
        // An emitted item of any other type makes this cast throw ClassCastException.
        handleResult((BCRestfulCommonResult) o);
    }
}
