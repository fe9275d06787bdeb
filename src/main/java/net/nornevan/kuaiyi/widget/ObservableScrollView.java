/*
 * Extends ScrollView only to forward onScrollChanged: each change of scroll position first updates
 * the ScrollView itself, then passes this view with the new and old offsets to the one registered
 * listener.
 */
package net.nornevan.kuaiyi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import net.nornevan.kuaiyi.appinterface.ScrollViewListener;

/**
 * ScrollView that reports each scroll change to a ScrollViewListener.
 */
public class ObservableScrollView extends ScrollView {

    private ScrollViewListener mScrollViewListener;

    public ObservableScrollView(Context context) {
        this(context, null);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        mScrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // With no listener set, scrolling works as normal and nothing is reported; setting a new
        // listener replaces the old one.
        if (mScrollViewListener != null) {
            mScrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
