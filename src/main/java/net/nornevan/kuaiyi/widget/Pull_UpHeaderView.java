/*
 * A header view for the tkrefreshlayout refresh layout built from view_pull_down, exposing its
 * loading_title text through setTitle. The constructor inflates the layout once and keeps it in a
 * final field. getView always hands back that one instance, so title changes reach what is on
 * screen. Only onFinish does real work, by completing the end animation right away.
 */
package net.nornevan.kuaiyi.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;

import net.nornevan.kuaiyi.R;

import org.xutils.common.util.LogUtil;

public class Pull_UpHeaderView implements IHeaderView{

    private final View mView;
    private Context mContext;
    private TextView mTitle;

    public Pull_UpHeaderView(Context context) {
        mContext = context;
        mView = View.inflate(context, R.layout.view_pull_down, null);
        // Looks up loading_title inside mView itself, since the freshly inflated view has no
        // parent yet.
        mTitle = (TextView) mView.findViewById(R.id.loading_title);
    }

    /**
     * 提供刷新控件里面的顶部头布局View
     */
    @Override
    public View getView() {
        return mView;
    }

    /**
     * 下拉时触发
     *
     * @param fraction        下拉百分比(0-1.0f)
     * @param maxHeadHeight   最大高度(float)
     * @param headHeight      头部高度(float)
     */
    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {

    }

    /**
     * 超过指定高度的回调,即将执行刷新
     *
     * @param fraction      下拉百分比(0-1.0f)
     * @param maxHeadHeight 最大高度
     * @param headHeight    头部高度(float)
     */
    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        LogUtil.i("测试");
    }

    /**
     * 开启刷新动画
     *
     * @param maxHeadHeight 最大高度
     * @param headHeight    头部高度(float)
     */
    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        LogUtil.i("测试");
    }

    /**
     * 刷新结束
     *
     * @param animEndListener 回调此接口,启动结束动画
     */
    @Override
    public void onFinish(OnAnimEndListener animEndListener) {
        // Calling onAnimEnd at once means there is no closing animation to wait for.
        animEndListener.onAnimEnd();
    }

    /**
     * 重置View,此方法在进入刷新前，刷新完成后，异常的时候都可能被调用
     */
    @Override
    public void reset() {
        LogUtil.i("测试");

    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }
}
