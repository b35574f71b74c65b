/*
 * Implements a two-layer sliding panel: a content view sits underneath, and a drag view above it
 * slides right between offset 0 and a range of 60% of the content width, with an optional shadow
 * image drawn between them. ViewDragHelper, driven by DragCallback, moves the children and keeps
 * dragOffset in this layout. Every offset change ends in onOffsetChanged, which scales, fades and
 * tints the views and reports progress and open/close transitions to a DragListener. open and
 * close either snap directly or start a helper slide that computeScroll keeps running frame by
 * frame.
 */
package cn.velsalin.wallet.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.widget.ViewDragHelper;

import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.velsalin.wallet.R;

public class BCDragLayout extends FrameLayout {

	/**
	 * Shared with DragCallback: content size comes from onSizeChanged, dragRange is the maximum
	 * offset, and dragOffset is the drag view's left edge, kept within 0..dragRange.
	 */
	int contentWidth, contentHeight, dragRange, dragOffset;

	RelativeLayout contentView;
	BCRelativeLayout dragView;
	ImageView shadowView;
	/**
	 * Decides whether onFinishInflate inserts the shadow view and whether the shadow is scaled and
	 * moved with the drag view.
	 */
	boolean showShadow = true;

	/**
	 * Holds the result of the last getDragState call; onOffsetChanged compares against it to
	 * detect transitions.
	 */
	private DragState state = DragState.Close;
	private GestureDetectorCompat gestureDetector;
	private ViewDragHelper dragHelper;
	private ViewDragHelper.Callback dragCallback = new DragCallback(this);
	private DragListener dragListener;
	private Context context;

	public BCDragLayout(Context context) {
		this(context, null);
	}

	public BCDragLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		// Stored for onFinishInflate, which builds the shadow view with it.
		this.context = context;
	}

	public BCDragLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// The detector feeds onInterceptTouchEvent, and its listener reports only scrolls that are
		// mostly horizontal.
		gestureDetector = new GestureDetectorCompat(context, new HorizontalScrollListener(this));
		dragHelper = ViewDragHelper.create(this, dragCallback);
	}

	// Interpolates each ARGB channel linearly between the start and end colors
	private Integer evaluateColor(float fraction, Object startValue,
			Integer endValue) {
		int startInt = (Integer) startValue;
		int startA = (startInt >> 24) & 0xff, startR = (startInt >> 16) & 0xff, startG = (startInt >> 8) & 0xff, startB = startInt & 0xff;

		int endInt = endValue;
		int endA = (endInt >> 24) & 0xff, endR = (endInt >> 16) & 0xff, endG = (endInt >> 8) & 0xff, endB = endInt & 0xff;

		// Each channel is start + (int)(fraction * (end - start)); for BLACK to TRANSPARENT at 0.5
		// the alpha is 255 + (int)(-127.5) = 128, giving 0x80000000 with RGB staying 0.
		return (startA + (int) (fraction * (endA - startA))) << 24
				| (startR + (int) (fraction * (endR - startR))) << 16
				| (startG + (int) (fraction * (endG - startG))) << 8
				| (startB + (int) (fraction * (endB - startB)));
	}

	// Scales, moves and fades the views according to the drag progress (0 = closed, 1 = open)
	private void applyProgress(float progress) {
		// At progress 0 the drag view is full size; at 1 it shrinks to 0.7.
		float scale = 1 - 0.3f * progress;
		com.nineoldandroids.view.ViewHelper.setScaleX(dragView, scale);
		com.nineoldandroids.view.ViewHelper.setScaleY(dragView,scale);

		// The content view starts shifted left by width/2.3, at half size and invisible, and
		// reaches its normal position, full size and full opacity at progress 1; for a width of
		// 1000 the starting shift is about -434.8.
		com.nineoldandroids.view.ViewHelper.setTranslationX(contentView, -contentView.getWidth() / 2.3f
				+ contentView.getWidth() / 2.3f * (progress));
		com.nineoldandroids.view.ViewHelper.setScaleX(contentView,0.5f + 0.5f * (progress));
		com.nineoldandroids.view.ViewHelper.setScaleY(contentView,0.5f + 0.5f * (progress));
		com.nineoldandroids.view.ViewHelper.setAlpha(contentView,progress);

		if (showShadow) {
			// The shadow is drawn larger than the drag view: at progress 0 it is 1.4 by 1.85, at 1
			// about 0.86 by 1.14 (0.7 * 1.4 * 0.88 and 0.7 * 1.85 * 0.88).
			com.nineoldandroids.view.ViewHelper.setScaleX(shadowView,scale * 1.4f * (1 - 0.12f * progress));
			com.nineoldandroids.view.ViewHelper.setScaleY(shadowView,scale * 1.85f * (1 - 0.12f * progress));
		}

		// Needs a background drawable on this layout; the filter paints opaque black over it when
		// closed and fades to transparent when fully open.
		getBackground().setColorFilter(
				evaluateColor(progress, Color.BLACK, Color.TRANSPARENT),
				PorterDuff.Mode.SRC_OVER);
	}

	/**
	 * Called by DragCallback on every position change and by the non-animated open and close;
	 * while no listener is set nothing happens here, not even the view transforms.
	 */
	void onOffsetChanged(int dragOffset) {
		if (dragListener != null) {
			// Progress is offset over range, e.g. 324 of 648 gives 0.5.
			float progress = dragOffset / (float) dragRange;
			applyProgress(progress);
			dragListener.onDragProgress(progress);

			// getDragState overwrites state, so the previous value is saved first; listeners hear
			// only changes into Close or Open, never into Drag.
			DragState lastState = state;
			if (lastState != getDragState()) {
				if (state == DragState.Close) {
					dragListener.onClosed();
				} else if (state == DragState.Open) {
					dragListener.onOpened();
				}
			}
		}
	}

	public DragState getDragState() {
		// Only an offset of exactly 0 or exactly dragRange counts as closed or open;
		// DragCallback's clamping lets both values be reached.
		if (dragOffset == 0)
			state = DragState.Close;
		else if (dragOffset == dragRange)
			state = DragState.Open;
		else
			state = DragState.Drag;

		return state;
	}

	public void setDragListener(DragListener dragListener) {
		this.dragListener = dragListener;
	}

	public void open(boolean animate) {
		if (animate) {
			// smoothSlideViewTo returns true while motion remains; computeScroll then keeps the
			// slide going and onViewPositionChanged updates dragOffset.
			if (dragHelper.smoothSlideViewTo(dragView, dragRange, 0))
				ViewCompat.postInvalidateOnAnimation(this);
		} else {
			// Snap path: sets the offset and layout directly and calls onOffsetChanged itself,
			// because no helper callback fires here.
			dragOffset = dragRange;
			dragView.layout(dragRange, 0, dragRange + contentWidth, contentHeight);
			onOffsetChanged(dragRange);
		}
	}

	public void animateOpen() {
		open(true);
	}

	public void close(boolean animate) {
		if (animate) {
			if (dragHelper.smoothSlideViewTo(dragView, 0, 0))
				ViewCompat.postInvalidateOnAnimation(this);
		} else {
			// Same snap path as open, to offset 0.
			dragOffset = 0;
			dragView.layout(0, 0, contentWidth, contentHeight);
			onOffsetChanged(0);
		}
	}

	public void animateClose() {
		close(true);
	}

	@Override
	public void computeScroll() {
		// Advances any slide started by open, close or a released drag; each step reaches
		// onViewPositionChanged.
		if (dragHelper.continueSettling(true))
			ViewCompat.postInvalidateOnAnimation(this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// The shadow is added at index 1, so it is drawn above the content view and below the drag
		// view; the inflated children must be the content view at index 0 and the drag view after
		// it.
		if (showShadow) {
			shadowView = new ImageView(context);
			shadowView.setImageResource(R.drawable.shadow);
			FrameLayout.LayoutParams lp0 = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			addView(shadowView, 1, lp0);
		}

		contentView = (RelativeLayout) getChildAt(0);
		// The index depends on whether the shadow was inserted in front of it.
		dragView = (BCRelativeLayout) getChildAt(showShadow ? 2 : 1);

		// Gives the drag view the back-reference it uses to query state and close the panel.
		dragView.setDragLayout(this);

		contentView.setClickable(true);
		dragView.setClickable(true);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepts only when the helper would and the detector reports a mostly horizontal
		// scroll; because of &&, the detector sees an event only after the helper has agreed.
		return dragHelper.shouldInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		// Lays out only these two views from the cached size; the drag view is placed at the
		// current offset, so a relayout keeps its position.
		contentView.layout(0, 0, contentWidth, contentHeight);
		dragView.layout(dragOffset, 0, dragOffset + contentWidth, contentHeight);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		contentWidth = contentView.getMeasuredWidth();
		contentHeight = contentView.getMeasuredHeight();

		// For a content width of 1080 this gives 648.
		dragRange = (int) (contentWidth * 0.6f);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			// Exceptions from the helper are printed and swallowed rather than propagated.
			dragHelper.processTouchEvent(event);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
