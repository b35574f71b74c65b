/*
 * Connects the goods-items layout to GoodsPriceActivity. onCreate runs init_ and super.onCreate
 * with this activity's notifier installed, restores the previous one and sets the layout. The
 * setContentView override then triggers onViewChanged, which binds the total price text and the
 * goods list. It also attaches cancel and confirm listeners to the header-left and confirm views
 * and calls initGoodsList.
 */
package cn.velsalin.wallet.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoodsItemsActivity_
    extends GoodsPriceActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives this activity as a listener in init_, and each setContentView override fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        totalPriceView = ((TextView) hasViews.findViewById(cn.velsalin.wallet.R.id.totalPriceView));
        goodsListView = ((ListView) hasViews.findViewById(cn.velsalin.wallet.R.id.goodItemsList));
        {
            View view = hasViews.findViewById(cn.velsalin.wallet.R.id.headLeftMenu);
            if (view!= null) {
                // The header-left view has no field of its own. It is looked up only to receive
                // the cancel listener, and is skipped when absent.
                view.setOnClickListener(new GoodsItemsCancelListener(this));
            }
        }
        {
            View view = hasViews.findViewById(cn.velsalin.wallet.R.id.confirmBtn);
            if (view!= null) {
                view.setOnClickListener(new GoodsItemsConfirmListener(this));
            }
        }
        // initGoodsList comes after goodsListView and totalPriceView are bound, so it can fill
        // both. It runs again on any later setContentView call.
        initGoodsList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate, so registrations made in init_
        // and by the superclass go to this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(cn.velsalin.wallet.R.layout.activity_goods_items);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API 5 the first non-repeated back key press calls onBackPressed by hand, and the
        // event still goes to super.
        if ((SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Public so the activity can be the HasViews source passed to notifyViewChanged.
     */
    public View findViewById(int id) { return super.findViewById(id); }
}
