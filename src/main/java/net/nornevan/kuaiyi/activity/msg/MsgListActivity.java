/*
 * Lists the current user's messages in one category, ten per request, with pull-to-refresh and
 * automatic load-more. reqData fetches the first page into mMsgListBean, and upPull fetches the
 * page at mOffset and appends its items to that same bean. Both then call initList, which creates
 * the adapter once and afterwards only notifies it. mOffset and mCount, updated from every
 * successful response, decide whether load-more asks the server again. Tapping a row opens either
 * a web page or MsgInfoActivity, then reports the view through viewMsg.
 */
package net.nornevan.kuaiyi.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.BaseFragmentActivity;
import net.nornevan.kuaiyi.activity.WebViewActivity;
import net.nornevan.kuaiyi.adapter.MsgListAdapter;
import net.nornevan.kuaiyi.appinterface.ListItemOnClick;
import net.nornevan.kuaiyi.bean.MsgListBean;
import net.nornevan.kuaiyi.utils.OnResponseListener;
import net.nornevan.kuaiyi.utils.SpUtils;
import net.nornevan.kuaiyi.utils.httputils.DataInterface;
import net.nornevan.kuaiyi.widget.NullView;
import net.nornevan.kuaiyi.widget.ReftreshHeaderView;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_msg_list)
public class MsgListActivity extends BaseFragmentActivity {


    @ViewInject(R.id.msg_list)
    ListView mListView;
    @ViewInject(R.id.activity_msg_null)
    NullView mActivity_msg_null;
    @ViewInject(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private String mTitle;
    /**
     * Category from the starting intent, sent as "cate" in every list request.
     */
    private String mCate;
    private MsgListAdapter mMsgListAdapter;
    private MsgListBean mMsgListBean;
    /**
     * Offset of the next page to request, set from the last response's offset plus 10.
     */
    private int mOffset =  0;
    /**
     * Total count reported by the server; load-more stops once mOffset reaches it.
     */
    private int mCount;
    private int mLength;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reqData();

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        mTitle = getIntent().getStringExtra("title");
        mCate = getIntent().getStringExtra("cate");
        mTitleBar.setTitle(mTitle);

        ReftreshHeaderView refreshHeaderView = new ReftreshHeaderView(myActivity);
        refreshHeaderView.setTitle("正在刷新消息数据...");
        refreshLayout.setRefreshHeader(refreshHeaderView);
        refreshLayout.setEnableAutoLoadmore(true);


    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mOffset = 0;
                reqData();
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Because mCount starts at 0, a load-more before any successful response ends
                // here, which also keeps upPull from appending to a null mMsgListBean.
                if (mOffset >= mCount){
                    refreshLayout.finishLoadmore();
                    toastShow("没有更多信息了");
                }else{
                    upPull();
                }
            }
        });

    }

    @Override
    public void reqData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userid", SpUtils.getStr("user_id"));
        // The first-page request sends no offset, only a length of 10, the same page size that is
        // added to mOffset below.
        map.put("length", "10");
        map.put("cate", mCate);
        DataInterface.getInstance().getMsgList(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {
                refreshLayout.finishRefresh();
                // The whole bean is replaced, so a refresh drops any pages that load-more
                // appended.
                mMsgListBean = JSON.parseObject(data.toString() , MsgListBean.class);
                mCount = mMsgListBean.getCount();
                mLength = mMsgListBean.getLength();
                // Page size is fixed at 10. A response with offset 0 and count 25 sets mOffset to
                // 10, the next pages move it to 20 and 30, and at 30 the load-more check stops
                // further requests.
                mOffset = mMsgListBean.getOffset() + 10;
                initList();
            }

            @Override
            public void onError(int code, String errmsg) {
                refreshLayout.finishRefresh();
                // A failed first-page request hides the list and shows the empty placeholder.
                nullView(true);
            }

            @Override
            public void onFailed(int code, String errmsg) {
                refreshLayout.finishRefresh();
                nullView(true);
            }
        });
    }

    @Event({})
    private void setClick(View v) {
        switch (v.getId()) {

        }
    }

    private void upPull(){
        Map<String, String> map = new HashMap<String, String>();
        map.put("userid", SpUtils.getStr("user_id"));
        map.put("cate", mCate);
        map.put("offset", String.valueOf(mOffset));
        map.put("length", "10");
        DataInterface.getInstance().getMsgList(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {
                refreshLayout.finishLoadmore();
                MsgListBean msgListBeans = JSON.parseObject(data.toString() , MsgListBean.class);
                mCount = msgListBeans.getCount();
                mLength = msgListBeans.getLength();
                mOffset = msgListBeans.getOffset() + 10;
                // New items are appended to the list already held by mMsgListBean, not stored from
                // msgListBeans, so initList sees every page loaded so far.
                List<MsgListBean.ListsBean> list = mMsgListBean.getLists();
                List<MsgListBean.ListsBean> newLists = msgListBeans.getLists();
                for (MsgListBean.ListsBean item : newLists){
                    list.add(item);
                }
                mMsgListBean.setLists(list);

                initList();
            }

            @Override
            public void onError(int code, String errmsg) {
                refreshLayout.finishLoadmore();
                // A failed load-more also switches to the placeholder, which hides the rows
                // already shown.
                nullView(true);
            }

            @Override
            public void onFailed(int code, String errmsg) {
                refreshLayout.finishLoadmore();
                nullView(true);
            }
        });
    }


    /**
     * A null or empty list shows the "没有相关消息" placeholder instead of an adapter; a list with
     * messages shows the list again.
     */
    private void initList() {
        if (mMsgListBean.getLists() != null){
            if (mMsgListBean.getLists().size() > 0) {
                nullView(false);
                if (mMsgListAdapter == null){
                    // The click handler reads mMsgListBean at click time, so a position refers to
                    // the list as it stands after later refreshes and appends.
                    mMsgListAdapter = new MsgListAdapter(myActivity, mMsgListBean, new ListItemOnClick() {
                        @Override
                        public void OnClick(int position) {
                            LogUtil.i("消息分类" + mMsgListBean.getLists().get(position).getIsurl());
                            // An isurl of 1 marks the content as a link, which is passed as the
                            // "url" extra to WebViewActivity; any other value sends sendtime,
                            // title and content to MsgInfoActivity.
                            if (mMsgListBean.getLists().get(position).getIsurl() == 1) {
                                Intent webViewIntent = new Intent(myActivity, WebViewActivity.class);
                                webViewIntent.putExtra("url", mMsgListBean.getLists().get(position).getContent());
                                startActivity(webViewIntent);
                            }else {
                                Intent msgInfoIntent = new Intent(myActivity, MsgInfoActivity.class);
                                msgInfoIntent.putExtra("sendtime", mMsgListBean.getLists().get(position).getSendtime());
                                msgInfoIntent.putExtra("title", mMsgListBean.getLists().get(position).getTitle());
                                msgInfoIntent.putExtra("content", mMsgListBean.getLists().get(position).getContent());
                                startActivity(msgInfoIntent);
                            }
                            // The view report is sent on every tap, after the target screen has
                            // been started.
                            viewMsg(position);
                        }
                    });
                    mListView.setAdapter(mMsgListAdapter);
                }else{
                    mMsgListAdapter.notifyDataSetList(mMsgListBean);
                }
            } else {
                nullView(true);
            }
        }else{
            nullView(true);
        }

    }

    private  void viewMsg(int position){
        Map<String , String >map = new HashMap<String, String>();
        // Only the message id and user id are sent. Success is logged and both error callbacks do
        // nothing, so a failed report leaves no trace on screen.
        map.put("id" , mMsgListBean.getLists().get(position).getId());
        map.put("userid" , SpUtils.getStr("user_id"));
        DataInterface.getInstance().getMsgView(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {
                LogUtil.i("请求成功" + data.toString());
            }

            @Override
            public void onError(int code, String errmsg) {

            }

            @Override
            public void onFailed(int code, String errmsg) {

            }
        });
    }

    /**
     * true shows the "没有相关消息" placeholder in place of the list; false hides the placeholder and
     * shows the list.
     */
    private void nullView(boolean mark){
        if (mark){
            mListView.setVisibility(View.GONE);
            mActivity_msg_null.setVisibility(View.VISIBLE);
            mActivity_msg_null.setTitle("没有相关消息");
        }else {
            mActivity_msg_null.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }
}
