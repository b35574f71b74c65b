/*
 * Callback BCViewPager fires when a leftward swipe ends on its last page.
 */
package cn.velsalin.wallet.ui.view;

public interface OnLastPageListener {
	void onLastPage();
}
