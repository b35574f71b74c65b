/*
 * Click handler for the guide's start button that hands off to FirstGuideActivity_.goToLogin.
 */
package cn.velsalin.wallet.ui;

import android.view.View;

class GuideStartClickListener implements View.OnClickListener {

    final FirstGuideActivity_ activity;

    GuideStartClickListener(FirstGuideActivity_ activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.goToLogin();
    }
}
