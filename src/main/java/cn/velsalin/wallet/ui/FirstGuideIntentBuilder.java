package cn.velsalin.wallet.ui;

import android.app.Activity;
import android.content.Context;

/**
 * Builds the launch intent for FirstGuideActivity_.
 */
public class FirstGuideIntentBuilder extends org.a.a.a.a_2<FirstGuideIntentBuilder> {

    private android.support.v4.a.m fragment;

    public FirstGuideIntentBuilder(Context context) {
        super(context, FirstGuideActivity_.class);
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
