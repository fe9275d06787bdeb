/*
 * Header and footer are only shown or hidden here, and the content never follows the finger. The
 * library is a ViewGroup that lays out its children itself, offsets the content while it is
 * dragged and animates it back.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for the SmartRefreshLayout library (not served by any registry): a vertical layout
 * around its content, where children with a match_parent height share the room left over.
 * Dragging the content down past a threshold while it is at its top calls the OnRefreshListener;
 * dragging it up while it is at its end calls the OnLoadmoreListener, and so does scrolling the
 * content to its end while auto load-more is on. Each stays running, with its header or footer
 * shown, until finishRefresh() or finishLoadmore().
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private View mHeader;
    private View mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mEnableLoadmore = true;
    private boolean mEnableAutoLoadmore = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mAtEnd;
    private float mDownY;
    private int mPull;
    private final int mTouchSlop;
    private final int mThreshold;

    private final ViewTreeObserver.OnScrollChangedListener mScrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            boolean atEnd = false;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (isContent(child) && canScroll(child, -1) && !canScroll(child, 1)) atEnd = true;
            }
            if (atEnd && !mAtEnd && mEnableAutoLoadmore) autoLoadmore();
            mAtEnd = atEnd;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * These setters return nothing here, whereas the library's setters return the layout so that
     * calls can be chained.
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
    }

    public void setRefreshHeader(RefreshHeader header) {
        if (mHeader != null) removeView(mHeader);
        mHeader = (View) header;
        mHeader.setVisibility(mRefreshing ? VISIBLE : GONE);
        addView(mHeader, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRefreshFooter(RefreshFooter footer) {
        if (mFooter != null) removeView(mFooter);
        mFooter = (View) footer;
        showFooter(mLoading, mLoading);
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
    }

    public void setEnableAutoLoadmore(boolean enable) {
        mEnableAutoLoadmore = enable;
    }

    /** Starts load-more now, when it is enabled, has a listener and is not already running. */
    public void autoLoadmore() {
        if (mLoadmoreListener == null || !mEnableLoadmore || mLoading) return;
        mLoading = true;
        showFooter(true, true);
        mLoadmoreListener.onLoadmore(this);
    }

    /**
     * The header disappears at once here. The library's finishRefresh() closes it with an
     * animation, delayed so that the header stays open for about a second after it opened.
     */
    @Override
    public void finishRefresh() {
        mRefreshing = false;
        if (mHeader != null) mHeader.setVisibility(GONE);
    }

    @Override
    public void finishLoadmore() {
        mLoading = false;
        showFooter(false, false);
    }

    /** Content children keep a match_parent height as a share of the room left over. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        LayoutParams lp = checkLayoutParams(params) ? (LayoutParams) params : generateLayoutParams(params);
        if (lp.height == LayoutParams.MATCH_PARENT) {
            lp.height = 0;
            lp.weight = 1;
        }
        if (index < 0 && mFooter != null && child != mFooter) index = indexOfChild(mFooter);
        super.addView(child, index, lp);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
            mPull = 0;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && mPull == 0) {
            mPull = pullDirection(event.getY() - mDownY);
        }
        return mPull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dy = event.getY() - mDownY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mPull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPull == 0) mPull = pullDirection(dy);
                if (mPull > 0 && mHeader != null) mHeader.setVisibility(VISIBLE);
                if (mPull < 0) showFooter(true, false);
                break;
            case MotionEvent.ACTION_UP:
                if (mPull > 0 && dy > mThreshold && mRefreshListener != null && !mRefreshing) {
                    mRefreshing = true;
                    if (mHeader != null) mHeader.setVisibility(VISIBLE);
                    mRefreshListener.onRefresh(this);
                } else if (mPull < 0 && -dy > mThreshold) {
                    autoLoadmore();
                }
                // falls through: whatever did not start is hidden again
            case MotionEvent.ACTION_CANCEL:
                mPull = 0;
                if (!mRefreshing && mHeader != null) mHeader.setVisibility(GONE);
                if (!mLoading) showFooter(false, false);
                break;
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollWatcher);
        super.onDetachedFromWindow();
    }

    /** 1 for a pull down at the top, -1 for a pull up at the end, 0 while neither applies. */
    private int pullDirection(float dy) {
        if (dy > mTouchSlop && mRefreshListener != null && !mRefreshing && !contentCanScroll(-1)) return 1;
        if (-dy > mTouchSlop && mLoadmoreListener != null && mEnableLoadmore && !mLoading && !contentCanScroll(1)) return -1;
        return 0;
    }

    private boolean contentCanScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isContent(child) && canScroll(child, direction)) return true;
        }
        return false;
    }

    private boolean isContent(View child) {
        return child != mHeader && child != mFooter && child.getVisibility() == VISIBLE;
    }

    private static boolean canScroll(View view, int direction) {
        return view instanceof AbsListView ? ((AbsListView) view).canScrollList(direction) : view.canScrollVertically(direction);
    }

    private void showFooter(boolean shown, boolean loading) {
        if (mFooter == null) return;
        ((RefreshFooter) mFooter).setLoading(loading);
        mFooter.setVisibility(shown ? VISIBLE : GONE);
    }
}
