/*
 * Sets up the WX account QR screen on top of WXAccountSettingActivity. session is stored and the
 * view-change listener is registered before the base onCreate. The layout is then inflated, and
 * its notice binds the button, QR image, placeholder text, QR layout and account name, attaches
 * WXAccountQrClickListener and calls initView. A child started with request code 11 reports back
 * through onSetQrResult.
 */
package cn.velsalin.wallet.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velsalin.wallet.R;
import cn.velsalin.wallet.WalletApplication_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WXAccountQrCodeActivity_
    extends cn.velsalin.wallet.ui.WXAccountSettingActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static WXAccountQrIntentBuilder intentBuilder(Context context) {
        return new WXAccountQrIntentBuilder(context);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        session = WalletApplication_.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to onViewChangedNotifier_ while it is current. The earlier
        // notifier is restored after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_wxaccount_qr_code);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Binding follows every content change, so a second call reattaches the listener and runs
        // initView again.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Only bindButton is null-checked. initView runs even if lookups fail.
        bindButton = ((Button) hasViews.findViewById(R.id.operateBtn));
        qrImage = ((ImageView) hasViews.findViewById(R.id.wxQrView));
        placeholderText = ((TextView) hasViews.findViewById(R.id.noLinkView));
        qrLayout = ((LinearLayout) hasViews.findViewById(R.id.qrLayout));
        accountNameText = ((TextView) hasViews.findViewById(R.id.wxLinkView));
        if (bindButton!= null) {
            bindButton.setOnClickListener(new WXAccountQrClickListener(this));
        }
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK:
                {
                    // The first back event becomes onBackPressed only on platforms below API 5.
                    // super.onKeyDown is still called.
                    if (SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR) {
                        if (event.getRepeatCount() == 0) {
                            onBackPressed();
                        }
                    }
                    break;
                }
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 11 is handled. Unlike the other screens here, the result data intent is passed
        // on along with the result code. Other codes are ignored after super has seen them.
        switch (requestCode) {
            case 11:
                onSetQrResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    /**
     * Delegates to the Activity lookup used during binding.
     */
    public View findViewById(int id) { return super.findViewById(id); }
}
