package cn.velsalin.wallet.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.velsalin.wallet.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ApplyActivity_ extends AppIntegrateActivity
    implements HasViews, OnViewChangedListener
{

    public static ApplyActivityIntentBuilder newIntentBuilder(Context context) {
        return new ApplyActivityIntentBuilder(context);
    }

    private void initHooks(Bundle savedinstancestate) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasviews) {
        webView = (WebView) hasviews.findViewById(R.id.applyReqWebView);
        initWebView();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Installs this instance's notifier while initHooks registers the listener. The previous
        // one is restored after super.onCreate.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewsChangedNotifier);
        initHooks(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        // This must follow the notifier swap. Inflation triggers onViewChanged, which binds
        // webView and then calls initWebView.
        setContentView(R.layout.activity_apply);
    }

    // Back key handling for platforms before API level 5
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A zero repeat count keeps a held key from firing
        // onBackPressed more than once.
        if (SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Every setContentView variant notifies, so replacing the content rebinds webView and runs
     * initWebView again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
