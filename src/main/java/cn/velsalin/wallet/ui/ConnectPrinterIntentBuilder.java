/*
 * Builds the launch intent for ConnectPrinterActivity_ and starts it for a result, using whichever
 * caller can receive one.
 */
package cn.velsalin.wallet.ui;

import android.app.Activity;
import android.content.Context;

public class ConnectPrinterIntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<ConnectPrinterIntentBuilder> {

    private android.support.v4.app.Fragment fragment;

    public ConnectPrinterIntentBuilder(Context context) {
        super(context, ConnectPrinterActivity_.class);
    }

    @Override
    public void startForResult(int requestCode) {
        // A fragment, when set, gets the result. Otherwise an Activity context gets it. A plain
        // context cannot receive results, so the activity is started normally and requestCode is
        // dropped.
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
