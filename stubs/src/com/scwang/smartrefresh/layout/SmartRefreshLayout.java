// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): a small
// working replacement with only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one content view (the first child that is not a header or footer) with an optional
 * header above it and footer below it, both out of sight until needed.
 * <p>
 * Pulling down while the content is at its top moves the content and the header with the finger;
 * letting go past the header's height starts a refresh, which stays until finishRefresh. Scrolling
 * a RecyclerView or AbsListView content to its end starts a load-more when a load-more listener is
 * set, which shows the footer until finishLoadMore or finishLoadMoreWithNoMoreData. After the
 * latter no more loading starts until the next pull-to-refresh.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final String HEADER_PULL = "下拉刷新";
    private static final String HEADER_RELEASE = "释放立即刷新";
    private static final String HEADER_REFRESHING = "正在刷新...";
    private static final String FOOTER_IDLE = "加载更多";
    private static final String FOOTER_LOADING = "正在加载...";
    private static final String FOOTER_NO_MORE = "没有更多数据了";

    private View mContent;
    private ClassicsHeader mHeader;
    private ClassicsFooter mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mNoMoreData;

    private final int mTouchSlop;
    private float mDownY;
    private boolean mDragging;
    /** Current shift of the content: positive shows the header, negative the footer. */
    private int mOffset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsHeader) {
                mHeader = (ClassicsHeader) child;
            } else if (child instanceof ClassicsFooter) {
                mFooter = (ClassicsFooter) child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
        watchContentEnd();
    }

    @Override
    public void setRefreshHeader(ClassicsHeader header) {
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeader = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setRefreshFooter(ClassicsFooter footer) {
        if (mFooter != null) {
            removeView(mFooter);
        }
        mFooter = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    @Override
    public void finishRefresh() {
        if (!mRefreshing) {
            return;
        }
        mRefreshing = false;
        setHeaderText(HEADER_PULL);
        moveSpinner(0);
    }

    @Override
    public void finishLoadMore(boolean success) {
        if (!mLoading) {
            return;
        }
        mLoading = false;
        setFooterText(FOOTER_IDLE);
        moveSpinner(0);
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        mLoading = false;
        mNoMoreData = true;
        setFooterText(FOOTER_NO_MORE);
        if (!mRefreshing) {
            moveSpinner(0);
        }
    }

    /**
     * Starts a load-more when the content has been scrolled to its end.
     */
    private void watchContentEnd() {
        if (mContent instanceof RecyclerView) {
            ((RecyclerView) mContent).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        } else if (mContent instanceof AbsListView) {
            ((AbsListView) mContent).setOnScrollListener(new AbsListView.OnScrollListener() {
                private int mScrollState = SCROLL_STATE_IDLE;

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    mScrollState = scrollState;
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                     int totalItemCount) {
                    // Layout passes also report here; only a scroll by the user counts.
                    if (mScrollState != SCROLL_STATE_IDLE && totalItemCount > 0
                            && firstVisibleItem + visibleItemCount >= totalItemCount
                            && !view.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    private void startLoadMore() {
        if (mLoadMoreListener == null || mLoading || mRefreshing || mNoMoreData) {
            return;
        }
        mLoading = true;
        setFooterText(FOOTER_LOADING);
        moveSpinner(mFooter == null ? 0 : -mFooter.getMeasuredHeight());
        mLoadMoreListener.onLoadMore(this);
    }

    private void startRefresh() {
        mRefreshing = true;
        // A refresh starts the list again, so loading more is possible again.
        mNoMoreData = false;
        setFooterText(FOOTER_IDLE);
        setHeaderText(HEADER_REFRESHING);
        moveSpinner(refreshThreshold());
        mRefreshListener.onRefresh(this);
    }

    private boolean canStartPull() {
        return mRefreshListener != null && !mRefreshing && !mLoading && mContent != null
                && !mContent.canScrollVertically(-1);
    }

    private int refreshThreshold() {
        if (mHeader != null && mHeader.getMeasuredHeight() > 0) {
            return mHeader.getMeasuredHeight();
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && ev.getY() - mDownY > mTouchSlop && canStartPull()) {
                    mDragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when the content did not take the touch, for example an empty list.
                mDownY = ev.getY();
                mDragging = false;
                return canStartPull();
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && ev.getY() - mDownY > mTouchSlop && canStartPull()) {
                    mDragging = true;
                }
                if (mDragging) {
                    // Half the finger's travel, so the pull feels heavy.
                    int offset = (int) Math.max(0, (ev.getY() - mDownY - mTouchSlop) / 2);
                    setHeaderText(offset >= refreshThreshold() ? HEADER_RELEASE : HEADER_PULL);
                    moveSpinner(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mDragging = false;
                    if (mOffset >= refreshThreshold()) {
                        startRefresh();
                    } else {
                        setHeaderText(HEADER_PULL);
                        moveSpinner(0);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    setHeaderText(HEADER_PULL);
                    moveSpinner(0);
                }
                return true;
        }
        return true;
    }

    private void moveSpinner(int offset) {
        mOffset = offset;
        if (mContent != null) {
            mContent.setTranslationY(offset);
        }
        if (mHeader != null) {
            mHeader.setTranslationY(offset);
        }
        if (mFooter != null) {
            mFooter.setTranslationY(offset);
        }
    }

    private void setHeaderText(String text) {
        if (mHeader != null) {
            mHeader.setText(text);
        }
    }

    private void setFooterText(String text) {
        if (mFooter != null) {
            mFooter.setText(text);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingTop() + getPaddingBottom();
        int contentWidth = 0;
        int contentHeight = 0;
        if (mContent != null && mContent.getVisibility() != GONE) {
            measureChild(mContent, widthMeasureSpec, heightMeasureSpec);
            contentWidth = mContent.getMeasuredWidth();
            contentHeight = mContent.getMeasuredHeight();
        }
        int width = resolveSize(contentWidth + paddingH, widthMeasureSpec);
        int height = resolveSize(contentHeight + paddingV, heightMeasureSpec);
        setMeasuredDimension(width, height);

        // The content fills the layout; header and footer take its width and their own height.
        int innerWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - paddingH), MeasureSpec.EXACTLY);
        if (mContent != null && mContent.getVisibility() != GONE) {
            mContent.measure(innerWidth,
                    MeasureSpec.makeMeasureSpec(Math.max(0, height - paddingV), MeasureSpec.EXACTLY));
        }
        int anyHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (mHeader != null) {
            mHeader.measure(innerWidth, anyHeight);
        }
        if (mFooter != null) {
            mFooter.measure(innerWidth, anyHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = top;
        if (mContent != null && mContent.getVisibility() != GONE) {
            bottom = top + mContent.getMeasuredHeight();
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), bottom);
        }
        // The header sits just above the content and the footer just below it, both clipped away
        // until moveSpinner shifts them in.
        if (mHeader != null) {
            mHeader.layout(left, top - mHeader.getMeasuredHeight(), left + mHeader.getMeasuredWidth(), top);
        }
        if (mFooter != null) {
            mFooter.layout(left, bottom, left + mFooter.getMeasuredWidth(), bottom + mFooter.getMeasuredHeight());
        }
    }
}
