/*
 * A bottom view for the tkrefreshlayout refresh layout that supplies the view_list_pull_up layout
 * and otherwise only logs a fixed message from some callbacks.
 */
package net.nornevan.kuaiyi.widget;

import android.content.Context;
import android.view.View;

import com.lcodecore.tkrefreshlayout.IBottomView;

import net.nornevan.kuaiyi.R;

import org.xutils.common.util.LogUtil;

public class PullDownDoctorBootomView implements IBottomView{
    private Context mContext;
    public PullDownDoctorBootomView(Context context) {
        mContext=context;
    }

    @Override
    public View getView() {
        // Inflates a new, unattached view on every call, so each call returns a different instance
        // rather than a cached one.
        return View.inflate(mContext, R.layout.view_list_pull_up, null);
    }

    @Override
    public void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight) {
    }

    @Override
    public void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight) {
        LogUtil.i("测试");
    }

    @Override
    public void startAnim(float maxBottomHeight, float bottomHeight) {
        LogUtil.i("测试");
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void reset() {
        LogUtil.i("测试");
    }

}
