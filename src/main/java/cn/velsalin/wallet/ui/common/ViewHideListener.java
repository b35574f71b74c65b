package cn.velsalin.wallet.ui.common;

import android.view.View;

import com.a.a.a_2;
import com.a.a.b;

/**
 * Callbacks a and b do nothing; only c acts, hiding the view as INVISIBLE so it keeps its layout
 * space.
 */
final class ViewHideListener implements b {

    final View view;

    ViewHideListener(View view) {
        this.view = view;
    }

    @Override
    public void a(a_2 animator) {

    }

    @Override
    public void b(a_2 animator) {

    }

    @Override
    public void c(a_2 animator) {
        view.setVisibility(View.INVISIBLE);
    }
}
