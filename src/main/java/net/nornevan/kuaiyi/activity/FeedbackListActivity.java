/*
 * Shows a paged list of feedback entries, filtered by the hid, ddid and keyword passed in the
 * launching intent. The base onCreate runs initView, which reads those extras, and initListener;
 * this onCreate then calls reqData for the first page. Pull-to-refresh resets the page counter and
 * reloads. Load-more advances mPage, fetches the next page with upData and appends its entries to
 * mFeedbackBean. Each response updates mPage and mPages, which decide whether load-more is
 * allowed, and both request paths end in initFeedbackList, which builds the adapter once and later
 * updates it.
 */
package net.nornevan.kuaiyi.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.adapter.FeedbackListAdapter;
import net.nornevan.kuaiyi.bean.FeedbackBean;
import net.nornevan.kuaiyi.utils.AACom;
import net.nornevan.kuaiyi.utils.OnResponseListener;
import net.nornevan.kuaiyi.utils.httputils.DataInterface;
import net.nornevan.kuaiyi.widget.NullView;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_feedback_list)
public class FeedbackListActivity extends BaseFragmentActivity {
    @ViewInject(R.id.feedback_list)
    RecyclerView feedback_list;
    @ViewInject(R.id.feedback_refreshLayout)
    SmartRefreshLayout feedback_refreshLayout;
    @ViewInject(R.id.feedback_null)
    NullView feedback_null;
    private FeedbackListAdapter mAdapter;
    /**
     * Holds the whole list shown so far; upData appends each later page into its data list, so it
     * must first be set by a successful reqData.
     */
    private FeedbackBean mFeedbackBean;
    private String mHid;
    private String mDdid;
    private String mDoctorName;
    private String mKeyword;
    /**
     * Total page count from the last response. mPage and mPages both start at 0, so load-more is
     * refused until a response has set them.
     */
    private int mPages;
    private int mPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, so the intent extras read in initView are already set when
        // the first request is built.
        reqData();
    }

    @Override
    public void initView() {
        mTitleBar.setTitle("评论列表");

        feedback_refreshLayout.setEnableAutoLoadmore(true);//开启自动加载功能

        //接收数据
        mHid = getIntent().getStringExtra("hid");
        mDdid = getIntent().getStringExtra("ddid");
        mDoctorName = getIntent().getStringExtra("doctor_name");
        mKeyword = getIntent().getStringExtra("keyword");
        LogUtil.i("评论列表：接受数据完成");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        feedback_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator closes at once, before the request finishes; a failed
                // reload leaves the current list unchanged.
                refreshlayout.finishRefresh();
                mPage = 1;
                reqData();
            }
        });
        feedback_refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadmore();
                // Example: a response with page "2" and pages 2 gives mPage 2 and mPages 2, so the
                // next pull only shows the no-more toast and sends nothing.
                if (mPage >= mPages) {
                    toastShow("没有更多内容了");
                    return;
                }
                // The page counter moves forward before the request. It is overwritten by the
                // response's page if that is an integer, and moved back if the request fails.
                mPage++;
                upData();
            }
        });
    }

    @Event({})
    private void setClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void reqData() {
        // No page parameter is sent here, so the server picks the first page itself, and the page
        // it reports becomes mPage.
        Map<String, String> par = new HashMap<>();
        if (mHid != null)
            par.put("hid", mHid);
        if (mDdid != null)
            par.put("ddid", mDdid);
        if (mKeyword != null)
            par.put("keyword", mKeyword);
        par.put("pagesize", "20");

        LogUtil.i("评论列表：开始请求" + par.toString());
        DataInterface.getInstance().getFeedbackList(par, new OnResponseListener() {
            @Override
            public void onSuccess(Object obj) {
                mFeedbackBean = JSON.parseObject(obj.toString(), FeedbackBean.class);
                // A page value that is not an integer leaves mPage as it was, while mPages is
                // always replaced.
                if (AACom.isInteger(mFeedbackBean.getPage()))
                    mPage = Integer.parseInt(mFeedbackBean.getPage());
                mPages = mFeedbackBean.getPages();
                LogUtil.i("评论列表：请求结束" + mFeedbackBean.getData().size());
                initFeedbackList(mFeedbackBean);
            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onFailed(int i, String s) {

            }
        });
    }

    private void upData() {
        Map<String, String> par = new HashMap<>();
        if (mHid != null)
            par.put("hid", mHid);
        if (mDdid != null)
            par.put("ddid", mDdid);
        if (mKeyword != null)
            par.put("keyword", mKeyword);
        // onLoadmore has already advanced mPage, so this asks for the page after the last one
        // received, 20 entries at a time.
        par.put("page", String.valueOf(mPage));
        par.put("pagesize", "20");
        LogUtil.i("评论列表：上拉开始请求" + par.toString());
        DataInterface.getInstance().getFeedbackList(par, new OnResponseListener() {
            @Override
            public void onSuccess(Object obj) {
                FeedbackBean mBean = JSON.parseObject(obj.toString(), FeedbackBean.class);
                if (AACom.isInteger(mBean.getPage()))
                    mPage = Integer.parseInt(mBean.getPage());
                mPages = mBean.getPages();
                // Entries are appended to the existing list instead of replacing it, so the
                // adapter receives the full accumulated list.
                List<FeedbackBean.DataBean> list = mFeedbackBean.getData();
                list.addAll(mBean.getData());
                mFeedbackBean.setData(list);
                initFeedbackList(mFeedbackBean);
            }

            // The counter goes back, so the next load-more asks for the failed page again.
            @Override
            public void onError(int i, String s) {
                mPage--;
            }

            @Override
            public void onFailed(int i, String s) {
                mPage--;
            }
        });
    }

    private void initFeedbackList(FeedbackBean bean) {
        // The layout manager and adapter are set up on the first result only; later results go
        // through notifyData, and the adapter keeps the doctor name it was built with.
        if (mAdapter == null) {
            feedback_list.setLayoutManager(new LinearLayoutManager(this));
            mAdapter = new FeedbackListAdapter(bean, mDoctorName);
            feedback_list.setAdapter(mAdapter);
        } else {
            mAdapter.notifyData(bean);
        }

    }
}
