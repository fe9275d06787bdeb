/*
 * Sets up a marquee in the constructor and makes isFocused always report true, because TextView
 * runs a marquee only on a view that is selected or focused.
 */
package net.nornevan.kuaiyi.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One-line TextView whose text scrolls across without end (marquee), focused or not.
 */
public class RollTextView extends TextView {

    public RollTextView(Context context) {
        this(context, null);
    }

    public RollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        // Selected state starts the marquee; the isFocused override keeps the view counted as
        // focused when another view takes focus.
        setSelected(true);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
