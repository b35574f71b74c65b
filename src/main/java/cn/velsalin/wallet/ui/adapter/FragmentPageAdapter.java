package cn.velsalin.wallet.ui.adapter;

import android.support.v4.a.ac;
import android.support.v4.a.m;
import android.support.v4.a.u;

import java.util.List;

/**
 * Pages come straight from the given list, which is held by reference. Position n is element n.
 */
public class FragmentPageAdapter extends ac {

    private List<m> fragments;
    public FragmentPageAdapter(u fm, List<m> fragments) {

        super(fm);
        this.fragments = fragments;
    }

    /**
     * Returns the same value for every object, whatever is passed in.
     */
    @Override
    public int a(Object object) {

        // POSITION_NONE
        return -2;
    }

    @Override
    public m a(int postion) {

        return fragments.get(postion);
    }

    @Override
    public int b() {

        return fragments.size();
    }
}
