/*
 * Builds and starts the Intent for StatisticActivity_, carrying no extras.
 */
package cn.velsalin.wallet.ui;

import android.app.Activity;
import android.content.Context;

public class StatisticActivityIntentBuilder
        extends
            org.androidannotations.api.builder.ActivityIntentBuilder<StatisticActivityIntentBuilder> {

    private android.support.v4.app.Fragment fragment_;

    public StatisticActivityIntentBuilder(Context context) {
        super(context, cn.velsalin.wallet.ui.StatisticActivity_.class);
    }

    /**
     * From a Fragment or an Activity the request code is kept so the result comes back; a plain
     * Context only starts the screen and no result is delivered.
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
