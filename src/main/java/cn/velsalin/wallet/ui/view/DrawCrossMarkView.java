/*
 * Animates a failure mark in the same way: a circle grows by fixed steps per frame, then two
 * diagonal strokes of equal length are drawn, first from upper right toward lower left, then from
 * upper left toward lower right. Each 6 ms frame is rescheduled until the second stroke reaches
 * its length.
 */
package cn.velsalin.wallet.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.velsalin.wallet.R;
import cn.velsalin.wallet.ui.common.DrawerMenu;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DrawCrossMarkView extends View {

	RectF arcBounds;
	int center, radius;
	Paint paint;

	private int arcProgress = 0, firstStrokeProgress = 0,
			firstStrokeYProgress = 0, secondStrokeProgress = 0,
			secondStrokeYProgress = 0, strokeWidth = 3;

	int speed = 2;

	float size;
	/**
	 * strokeLength is set only in the attribute-set constructor and otherwise stays 0; the arm
	 * fields are the two stroke start points.
	 */
	int strokeLength, armRightX, armLeftX, armY;
	boolean pending = false;

	public DrawCrossMarkView(Context context) {
		super(context);
		initGeometry();
	}

	public DrawCrossMarkView(Context context, AttributeSet attrs) {
		super(context, attrs);

		String dimen = attrs.getAttributeValue(
				"http://schemas.android.com/apk/res/android", "layout_width");

		Matcher m = Pattern.compile("^\\d+").matcher(dimen);
		if (m.find()) {
			size = Float.valueOf(m.group());
		}

		strokeWidth = (int) DrawerMenu.dpToPx(context, strokeWidth);

		size = DrawerMenu.dpToPx(context, size);

		// Each stroke covers 2/5 of size in both x and y; for size 100 that is 40.
		strokeLength = (int) (size * 2 / 5);

		initGeometry();

	}

	public DrawCrossMarkView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initGeometry();
	}

	void initGeometry() {
		paint = new Paint();
		paint.setColor(getResources().getColor(R.color.arc_fail_color));
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);

		center = (int) (size / 2);
		radius = (int) (size / 2) - strokeWidth;
		armRightX = (int) (center + size / 5);
		armY = (int) (center - size / 5);
		// For size 100: center 50, both strokes start at y 30, at x 70 and x 30, ending at (30,
		// 70) and (70, 70) and crossing at the center.
		armLeftX = (int) (center - size / 5);

		arcBounds = new RectF(center - radius, center - radius, center + radius,
				center + radius);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Draw the circle first, then the two diagonal strokes of the cross
		if (arcProgress < 100) {
			arcProgress += speed;
		}

		canvas.drawArc(arcBounds, 235, -360 * arcProgress / 100, false, paint);

		if (arcProgress >= 100) {
			// With speed 2, an odd strokeLength is passed by one pixel: a length of 41 ends at 42.
			if (firstStrokeProgress < strokeLength) {
				firstStrokeProgress += speed;
				firstStrokeYProgress += speed;
			}

			canvas.drawLine(armRightX, armY, armRightX - firstStrokeProgress,
					armY + firstStrokeYProgress, paint);

			if (firstStrokeProgress >= strokeLength) {
				secondStrokeProgress += speed;
				secondStrokeYProgress += speed;
				canvas.drawLine(armLeftX, armY, armLeftX
						+ secondStrokeProgress, armY + secondStrokeYProgress,
						paint);
			}
		}

		// Counters that have reached their limits stop advancing, so finished parts are redrawn
		// unchanged while the second stroke grows.
		if (secondStrokeProgress < strokeLength) {
			postInvalidateDelayed(6);
		}
	}

}
