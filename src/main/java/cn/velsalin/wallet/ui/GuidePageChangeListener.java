package cn.velsalin.wallet.ui;

class GuidePageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final GuideActivity guideActivity;

    GuidePageChangeListener(GuideActivity guideActivity) {
        this.guideActivity = guideActivity;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int page) {
        // Only this callback does anything; the other two ignore their arguments.
        guideActivity.updateIndicators(page);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
