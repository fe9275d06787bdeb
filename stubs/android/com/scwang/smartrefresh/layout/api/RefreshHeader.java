package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for the SmartRefreshLayout library (not served by any registry): marks a View that
 * SmartRefreshLayout shows above its content while refreshing.
 */
public interface RefreshHeader {
}
