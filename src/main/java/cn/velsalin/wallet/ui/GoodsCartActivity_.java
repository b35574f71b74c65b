/*
 * Connects the goods-cart layout to PayAmountActivity. onCreate installs this activity's notifier,
 * runs init_ to register the listener and fetch the application singleton, runs super.onCreate,
 * restores the previous notifier and sets the layout. The setContentView override then triggers
 * onViewChanged. That method binds the digit keys, price view, pay-type segment and its two radio
 * buttons, attaches a listener to each function key and header area, and calls initViews.
 * onActivityResult sends the results of request codes 10 and 20 to the superclass handlers.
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
import android.widget.RadioButton;
import android.widget.TextView;

import cn.velsalin.wallet.WalletApplication_;

import info.hoang8f.android.segmented.SegmentedGroup;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the keypad, price view and payment-type views of PayAmountActivity and attaches their
 * click listeners. Create it through createIntent so this subclass is what gets started.
 */
public final class GoodsCartActivity_
    extends PayAmountActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives this activity as a listener during onCreate, and each setContentView override fires
     * it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static GoodsCartIntentBuilder createIntent(Context context) {
        return new GoodsCartIntentBuilder(context);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // app is assigned before super.onCreate runs, so the superclass's onCreate can already use
        // it.
        app = WalletApplication_.getInstance();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        keyButton6 = ((Button) hasViews.findViewById(cn.velsalin.wallet.R.id.keyNum6));
        payTypeGroup = ((SegmentedGroup) hasViews.findViewById(cn.velsalin.wallet.R.id.payTypeSegment));
        keyButton7 = ((Button) hasViews.findViewById(cn.velsalin.wallet.R.id.keyNum7));
        keyButton8 = ((Button) hasViews.findViewById(cn.velsalin.wallet.R.id.keyNum8));
        keyButton3 = ((Button) hasViews.findViewById(cn.velsalin.wallet.R.id.keyNum3));
        scanTypeRadio = ((RadioButton) hasViews.findViewById(cn.velsalin.wallet.R.id.payTypeScanButton));
        amountView = ((TextView) hasViews.findViewById(cn.velsalin.wallet.R.id.priceView));
        keyButton4 = ((Button) hasViews.findViewById(cn.velsalin.wallet.R.id.keyNum4));
        keyButton9 = ((Button) hasViews.findViewById(cn.velsalin.wallet.R.id.keyNum9));
        keyButton2 = ((Button) hasViews.findViewById(cn.velsalin.wallet.R.id.keyNum2));
        keyButton5 = ((Button) hasViews.findViewById(cn.velsalin.wallet.R.id.keyNum5));
        qrTypeRadio = ((RadioButton) hasViews.findViewById(cn.velsalin.wallet.R.id.payTypeQRButton));
        keyButton0 = ((Button) hasViews.findViewById(cn.velsalin.wallet.R.id.keyNum0));
        keyButton1 = ((Button) hasViews.findViewById(cn.velsalin.wallet.R.id.keyNum1));
        {
            View view = hasViews.findViewById(cn.velsalin.wallet.R.id.keyNumDot);
            if (view!= null) {
                view.setOnClickListener(new GoodsCartDotClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(cn.velsalin.wallet.R.id.rightClickArea);
            if (view!= null) {
                view.setOnClickListener(new GoodsCartRightAreaClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(cn.velsalin.wallet.R.id.keyFuncEqual);
            if (view!= null) {
                view.setOnClickListener(new GoodsCartEqualClickListener(this));
            }
        }
        // The two radio buttons get plain click listeners rather than a group change listener, so
        // a tap reaches the handler even when that button is already checked.
        if (scanTypeRadio!= null) {
            scanTypeRadio.setOnClickListener(new GoodsCartScanTypeClickListener(this));
        }
        if (qrTypeRadio!= null) {
            qrTypeRadio.setOnClickListener(new GoodsCartQrTypeClickListener(this));
        }
        {
            View view = hasViews.findViewById(cn.velsalin.wallet.R.id.keyNumAdd);
            if (view!= null) {
                view.setOnClickListener(new GoodsCartAddClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(cn.velsalin.wallet.R.id.keyFuncDel);
            if (view!= null) {
                view.setOnClickListener(new GoodsCartDeleteClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(cn.velsalin.wallet.R.id.keyFuncAliPay);
            if (view!= null) {
                view.setOnClickListener(new GoodsCartAliPayClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(cn.velsalin.wallet.R.id.keyFuncClear);
            if (view!= null) {
                view.setOnClickListener(new GoodsCartClearClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(cn.velsalin.wallet.R.id.keyFuncWXPay);
            if (view!= null) {
                view.setOnClickListener(new GoodsCartWxPayClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(cn.velsalin.wallet.R.id.goodsListBtn);
            if (view!= null) {
                view.setOnClickListener(new GoodsCartGoodsListClickListener(this));
            }
        }
        // initViews runs last, so every bound field and listener is in place. It runs again on any
        // later setContentView call.
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 goes to onPriceResult and 20 to onNoteResult, each with the result code
        // and data. Other codes are left to the super call above.
        switch (requestCode) {
            case 10:
                onPriceResult(resultCode, data);
                break;
            case 20:
                onNoteResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap lets registrations made in init_ and super.onCreate reach this
        // activity's notifier. The previous notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged through the setContentView override, which
        // is why the views are bound after super.onCreate.
        setContentView(cn.velsalin.wallet.R.layout.activity_goods_cart);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API 5 the platform does not dispatch back presses to onBackPressed, so the first
        // non-repeated back key calls it here.
        if ((SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Public so the activity can act as the HasViews source passed to notifyViewChanged.
     */
    public View findViewById(int id) { return super.findViewById(id); }
}
