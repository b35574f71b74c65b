/*
 * Launches LoginActivity_ through the AndroidAnnotations ActivityIntentBuilder, whose constructor
 * creates the intent for that class. startForResult overrides the base launch so that an Activity
 * context uses ActivityCompat.startActivityForResult with the builder's stored options. The
 * request code then comes back to that activity's onActivityResult.
 */
package cn.velsalin.wallet.ui;

import android.app.Activity;
import android.content.Context;

/**
 * Intent builder that targets LoginActivity_.
 */
public class LoginIntentBuilder
        extends
            org.androidannotations.api.builder.ActivityIntentBuilder<LoginIntentBuilder> {

    private android.support.v4.app.Fragment fragment_;

    public LoginIntentBuilder(Context context) {
        super(context, cn.velsalin.wallet.ui.LoginActivity_.class);
    }

    @Override
    public void startForResult(int requestCode) {
        // Launch order: fragment, then an Activity context with lastOptions. Otherwise plain
        // startActivity is used, which delivers no result.
        if (fragment_!= null) {
            fragment_.startActivityForResult(intent, requestCode);
        } else {
            if (context instanceof Activity) {
                android.support.v4.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
        }
    }

}
