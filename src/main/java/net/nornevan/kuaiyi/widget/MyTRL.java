/*
 * Extends TwinklingRefreshLayout to log touch gestures as they pass through interception. It
 * records coordinates at ACTION_DOWN in x1 and y1 and at ACTION_UP in x2 and y2, then logs one
 * swipe direction. The event is always passed on to the parent's interception logic, so the result
 * returned is the parent's.
 */
package net.nornevan.kuaiyi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.xutils.common.util.LogUtil;

public class MyTRL extends TwinklingRefreshLayout {
    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;

    public MyTRL(Context context) {
        super(context);
    }

    public MyTRL(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTRL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        LogUtil.i("滑动监听");
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x1 = event.getX();
            y1 = event.getY();
            LogUtil.i("滑动监听" +x1+"==="+y1);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            x2 = event.getX();
            y2 = event.getY();
            LogUtil.i("当手指离开的时候"+x2+"==="+y2);
            // Vertical movement over 50 px is checked first, so a diagonal swipe logs as up or
            // down. For example, down at (100, 300) and up at (20, 200) logs up, because 300 - 200
            // = 100 wins before the horizontal test runs. Moves of 50 px or less on both axes log
            // nothing.
            if (y1 - y2 > 50) {
                LogUtil.i("向上滑");
            } else if (y2 - y1 > 50) {
                LogUtil.i("向下滑");
            } else if (x1 - x2 > 50) {
                LogUtil.i("向左滑");
            } else if (x2 - x1 > 50) {
                LogUtil.i("向右滑");
            }
        }
        return super.onInterceptTouchEvent(event);
    }


}
