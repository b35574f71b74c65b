/*
 * Lets the user bind or update an official-account QR link. If the session's login response
 * already has a link, its QR code is built on a new thread and shown; otherwise a placeholder is
 * shown. A link returned from SetWXQRActivity under request 11 is stored in the login response and
 * the code is redrawn. The subscription is kept so onDestroy can cancel work still pending.
 */
package cn.velsalin.wallet.ui;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velsalin.wallet.WalletBaseApplication;
import cn.velsalin.wallet.ui.common.DrawerMenu;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WXAccountSettingActivity extends AppCompatActivity {

    WalletBaseApplication session;

    //qr image
    ImageView qrImage;

    TextView accountNameText;

    Button bindButton;

    LinearLayout qrLayout;

    TextView placeholderText;

    DrawerMenu titleBar;

    Subscription subscription;

    void initView() {
        titleBar = new DrawerMenu(this);
        titleBar.setHeadTitle("设置微信公众号");
        titleBar.setHeadLeftIconBack(true);

        if (session.loginResponse.wx_official_account == null || session.loginResponse.wx_official_account.length() == 0) {
            placeholderText.setVisibility(View.VISIBLE);
            qrLayout.setVisibility(View.GONE);
            bindButton.setText("关联微信公众号");

        } else {
            placeholderText.setVisibility(View.GONE);
            qrLayout.setVisibility(View.VISIBLE);
            bindButton.setText("更新微信公众号");
            loadQrCode(session.loginResponse.wx_official_account);
        }
    }

    void openSetQr() {
        startActivityForResult(new Intent(this, SetWXQRActivity.class), 11);
    }

    /**
     * data carries the new link under url. The panel switches from placeholder to QR view only
     * when no link was set before, as on a first binding.
     */
    void onSetQrResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // if we set a valid qr code
            String url = data.getStringExtra("url");
            if (session.loginResponse.wx_official_account == null || session.loginResponse.wx_official_account.trim().length() == 0) {
                placeholderText.setVisibility(View.GONE);
                qrLayout.setVisibility(View.VISIBLE);
                bindButton.setText("更新微信公众号");
            }
            // The session value is updated before loadQrCode, which reads it back for the account
            // name text.
            session.loginResponse.wx_official_account = url;
            loadQrCode(url);

        }
    }

    /**
     * subscribeOn a new thread keeps bitmap rendering off the UI thread, and observeOn the main
     * thread lets the subscriber set the image view.
     */
    private void loadQrCode(String qrContent) {
        subscription = Single
            .fromCallable(new QrCodeGenerator(this, qrContent))
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new QrCodeSubscriber(this));

        accountNameText.setText(session.loginResponse.wx_official_account);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A QR code still being built is dropped with the screen.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        //在退出时清空qrImage
        qrImage.setImageBitmap(null);
    }
}
