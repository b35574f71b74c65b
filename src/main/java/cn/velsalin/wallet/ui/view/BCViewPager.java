/*
 * Gates all paging on a scrollable flag that starts false, and on the last page watches each touch
 * sequence so that a finger lifted left of where it went down calls OnLastPageListener.
 */
package cn.velsalin.wallet.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义ViewPager，可禁止滑动，并在最后一页向左滑动时通知监听接口
 *
 */
public class BCViewPager extends ViewPager {
	/**
	 * Defaults to false, so the pager ignores touches until setScrollable(true) is called.
	 */
	private boolean scrollable;
	OnLastPageListener lastPageListener;
	float downX;

	public BCViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BCViewPager(Context context) {
		super(context);
	}

	public void setOnLastPageListener(OnLastPageListener lastPageListener) {
		this.lastPageListener = lastPageListener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning false while locked leaves every touch to the children and never starts a page
		// drag.
		return scrollable ? super.onInterceptTouchEvent(event) : false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (scrollable) {
			// Requires an adapter while scrollable, since getCount is read on each event.
			if (getCurrentItem() == getAdapter().getCount() - 1) {
				final int action = event.getAction();

				float x = event.getX();

				switch (action & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					downX = x;
					break;
				case MotionEvent.ACTION_UP:
					// Leftward means x fell below downX, e.g. down at 600 and up at 200; only the
					// DOWN and UP positions are compared.
					if (x < downX) {
						if (lastPageListener != null) {
							lastPageListener.onLastPage();
						}
					} else {
						downX = 0;
					}
					break;
				default:
					break;
				}
			} else {
				// Leaving the last page clears the stored position.
				downX = 0;
			}
			// The pager still handles the event normally after the last-page check.
			return super.onTouchEvent(event);
		} else {
			return false;
		}
	}

	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}
}
