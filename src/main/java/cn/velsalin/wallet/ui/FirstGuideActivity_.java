/*
 * Connects the guide screen's layout to the fields and methods of GuideActivity. onCreate installs
 * this activity's own OnViewChangedNotifier, runs init_ and super.onCreate while it is current,
 * then restores the previous notifier and sets the layout. Each setContentView override calls
 * notifyViewChanged, which runs onViewChanged. That method looks up the pager, the five indicator
 * dots, the indicator layout and the start button, attaches the start listener and calls
 * initPages.
 */
package cn.velsalin.wallet.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.velsalin.wallet.ui.view.BCViewPager;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the views and click handler that GuideActivity declares. Create it through
 * createIntent so this subclass, and not the superclass, is what gets started.
 */
public final class FirstGuideActivity_
    extends GuideActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives this activity as a listener during onCreate, and each setContentView override below
     * fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static FirstGuideIntentBuilder createIntent(Context context) {
        return new FirstGuideIntentBuilder(context);
    }

    private void init_(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds the listener to whichever notifier is current, so it
        // must run while onCreate has onViewChangedNotifier_ installed.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        viewPager = ((BCViewPager) hasViews.findViewById(cn.velsalin.wallet.R.id.navigator));
        dot5 = ((ImageView) hasViews.findViewById(cn.velsalin.wallet.R.id.indicator4));
        startButton = ((Button) hasViews.findViewById(cn.velsalin.wallet.R.id.navToLogin));
        dot1 = ((ImageView) hasViews.findViewById(cn.velsalin.wallet.R.id.indicator0));
        dot3 = ((ImageView) hasViews.findViewById(cn.velsalin.wallet.R.id.indicator2));
        dot4 = ((ImageView) hasViews.findViewById(cn.velsalin.wallet.R.id.indicator3));
        dot2 = ((ImageView) hasViews.findViewById(cn.velsalin.wallet.R.id.indicator1));
        indicatorLayout = ((LinearLayout) hasViews.findViewById(cn.velsalin.wallet.R.id.indicatorLayout));
        // When the layout has no navToLogin view, startButton is null and no listener is attached.
        if (startButton!= null) {
            startButton.setOnClickListener(new GuideStartClickListener(this));
        }
        // initPages runs after every field is assigned, so it can use viewPager and the dots. It
        // runs again on each later setContentView call.
        initPages();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current. Registrations made in init_ and
        // super.onCreate then go to this activity's notifier, and the old one is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the old notifier is restored, yet onViewChanged still fires,
        // because the overrides call notifyViewChanged on the field directly.
        setContentView(cn.velsalin.wallet.R.layout.activity_first_guide);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // onBackPressed was only added in API 5 (ECLAIR). Below that, the first, non-repeated back
        // press calls it here by hand, and the event is still passed to super.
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
     * Public so the activity itself can be handed to notifyViewChanged as the HasViews source.
     */
    public View findViewById(int id) { return super.findViewById(id); }
}
