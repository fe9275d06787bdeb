package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * Stand-in for the SmartRefreshLayout library (not served by any registry): a one-line footer
 * that reads "上拉加载更多" while pulled and "正在加载..." while loading.
 */
public class ClassicsFooter extends LinearLayout implements RefreshFooter {
    private final TextView mText;

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        mText = new TextView(context);
        addView(mText);
        setLoading(false);
    }

    @Override
    public void setLoading(boolean loading) {
        mText.setText(loading ? "正在加载..." : "上拉加载更多");
    }
}
