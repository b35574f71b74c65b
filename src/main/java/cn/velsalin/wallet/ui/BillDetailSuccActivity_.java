/*
 * Shows a successful bill's details on top of BillDetailSuccActivity. Before the superclass
 * onCreate it sets userSession to the application instance and copies the bill's account, seller,
 * date, note, amount, number, channel and parent-account extras from the intent. Inflating the
 * layout fires onViewChanged, which binds the views, attaches the print and refund click listeners
 * and runs initViews. Four request codes are routed in onActivityResult, and a replacement intent
 * re-reads the extras.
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
import android.widget.TextView;

import cn.velsalin.wallet.R;
import cn.velsalin.wallet.WalletApplication_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BillDetailSuccActivity_ extends BillDetailSuccActivity
    implements HasViews, OnViewChangedListener
{

    public static BillDetailSuccIntentBuilder newIntentBuilder(Context context) {
        return new BillDetailSuccIntentBuilder(context);
    }

    /**
     * Runs while this activity's notifier is current, and fills userSession and the extras before
     * the superclass onCreate runs.
     */
    private void initHooks(Bundle savedinstancestate) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The application singleton serves as the session object for this screen.
        userSession = WalletApplication_.getInstance();
        loadIntentExtras();
    }

    /**
     * Each field is assigned only when its key is present, so a missing key keeps the previous
     * value. billDate and billTotalFee are cast from getSerializable, and a value of another type
     * throws ClassCastException.
     */
    private void loadIntentExtras() {
        android.content.Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey("subAccNameExtra")) {
                subAccountName = bundle.getString("subAccNameExtra");
            }
            if (bundle.containsKey("sellerIdExtra")) {
                sellerId = bundle.getString("sellerIdExtra");
            }
            if (bundle.containsKey("billDateExtra")) {
                billDate = (Long) bundle.getSerializable("billDateExtra");
            }
            // This is the only key without the Extra suffix, so a sender must use exactly "note".
            if (bundle.containsKey("note")) {
                note = bundle.getString("note");
            }
            if (bundle.containsKey("billTotalFeeExtra")) {
                billTotalFee = (Integer) bundle.getSerializable("billTotalFeeExtra");
            }
            if (bundle.containsKey("billNumExtra")) {
                billNum = bundle.getString("billNumExtra");
            }
            if (bundle.containsKey("subChannelTypeExtra")) {
                subChannelType = bundle.getString("subChannelTypeExtra");
            }
            if (bundle.containsKey("parentAccExtra")) {
                parentAccount = bundle.getString("parentAccExtra");
            }
            if (bundle.containsKey("channelTypesExtra")) {
                channelType = bundle.getString("channelTypesExtra");
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasviews) {
        billNumView = (TextView) hasviews.findViewById(R.id.billNum);
        amountView = (TextView) hasviews.findViewById(R.id.billTotalFee);
        printButton = (Button) hasviews.findViewById(R.id.printBtn);
        sellerIdView = (TextView) hasviews.findViewById(R.id.sellerAcc);
        refundButton = (Button) hasviews.findViewById(R.id.refundBtn);
        dateView = (TextView) hasviews.findViewById(R.id.billTime);
        channelIcon = (ImageView) hasviews.findViewById(R.id.channelImg);
        noteView = (TextView) hasviews.findViewById(R.id.noteView);
        // Each button gets its listener only if the layout contains it. A missing button stays
        // null and receives no listener.
        if (printButton != null) {
            printButton.setOnClickListener(new PrintClickListener(this));
        }
        if (refundButton != null) {
            refundButton.setOnClickListener(new RefundClickListener(this));
        }
        // Called after the listeners are attached, so initViews works with buttons that are
        // already wired.
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Routing depends on the request code alone: 1 passes the result code to
        // handleBluetoothEnableResult, 10 passes code and data to submitRefund, 30 finishes with a
        // result and 31 calls onPrintCancelled. Any other code stops after super.
        switch (requestCode) {
            case 1:
                handleBluetoothEnableResult(resultCode);
                break;
            case 10:
                // The data can be null when the child activity set no result data.
                submitRefund(resultCode, data);
                break;
            case 30:
                finishWithResult();
                break;
            case 31:
                onPrintCancelled();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Makes this activity's notifier current so the listener registered in initHooks is
        // attached to it, and keeps the previous notifier.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewsChangedNotifier);
        initHooks(bundle);
        super.onCreate(bundle);
        // Restores the earlier notifier after the superclass has created itself.
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        // Inflation triggers onViewChanged, so the views and button listeners exist before
        // initViews.
        setContentView(R.layout.activity_bill_detail_succ);
    }

    // Back key handling for platforms before API level 5
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A zero repeat count limits onBackPressed to once per press.
        if (SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        // On API 5 and later the condition is false and the platform calls onBackPressed on its
        // own.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying reruns onViewChanged, which rebinds the views and attaches fresh print and
        // refund listeners.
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
        // Refreshes only the fields from the new intent; the displayed views are left as they are.
        loadIntentExtras();
    }

    /**
     * Built by its field initializer before onCreate, so it is ready to be swapped in.
     */
    private final OnViewChangedNotifier onViewsChangedNotifier = new OnViewChangedNotifier();

    /**
     * Lets the HasViews callback find this activity's views.
     */
    public View findViewById(int id) { return super.findViewById(id); }
}
