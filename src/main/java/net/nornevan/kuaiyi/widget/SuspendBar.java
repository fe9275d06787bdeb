/*
 * Provides a floating title bar with a title, a left button and two right buttons, whose
 * background fades in and out through setColorAlpha. Callers attach a click listener to each
 * button separately. isFav swaps the first right button's icon between two star drawables.
 */
package net.nornevan.kuaiyi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.nornevan.kuaiyi.R;

public class SuspendBar extends LinearLayout {

    private FitTextView mTitle;
    private ImageView left_button;
    private ImageView right_button2;
    private ImageView right_button1;
    private TextView bg;


    public SuspendBar(Context context) {
        this(context, null);
    }

    public SuspendBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuspendBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        intView(context);
    }

    private void intView(Context context) {

        LayoutInflater.from(context).inflate(
                R.layout.view_suspend_bar, this);

        // bg is the view whose background alpha changes; the title text itself is shown by the
        // separate mTitle view.
        bg = (TextView) findViewById(R.id.title_text);
        left_button = (ImageView) findViewById(R.id.left_button);
        right_button2 = (ImageView) findViewById(R.id.right_button2);
        right_button1 = (ImageView) findViewById(R.id.right_button1);
        mTitle = (FitTextView) findViewById(R.id.app_title_text);

    }

    public void setTitle(String text) {
        if (mTitle != null) {
            mTitle.setText(text);
        }
    }

    /**
     * alpha is a value from 0 (clear) to 255 (opaque). Below 10 the title is hidden, and
     * 256 or more leaves the background unchanged. For example, 128 gives a half-transparent
     * background with the title shown.
     */
    public void setColorAlpha(int alpha) {
        if (alpha<10){
            mTitle.setVisibility(View.GONE);
        }else {
            mTitle.setVisibility(View.VISIBLE);
        }
        // Any value below 256 also makes bg visible, so the background shows again after a fade
        // even if it was hidden.
        if (alpha < 256) {
            bg.setVisibility(VISIBLE);
            // mutate gives this view its own drawable state, so the alpha change does not spread
            // to other views sharing the same background drawable.
            bg.getBackground().mutate().setAlpha(alpha);
        }
    }

    public void setLeftButtonClick(OnClickListener onClickListener) {
        left_button.setOnClickListener(onClickListener);
    }

    public void setRight_button1(OnClickListener onClickListener) {
        right_button1.setOnClickListener(onClickListener);
    }
    /**
     * Passing true sets the star drawable and false sets star_normal. Only the icon changes; the
     * click listener stays as set by setRight_button1.
     */
    public void isFav(boolean fav) {
        if(fav){
            right_button1.setImageResource(R.drawable.star);
        }else{
            right_button1.setImageResource(R.drawable.star_normal);
        }
    }

    public void setRight_button2(OnClickListener onClickListener) {
        right_button2.setOnClickListener(onClickListener);
    }

}
