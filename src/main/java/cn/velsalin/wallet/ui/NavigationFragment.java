package cn.velsalin.wallet.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velsalin.wallet.R;

/**
 * Navigation row
 */
public final class NavigationFragment extends ProductCardFragment implements org.a.a.b.a_2, org.a.a.b.b {
    private View rootView;

    private final org.a.a.b.c onViewChangedNotifier_ = new org.a.a.b.c();

    public NavigationFragment() {
        super();
    }

    public static NavigationFragmentBuilder builder() {
        return new NavigationFragmentBuilder();
    }

    private void readArguments() {
        Bundle args_ = b();

        if (args_ != null) {
            if (args_.containsKey("tipColor")) {
                this.textColor = args_.getInt("tipColor");
            }
            if (args_.containsKey("tip")) {
                this.label = args_.getString("tip");
            }
            if (args_.containsKey("imgDrawable")) {
                this.imageId = args_.getInt("imgDrawable");
            }
            if (args_.containsKey("bgColor")) {
                this.backgroundColor = args_.getInt("bgColor");
            }
        }

    }

    @Override
    public void d(Bundle savedInstanceState) {
        org.a.a.b.c previousNotifier = org.a.a.b.c.a(onViewChangedNotifier_);
        init(savedInstanceState);
        super.d(savedInstanceState);
        org.a.a.b.c.a(previousNotifier);
    }

    private void init(Bundle savedInstanceState_) {
        org.a.a.b.c.a((org.a.a.b.b) this);
        readArguments();
    }

    @Override
    public View a(LayoutInflater inflater_, ViewGroup container_, Bundle savedInstanceState_) {
        this.rootView = super.a(inflater_, container_, savedInstanceState_);
        if (rootView == null) {
            rootView = inflater_.inflate(R.layout.fragment_navigation, container_, false);
        }

        return rootView;
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        this.onViewChangedNotifier_.a((org.a.a.b.a_2) this);
    }

    @Override
    public void a(org.a.a.b.a_2 hasViews) {
        titleView = (TextView) hasViews.findViewById(R.id.navTip);
        container = (LinearLayout) hasViews.findViewById(R.id.rootLayout);
        iconView = (ImageView) hasViews.findViewById(R.id.navImg);

        refreshCard();
    }

    @Override
    public View findViewById(int id) {
        return (this.rootView == null) ? null : this.rootView.findViewById(id);
    }

    @Override
    public void m() {
        rootView = null;

        super.m();
    }
}
