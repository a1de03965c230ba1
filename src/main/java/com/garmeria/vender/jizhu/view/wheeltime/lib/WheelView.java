/*
 * Draws a vertical wheel of the numeric items from a NumericWheelAdapter and keeps the scroll as a
 * fractional item position, mPosition. Touch events change mPosition directly while dragging. On
 * release the wheel either flings or settles. Both are run by a Scroller that works in pixels
 * (position times item height), and mScrollRunnable steps it once per animation frame and converts
 * each value back to items. mState moves from dragging to flinging, then settling, then idle; the
 * last step snaps to a whole index and tells the listener. Cyclic wheels wrap indices with mod,
 * while non-cyclic ones clamp them to 0..count-1.
 */
package com.garmeria.vender.jizhu.view.wheeltime.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.garmeria.vender.jizhu.view.wheeltime.adapter.NumericWheelAdapter;
import com.garmeria.vender.jizhu.view.wheeltime.listener.OnItemSelectedListener;

/**
 * A vertical wheel of items with the selected one in the middle between two lines and the label
 * drawn beside it. Dragging or flinging scrolls it; when it comes to rest on an item the listener
 * hears of it. Setting the item from code does not call the listener.
 */
public class WheelView extends View {
    // Items shown at once when the height wraps the content
    private static final int VISIBLE_ITEMS = 5;
    // Item height as a multiple of the text size
    private static final float LINE_SPACING = 2.0f;
    /**
     * Duration in milliseconds of the settle scroll that Scroller.startScroll runs.
     */
    private static final int SETTLE_DURATION = 200;

    /**
     * mScrollRunnable reads these states when the Scroller finishes: a finished fling leads to a
     * settle, and a finished settle leads to finishScroll.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_DRAGGING = 1;
    private static final int STATE_FLINGING = 2;
    private static final int STATE_SETTLING = 3;

    private NumericWheelAdapter mAdapter;
    private OnItemSelectedListener mListener;
    private String mLabel;
    /**
     * Cyclic by default, so scrolling past the last item wraps round to the first.
     */
    private boolean isCyclic = true;
    /**
     * Checked at the start of onTouchEvent.
     */
    private boolean isScroll = true;

    // Scroll position in items: the whole part is the item at the centre, the fraction how far the
    // wheel has moved on towards the next one.
    private float mPosition;
    /**
     * Only FLINGING and SETTLING lead to a follow-up step; DRAGGING and IDLE end the runnable
     * chain.
     */
    private int mState = STATE_IDLE;

    private Paint mPaintOuter;
    private Paint mPaintCenter;
    private Paint mPaintLabel;
    private Paint mPaintDivider;
    /**
     * Text size in pixels, converted from sp in setTextSize; the item height and the label gap are
     * derived from it.
     */
    private float mTextSize;
    /**
     * Width of the widest item text. It sets the measured width and the text column used in
     * onDraw, and is recomputed when the adapter or the text size changes.
     */
    private float mMaxTextWidth;

    /**
     * Scroller coordinates are pixels: Y equals mPosition times the item height.
     */
    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    /**
     * Y of the previous touch event, so each move adds only the distance since the last one.
     */
    private float mLastY;
    private int mMinFlingVelocity;
    private int mMaxFlingVelocity;

    // Steps a fling or a settle one frame at a time
    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // While the Scroller is still running it gives a pixel Y; for example, with an item
            // height of 100 and currY 250 the position is 2.5, halfway from item 2 to item 3.
            if (mScroller.computeScrollOffset()) {
                mPosition = mScroller.getCurrY() / getItemHeight();
                invalidate();
                postOnAnimation(this);
            } else if (mState == STATE_FLINGING) {
                settle();
            } else if (mState == STATE_SETTLING) {
                finishScroll();
            }
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        mPaintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintOuter.setColor(0xFFA8A8A8);
        mPaintOuter.setTextAlign(Paint.Align.CENTER);
        mPaintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintCenter.setColor(0xFF2A2A2A);
        mPaintCenter.setTextAlign(Paint.Align.CENTER);
        mPaintLabel = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintLabel.setColor(0xFF2A2A2A);
        mPaintLabel.setTextAlign(Paint.Align.LEFT);
        mPaintDivider = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintDivider.setColor(0xFFD5D5D5);
        mPaintDivider.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()));
        // Sets up the paints and mTextSize, so the item height is not zero before the first
        // measure.
        setTextSize(18);
    }

    /**
     * Keeps the current item; on a shorter list it moves to the last item.
     */
    public void setAdapter(NumericWheelAdapter adapter) {
        // The index is read with the old count. setCurrentItem then clamps it to the new list, and
        // an empty list gives 0.
        int index = getCurrentItem();
        mAdapter = adapter;
        setCurrentItem(index);
        // The widest text depends on the new items.
        measureTextWidth();
        requestLayout();
    }

    public void setLabel(String label) {
        mLabel = label;
        requestLayout();
        invalidate();
    }

    /**
     * Shows the item at index (kept within the list) without calling the listener.
     */
    public void setCurrentItem(int index) {
        // Stops a running fling or settle, so the runnable can neither overwrite the new position
        // nor call the listener afterwards.
        stopScroll();
        mState = STATE_IDLE;
        // Clamping example: with 12 items, 15 becomes 11; with no items, any index becomes -1 and
        // then 0.
        int count = getItemsCount();
        if (index > count - 1) {
            index = count - 1;
        }
        if (index < 0) {
            index = 0;
        }
        mPosition = index;
        invalidate();
    }

    public int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        // Rounds to the nearest item (2.6 gives 3). A cyclic wheel wraps the result, so -1 with 12
        // items gives 11; otherwise it is clamped.
        int index = Math.round(mPosition);
        if (isCyclic) {
            return mod(index, count);
        }
        return Math.max(0, Math.min(index, count - 1));
    }

    public void setCyclic(boolean cyclic) {
        isCyclic = cyclic;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Text size in sp.
     */
    public void setTextSize(float size) {
        // Zero or negative sizes are ignored and the current size is kept.
        if (size <= 0) {
            return;
        }
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        mPaintOuter.setTextSize(mTextSize);
        mPaintCenter.setTextSize(mTextSize);
        mPaintLabel.setTextSize(mTextSize);
        measureTextWidth();
        requestLayout();
        invalidate();
    }

    public void setTextColorCenter(int color) {
        // The label shares the centre colour because it sits beside the selected item.
        mPaintCenter.setColor(color);
        mPaintLabel.setColor(color);
        invalidate();
    }

    public void setTextColorOut(int color) {
        mPaintOuter.setColor(color);
        invalidate();
    }

    /**
     * With false the wheel ignores touches.
     */
    public void setIsScoll(Boolean isScroll) {
        this.isScroll = isScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the events go to other views, and no VelocityTracker is obtained.
        if (!isScroll || getItemsCount() == 0) {
            return false;
        }
        // Obtained lazily and recycled at UP or CANCEL, so each gesture starts with a fresh
        // tracker.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Halts any fling or settle, so the finger takes over at the current fractional
                // position.
                stopScroll();
                mState = STATE_DRAGGING;
                mLastY = event.getY();
                // Stops scrolling parents from taking over the vertical drag.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                mState = STATE_DRAGGING;
                // A finger moving up makes a positive delta and moves to later items: 50 px up
                // with an item height of 100 adds 0.5.
                moveBy((mLastY - event.getY()) / getItemHeight());
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Velocity in pixels per second, capped at the system maximum.
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                float velocityY = mVelocityTracker.getYVelocity();
                if (Math.abs(velocityY) > mMinFlingVelocity) {
                    // The velocity is negated because a finger moving up has a negative velocity
                    // but should raise the Scroller's Y. Below the minimum fling speed the wheel
                    // just settles.
                    fling((int) -velocityY);
                } else {
                    settle();
                }
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                settle();
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is the widest item plus the label plus one text size of margin; the height
        // fits VISIBLE_ITEMS items.
        int desiredWidth = (int) (mMaxTextWidth + getLabelWidth() + mTextSize) + getPaddingLeft() + getPaddingRight();
        int desiredHeight = (int) (getItemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        float itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        // The two dividers lie one item height apart and frame the selected slot at the centre.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, mPaintDivider);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, mPaintDivider);

        // Items are centred in the room left beside the label
        float textX = (getWidth() - mMaxTextWidth - getLabelWidth()) / 2 + mMaxTextWidth / 2;
        // Example: for mPosition 3.25, first is 3 and offset is 0.25, so item 3 is drawn a quarter
        // item height above the centre.
        int first = (int) Math.floor(mPosition);
        float offset = mPosition - first;
        // half is the number of items that fit in half the view, plus one. The loop draws one more
        // item below because the offset shifts items upward; for a height of 500 and an item
        // height of 100, i runs from -3 to 4.
        int half = (int) (getHeight() / itemHeight / 2) + 1;
        for (int i = -half; i <= half + 1; i++) {
            int index = first + i;
            // A cyclic wheel wraps every slot to an item; a non-cyclic one leaves slots beyond the
            // ends empty.
            if (isCyclic) {
                index = mod(index, count);
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + (i - offset) * itemHeight;
            // Only the item within half an item of the centre uses the centre paint.
            Paint paint = Math.abs(y - centerY) < itemHeight / 2 ? mPaintCenter : mPaintOuter;
            canvas.drawText(mAdapter.getItem(index), textX, getBaseline(y, paint), paint);
        }
        if (mLabel != null && mLabel.length() > 0) {
            // The label sits right of the text column with a gap of a quarter text size, matching
            // getLabelWidth.
            canvas.drawText(mLabel, textX + mMaxTextWidth / 2 + mTextSize / 4, getBaseline(centerY, mPaintLabel), mPaintLabel);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the frame chain so no scroll step runs after the view leaves the window.
        removeCallbacks(mScrollRunnable);
    }

    private void moveBy(float items) {
        mPosition += items;
        if (!isCyclic) {
            // Only a non-cyclic drag is bounded; a cyclic position may grow or go negative until
            // finishScroll wraps it.
            mPosition = Math.max(0, Math.min(mPosition, getItemsCount() - 1));
        }
        invalidate();
    }

    private void fling(int velocity) {
        float itemHeight = getItemHeight();
        int startY = Math.round(mPosition * itemHeight);
        // A cyclic wheel gets bounds far beyond any fling, so only a non-cyclic fling stops at the
        // ends.
        int minY = Integer.MIN_VALUE / 2;
        int maxY = Integer.MAX_VALUE / 2;
        if (!isCyclic) {
            minY = 0;
            // The pixel offset of the last item.
            maxY = Math.round((getItemsCount() - 1) * itemHeight);
        }
        mScroller.fling(0, startY, 0, velocity, 0, 0, minY, maxY);
        mState = STATE_FLINGING;
        // Removing the callback first keeps a single runnable chain running.
        removeCallbacks(mScrollRunnable);
        postOnAnimation(mScrollRunnable);
    }

    // Scrolls to the nearest whole item
    private void settle() {
        float itemHeight = getItemHeight();
        // Example: position 2.3 with an item height of 100 gives startY 230, target 2 and dy -30.
        int target = Math.round(mPosition);
        if (!isCyclic) {
            target = Math.max(0, Math.min(target, getItemsCount() - 1));
        }
        int startY = Math.round(mPosition * itemHeight);
        int dy = Math.round(target * itemHeight) - startY;
        mScroller.startScroll(0, startY, 0, dy, SETTLE_DURATION);
        mState = STATE_SETTLING;
        removeCallbacks(mScrollRunnable);
        postOnAnimation(mScrollRunnable);
    }

    private void finishScroll() {
        mState = STATE_IDLE;
        // Wraps the resting position back into 0..count-1, so 13 with 12 items becomes 1; the
        // listener gets the same index.
        mPosition = getCurrentItem();
        invalidate();
        if (mListener != null) {
            mListener.onItemSelected(getCurrentItem());
        }
    }

    private void stopScroll() {
        // Freezes the Scroller where it is; the position already drawn stays.
        mScroller.forceFinished(true);
        removeCallbacks(mScrollRunnable);
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private float getItemHeight() {
        // Each item is twice as tall as the text size.
        return mTextSize * LINE_SPACING;
    }

    private float getLabelWidth() {
        if (mLabel == null || mLabel.length() == 0) {
            return 0;
        }
        // Includes the quarter-text-size gap that onDraw leaves before the label.
        return mPaintLabel.measureText(mLabel) + mTextSize / 4;
    }

    private void measureTextWidth() {
        mMaxTextWidth = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            // Measured with the centre paint; all text paints share the same size.
            mMaxTextWidth = Math.max(mMaxTextWidth, mPaintCenter.measureText(mAdapter.getItem(i)));
        }
    }

    // The baseline that centres the text vertically on y
    private float getBaseline(float y, Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative and descent positive, so subtracting their mean puts the middle of
        // the glyphs on y.
        return y - (fm.ascent + fm.descent) / 2;
    }

    private static int mod(int value, int count) {
        // Keeps the result non-negative: -1 with 12 items gives (-1 + 12) % 12 = 11.
        return ((value % count) + count) % count;
    }
}
