/*
 * Sets up the about screen on top of AppUpdateActivity. onCreate points listener registration at
 * this activity's own OnViewChangedNotifier and reads the update extras from the intent, then
 * inflates the layout so the notifier calls onViewChanged. That callback binds the version,
 * status, progress and button views, attaches the check-update click listener and runs initViews.
 * A result for request code 1 goes to onUpdateConfirmResult, and a replacement intent reads the
 * extras again.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.velsalin.wallet.R;
import cn.velsalin.wallet.model.AppUpdateInfo;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AboutActivity_ extends AppUpdateActivity
    implements HasViews, OnViewChangedListener
{

    public static AboutIntentBuilder newIntentBuilder(Context context) {
        return new AboutIntentBuilder(context);
    }

    /**
     * Runs from onCreate while this activity's notifier is current, so the registration lands
     * there. The saved-state bundle is not read.
     */
    private void initHooks(Bundle savedinstancestate) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadIntentExtras();
    }

    /**
     * Copies a field only when its key is present, so a missing key, or an intent with no extras,
     * leaves the current value. A value of another type under a key throws ClassCastException at
     * the cast.
     */
    private void loadIntentExtras() {
        android.content.Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey("downDirectly")) {
                downDirectly = (Boolean) bundle.getSerializable("downDirectly");
            }
            if (bundle.containsKey("appUpdateInfo")) {
                updateInfo = (AppUpdateInfo) bundle.getParcelable("appUpdateInfo");
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasviews) {
        // A lookup returns null when the inflated layout has no view with that id. Only the button
        // is checked for null before use.
        versionView = (TextView) hasviews.findViewById(R.id.versionCode);
        progressLayout = (LinearLayout) hasviews.findViewById(R.id.statusLayout);
        statusText = (TextView) hasviews.findViewById(R.id.statusText);
        downloadProgress = (ProgressBar) hasviews.findViewById(R.id.statusBar);
        updateButton = (Button) hasviews.findViewById(R.id.checkUpdateBtn);
        // If the layout has no button, no listener is attached, and initViews still runs.
        if (updateButton != null) {
            updateButton.setOnClickListener(new CheckUpdateClickListener(this));
        }
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled, and it is passed on whatever its result code. Any other
        // code stops after super.
        switch (requestCode) {
            case 1:
                onUpdateConfirmResult(resultCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Makes this activity's notifier current and keeps the previous one, so the registration
        // in initHooks goes to this activity.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewsChangedNotifier);
        initHooks(bundle);
        super.onCreate(bundle);
        // Puts the previous notifier back, so views built elsewhere afterwards don't register with
        // this activity.
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        // This must come after the notifier swap. Inflating the layout triggers onViewChanged,
        // which binds the view fields before initViews runs.
        setContentView(R.layout.activity_about);
    }

    // Back key handling for platforms before API level 5
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A zero repeat count fires onBackPressed once per press, and
        // the event still reaches super.
        if (SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        // From API 5 on the condition is false and the platform calls onBackPressed itself. Either
        // way the default key handling still runs.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying runs onViewChanged again, so any later content change rebinds the fields and
        // repeats initViews.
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
        // Only the fields are refreshed; views already on screen are not touched here.
        loadIntentExtras();
    }

    /**
     * Field initializers run before onCreate, so this notifier already exists when onCreate makes
     * it current.
     */
    private final OnViewChangedNotifier onViewsChangedNotifier = new OnViewChangedNotifier();

    /**
     * Fulfils HasViews so onViewChanged can look views up through this activity.
     */
    public View findViewById(int id) { return super.findViewById(id); }
}
