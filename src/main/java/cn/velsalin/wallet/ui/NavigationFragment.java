/*
 * Shows one navigation card whose text colour, label, image and background come from fragment
 * arguments. The values are set through NavigationFragmentBuilder. onCreate reads the arguments
 * into the inherited fields while this fragment's own view-change notifier is installed, so the
 * fragment is registered as its listener. After the view exists, onViewCreated fires that
 * notifier. onViewChanged then looks up the child views and calls refreshCard, so the card is
 * drawn only after both the arguments and the view references are in place.
 */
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
public final class NavigationFragment extends ProductCardFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    /**
     * Holds the inflated view between onCreateView and onDestroyView; findViewById answers through
     * it.
     */
    private View rootView;

    /**
     * Notifier owned by this fragment; onCreate installs it as the current one so that init
     * registers this fragment with it.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public NavigationFragment() {
        super();
    }

    /**
     * Entry point for creating the fragment with arguments instead of calling the constructor
     * directly.
     */
    public static NavigationFragmentBuilder builder() {
        return new NavigationFragmentBuilder();
    }

    /**
     * Copies each argument into the matching inherited field; a key that was never put on the
     * builder leaves that field at its existing value.
     */
    private void readArguments() {
        Bundle args_ = getArguments();

        // With no argument bundle at all, every field keeps its default.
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

    /**
     * Must run before super.onCreate so the fields are filled when the parent class initialises.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved so it can be put back; init runs while this fragment's
        // notifier is current.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the notifier that was current before, so later registrations elsewhere don't
        // attach to this fragment.
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Registers this fragment as the view-change listener first, then loads the arguments.
     */
    private void init(Bundle savedInstanceState_) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
    }

    /**
     * The parent class gets the first chance to supply a view; this layout is used only when it
     * returns null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater_, ViewGroup container_, Bundle savedInstanceState_) {
        this.rootView = super.onCreateView(inflater_, container_, savedInstanceState_);
        if (rootView == null) {
            // Inflated with attachToRoot false, because the fragment manager adds the returned
            // view to the container itself.
            rootView = inflater_.inflate(R.layout.fragment_navigation, container_, false);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged now that rootView is set and findViewById can resolve children.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Binds the label, container and icon views by id, then redraws the card from the argument
     * fields.
     */
    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        titleView = (TextView) hasViews.findViewById(R.id.navTip);
        container = (LinearLayout) hasViews.findViewById(R.id.rootLayout);
        iconView = (ImageView) hasViews.findViewById(R.id.navImg);

        // refreshCard runs last, after all three view references have been assigned.
        refreshCard();
    }

    /**
     * Returns null before onCreateView has run or after onDestroyView, rather than searching a
     * stale view.
     */
    @Override
    public View findViewById(int id) {
        return (this.rootView == null) ? null : this.rootView.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        // Dropped before super.onDestroyView so no lookup reaches the destroyed hierarchy.
        rootView = null;

        super.onDestroyView();
    }
}
