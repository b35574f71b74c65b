package cn.velsalin.wallet.ui;

class GuidePageChangeListener implements android.support.v4.h.do_ {

    final GuideActivity guideActivity;

    GuidePageChangeListener(GuideActivity guideActivity) {
        this.guideActivity = guideActivity;
    }

    @Override
    public void a(int arg0, float arg1, int arg2) {

    }

    @Override
    public void a(int page) {
        // Only this callback does anything; the other two ignore their arguments.
        guideActivity.updateIndicators(page);
    }

    @Override
    public void b(int arg0) {

    }
}
