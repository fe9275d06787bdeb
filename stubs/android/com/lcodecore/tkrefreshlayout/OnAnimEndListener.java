package com.lcodecore.tkrefreshlayout;

/**
 * Stand-in for the TwinklingRefreshLayout library (not served by any registry): told by a header
 * view that its finishing animation is over.
 */
public interface OnAnimEndListener {
    void onAnimEnd();
}
