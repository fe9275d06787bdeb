package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for the SmartRefreshLayout library (not served by any registry): a View that
 * SmartRefreshLayout shows below its content while it is pulled up or loading more.
 */
public interface RefreshFooter {
    /** Told by SmartRefreshLayout whether load-more is running (true) or only being pulled. */
    void setLoading(boolean loading);
}
