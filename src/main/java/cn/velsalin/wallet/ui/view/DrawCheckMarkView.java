/*
 * Animates a success mark: each redraw advances a circle by a fixed step, and once the circle is
 * closed it draws a short down-right stroke and then an up-right stroke from that stroke's end.
 * The next frame is scheduled 6 ms later until the second stroke is done. initGeometry computes
 * the shapes once from size and strokeWidth, and only the attribute-set constructor fills these
 * from layout_width; the other constructors keep size 0.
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

public class DrawCheckMarkView extends View {

	RectF arcBounds;
	int center, radius, checkStartX;
	Paint paint;

	/**
	 * All counters are in pixels except arcProgress, which is a percentage; each advances by speed
	 * per frame.
	 */
	private int arcProgress = 0, firstStrokeProgress = 0,
			firstStrokeYProgress = 0, secondStrokeProgress = 0,
			secondStrokeYProgress = 0, strokeWidth = 3;

	int speed = 2;

	/**
	 * Ensures the second stroke's start is copied from the first stroke's end only once.
	 */
	boolean midpointSaved = false;

	float size;

	public DrawCheckMarkView(Context context) {
		super(context);
		initGeometry();
	}

	public DrawCheckMarkView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Size comes from the leading digits of the layout_width text, e.g. "60dp" gives 60; a
		// text without them leaves 0. It then goes through dpToPx along with the stroke width.
		String dimen = attrs.getAttributeValue(
				"http://schemas.android.com/apk/res/android", "layout_width");

		Matcher m = Pattern.compile("^\\d+").matcher(dimen);
		if (m.find()) {
			size = Float.valueOf(m.group());
		}

		strokeWidth = (int) DrawerMenu.dpToPx(context, strokeWidth);

		size = DrawerMenu.dpToPx(context, size);

		initGeometry();
	}

	public DrawCheckMarkView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initGeometry();
	}

	void initGeometry() {
		paint = new Paint();
		paint.setColor(getResources().getColor(R.color.arc_succ_color));
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);

		center = (int) (size / 2);
		radius = (int) (size / 2) - strokeWidth;
		// Example: size 120 and strokeWidth 6 give center 60, radius 54 and a check start at x 36.
		checkStartX = (int) (center - size / 5);

		arcBounds = new RectF(center - radius, center - radius, center + radius,
				center + radius);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Draw the circle first, then the two strokes of the check mark
		if (arcProgress < 100) {
			arcProgress += speed;
		}

		// The arc starts at 235 degrees and sweeps counter-clockwise; with speed 2 the first frame
		// sweeps -360 * 2 / 100 = -7 degrees in integer math, and the full circle takes 50 frames.
		canvas.drawArc(arcBounds, 235, -360 * arcProgress / 100, false, paint);

		if (arcProgress >= 100) {
			// The first stroke moves equally in x and y, a 45-degree line, until it reaches radius
			// / 3 (18 for radius 54, after 9 frames).
			if (firstStrokeProgress < radius / 3) {
				firstStrokeProgress += speed;
				firstStrokeYProgress += speed;
			}

			canvas.drawLine(checkStartX, center, checkStartX
					+ firstStrokeProgress, center + firstStrokeYProgress, paint);

			if (firstStrokeProgress >= radius / 3) {
				if (!midpointSaved) {
					// Copying the first stroke's end makes the second stroke continue from that
					// point; from there x grows and y shrinks, so the line goes up-right.
					secondStrokeProgress = firstStrokeProgress;
					secondStrokeYProgress = firstStrokeYProgress;
					midpointSaved = true;
				}

				secondStrokeProgress += speed;
				secondStrokeYProgress -= speed;

				canvas.drawLine(checkStartX + firstStrokeProgress
						- strokeWidth / 2, center + firstStrokeYProgress,
						checkStartX + secondStrokeProgress, center
								+ secondStrokeYProgress, paint);
			}
		}

		// Frames stop once the second stroke's x passes radius: starting from 18 with radius 54,
		// it ends at 56. Before the circle closes this counter is still 0, so frames keep coming.
		if (secondStrokeProgress <= radius) {
			postInvalidateDelayed(6);
		}
	}
}
