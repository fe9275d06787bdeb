/*
 * Lays out its letters as equal vertical slots. onMeasure asks for one mLetterHeight per letter,
 * onDraw centres each letter in its share of the actual height, and onTouchEvent maps a touch's y
 * back to the same slot. mChoose links touch and drawing: it holds the slot under the finger, is
 * painted in the highlight colour, and returns to -1 on lift, cancel or a new list.
 */
package net.nornevan.kuaiyi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import net.nornevan.kuaiyi.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Vertical index of letters (A–Z until setIndexText gives the list). Touching or sliding over a
 * letter reports it once per change and shows it in the TextView given to setTextView, which is
 * hidden again when the finger lifts.
 */
public class SideBar extends View {

    /**
     * setIndexText swaps in a new list instead of editing this one.
     */
    private List<String> mLetters = new ArrayList<>(Arrays.asList(
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"));
    private OnTouchingLetterChangedListener mListener;
    private TextView mTextDialog;
    /**
     * -1 means no letter is under the finger; it is also the comparison baseline, so the first
     * touch always reports.
     */
    private int mChoose = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Used in onMeasure as both the width and the height of each letter; drawing uses the real
     * height instead.
     */
    private final int mLetterHeight;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(context.getResources().getDimension(R.dimen.side_bar_text_size));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mLetterHeight = context.getResources().getDimensionPixelSize(R.dimen.side_bar_letter_height);
    }

    /**
     * The TextView is hidden until a letter is touched.
     */
    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
        mTextDialog.setVisibility(View.INVISIBLE);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    /**
     * Replaces the letters shown; empty entries are left out.
     */
    public void setIndexText(List<String> letters) {
        // A fresh list, so the caller's list is neither kept nor changed: ["A", "", null, "B"]
        // becomes [A, B].
        mLetters = new ArrayList<>();
        for (String letter : letters) {
            if (letter != null && !letter.isEmpty()) {
                mLetters.add(letter);
            }
        }
        // Clears the highlight, since the old index may not match the new letters; requestLayout
        // is needed because the measured height depends on the count.
        mChoose = -1;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight() + mLetterHeight;
        int height = getPaddingTop() + getPaddingBottom() + mLetters.size() * mLetterHeight;
        // resolveSize follows the parent, so under EXACTLY or a smaller AT_MOST the letters are
        // squeezed or spread into the space given, which is why drawing and touch use getHeight.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mLetters.isEmpty()) {
            return;
        }
        // Slot height comes from the actual height: 26 letters in 520 px of content get 20 px
        // each.
        float slot = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) mLetters.size();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < mLetters.size(); i++) {
            mPaint.setColor(getResources().getColor(i == mChoose ? R.color.double_menu : R.color.text_black));
            // Adding slot / 2 reaches the middle of the slot; subtracting half of descent + ascent
            // (ascent is negative) moves the baseline so the glyph is centred vertically there.
            float y = getPaddingTop() + slot * i + slot / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(mLetters.get(i), x, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLetters.isEmpty()) {
            // With no letters there is nothing to map; returning false lets the touch go
            // elsewhere.
            return false;
        }
        int action = event.getAction();
        // Lift and cancel end the selection without reporting a letter.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
            if (mTextDialog != null) {
                mTextDialog.setVisibility(View.INVISIBLE);
            }
            invalidate();
            return true;
        }
        float slot = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) mLetters.size();
        // With 20 px slots and no padding, y = 65 gives index 3 (D). A y below the last slot is
        // clamped to the last letter and one above the top gives the first, so dragging past
        // either end keeps reporting it.
        int index = (int) ((event.getY() - getPaddingTop()) / slot);
        index = Math.max(0, Math.min(mLetters.size() - 1, index));
        // Reports only when the slot changes, so moves within one letter do not repeat the
        // callback.
        if (index != mChoose) {
            mChoose = index;
            String letter = mLetters.get(index);
            if (mListener != null) {
                mListener.onTouchingLetterChanged(letter);
            }
            if (mTextDialog != null) {
                mTextDialog.setText(letter);
                mTextDialog.setVisibility(View.VISIBLE);
            }
            invalidate();
        }
        // Consumes every event from the down onward, so this view keeps receiving the move events
        // of the gesture.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }
}
