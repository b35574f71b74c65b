/*
 * Intent builder for SettingActivity_ with no extras; only the way it launches for a result is
 * overridden.
 */
package cn.velsalin.wallet.ui;

import android.app.Activity;
import android.content.Context;

public class SettingActivityIntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<SettingActivityIntentBuilder> {

    private android.support.v4.app.Fragment fragment;

    public SettingActivityIntentBuilder(Context context) {
        super(context, SettingActivity_.class);
    }

    /**
     * A fragment, if set, receives the result; an Activity context uses ActivityCompat with
     * lastOptions. Any other context starts the activity plainly, and requestCode is lost.
     */
    @Override
    public void startForResult(int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(this.intent, requestCode);
            return;
        }

        if (context instanceof Activity) {
            android.support.v4.app.ActivityCompat.startActivityForResult((Activity) context, this.intent, requestCode, this.lastOptions);
        } else {
            context.startActivity(this.intent);
        }
    }
}
