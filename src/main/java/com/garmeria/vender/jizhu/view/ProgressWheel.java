package com.garmeria.vender.jizhu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Indeterminate loading wheel: an arc that keeps turning for as long as the view is drawn, so
 * showing or hiding it is all a screen does.
 */
public class ProgressWheel extends View {
    private static final int DEFAULT_SIZE_DP = 24;
    // Degrees per second
    private static final float SPIN_SPEED = 270f;
    private Paint mArcPaint;
    private RectF mOval = new RectF();
    private float mAngle;
    private long mLastDrawTime;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics()));
        mArcPaint.setColor(Color.parseColor("#1e88e5"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SIZE_DP,
                getResources().getDisplayMetrics());
        // Takes 24dp unless the parent's spec says otherwise. An exact spec gives the spec's size,
        // and an at-most spec caps it.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        if (mLastDrawTime != 0) {
            // Each frame turns the arc by elapsed time, not by a fixed step. A 16 ms frame at
            // 270°/s adds 4.32°. The % 360 keeps the angle in [0, 360). While mLastDrawTime is 0,
            // the frame draws at the old angle without turning.
            mAngle = (mAngle + SPIN_SPEED * (now - mLastDrawTime) / 1000f) % 360;
        }
        mLastDrawTime = now;
        float half = mArcPaint.getStrokeWidth() / 2;
        // The stroke is centred on the oval's edge, so the oval is inset by one stroke width to
        // keep it inside the view. For example, a 24dp view with a 3dp stroke gets a 21dp oval.
        float diameter = Math.min(getWidth(), getHeight()) - half * 2;
        float left = (getWidth() - diameter) / 2;
        float top = (getHeight() - diameter) / 2;
        mOval.set(left, top, left + diameter, top + diameter);
        // The 270° sweep leaves a 90° gap, which is what makes the turning visible.
        canvas.drawArc(mOval, mAngle, 270, false, mArcPaint);
        // Only a drawn (visible) wheel asks for the next frame.
        postInvalidateOnAnimation();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Restart the timing so a wheel shown again does not jump.
        mLastDrawTime = 0;
    }
}
