/*
 * Shows the message-category tab: when the user is logged in, reqData asks the server for
 * per-category counts for the stored user id, parses them into MsgNewMultiCountBean items and
 * shows them in the list, and also calls getNewCount on the host MainActivity. When logged out,
 * the list is replaced by the placeholder view, and showing the fragment again also opens
 * RegisterPhoneActivity. Pull-to-refresh reruns the same requests, and tapping a row opens
 * MsgListActivity with that row's title and category.
 */
package net.nornevan.kuaiyi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.MainActivity;
import net.nornevan.kuaiyi.activity.msg.MsgListActivity;
import net.nornevan.kuaiyi.activity.user.v2.RegisterPhoneActivity;
import net.nornevan.kuaiyi.adapter.MsgTypeListAdapter;
import net.nornevan.kuaiyi.bean.MsgNewMultiCountBean;
import net.nornevan.kuaiyi.utils.OnResponseListener;
import net.nornevan.kuaiyi.utils.SpUtils;
import net.nornevan.kuaiyi.utils.httputils.DataInterface;
import net.nornevan.kuaiyi.utils.httputils.MYHUserUtils;
import net.nornevan.kuaiyi.widget.NullView;
import net.nornevan.kuaiyi.widget.ReftreshHeaderView;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MsgFragment extends BaseFragment {

    @ViewInject(R.id.msg_type_list)
    ListView mListView;
    @ViewInject(R.id.msg_null)
    NullView mMsg_null;
    @ViewInject(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Filled by getMsgList; the item click handler indexes it by list position, so it must match
     * the adapter's data.
     */
    private List<MsgNewMultiCountBean> mMsgList;
    private MsgTypeListAdapter mAdapter;
    private MainActivity mMainActivity;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.msg_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
        initData();
    }

    @Override
    public void initView() {
       // Runs before mMainActivity is assigned, so the reqData call reached from here skips
       // getNewCount through its null check.
       islogin();
        mMainActivity  = (MainActivity) getActivity();
        ReftreshHeaderView refreshHeader = new ReftreshHeaderView(myActivity);
        refreshHeader.setTitle("正在努力加载消息中...");
        refreshLayout.setRefreshHeader(refreshHeader);
        // Only pull-down refresh is used; loading more is disabled because each response replaces
        // the whole list.
        refreshLayout.setEnableLoadmore(false);
    }


    @Override
    public void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(myActivity, MsgListActivity.class);
                intent.putExtra("title", mMsgList.get(position).getCateTitle());
                intent.putExtra("cate", mMsgList.get(position).getCate());
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // mMainActivity is set by this point because listeners are attached after
                // initView.
                mMainActivity.getNewCount();
                reqData();
            }
        });
    }

    @Event({})
    private void setClick(View view) {
        switch (view.getId()) {
            default:
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void reqData() {
        getMsgList();
        if (mMainActivity != null) {
            mMainActivity.getNewCount();
        }
    }

    private void getMsgType() {
        HashMap<String, String> tmpMap = new HashMap<>();
        DataInterface.getInstance().getMsgType(tmpMap, new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {
                refreshLayout.finishRefresh();
                getMsgList();
                nullView(false);
            }

            @Override
            public void onError(int code, String message) {
                refreshLayout.finishRefresh();
                nullView(true);
                mMsg_null.setTitle("网络连接错误");
            }

            @Override
            public void onFailed(int time, String message) {
                refreshLayout.finishRefresh();
                nullView(true);
                mMsg_null.setTitle("网络请求失败");
            }
        });
    }

    private void getMsgList() {
        Map<String, String> tmpMap = new HashMap<>();
        // Requests counts for the user id saved in preferences.
        tmpMap.put("userid", SpUtils.getStr("user_id"));
        DataInterface.getInstance().getMsgNewMultiCount(tmpMap, new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {
                // Each callback ends the refresh animation first, so the header stops spinning
                // whatever the outcome.
                refreshLayout.finishRefresh();
                // The whole list is replaced on each success; initMsgTypeList then reuses the
                // adapter if one exists.
                mMsgList = JSON.parseArray(data.toString(), MsgNewMultiCountBean.class);
                initMsgTypeList();
            }

            @Override
            public void onError(int code, String message) {
                refreshLayout.finishRefresh();
                // nullView sets its own default title, so the error title must be set after it to
                // take effect.
                nullView(true);
                mMsg_null.setTitle("网络连接错误");
            }

            @Override
            public void onFailed(int time, String message) {
                refreshLayout.finishRefresh();
                nullView(true);
                mMsg_null.setTitle("网络请求失败");
            }
        });
    }

    private void nullView(boolean isShow) {
        if (isShow) {
            mMsg_null.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            mMsg_null.setTitle("没有相关消息");
        } else {
            mMsg_null.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }

    private void initMsgTypeList() {
        mListView.setVisibility(View.VISIBLE);
        mMsg_null.setVisibility(View.GONE);
        // The first load creates and attaches the adapter; later loads hand it the new list
        // through notifyDataSetList.
        if (mAdapter != null) {
            mAdapter.notifyDataSetList(mMsgList);
        } else {
            mAdapter = new MsgTypeListAdapter(myActivity, mMsgList);
            mListView.setAdapter(mAdapter);
        }
    }

    private void islogin() {
        if(MYHUserUtils.getInstance().isLogin(false)){
            reqData();
        }else{
            // Logged-out users are sent to the login page, and the placeholder is set so the tab
            // shows the login prompt instead of a list.
            animStartActivity(new Intent(myActivity, RegisterPhoneActivity.class));
            mMsg_null.setTitle("请先登录");
            mMsg_null.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the tab is shown again it rechecks login, which either reloads the data or
        // opens the login page again.
        if(!hidden){
            islogin();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i("返回页面");
        // Unlike islogin, resuming while logged out only shows the prompt and does not open the
        // login page, so coming back from that page does not reopen it.
        if(MYHUserUtils.getInstance().isLogin(false)){
            reqData();
        }else{
            mMsg_null.setTitle("请先登录");
            mMsg_null.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }

    }
}
