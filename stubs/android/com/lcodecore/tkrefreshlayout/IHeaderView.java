package com.lcodecore.tkrefreshlayout;

import android.view.View;

/**
 * Stand-in for the TwinklingRefreshLayout library (not served by any registry): the header
 * hooks that the project's unused Pull* header views implement.
 */
public interface IHeaderView {
    View getView();

    void onPullingDown(float fraction, float maxHeadHeight, float headHeight);

    void onPullReleasing(float fraction, float maxHeadHeight, float headHeight);

    void startAnim(float maxHeadHeight, float headHeight);

    void onFinish(OnAnimEndListener animEndListener);

    void reset();
}
