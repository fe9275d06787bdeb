/*
 * The slides only change on the timer and cannot be swiped, and the indicator is a line of text
 * dots. The library holds its slides in a ViewPager and draws image dots.
 */
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Banner 1.x library (not served by any registry): shows one slide per image
 * through the given image loader, moves to the next slide every delay time while attached to a
 * window, marks the current slide in a row of dots at the bottom (as high as setIndicatorHigh
 * asks) and reports a click on a slide with its position counted from 1.
 */
public class Banner extends FrameLayout {
    private final List<View> mSlides = new ArrayList<>();
    private final Handler mHandler = new Handler();
    private final TextView mIndicator;
    private List<?> mImages = new ArrayList<>();
    private ImageLoaderInterface mImageLoader;
    private OnBannerClickListener mListener;
    private int mDelayTime = 2000;
    private int mCurrent;
    private boolean mStarted;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            show((mCurrent + 1) % mSlides.size());
            mHandler.postDelayed(this, mDelayTime);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIndicator = new TextView(context);
        mIndicator.setTextColor(Color.WHITE);
        mIndicator.setGravity(Gravity.CENTER);
        addView(mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public Banner setImages(List<?> images) {
        mImages = images;
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    /**
     * setDelayTime returns nothing here, whereas in the library it returns the Banner so that it
     * can be chained.
     */
    public void setDelayTime(int delayTime) {
        mDelayTime = delayTime;
    }

    public void setIndicatorHigh(int height) {
        mIndicator.getLayoutParams().height = height;
        mIndicator.requestLayout();
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        mListener = listener;
    }

    /** Builds one slide per image, shows the first and starts cycling. */
    @SuppressWarnings("unchecked")
    public Banner start() {
        mHandler.removeCallbacks(mNext);
        for (View slide : mSlides) removeView(slide);
        mSlides.clear();
        for (int i = 0; i < mImages.size(); i++) {
            View slide = mImageLoader.createImageView(getContext());
            mImageLoader.displayImage(getContext(), mImages.get(i), slide);
            final int position = i + 1;
            slide.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.OnBannerClick(position);
                }
            });
            mSlides.add(slide);
            addView(slide, i, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mStarted = true;
        show(0);
        schedule();
        return this;
    }

    private void show(int index) {
        mCurrent = index;
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < mSlides.size(); i++) {
            mSlides.get(i).setVisibility(i == index ? VISIBLE : GONE);
            dots.append(i == index ? "●" : "○");
        }
        mIndicator.setText(mSlides.size() > 1 ? dots : "");
    }

    private void schedule() {
        mHandler.removeCallbacks(mNext);
        if (mStarted && mSlides.size() > 1 && isAttachedToWindow()) mHandler.postDelayed(mNext, mDelayTime);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}
