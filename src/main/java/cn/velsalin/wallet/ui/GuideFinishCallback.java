/*
 * Runs when the guide pager reports its last page. It records in WalletCache that the guide was
 * seen, starts the login screen and finishes GuideActivity, the same three steps as
 * GuideActivity.goToLogin.
 */
package cn.velsalin.wallet.ui;

import cn.velsalin.wallet.ui.common.WalletCache;
import cn.velsalin.wallet.ui.view.OnLastPageListener;

class GuideFinishCallback implements OnLastPageListener {

    final GuideActivity guideActivity;

    GuideFinishCallback(GuideActivity guideActivity) {
        this.guideActivity = guideActivity;
    }

    @Override
    public void onLastPage() {
        new WalletCache(guideActivity).markNavigationReviewed();
        LoginActivity_.createIntent(guideActivity).start();
        guideActivity.finish();
    }
}
