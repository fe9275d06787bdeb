/*
 * Callback that receives an ObservableScrollView with its new and previous x, y scroll coordinates
 * on each change.
 */
package net.nornevan.kuaiyi.appinterface;

import net.nornevan.kuaiyi.widget.ObservableScrollView;

/**
 * 监听滚动位置变化
 */
public interface ScrollViewListener {

    void onScrollChanged(ObservableScrollView scrollView,
                         int x, int y, int oldx, int oldy);
}
