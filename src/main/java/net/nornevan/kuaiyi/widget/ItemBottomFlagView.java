/*
 * Lays out a row of small text flags, each a single-line label with an icon on its left, inside a
 * container inflated from a layout. initFlag rebuilds the row from a list of strings and clears
 * the earlier flags first.
 */
package net.nornevan.kuaiyi.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.utils.DensUtil;

public class ItemBottomFlagView extends LinearLayout {
    private LinearLayout bottom_flag;

    public ItemBottomFlagView(Context context) {
        this(context, null);
    }

    public ItemBottomFlagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemBottomFlagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_bottom_flag, this);
        bottom_flag = (LinearLayout) findViewById(R.id.bottom_flag);
    }

    public void initFlag(List<String> flag) {
        bottom_flag.removeAllViews();
        // One LayoutParams and one drawable are shared by every flag created below. All sizes,
        // including the 12 by 12 icon and the 5, 10, 5, 3 margins, pass through DensUtil.dip2px.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        Drawable dw_left = getResources().getDrawable(R.drawable.test_authentication);
        // Bounds must be set here because setCompoundDrawables, unlike the WithIntrinsicBounds
        // variant, draws the drawable at whatever bounds it already has.
        dw_left.setBounds(0, 0, DensUtil.dip2px(12), DensUtil.dip2px(12));
        layoutParams.setMargins(DensUtil.dip2px(5), DensUtil.dip2px(10), DensUtil.dip2px(5), DensUtil.dip2px(3));
        // An empty list leaves the row empty. Each string becomes one centered single-line label
        // with text size 11.
        for (String text : flag) {
            TextView mFlag = new TextView(getContext());
            mFlag.setText(text);
            mFlag.setLines(1);
            mFlag.setTextSize(11);
            mFlag.setTextColor(getResources().getColor(R.color.text_black));
            mFlag.setCompoundDrawablePadding(DensUtil.dip2px(5));
            mFlag.setCompoundDrawables(dw_left, null, null, null);
            mFlag.setGravity(Gravity.CENTER);
            bottom_flag.addView(mFlag, layoutParams);
        }
    }
}
