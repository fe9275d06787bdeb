/*
 * Inflates view_loading into itself and keeps only its title TextView, which setTitle rewrites;
 * the spinner and layout come from that shared resource, so changes to it affect LoadingView as
 * well.
 */
package net.nornevan.kuaiyi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

import net.nornevan.kuaiyi.R;

/**
 * Refresh header for SmartRefreshLayout: the loading row of LoadingView, with the title from
 * setTitle.
 */
public class ReftreshHeaderView extends LinearLayout implements RefreshHeader {

    private TextView mTitle;

    public ReftreshHeaderView(Context context) {
        this(context, null);
    }

    public ReftreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_loading, this);
        // Same id as in LoadingView because both inflate the same layout.
        mTitle = (TextView) findViewById(R.id.loading_title);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }
}
