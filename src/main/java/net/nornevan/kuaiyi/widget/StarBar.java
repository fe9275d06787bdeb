/*
 * Draws a row of five star drawables and partly fills them from a float mark. setStarMark can
 * round the mark up, then clamps it to 0–5 and invalidates. onMeasure sizes the view from the star
 * size, the spacing and the padding. onDraw paints each empty star and then draws the filled star
 * over it, clipped to the filled share. setIntegerMark only affects later setStarMark calls, so it
 * has to be called first.
 */
package net.nornevan.kuaiyi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import net.nornevan.kuaiyi.R;

/**
 * Five stars in a row, filled from the left by the mark (0–5): 3.5 gives three full stars and a
 * half one. With setIntegerMark(true) a mark is rounded up to a whole star.
 */
public class StarBar extends View {

    private static final int STAR_COUNT = 5;

    private final Drawable mStarFill;
    private final Drawable mStarEmpty;
    private final int mStarSize;
    private final int mStarSpace;
    private float mStarMark;
    private boolean mIntegerMark;

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStarFill = context.getResources().getDrawable(R.drawable.star);
        mStarEmpty = context.getResources().getDrawable(R.drawable.star_normal);
        mStarSize = context.getResources().getDimensionPixelSize(R.dimen.star_bar_size);
        mStarSpace = context.getResources().getDimensionPixelSize(R.dimen.star_bar_space);
    }

    public void setIntegerMark(boolean integerMark) {
        mIntegerMark = integerMark;
    }

    public void setStarMark(float mark) {
        // Rounding happens before clamping: with whole marks on, 2.1 becomes 3, and 7.5 becomes 8
        // and then clamps to 5.
        float value = mIntegerMark ? (float) Math.ceil(mark) : mark;
        mStarMark = Math.max(0, Math.min(STAR_COUNT, value));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five sizes plus four gaps: with size 20 px, gap 4 px and no padding this gives 116 px.
        // resolveSize lets an exact or smaller parent spec override it.
        int width = getPaddingLeft() + getPaddingRight() + STAR_COUNT * mStarSize + (STAR_COUNT - 1) * mStarSpace;
        int height = getPaddingTop() + getPaddingBottom() + mStarSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            int left = getPaddingLeft() + i * (mStarSize + mStarSpace);
            mStarEmpty.setBounds(left, top, left + mStarSize, top + mStarSize);
            mStarEmpty.draw(canvas);
            // fill is the share of star i that the mark covers. With mark 3.5, stars 0–2 get 1,
            // star 3 gets 0.5 and star 4 gets -0.5, which the check below skips.
            float fill = Math.min(1f, mStarMark - i);
            if (fill > 0) {
                // save and restore keep this clip from reaching the next star. The clip is
                // size*fill wide, so a half star shows its left half.
                canvas.save();
                canvas.clipRect(left, top, left + mStarSize * fill, top + mStarSize);
                mStarFill.setBounds(left, top, left + mStarSize, top + mStarSize);
                mStarFill.draw(canvas);
                canvas.restore();
            }
        }
    }
}
