/*
 * Shows a first-run introduction of five swipeable pages with a row of dot indicators. initPages
 * builds the pages and wires up the pager. The pager's page-change listener calls
 * updateIndicators, which lights the current dot or, on the last page, swaps the dots for the
 * start button. Leaving the guide, through goToLogin or the pager's last-page callback, marks the
 * guide as seen in WalletCache, opens the login screen and finishes this activity. The view fields
 * must be bound before initPages runs.
 */
package cn.velsalin.wallet.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.velsalin.wallet.R;
import cn.velsalin.wallet.ui.adapter.FragmentPageAdapter;
import cn.velsalin.wallet.ui.common.WalletCache;
import cn.velsalin.wallet.ui.view.BCViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends android.support.v4.app.FragmentActivity {

    BCViewPager viewPager;

    ImageView dot1;

    ImageView dot2;

    ImageView dot3;

    ImageView dot4;

    ImageView dot5;

    LinearLayout indicatorLayout;

    Button startButton;

    /**
     * Index of the page last reported as selected; only updateIndicators sets it.
     */
    int currentPage;

    /**
     * Dots in page order, filled at the end of initPages, so index i stands for page i.
     */
    List<ImageView> indicatorViews = new ArrayList<ImageView>(5);

    /**
     * Pages given to the pager adapter; its size decides which index counts as the last page.
     */
    List<android.support.v4.app.Fragment> pages = new ArrayList<android.support.v4.app.Fragment>();

    /**
     * With five pages, page 4 hides the dots and shows the start button. Pages 0 to 3 light the
     * dot at the same index and dim the others. Because page 4 always hides the layout, the fifth
     * dot is never lit here.
     */
    void updateIndicators(int page) {
        currentPage = page;
        if (page == pages.size() - 1) {
            indicatorLayout.setVisibility(View.GONE);
            startButton.setVisibility(View.VISIBLE);
        } else {
            indicatorLayout.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.GONE);
            for (int i = 0; i < indicatorViews.size(); i++) {
                if (page == i) {
                    ImageLoader.getInstance().displayImage("drawable://" + R.mipmap.guide_dot_on, indicatorViews.get(i));
                } else {
                    ImageLoader.getInstance().displayImage("drawable://" + R.mipmap.guide_dot_off, indicatorViews.get(i));
                }
            }
        }
    }

    void initPages() {
        pages.add(NavigationFragment.builder()
                .backgroundColor(Color.WHITE)
                .imageResId(R.mipmap.nav_scenarios)
                .text("便捷收款神器\n适用于商店 超市 小微企业等用户")
                .textColor(0xFFFF6C2C)
                .build());

        pages.add(NavigationFragment.builder()
                .backgroundColor(Color.WHITE)
                .imageResId(R.mipmap.nav_channel)
                .text("支持微信，支付宝双渠道\n收款自由切换")
                .textColor(0xFF3CB89C)
                .build());

        pages.add(NavigationFragment.builder()
                .backgroundColor(Color.WHITE)
                .imageResId(R.mipmap.nav_print)
                .text("可定制便携式蓝牙打票机\n打印小票，方便对账")
                .textColor(0xFFFFAE27)
                .build());

        pages.add(NavigationFragment.builder()
                .backgroundColor(Color.WHITE)
                .imageResId(R.mipmap.nav_statistics)
                .text("各渠道收入统计\n各时间段收入明细")
                .textColor(0xFFD57E28)
                .build());

        pages.add(NavigationFragment.builder()
                .backgroundColor(Color.WHITE)
                .imageResId(R.mipmap.nav_accounts)
                .text("支持子账号创建\n多级权限管理，适用于连锁门店")
                .textColor(0xFF6797CE)
                .build());

        // An offscreen limit equal to the page count keeps every page fragment alive, so swiping
        // back does not recreate them.
        viewPager.setOffscreenPageLimit(pages.size());
        viewPager.setScrollable(true);

        FragmentPageAdapter guideAdapter = new FragmentPageAdapter(getSupportFragmentManager(), pages);

        viewPager.setAdapter(guideAdapter);
        viewPager.setCurrentItem(0);
        // The listener is added after the adapter and start item are set, and updateIndicators is
        // not called here. The dots therefore keep their layout look until the first page change.
        viewPager.addOnPageChangeListener(new GuidePageChangeListener(this));
        viewPager.setOnLastPageListener(new GuideFinishCallback(this));

        indicatorViews.add(dot1);
        indicatorViews.add(dot2);
        indicatorViews.add(dot3);
        indicatorViews.add(dot4);
        indicatorViews.add(dot5);
    }

    /**
     * Marks the guide as reviewed before starting login. finish() takes the guide off the back
     * stack, so Back from login does not return here.
     */
    void goToLogin() {
        new WalletCache(this).markNavigationReviewed();
        LoginActivity_.createIntent(this).start();
        this.finish();
    }
}
