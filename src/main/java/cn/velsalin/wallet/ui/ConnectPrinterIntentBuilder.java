package cn.velsalin.wallet.ui;

import android.app.Activity;
import android.content.Context;

/**
 * Builds the launch intent for ConnectPrinterActivity_.
 */
public class ConnectPrinterIntentBuilder extends org.a.a.a.a_2<ConnectPrinterIntentBuilder> {

    private android.support.v4.a.m fragment;

    public ConnectPrinterIntentBuilder(Context context) {
        super(context, ConnectPrinterActivity_.class);
    }

    @Override
    public void a(int requestCode) {
        if (fragment!=null) {
            fragment.a(c, requestCode);
        } else {
            if (b instanceof Activity) {
                Activity activity = (Activity) b;
                android.support.v4.a.a_2.a(activity, c, requestCode, a);
            } else {
                // A non-Activity context cannot receive a result, so requestCode is dropped here.
                b.startActivity(c);
            }
        }
    }

}
