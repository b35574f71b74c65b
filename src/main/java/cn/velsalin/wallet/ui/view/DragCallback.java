/*
 * Supplies the ViewDragHelper rules for BCDragLayout: any child can be grabbed, horizontal moves
 * are clamped to 0..dragRange, and a release chooses between sliding open and sliding closed.
 * Every position change updates the owner's dragOffset, lays out the shadow and drag view, and
 * calls onOffsetChanged. It reads and writes the owner's package-private fields directly, so it
 * relies on onSizeChanged and onFinishInflate having set them.
 */
package cn.velsalin.wallet.ui.view;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

class DragCallback extends ViewDragHelper.Callback {

	final BCDragLayout owner;

	DragCallback(BCDragLayout owner) {
		this.owner = owner;
	}

	@Override
	public int getViewHorizontalDragRange(View child) {
		return owner.contentWidth;
	}

	@Override
	public int clampViewPositionHorizontal(View child, int left, int dx) {
		// Clamps using the owner's current offset plus dx rather than the proposed left; within
		// range the proposed left passes through unchanged.
		if (owner.dragOffset + dx < 0)
			left = 0;
		else if (owner.dragOffset + dx > owner.dragRange)
			left = owner.dragRange;

		return left;
	}

	@Override
	public void onViewReleased(View releasedChild, float xvel, float yvel) {
		super.onViewReleased(releasedChild, xvel, yvel);

		// A fling decides by direction alone; only a release with zero horizontal velocity falls
		// back to the position thresholds.
		if (xvel > 0) {
			owner.animateOpen();
		} else if (xvel < 0) {
			owner.animateClose();
		} else {
			// Dragging the top view needs 30% of the range to open, and dragging the content view
			// needs 70%; with dragRange 600 that means over 180 and over 420.
			if (releasedChild == owner.dragView
					&& owner.dragOffset > owner.dragRange * 0.3)
				owner.animateOpen();
			else if (releasedChild == owner.contentView
					&& owner.dragOffset > owner.dragRange * 0.7)
				owner.animateOpen();
			else
				owner.animateClose();
		}
	}

	@Override
	public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
		// The drag view reports its own left edge; for the content view only dx is meaningful, so
		// it is added to the offset.
		if (changedView == owner.dragView)
			owner.dragOffset = left;
		else
			owner.dragOffset = owner.dragOffset + dx;

		if (owner.dragOffset < 0)
			owner.dragOffset = 0;
		else if (owner.dragOffset > owner.dragRange)
			owner.dragOffset = owner.dragRange;

		if (owner.showShadow) {
			owner.shadowView.layout(owner.dragOffset, 0, owner.dragOffset
					+ owner.contentWidth, owner.contentHeight);
		}

		// The helper has moved the content view itself, so it is put back at 0 and the drag view
		// is moved by the offset instead; dragging the lower layer still slides the upper one.
		if (changedView == owner.contentView) {
			owner.contentView.layout(0, 0, owner.contentWidth,
					owner.contentHeight);
			owner.dragView.layout(owner.dragOffset, 0, owner.dragOffset
					+ owner.contentWidth, owner.contentHeight);
		}

		owner.onOffsetChanged(owner.dragOffset);
	}

	@Override
	public boolean tryCaptureView(View child, int pointerId) {
		// Any child can be captured, including the content and shadow views.
		return true;
	}
}
