/*
 * Inflates view_loading into this LinearLayout and keeps its title TextView so callers can replace
 * the text; the spinner comes entirely from that layout.
 */
package net.nornevan.kuaiyi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.nornevan.kuaiyi.R;

/**
 * Loading row: a spinning progress bar beside a title ("正在加载..." until setLoading_title).
 */
public class LoadingView extends LinearLayout {

    private TextView mLoading_title;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_loading, this);
        // Must follow the inflate, since the lookup searches the children it has just added.
        mLoading_title = (TextView) findViewById(R.id.loading_title);
    }

    public void setLoading_title(String title) {
        mLoading_title.setText(title);
    }
}
