/*
 * Sets up the bill list screen on top of BillListActivity. It injects the application instance as
 * userSession and registers with this activity's own notifier before the superclass onCreate, then
 * inflates the layout so onViewChanged binds the empty-data tip, the expandable tab view and the
 * pull-to-refresh list before initViews runs. The screen reads no intent extras, and only request
 * code 11 gets special result handling.
 */
package cn.velsalin.wallet.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velsalin.wallet.R;
import cn.velsalin.wallet.WalletApplication_;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.warmtel.expandtab.ExpandPopTabView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BillListActivity_ extends BillListActivity
    implements HasViews, OnViewChangedListener
{

    public static BillListIntentBuilder newIntentBuilder(Context context) {
        return new BillListIntentBuilder(context);
    }

    /**
     * Sets userSession before super.onCreate, so it is already available while the superclass
     * creates itself.
     */
    private void initHooks(Bundle savedinstancestate) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        userSession = WalletApplication_.getInstance();
    }

    @Override
    public void onViewChanged(HasViews hasviews) {
        noDataTip = (TextView) hasviews.findViewById(R.id.noDataTip);
        tabView = (ExpandPopTabView) hasviews.findViewById(R.id.expandTabView);
        listView = (PullToRefreshListView) hasviews.findViewById(R.id.billListView);
        // Runs after all three views are looked up. A view missing from the layout reaches
        // initViews as null.
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 11 is handled, and its result code goes to onRefreshResult whatever its
        // value. Other codes only reach super.
        if (requestCode == 11) {
            onRefreshResult(resultCode);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Swaps in this activity's notifier so the listener registration in initHooks attaches to
        // it.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewsChangedNotifier);
        initHooks(bundle);
        super.onCreate(bundle);
        // Restores the previous notifier once super.onCreate has returned.
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        // Inflation calls onViewChanged, which binds the tab, list and tip views before
        // initViews.
        setContentView(R.layout.activity_bill_list);
    }

    // Back key handling for platforms before API level 5
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A held key fires onBackPressed once, and the event still
        // goes to super.
        if (SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        // On API 5 and above the branch is skipped and the platform dispatches onBackPressed
        // itself.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying reruns onViewChanged, so a content change rebinds the views and calls
        // initViews again.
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

    /**
     * Exists before onCreate because field initializers run first.
     */
    private final OnViewChangedNotifier onViewsChangedNotifier = new OnViewChangedNotifier();

    /**
     * Fulfils HasViews for the lookups in onViewChanged.
     */
    public View findViewById(int id) { return super.findViewById(id); }
}
