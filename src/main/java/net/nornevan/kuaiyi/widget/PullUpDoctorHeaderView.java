/*
 * A header view for the tkrefreshlayout refresh layout that reuses view_list_pull_up and logs a
 * fixed message from its release, animation and reset callbacks.
 */
package net.nornevan.kuaiyi.widget;

import android.content.Context;
import android.view.View;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;

import net.nornevan.kuaiyi.R;

import org.xutils.common.util.LogUtil;

public class PullUpDoctorHeaderView implements IHeaderView {


    private Context mContext;

    public PullUpDoctorHeaderView(Context context) {
        mContext=context;
    }

    @Override
    public View getView() {
        // Like the bottom variant, this inflates afresh on each call with no parent.
        return View.inflate(mContext, R.layout.view_list_pull_up, null);
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        LogUtil.i("测试");
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        LogUtil.i("测试");
    }

    @Override
    public void onFinish(OnAnimEndListener animEndListener) {
        // Signals the end of the finish animation immediately, so the refresh layout continues
        // without waiting on any animation here.
        animEndListener.onAnimEnd();
    }

    @Override
    public void reset() {
        LogUtil.i("测试");
    }
}
