package net.nornevan.kuaiyi.areachoice.wheel;

/**
 * 滚轮滚动监听
 */
public interface OnWheelScrollListener {
    /**
     * 滚动开始时回调
     *
     * @param wheel the wheel view
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 滚动结束时回调
     *
     * @param wheel the wheel view
     */
    void onScrollingFinished(WheelView wheel);
}
