/*
 * Shows the user's saved doctors as a paged list inside a pull-to-refresh layout, and opens a
 * doctor's page when a row is tapped. reqData fetches a first response and replaces the held
 * MyDoctorBean, while upPull fetches the next page and appends its rows to that same bean; both
 * then call initList to sync the adapter, the empty view and the end-of-list footer. mPage and
 * mPages are copied from each response and decide whether a load-more gesture requests another
 * page or switches load-more off. A refresh resets mPage and switches load-more back on.
 */
package net.nornevan.kuaiyi.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import net.nornevan.kuaiyi.activity.appointment.doctor.DoctorIndexActivity;
import net.nornevan.kuaiyi.adapter.MyDoctorListAdapter;
import net.nornevan.kuaiyi.bean.MyDoctorBean;
import net.nornevan.kuaiyi.utils.OnResponseListener;
import net.nornevan.kuaiyi.utils.httputils.DataInterface;
import net.nornevan.kuaiyi.widget.NoMoreView;
import net.nornevan.kuaiyi.widget.NullView;
import net.nornevan.kuaiyi.widget.ReftreshHeaderView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_my_doctor)
public class MyDoctorActivity extends BaseFragmentActivity{

    @ViewInject(R.id.my_doctor_list)
    ListView mListView;
    private MyDoctorListAdapter mMyDoctorListAdapter;

    @ViewInject(R.id.doctor_null)
    NullView doctor_null;

    @ViewInject(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Footer added under the rows once, and made visible when the last page has been reached.
     */
    private NoMoreView mNoMoreView;

    private MyDoctorBean mMyDoctorBean;
    /**
     * Number of the last page merged into the list, as reported by the server; it starts at 1.
     */
    private int mPage=1;
    /**
     * Total page count from the latest response. It stays 0 until the first success, so a
     * load-more gesture before then takes the no-more branch because 1 < 0 is false.
     */
    private int mPages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first page is requested as soon as the activity is created; its callbacks use
        // refreshLayout and mNoMoreView, which initView sets up.
        reqData();
    }

    @Override
    public void initView() {
        mNoMoreView = new NoMoreView(myActivity);
        mNoMoreView.setTitle("全部医生已展示");
        mNoMoreView.show(false);
        ReftreshHeaderView mReftreshHeaderView = new ReftreshHeaderView(myActivity);
        mReftreshHeaderView.setTitle("正在努力加载医生数据");
        refreshLayout.setRefreshHeader(mReftreshHeaderView);
        refreshLayout.setEnableAutoLoadmore(true);
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting the page and re-enabling load-more undoes what the no-more branch
                // below left behind, so a list that reached its end can page again after a
                // refresh.
                mPage = 1;
                refreshLayout.setEnableLoadmore(true);
                reqData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: after page 1 of 3, mPage is 1 and mPages is 3, so upPull requests page
                // 2. Once page 3 has arrived, 3 < 3 fails, and load-more is closed and disabled
                // until the next refresh.
                if(mPage<mPages){
                    upPull();
                }else{
                    toastShow("没有更多内容了");
                    mNoMoreView.show(true);
                    refreshLayout.finishLoadmore();
                    refreshLayout.setEnableLoadmore(false);
                }
            }
        });
    }

    /**
     * Requests page mPage + 1 and appends its rows to the list already held, so it depends on
     * reqData having stored a bean with a data list. On error or failure only the load-more
     * indicator is closed and mPage is left alone, so the next gesture asks for the same page
     * again.
     */
    private void upPull(){

        Map<String, String> param = new HashMap<>();
        param.put("page", String.valueOf(mPage + 1));
        DataInterface.getInstance().getDoctors(param, new OnResponseListener() {
            @Override
            public void onSuccess(Object responseObj) {
                refreshLayout.finishLoadmore();
                MyDoctorBean mMyDoctorBean = JSON.parseObject(responseObj.toString(), MyDoctorBean.class);
                if (mMyDoctorBean != null) {
                    mMyDoctorBean = JSON.parseObject(responseObj.toString(), MyDoctorBean.class);
                    // The counters follow the page the server reports rather than the number
                    // requested. The held bean's page is updated too, so initList compares it
                    // against the page count when deciding on the footer.
                    mPage = mMyDoctorBean.getPage();
                    mPages = mMyDoctorBean.getPages();
                    MyDoctorActivity.this.mMyDoctorBean.setPage(mPage);
                    List<MyDoctorBean.DataBean> mDatas = MyDoctorActivity.this.mMyDoctorBean.getData();
                    // Rows are appended to the held list in place, so the adapter shows pages in
                    // the order they arrived.
                    mDatas.addAll(mMyDoctorBean.getData());
                    MyDoctorActivity.this.mMyDoctorBean.setData(mDatas);
                    initList();
                }
            }

            @Override
            public void onError(int code, String message) {
                refreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int code, String message) {
                refreshLayout.finishLoadmore();
            }
        });
    }

    @Event(value = {})
    private void setClick(View view) {
        switch (view.getId()){

        }
    }

    @Override
    public void reqData() {
        Map<String, String> mMyDoctorParams = new HashMap<>();
        DataInterface.getInstance().getDoctors(mMyDoctorParams, new OnResponseListener() {
            @Override
            public void onSuccess(Object responseObj) {
                refreshLayout.finishRefresh();
                MyDoctorBean mMyDoctorBean = JSON.parseObject(responseObj.toString(), MyDoctorBean.class);
                if (mMyDoctorBean != null) {
                    mMyDoctorBean = JSON.parseObject(responseObj.toString(), MyDoctorBean.class);
                    MyDoctorActivity.this.mMyDoctorBean = mMyDoctorBean;
                    initList();
                    mPage = MyDoctorActivity.this.mMyDoctorBean.getPage();
                    mPages = MyDoctorActivity.this.mMyDoctorBean.getPages();
                }else {
                    mListView.setVisibility(View.GONE);
                    doctor_null.setVisibility(View.VISIBLE);
                    doctor_null.setTitle("没有收藏信息");
                }
            }

            @Override
            public void onError(int code, String message) {
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFailed(int code, String message) {
                refreshLayout.finishRefresh();
            }
        });
    }

    private void initList() {
        // An absent data list and an empty one both fall through to the empty-view branch.
        if (mMyDoctorBean.getData() != null&&mMyDoctorBean.getData().size()>0) {
            // The list is shown again here, because an earlier empty result may have hidden it.
            mListView.setVisibility(View.VISIBLE);
            doctor_null.setVisibility(View.GONE);
            // The footer is visible only when the bean's page equals its page count, for example 3
            // of 3 but not 2 of 3.
            mNoMoreView.show(mMyDoctorBean.getPage()== mMyDoctorBean.getPages());
            // The adapter is created and the footer is added only on the first call, so later
            // refreshes don't stack extra footers. Later calls hand the updated bean to the
            // existing adapter.
            if (mMyDoctorListAdapter == null){
                mListView.addFooterView(mNoMoreView,null,false);
                mMyDoctorListAdapter = new MyDoctorListAdapter(myActivity,mMyDoctorBean);
                mListView.setAdapter(mMyDoctorListAdapter);
            }else {
                mMyDoctorListAdapter.notifyDataSetList(mMyDoctorBean);
            }
            // The listener reads mMyDoctorBean at tap time, so it always indexes the current list.
            // position equals the data index because there is no header, and the footer was added
            // as not selectable.
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent mIntent = new Intent(myActivity, DoctorIndexActivity.class);
                    mIntent.putExtra("ddid",mMyDoctorBean.getData().get(position).getDdid());
                    startActivity(mIntent);
                }
            });
        } else {
            mListView.setVisibility(View.GONE);
            doctor_null.setVisibility(View.VISIBLE);
            doctor_null.setTitle("没有收藏信息");
        }
    }

    @Override
    public void initData() {
    }
}
