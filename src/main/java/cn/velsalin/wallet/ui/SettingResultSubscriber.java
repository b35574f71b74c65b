package cn.velsalin.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import cn.velsalin.entity.BCRestfulCommonResult;

import rx.Subscriber;

class SettingResultSubscriber extends Subscriber {
    final SetWXQRScannerCallback settingsActivity;
    final String url;

    SettingResultSubscriber(SetWXQRScannerCallback settingsActivity, String url) {
        this.settingsActivity = settingsActivity;
        this.url = url;
    }

    @Override
    public void onCompleted() {
        settingsActivity.activity.progressDialog.dismiss();
    }

    @Override
    public void onError(Throwable e) {
        settingsActivity.activity.progressDialog.dismiss();
        Toast.makeText(settingsActivity.activity, "some thing wrong: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        settingsActivity.activity.setResult(Activity.RESULT_CANCELED);
        settingsActivity.activity.finish();
    }

    public void handleResult(BCRestfulCommonResult result) {
        if (result.getResultCode() == 0) {
            Toast.makeText(settingsActivity.activity, "设置成功", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.putExtra("url", url);
            settingsActivity.activity.setResult(Activity.RESULT_OK, intent);
            settingsActivity.activity.finish();
        } else {
            Toast.makeText(settingsActivity.activity, "设置失败: " + result.getErrDetail(), Toast.LENGTH_SHORT).show();
            settingsActivity.activity.setResult(Activity.RESULT_CANCELED);
            settingsActivity.activity.finish();
        }
    }

    @Override
    public void onNext(Object o) {
        handleResult((BCRestfulCommonResult) o);
    }
}
