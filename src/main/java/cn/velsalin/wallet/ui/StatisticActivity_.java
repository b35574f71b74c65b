/*
 * Sets up the statistics screen. session is set and the view-change listener is registered before
 * the base onCreate. The statistics layout is then inflated, and its notice binds a list, a text
 * view and an avatar image before calling initViews. No intent extras are read and no click
 * listeners are attached.
 */
package cn.velsalin.wallet.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.velsalin.wallet.R;
import cn.velsalin.wallet.WalletApplication_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StatisticActivity_
    extends StatisticActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static StatisticActivityIntentBuilder intentBuilder(Context context) {
        return new StatisticActivityIntentBuilder(context);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        session = WalletApplication_.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back the notifier that was current. Keeping it lets the code
        // restore it after the registration in init_ has landed on onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_statistic);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifies after the layout is set so lookups find the new views. Any later call repeats
        // the binding and initViews.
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
        // No null checks here: initViews receives whatever the three lookups return.
        listView = ((ListView) hasViews.findViewById(R.id.statisticList));
        accountText = ((TextView) hasViews.findViewById(R.id.innerAppName));
        avatarView = ((ImageView) hasViews.findViewById(R.id.innerUserAvatar));
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK:
                {
                    // On API levels below 5 the first back event calls onBackPressed, and the
                    // event is still passed to super.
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

    /**
     * Delegates to the Activity lookup.
     */
    public View findViewById(int id) { return super.findViewById(id); }
}
