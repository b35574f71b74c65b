/*
 * Collects NavigationFragment arguments in the inherited args bundle and hands them to a new
 * fragment in build. Each setter returns the builder so calls can be chained, and its key must
 * match one read in NavigationFragment.readArguments.
 */
package cn.velsalin.wallet.ui;

/**
 * Builds a NavigationFragment and sets its arguments.
 */
public class NavigationFragmentBuilder

extends org.androidannotations.api.builder.FragmentBuilder<NavigationFragmentBuilder, ProductCardFragment>
{


    @Override
    public ProductCardFragment build() {
        NavigationFragment fragment_ = new NavigationFragment();
        fragment_.setArguments(args);
        return fragment_;
    }

    /**
     * The public method names differ from the bundle keys: textColor writes "tipColor", text
     * writes "tip", imageResId writes "imgDrawable" and backgroundColor writes "bgColor".
     */
    public NavigationFragmentBuilder textColor(int tipColor) {
        args.putInt("tipColor", tipColor);
        return this;
    }

    public NavigationFragmentBuilder text(String tip) {
        args.putString("tip", tip);
        return this;
    }

    public NavigationFragmentBuilder imageResId(int imgDrawable) {
        args.putInt("imgDrawable", imgDrawable);
        return this;
    }

    public NavigationFragmentBuilder backgroundColor(int bgColor) {
        args.putInt("bgColor", bgColor);
        return this;
    }

}
