/*
 * A four-tab home screen that keeps one fragment per tab in an array. newTab creates each fragment
 * the first time its tab is chosen; after that the fragment is only hidden or shown inside
 * main_content. Taps on the tab bar are mapped from a view id to an index through mTabIds and then
 * go through showTab, which also marks the chosen tab button as selected. Each time the screen
 * resumes it asks the server for the unread count of each message category and shows their sum on
 * the message tab badge.
 */
package net.nornevan.kuaiyi.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.appinterface.OnFragmentClick;
import net.nornevan.kuaiyi.fragment.HomeSimpleFragment;
import net.nornevan.kuaiyi.fragment.MeFragment;
import net.nornevan.kuaiyi.fragment.MsgFragment;
import net.nornevan.kuaiyi.fragment.OrderFragment;
import net.nornevan.kuaiyi.utils.OnResponseListener;
import net.nornevan.kuaiyi.utils.SpUtils;
import net.nornevan.kuaiyi.utils.httputils.DataInterface;
import net.nornevan.kuaiyi.utils.httputils.MYHUserUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.HashMap;

/**
 * 首页：首页、订单、消息、我的四个标签。标签页在第一次选中时才创建，之后只切换显示。
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseFragmentActivity {

    @ViewInject(R.id.msg_count)
    TextView msg_count;

    /**
     * Tab button ids in tab order; index i here matches mFragments[i] and the case for i in
     * newTab.
     */
    private final int[] mTabIds = {R.id.tab_home, R.id.tab_order, R.id.tab_msg, R.id.tab_me};
    private final Fragment[] mFragments = new Fragment[4];
    /**
     * Index of the visible tab. It is -1 before the first showTab, so that first call has nothing
     * to hide.
     */
    private int mCurrent = -1;

    @Override
    public void initView() {
        setSwipeBackEnable(false);
        showTab(0);
    }

    @Override
    public void initData() {
    }

    @Override
    public void reqData() {
    }

    @Override
    public void initListener() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge is fetched again on every resume, not only on creation, so it is recounted
        // after the user returns from other screens.
        getNewCount();
    }

    @Event({R.id.tab_home, R.id.tab_order, R.id.tab_msg, R.id.tab_me})
    private void setClick(View v) {
        for (int i = 0; i < mTabIds.length; i++) {
            // The ids are distinct, so at most one index matches; a view that matches none leaves
            // the current tab unchanged.
            if (mTabIds[i] == v.getId()) showTab(i);
        }
    }

    public void showTab(int index) {
        // Choosing the tab that is already visible does nothing, so its fragment is not added or
        // shown a second time.
        if (index == mCurrent) return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Hiding instead of removing keeps the fragments of earlier tabs, and their state, alive
        // in the fragment manager.
        if (mCurrent >= 0) ft.hide(mFragments[mCurrent]);
        if (mFragments[index] == null) {
            // On the first visit the fragment is created and added; it stays in the array, so
            // later visits only show it.
            mFragments[index] = newTab(index);
            ft.add(R.id.main_content, mFragments[index]);
        } else {
            ft.show(mFragments[index]);
        }
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved; in that case the transaction may not survive a restore.
        ft.commitAllowingStateLoss();
        for (int i = 0; i < mTabIds.length; i++) {
            findViewById(mTabIds[i]).setSelected(i == index);
        }
        mCurrent = index;
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new HomeSimpleFragment();
            case 1:
                return new OrderFragment();
            case 2:
                return new MsgFragment();
            // Index 3, and any other value that reaches here, builds the Me tab.
            default:
                MeFragment me = new MeFragment();
                // “我的订单”切换到订单标签
                me.setOnFragmentClick(new OnFragmentClick() {
                    @Override
                    public void onClick(View v, int position) {
                        // The position that MeFragment passes in is used directly as the tab
                        // index, with no range check.
                        showTab(position);
                    }
                });
                return me;
        }
    }

    /**
     * 刷新消息标签上的未读数：各消息分类未读数之和，未登录时不显示
     */
    public void getNewCount() {
        // When the user is not logged in, the badge is hidden and no request is sent.
        if (!MYHUserUtils.getInstance().isLogin(false)) {
            msg_count.setVisibility(View.GONE);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", SpUtils.getStr("user_id"));
        DataInterface.getInstance().getMsgNewMultiCount(params, new OnResponseListener() {
            @Override
            public void onSuccess(Object msg) {
                int count = 0;
                // The reply is parsed as a JSON array of categories, and the "num" of each one is
                // added up. For example, nums of 2, 0 and 5 give 7. A null parse result leaves the
                // count at 0.
                JSONArray cates = JSON.parseArray(msg.toString());
                for (int i = 0; cates != null && i < cates.size(); i++) {
                    count += cates.getJSONObject(i).getIntValue("num");
                }
                msg_count.setText(String.valueOf(count));
                // A total of zero hides the badge, so "0" is never shown.
                msg_count.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(int code, String msg) {
                // A server error hides the badge rather than keeping a count from an earlier
                // request.
                msg_count.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }
}
