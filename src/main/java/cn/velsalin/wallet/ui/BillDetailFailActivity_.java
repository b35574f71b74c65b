/*
 * Shows a failed bill's details on top of OrderDetailActivity. Before the superclass onCreate
 * runs, it takes the application instance as the session and copies the bill's amount, number,
 * seller, channel, sub-account, date, note and sub-channel from the intent. Inflating the layout
 * then fires onViewChanged, which binds the text views and channel icon and runs initView. Request
 * 12 ends in finishWithResult and request 13 in clearState, and a replacement intent re-reads the
 * extras.
 */
package cn.velsalin.wallet.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velsalin.wallet.R;
import cn.velsalin.wallet.WalletApplication_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BillDetailFailActivity_ extends OrderDetailActivity
    implements HasViews, OnViewChangedListener
{

    public static BillDetailFailIntentBuilder newIntentBuilder(Context context) {
        return new BillDetailFailIntentBuilder(context);
    }

    /**
     * Sets session and the extras before super.onCreate, so both are in place while the superclass
     * creates itself.
     */
    private void initHooks(Bundle savedinstancestate) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        session = WalletApplication_.getInstance();
        loadIntentExtras();
    }

    /**
     * Each field is copied only when its key is present, so absent keys keep their earlier value.
     * totalFee and billDate come through getSerializable and are cast to Integer and Long, and a
     * value of another type throws ClassCastException.
     */
    private void loadIntentExtras() {
        android.content.Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey("billTotalFeeExtra")) {
                totalFee = (Integer) bundle.getSerializable("billTotalFeeExtra");
            }
            if (bundle.containsKey("billNumExtra")) {
                billNum = bundle.getString("billNumExtra");
            }
            if (bundle.containsKey("sellerIdExtra")) {
                sellerId = bundle.getString("sellerIdExtra");
            }
            if (bundle.containsKey("channelTypesExtra")) {
                channelType = bundle.getString("channelTypesExtra");
            }
            if (bundle.containsKey("subAccNameExtra")) {
                subAccountName = bundle.getString("subAccNameExtra");
            }
            if (bundle.containsKey("billDateExtra")) {
                billDate = (Long) bundle.getSerializable("billDateExtra");
            }
            // Unlike its neighbours, this key has no Extra suffix, so a sender must use exactly
            // "note".
            if (bundle.containsKey("note")) {
                note = bundle.getString("note");
            }
            if (bundle.containsKey("subChannelTypeExtra")) {
                subChannelType = bundle.getString("subChannelTypeExtra");
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasviews) {
        sellerIdText = (TextView) hasviews.findViewById(R.id.sellerAcc);
        amountText = (TextView) hasviews.findViewById(R.id.billTotalFee);
        timeText = (TextView) hasviews.findViewById(R.id.billTime);
        billNumText = (TextView) hasviews.findViewById(R.id.billNum);
        channelIcon = (ImageView) hasviews.findViewById(R.id.channelImg);
        // statusText is bound to the failReason view, so whatever initView writes there shows as
        // the failure reason.
        statusText = (TextView) hasviews.findViewById(R.id.failReason);
        noteText = (TextView) hasviews.findViewById(R.id.noteView);
        initView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For example, a result for request 12 calls finishWithResult and one for 13 calls
        // clearState, whatever the result code. Any other code only reaches super.
        switch (requestCode) {
            case 12:
                finishWithResult();
                break;
            case 13:
                clearState();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Makes this activity's notifier current while initHooks registers the listener, and keeps
        // the previous one.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewsChangedNotifier);
        initHooks(bundle);
        super.onCreate(bundle);
        // Restores the earlier notifier, so views created afterwards elsewhere don't report to
        // this activity.
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        // Inflation here triggers onViewChanged, so all view fields are set before initView
        // runs.
        setContentView(R.layout.activity_bill_detail_fail);
    }

    // Back key handling for platforms before API level 5
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The repeat check runs onBackPressed once per press, and
        // super still receives the event.
        if (SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        // On API 5 and later the branch is skipped because the platform dispatches onBackPressed
        // itself.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each notify call reruns onViewChanged, which rebinds every view field and calls initView
        // again.
        onViewsChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewsChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams) {
        super.setContentView(view, layoutparams);
        onViewsChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // Re-reading keeps the fields in step with the newest intent. Keys missing from it keep
        // their old values, and the displayed views are not refreshed here.
        loadIntentExtras();
    }

    /**
     * Created by the field initializer before onCreate, so it is ready when onCreate swaps it in.
     */
    private final OnViewChangedNotifier onViewsChangedNotifier = new OnViewChangedNotifier();

    /**
     * Lets onViewChanged resolve views through the HasViews interface.
     */
    public View findViewById(int id) { return super.findViewById(id); }
}
