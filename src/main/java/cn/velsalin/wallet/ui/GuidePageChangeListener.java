/*
 * Passes page selections from the guide's ViewPager to GuideActivity.updateIndicators, so the dots
 * and start button follow the visible page. Scroll progress and scroll-state changes are ignored.
 */
package cn.velsalin.wallet.ui;

class GuidePageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final GuideActivity guideActivity;

    GuidePageChangeListener(GuideActivity guideActivity) {
        this.guideActivity = guideActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int page) {
        guideActivity.updateIndicators(page);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
