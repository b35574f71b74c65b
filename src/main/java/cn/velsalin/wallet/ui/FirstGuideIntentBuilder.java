/*
 * Builds the launch intent for FirstGuideActivity_ and starts it for a result through a fragment
 * or an Activity context when one is present.
 */
package cn.velsalin.wallet.ui;

import android.app.Activity;
import android.content.Context;

public class FirstGuideIntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<FirstGuideIntentBuilder> {

    private android.support.v4.app.Fragment fragment;

    public FirstGuideIntentBuilder(Context context) {
        super(context, FirstGuideActivity_.class);
    }

    @Override
    public void startForResult(int requestCode) {
        // Without a fragment or an Activity context nothing can receive a result, so the activity
        // is started normally and requestCode is ignored.
        if (fragment!=null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                android.support.v4.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
        }
    }

}
