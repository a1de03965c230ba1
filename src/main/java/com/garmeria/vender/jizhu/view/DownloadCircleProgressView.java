/*
 * setProgress stores a percentage and asks for a redraw. onDraw rebuilds the circle from the
 * view's current size every time, so the ring fits whatever size layout gives it. onMeasure asks
 * for a 64dp square unless the parent fixes the size. Both stroke paints use the same width, so
 * the blue arc lies exactly on the grey track.
 */
package com.garmeria.vender.jizhu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Download progress as a ring: a grey track, a blue arc from the top for the done part and the
 * percentage in the middle.
 */
public class DownloadCircleProgressView extends View {
    /**
     * Size in dp for each side when the layout params leave the size open, as with wrap_content.
     */
    private static final int DEFAULT_SIZE_DP = 64;
    private Paint mTrackPaint;
    private Paint mArcPaint;
    private Paint mTextPaint;
    private RectF mOval = new RectF();
    private int mProgress;

    public DownloadCircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float strokeWidth = dp(4);
        mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(strokeWidth);
        mTrackPaint.setColor(Color.parseColor("#e0e0e0"));
        mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(strokeWidth);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setColor(Color.parseColor("#1e88e5"));
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.parseColor("#333333"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
    }

    /**
     * Takes a percentage from 0 to 100 and redraws.
     */
    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) dp(DEFAULT_SIZE_DP);
        // resolveSize keeps the 64dp size for wrap_content, takes an exact size as given, and caps
        // the size at an AT_MOST limit.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval's edge, so the diameter shrinks by one stroke width to
        // keep the ring inside the view. For example, 4dp at density 2 is 8px, so a 128px view
        // gets a 120px oval inset by 4px.
        float half = mArcPaint.getStrokeWidth() / 2;
        float diameter = Math.min(getWidth(), getHeight()) - half * 2;
        float left = (getWidth() - diameter) / 2;
        float top = (getHeight() - diameter) / 2;
        mOval.set(left, top, left + diameter, top + diameter);
        canvas.drawArc(mOval, 0, 360, false, mTrackPaint);
        // -90 degrees starts the arc at the top, and the sweep is 3.6 degrees per percent, e.g. 25
        // gives a 90-degree quarter ring drawn clockwise.
        canvas.drawArc(mOval, -90, 360f * mProgress / 100, false, mArcPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // ascent is negative and descent positive, so subtracting their mean centres the glyphs
        // vertically instead of putting the baseline on the centre line.
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2;
        canvas.drawText(mProgress + "%", getWidth() / 2f, baseline, mTextPaint);
    }

    private float dp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
