package cn.velsalin.wallet.ui;

/**
 * Builds a NavigationFragment and sets its arguments.
 */
public class NavigationFragmentBuilder

extends org.a.a.a.c<NavigationFragmentBuilder, ProductCardFragment>
{


    @Override
    public ProductCardFragment a() {
        NavigationFragment fragment_ = new NavigationFragment();
        fragment_.b(a);
        return fragment_;
    }

    public NavigationFragmentBuilder withTipColor(int tipColor) {
        a.putInt("tipColor", tipColor);
        return this;
    }

    public NavigationFragmentBuilder withTip(String tip) {
        a.putString("tip", tip);
        return this;
    }

    public NavigationFragmentBuilder withImgDrawable(int imgDrawable) {
        a.putInt("imgDrawable", imgDrawable);
        return this;
    }

    public NavigationFragmentBuilder withBgColor(int bgColor) {
        a.putInt("bgColor", bgColor);
        return this;
    }

}
