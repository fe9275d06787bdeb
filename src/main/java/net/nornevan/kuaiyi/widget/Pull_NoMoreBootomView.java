/*
 * A bottom view for the tkrefreshlayout refresh layout built from view_pull_no_more, whose
 * loading_title text can be changed through setTitle. The view is inflated once in the constructor
 * and getView returns that same instance. Titles set before or after the layout asks for the view
 * therefore show up in the displayed view. The pull callbacks do nothing beyond logging a fixed
 * message.
 */
package net.nornevan.kuaiyi.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IBottomView;

import net.nornevan.kuaiyi.R;

import org.xutils.common.util.LogUtil;

public class Pull_NoMoreBootomView implements IBottomView{

    private final View mView;
    private Context mContext;
    private TextView mTitle;

    public Pull_NoMoreBootomView(Context context) {
        this.mContext = context;
        // Inflated with no parent, so it isn't attached to any hierarchy until whoever calls
        // getView adds it.
        mView = View.inflate(mContext, R.layout.view_pull_no_more, null);
        mTitle = (TextView) mView.findViewById(R.id.loading_title);
    }

    /**
     * 提供刷新控件里面的底部布局View
     */
    @Override
    public View getView() {
        return mView;
    }

    /**
     * 上拉时触发
     *
     * @param fraction        上拉百分比(0-1.0f)
     * @param maxHeadHeight   最大高度(float)
     * @param headHeight      底部高度(float)
     */
    @Override
    public void onPullingUp(float fraction, float maxHeadHeight, float headHeight) {

    }

    /**
     * 超过指定高度的回调,即将执行刷新
     *
     * @param fraction      上拉百分比(0-1.0f)
     * @param maxHeadHeight 最大高度
     * @param headHeight    底部高度(float)
     */
    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        LogUtil.i("测试");
    }

    /**
     * 刷新结束
     */
    @Override
    public void onFinish() {
        LogUtil.i("测试");
    }

    /**
     * 开启刷新动画
     *
     * @param maxHeadHeight 最大高度
     * @param headHeight    底部高度(float)
     */
    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        LogUtil.i("测试");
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
