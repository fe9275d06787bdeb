package me.imid.swipebacklayout.lib.app;

import android.support.v7.app.AppCompatActivity;

/**
 * Stand-in for the SwipeBackLayout library (not served by any registry): an AppCompatActivity
 * that keeps whether swipe-back is enabled. No swipe gesture is rebuilt.
 */
public class SwipeBackActivity extends AppCompatActivity {
    private boolean mSwipeBackEnable = true;

    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }
}
