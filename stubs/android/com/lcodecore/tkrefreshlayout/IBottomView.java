package com.lcodecore.tkrefreshlayout;

import android.view.View;

/**
 * Stand-in for the TwinklingRefreshLayout library (not served by any registry): the footer
 * hooks that the project's unused Pull* bottom views implement.
 */
public interface IBottomView {
    View getView();

    void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight);

    void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight);

    void startAnim(float maxBottomHeight, float bottomHeight);

    void onFinish();

    void reset();
}
