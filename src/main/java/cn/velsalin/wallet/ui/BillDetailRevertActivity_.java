/*
 * Fills BillDetailRevertActivity's refund number, note, operator, amount, date and channel from
 * the launching intent before the superclass onCreate. It then inflates the layout so the notifier
 * calls onViewChanged. That callback binds the channel icon and the time, operator, amount, refund
 * number and note views, then calls initView. This screen handles no activity results, and a
 * replacement intent re-reads the extras without redrawing the views.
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

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BillDetailRevertActivity_ extends BillDetailRevertActivity
    implements HasViews, OnViewChangedListener
{

    public static BillDetailRevertIntentBuilder newIntentBuilder(Context context) {
        return new BillDetailRevertIntentBuilder(context);
    }

    /**
     * No session is injected here; only the listener registration and the extras are set up before
     * super.onCreate.
     */
    private void initHooks(Bundle savedinstancestate) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadIntentExtras();
    }

    /**
     * Copies a value only when its key exists, so fields without a key keep whatever they held.
     * The Integer and Long casts throw ClassCastException if the sender stored another type.
     */
    private void loadIntentExtras() {
        android.content.Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey("refundNumExtra")) {
                refundNum = bundle.getString("refundNumExtra");
            }
            if (bundle.containsKey("billNoteExtra")) {
                billNote = bundle.getString("billNoteExtra");
            }
            if (bundle.containsKey("operatorIdExtra")) {
                operatorId = bundle.getString("operatorIdExtra");
            }
            if (bundle.containsKey("billTotalFeeExtra")) {
                // This shares the billTotalFeeExtra and billDateExtra keys with the other bill
                // detail screens, so a sender can put the same extras into either intent.
                totalFee = (Integer) bundle.getSerializable("billTotalFeeExtra");
            }
            if (bundle.containsKey("billDateExtra")) {
                billDate = (Long) bundle.getSerializable("billDateExtra");
            }
            if (bundle.containsKey("channelTypesExtra")) {
                channelType = bundle.getString("channelTypesExtra");
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasviews) {
        channelIcon = (ImageView) hasviews.findViewById(R.id.channelImg);
        timeText = (TextView) hasviews.findViewById(R.id.billTime);
        operatorText = (TextView) hasviews.findViewById(R.id.operatorAcc);
        amountText = (TextView) hasviews.findViewById(R.id.billTotalFee);
        refundNumText = (TextView) hasviews.findViewById(R.id.refundNum);
        noteText = (TextView) hasviews.findViewById(R.id.noteView);
        // Runs only after all six views are looked up. A view missing from the layout reaches
        // initView as null.
        initView();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Swaps in this activity's notifier so the registration made in initHooks goes to it.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewsChangedNotifier);
        initHooks(bundle);
        super.onCreate(bundle);
        // Returns the previous notifier once the superclass onCreate has finished.
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        // Must follow the swap. Inflation calls onViewChanged, binding the views before
        // initView.
        setContentView(R.layout.activity_bill_detail_revert);
    }

    // Back key handling for platforms before API level 5
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A held key fires onBackPressed only once, and the event
        // still reaches super.
        if (SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        // From API 5 on, the condition fails and only the default handling here applies to the
        // back key.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying reruns onViewChanged, so replacing the content binds the new views and runs
        // initView again.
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
        // Only the fields change here. Views already filled by initView keep their earlier text
        // until something redraws them.
        loadIntentExtras();
    }

    /**
     * Initialised with the instance, before onCreate makes it current.
     */
    private final OnViewChangedNotifier onViewsChangedNotifier = new OnViewChangedNotifier();

    /**
     * Fulfils HasViews so the notifier's callback can find views in this activity.
     */
    public View findViewById(int id) { return super.findViewById(id); }
}
