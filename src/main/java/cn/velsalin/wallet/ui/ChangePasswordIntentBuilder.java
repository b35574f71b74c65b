/*
 * Builds intents that open ChangePasswordActivity_ and starts them for a result, using the held
 * fragment if set, otherwise the context when it is an Activity, together with lastOptions.
 */
package cn.velsalin.wallet.ui;

import android.app.Activity;
import android.content.Context;

public class ChangePasswordIntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<ChangePasswordIntentBuilder>
{
    private android.support.v4.app.Fragment fragment_;

    public ChangePasswordIntentBuilder(Context context)
    {
        super(context, cn.velsalin.wallet.ui.ChangePasswordActivity_.class);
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
                // A context that is not an Activity has no way to receive a result, so the screen
                // is started plainly and requestCode is not used.
                context.startActivity(intent);
            }
        }
    }

}
