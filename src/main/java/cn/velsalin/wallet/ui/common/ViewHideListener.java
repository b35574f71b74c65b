package cn.velsalin.wallet.ui.common;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Start and repeat do nothing; only the end acts, hiding the view as INVISIBLE so it keeps its layout
 * space.
 */
final class ViewHideListener extends AnimatorListenerAdapter {

    final View view;

    ViewHideListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        view.setVisibility(View.INVISIBLE);
    }
}
