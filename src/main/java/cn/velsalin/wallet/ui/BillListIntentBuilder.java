package cn.velsalin.wallet.ui;

import android.app.Activity;
import android.content.Context;

public class BillListIntentBuilder extends org.a.a.a.a_2<BillListIntentBuilder>
{
    private android.support.v4.a.m fragment_;

    public BillListIntentBuilder(Context context)
    {
        super(context, cn.velsalin.wallet.ui.BillListActivity_.class);
    }

    @Override
    public void a(int requestCode)
    {
        if (fragment_ != null)
        {
            fragment_.a(c, requestCode);
        } else {
            if (b instanceof Activity)
            {
                android.support.v4.a.a_2.a(((Activity) b), c, requestCode, a);
            } else
            {
                b.startActivity(c);
            }
        }
    }

}
