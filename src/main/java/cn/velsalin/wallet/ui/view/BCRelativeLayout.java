/*
 * Forms the sliding top layer of a BCDragLayout: while the panel is anything but closed, it takes
 * every touch away from its own children, and lifting a finger slides the panel shut. When the
 * panel is closed it behaves as a plain RelativeLayout.
 */
package cn.velsalin.wallet.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class BCRelativeLayout extends RelativeLayout {

	/**
	 * Set by BCDragLayout.onFinishInflate; it must be present before any touch arrives, since both
	 * touch methods call it.
	 */
	private BCDragLayout dragLayout;

	public BCRelativeLayout(Context context) {
		super(context);
	}

	public BCRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BCRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setDragLayout(BCDragLayout dragLayout) {
		this.dragLayout = dragLayout;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true routes the gesture to onTouchEvent below instead of to the children.
		if (dragLayout.getDragState() != DragState.Close)
			return true;
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (dragLayout.getDragState() != DragState.Close) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				dragLayout.animateClose();
			}
			return true;
		} else {
			return super.onTouchEvent(event);
		}
	}
}
