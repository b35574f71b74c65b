package cn.velsalin.wallet.ui;

import android.content.Context;
import android.content.Intent;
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

    private void initHooks(Bundle savedinstancestate) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before super.onCreate so the base onCreate can already use userSession.
        userSession = WalletApplication_.getInstance();
    }

    @Override
    public void onViewChanged(HasViews hasviews) {
        noDataTip = (TextView) hasviews.findViewById(R.id.noDataTip);
        tabView = (ExpandPopTabView) hasviews.findViewById(R.id.expandTabView);
        listView = (PullToRefreshListView) hasviews.findViewById(R.id.billListView);
        initViews();
    }

    @Override
    public void onActivityResult(int i, int j, Intent intent) {
        super.onActivityResult(i, j, intent);
        // Only request code 11 triggers a refresh result. Other codes are ignored after super
        // runs.
        if (i == 11) {
            onRefreshResult(j);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // initHooks registers the listener with this instance's notifier. The previous notifier is
        // restored after super.onCreate.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewsChangedNotifier);
        initHooks(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        // Inflation calls onViewChanged, which binds the tab, list and tip views before
        // afterViewInject.
        setContentView(R.layout.activity_bill_list);
    }

    // Back key handling for platforms before API level 5
    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent) {
        // Key code 4 is KEYCODE_BACK. A held key fires onBackPressed once, and the event still
        // goes to super.
        if (SdkVersionHelper.getSdkInt() < 5 && i == 4 && keyevent.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(i, keyevent);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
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

    private final OnViewChangedNotifier onViewsChangedNotifier = new OnViewChangedNotifier();

    public View findViewById(int id) { return super.findViewById(id); }
}
