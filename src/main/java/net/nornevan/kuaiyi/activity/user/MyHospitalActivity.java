/*
 * Shows the user's saved hospitals as a paged list in a pull-to-refresh layout, and opens the
 * hospital's page when a row is tapped. reqData loads a response into the mMyHospitalBean field,
 * and upPull merges each further page into that same bean; both finish with initList, which shows
 * either the list and its footer or the empty view. mPage and mPages, taken from each reply, gate
 * the load-more listener, and a refresh resets them and re-enables load-more.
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
import net.nornevan.kuaiyi.activity.appointment.hospital.HospitalIndexActivity;
import net.nornevan.kuaiyi.adapter.MyHospitalListAdapter;
import net.nornevan.kuaiyi.bean.MyHospitalBean;
import net.nornevan.kuaiyi.utils.OnResponseListener;
import net.nornevan.kuaiyi.utils.httputils.DataInterface;
import net.nornevan.kuaiyi.widget.NoMoreView;
import net.nornevan.kuaiyi.widget.NullView;
import net.nornevan.kuaiyi.widget.ReftreshHeaderView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_my_hospital)
public class MyHospitalActivity extends BaseFragmentActivity{

    @ViewInject(R.id.my_hospital_list)
    ListView mListView;
    private MyHospitalListAdapter mMyHospitalListAdapter;
    @ViewInject(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private NoMoreView mNoMoreView;

    private MyHospitalBean mMyHospitalBean;
    /**
     * Last page merged into the list, as reported by the server; it starts at 1 and is reset to 1
     * by a refresh.
     */
    private int mPage=1;
    /**
     * Page count from the latest reply. While it is still 0 before any success, load-more goes
     * straight to the no-more branch.
     */
    private int mPages;

    @ViewInject(R.id.hospital_null)
    NullView hospital_null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hospital list is requested immediately on creation; the callbacks rely on
        // refreshLayout and on mNoMoreView from initView.
        reqData();
    }

    @Override
    public void initView() {
        mNoMoreView = new NoMoreView(myActivity);
        mNoMoreView.setTitle("全部医院已展示");
        mNoMoreView.show(false);
        ReftreshHeaderView mReftreshHeaderView = new ReftreshHeaderView(myActivity);
        mReftreshHeaderView.setTitle("正在努力加载医院数据");
        refreshLayout.setRefreshHeader(mReftreshHeaderView);
        refreshLayout.setEnableAutoLoadmore(true);
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Re-enabling load-more here reverses the disable done by the no-more branch, so
                // paging can resume after a refresh.
                mPage = 1;
                refreshLayout.setEnableLoadmore(true);
                reqData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // With mPage 2 and mPages 4, upPull asks for page 3. When mPage reaches mPages, a
                // toast is shown, the footer appears, and load-more stays disabled until a
                // refresh.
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

    @Event(value = {})
    private void setClick(View view) {
        switch (view.getId()){

        }
    }

    @Override
    public void reqData() {
        // No page parameter is sent, so the server chooses the page and its reported page becomes
        // mPage. The parsed reply is written straight into the field, replacing any rows upPull
        // appended. On a null parse, the list is hidden and the empty view is shown.
        Map<String, String> mMyHospitalParams = new HashMap<>();
        DataInterface.getInstance().getMyHospitals(mMyHospitalParams, new OnResponseListener() {
            @Override
            public void onSuccess(Object responseObj) {
                refreshLayout.finishRefresh();
                mMyHospitalBean = JSON.parseObject(responseObj.toString(), MyHospitalBean.class);
                if (mMyHospitalBean != null) {
                    // The counters are set before initList runs, and initList reads page and count
                    // from the bean itself for the footer.
                    mPage = MyHospitalActivity.this.mMyHospitalBean.getPage();
                    mPages = MyHospitalActivity.this.mMyHospitalBean.getPages();
                    initList();
                }else {
                    mListView.setVisibility(View.GONE);
                    hospital_null.setVisibility(View.VISIBLE);
                    hospital_null.setTitle("没有收藏信息");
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
        // A null data list and an empty one are handled alike by showing the empty view.
        if (mMyHospitalBean.getData() != null&&mMyHospitalBean.getData().size()>0) {
            mListView.setVisibility(View.VISIBLE);
            hospital_null.setVisibility(View.GONE);
            // The footer appears only when the bean's page equals its page count.
            mNoMoreView.show(mMyHospitalBean.getPage()== mMyHospitalBean.getPages());
            // The adapter and footer are created only once; later results are pushed into the
            // existing adapter, so no duplicate footer is added.
            if (mMyHospitalListAdapter == null){
                mMyHospitalListAdapter = new MyHospitalListAdapter(myActivity,mMyHospitalBean);
                mListView.addFooterView(mNoMoreView,null,false);
                mListView.setAdapter(mMyHospitalListAdapter);
            }else {
                mMyHospitalListAdapter.notifyDataSetList(mMyHospitalBean);
            }
            // The listener looks up mMyHospitalBean when tapped, so it uses the merged list. With
            // no header and a non-selectable footer, position indexes the data directly.
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent mIntent = new Intent(myActivity, HospitalIndexActivity.class);
                    mIntent.putExtra("hid",mMyHospitalBean.getData().get(position).getHid());
                    startActivity(mIntent);
                }
            });
        } else {
            mListView.setVisibility(View.GONE);
            hospital_null.setVisibility(View.VISIBLE);
            hospital_null.setTitle("没有收藏信息");
        }
    }

    /**
     * Fetches page mPage + 1 and appends its rows to the held bean, which needs a prior successful
     * reqData with a data list. Error and failure only close the load-more indicator, so the same
     * page is requested on the next attempt.
     */
    private void upPull(){

        Map<String, String> param = new HashMap<>();
        param.put("page", String.valueOf(mPage + 1));
        DataInterface.getInstance().getMyHospitals(param, new OnResponseListener() {
            @Override
            public void onSuccess(Object responseObj) {
                refreshLayout.finishLoadmore();
                MyHospitalBean mMyHospitalBean = JSON.parseObject(responseObj.toString(), MyHospitalBean.class);
                if (mMyHospitalBean != null) {
                    mMyHospitalBean = JSON.parseObject(responseObj.toString(), MyHospitalBean.class);
                    // mPage follows the page the server returned, and the held bean's page is
                    // synced so the footer check in initList sees it.
                    mPage = mMyHospitalBean.getPage();
                    mPages = mMyHospitalBean.getPages();
                    MyHospitalActivity.this.mMyHospitalBean.setPage(mPage);
                    List<MyHospitalBean.DataBean> mDatas = MyHospitalActivity.this.mMyHospitalBean.getData();
                    // New rows are added to the end of the existing list in place, keeping pages
                    // in arrival order.
                    mDatas.addAll(mMyHospitalBean.getData());
                    MyHospitalActivity.this.mMyHospitalBean.setData(mDatas);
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

    @Override
    public void initData() {

    }
}
