package com.pascalwelsch.holocircularprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for HoloCircularProgressBar of the android-HoloCircularProgressBar library
 * (com.pascalwelsch.holocircularprogressbar), which no registry serves: a ring whose arc from the
 * top, clockwise, shows the progress 0..1.
 */
public class HoloCircularProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;
    private int progressColor = 0xFFFF6C2C;
    private int progressBackgroundColor = 0xFFD8D8D8;

    /**
     * Only hands attrs to View and reads nothing from them, unlike the library, whose constructor
     * takes its colours, stroke width and progress from styled attributes there.
     */
    public HoloCircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    public void setProgressBackgroundColor(int color) {
        progressBackgroundColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        float half = stroke / 2;
        paint.setStrokeWidth(stroke);
        bounds.set(half, half, getWidth() - half, getHeight() - half);
        paint.setColor(progressBackgroundColor);
        canvas.drawArc(bounds, 0, 360, false, paint);
        paint.setColor(progressColor);
        canvas.drawArc(bounds, -90, 360 * progress, false, paint);
    }
}
