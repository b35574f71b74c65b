/*
 * Sets up the QR payment screen. Before the base onCreate, it stores the application and copies
 * the bill fee, note, title and channel type from the intent extras. It then inflates the layout,
 * binds six views, gives the query-status button its listener and calls initViews. Results from
 * child screens are routed to base-class handlers by request code. A replacement intent re-reads
 * the extras.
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

import cn.velsalin.entity.BCReqParams;
import cn.velsalin.wallet.R;
import cn.velsalin.wallet.WalletApplication_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Final subclass of ShowQrCodeActivity. It reads the bill extras, binds the views and
 * dispatches child-activity results by request code.
 */
public final class ShowQrCodeActivity_
    extends ShowQrCodeActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static QrCodeActivityIntentBuilder intentBuilder(Context context) {
        return new QrCodeActivityIntentBuilder(context);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        session = WalletApplication_.getInstance();
        loadIntentExtras();
    }

    /**
     * Each extra is copied only when its key is present, so absent keys keep the field's current
     * value, and a present key holding null stores null. billTotalFee and channelType are read as
     * serializables and cast, so a value of another type throws ClassCastException.
     */
    private void loadIntentExtras() {
        Intent intent = getIntent();
        Bundle extras_ = intent.getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("billTotalFee")) {
                totalFee = ((Integer) extras_.getSerializable("billTotalFee"));
            }
            if (extras_.containsKey("note")) {
                note = extras_.getString("note");
            }
            if (extras_.containsKey("topTitle")) {
                title = extras_.getString("topTitle");
            }
            if (extras_.containsKey("channelType")) {
                channelType = ((BCReqParams.BCChannelTypes) extras_.getSerializable("channelType"));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier while init_ registers the listener, then restores the
        // previous one once the base onCreate is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_show_qr_code);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Views are bound only after the content exists. Each further setContentView call rebinds
        // them and reruns initViews.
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
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadIntentExtras();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups return null for ids missing from the layout. Only queryStatusButton is checked
        // before use.
        statusText = ((TextView) hasViews.findViewById(R.id.payStatusTip));
        qrCodeView = ((ImageView) hasViews.findViewById(R.id.qrCodeImageView));
        userPhotoView = ((ImageView) hasViews.findViewById(R.id.qrCodeLogoView));
        cancelArea = ((LinearLayout) hasViews.findViewById(R.id.clickArea));
        // The button bound from queryStatusBtn gets QueryBillStatusClickListener.
        queryStatusButton = ((Button) hasViews.findViewById(R.id.queryStatusBtn));
        amountText = ((TextView) hasViews.findViewById(R.id.paymentInfo));
        if (queryStatusButton!= null) {
            queryStatusButton.setOnClickListener(new QueryBillStatusClickListener(this));
        }
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK:
                {
                    // Only on platforms below API 5 does the first back event call onBackPressed
                    // here. super.onKeyDown still sees every key.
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
        // super sees every result first. Codes 10, 11 and 14 pass the result code on. 12 and 13
        // ignore both the code and the data, so a child started with 12 triggers onLeaveClicked
        // whatever it returned. Each code must match the one used to start the child, and unknown
        // codes are dropped.
        switch (requestCode) {
            case 10:
                onPayResult(resultCode);
                break;
            case 11:
                onPayFailResult(resultCode);
                break;
            case 12:
                onLeaveClicked();
                break;
            case 13:
                onCloseClicked();
                break;
            case 14:
                onQueryStatusResult(resultCode);
                break;
            default:
                break;
        }
    }

    /**
     * Delegates to the Activity lookup used while binding views.
     */
    public View findViewById(int id) { return super.findViewById(id); }
}
