package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stand-in for the SmartRefreshLayout library (not served by any registry): called when the
 * content is pulled down at its top.
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
