/*
 * Builds the Intent for UserApplicationActivity_ with a needActive flag. WelcomeBackHandler passes
 * true after a login for an inactive account, and false when a saved app name matches nothing.
 */
package cn.velsalin.wallet.ui;

import android.app.Activity;
import android.content.Context;

public class UserApplicationActivityIntentBuilder
        extends
            org.androidannotations.api.builder.ActivityIntentBuilder<UserApplicationActivityIntentBuilder> {

    private android.support.v4.app.Fragment fragment_;

    public UserApplicationActivityIntentBuilder(Context context) {
        super(context, cn.velsalin.wallet.ui.UserApplicationActivity_.class);
    }

    /**
     * The opened screen must read the flag under the same key, needActive.
     */
    public UserApplicationActivityIntentBuilder needActive(Boolean needActive) {
        return super.extra("needActive", needActive);
    }

    /**
     * The request code is kept only for Fragment or Activity callers; any other Context just
     * starts the screen.
     */
    @Override
    public void startForResult(int requestCode) {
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
