package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for the SmartRefreshLayout library (not served by any registry): the layout as the
 * refresh and load-more callbacks see it.
 */
public interface RefreshLayout {
    void finishRefresh();

    void finishLoadmore();

    void setEnableLoadmore(boolean enable);
}
