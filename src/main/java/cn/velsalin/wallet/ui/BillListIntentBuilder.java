/*
 * Builds intents that open BillListActivity_ and starts them for a result through whichever
 * launcher is available: the held fragment first, otherwise the context when it is an Activity,
 * passing lastOptions along.
 */
package cn.velsalin.wallet.ui;

import android.app.Activity;
import android.content.Context;

public class BillListIntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<BillListIntentBuilder>
{
    private android.support.v4.app.Fragment fragment_;

    public BillListIntentBuilder(Context context)
    {
        super(context, cn.velsalin.wallet.ui.BillListActivity_.class);
    }

    @Override
    public void startForResult(int requestCode)
    {
        if (fragment_ != null)
        {
            fragment_.startActivityForResult(intent, requestCode);
        } else {
            if (context instanceof Activity)
            {
                android.support.v4.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else
            {
                // A context that is not an Activity cannot receive a result, so the activity is
                // started plainly and requestCode is dropped.
                context.startActivity(intent);
            }
        }
    }

}
