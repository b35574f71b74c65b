/*
 * Pages a list of support-library fragments, one page per list entry in list order.
 */
package cn.velsalin.wallet.ui.adapter;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class FragmentPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    public FragmentPageAdapter(FragmentManager fm, List<Fragment> fragments) {

        super(fm);
        this.fragments = fragments;
    }

    /**
     * Returning POSITION_NONE for every page makes notifyDataSetChanged treat all pages as
     * removed, so the pager rebuilds them from the current list.
     */
    @Override
    public int getItemPosition(Object object) {

        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {

        return fragments.get(position);
    }

    @Override
    public int getCount() {

        return fragments.size();
    }
}
