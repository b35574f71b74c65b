/*
 * Lets BCDragLayout's gesture detector report only scrolls whose horizontal distance is at least
 * their vertical distance.
 */
package cn.velsalin.wallet.ui.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class HorizontalScrollListener extends GestureDetector.SimpleOnGestureListener {

	final BCDragLayout owner;

	HorizontalScrollListener(BCDragLayout owner) {
		this.owner = owner;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Ties count as horizontal: distanceX 10 with distanceY -10 returns true.
		return Math.abs(distanceY) <= Math.abs(distanceX);
	}
}
