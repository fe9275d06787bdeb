/*
 * Keeps a ceiling size, taken from the layout at construction, and a 10 sp floor, and refits
 * whenever the text or the width changes. refitText copies the current paint into a scratch Paint,
 * steps its size down one pixel at a time until the measured text fits the padded width or the
 * floor is reached, then applies that size.
 */
package net.nornevan.kuaiyi.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * One-line TextView that shrinks its text size, down to a floor, until the text fits its width.
 */
public class FitTextView extends TextView {

    private float mMaxTextSize;
    private float mMinTextSize;
    private final Paint mTestPaint = new Paint();

    public FitTextView(Context context) {
        this(context, null);
    }

    public FitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        // Captured once; later setTextSize calls from refitText do not move this ceiling, so each
        // refit starts from it and shorter text grows back.
        mMaxTextSize = getTextSize();
        mMinTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
    }

    private void refitText(String text, int width) {
        // onTextChanged also runs inside the TextView constructor, before the sizes are known.
        if (width <= 0 || mMaxTextSize == 0) {
            return;
        }
        // Zero or negative when padding fills the width; the loop then runs down to the floor.
        int available = width - getPaddingLeft() - getPaddingRight();
        float size = mMaxTextSize;
        mTestPaint.set(getPaint());
        mTestPaint.setTextSize(size);
        // With a 42 px start and a 30 px floor, text too wide at 42 px shrinks pixel by pixel and
        // stops at the first size that fits, or at 30 px even if it still overflows.
        while (size > mMinTextSize && mTestPaint.measureText(text) > available) {
            size -= 1;
            mTestPaint.setTextSize(size);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText(text.toString(), getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            refitText(getText().toString(), w);
        }
    }
}
