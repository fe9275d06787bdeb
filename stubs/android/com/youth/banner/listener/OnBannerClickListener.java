package com.youth.banner.listener;

/**
 * Stand-in for the Banner 1.x library (not served by any registry): told which slide was
 * clicked, counted from 1.
 */
public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
