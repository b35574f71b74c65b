/*
 * Builds the launch Intent for AboutActivity_, letting callers attach an update-info object and a
 * direct-download flag as extras before starting it, optionally for a result.
 */
package cn.velsalin.wallet.ui;

import android.app.Activity;
import android.content.Context;

import cn.velsalin.wallet.model.AppUpdateInfo;

public class AboutIntentBuilder
        extends
            org.androidannotations.api.builder.ActivityIntentBuilder<AboutIntentBuilder> {

    private android.support.v4.app.Fragment fragment_;

    public AboutIntentBuilder(Context context) {
        super(context, cn.velsalin.wallet.ui.AboutActivity_.class);
    }

    /**
     * Stored under the key appUpdateInfo; the opened screen must read that same key, so renaming
     * either side breaks the hand-off.
     */
    public AboutIntentBuilder updateInfo(AppUpdateInfo updateInfo) {
        return super.extra("appUpdateInfo", updateInfo);
    }

    public AboutIntentBuilder downDirectly(Boolean downDirectly) {
        return super.extra("downDirectly", downDirectly);
    }

    /**
     * A request code reaches onActivityResult only through a Fragment or an Activity; a plain
     * Context just starts the screen and drops it.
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
