/*
 * Shows the signed-in user's orders in a pull-to-refresh ListView, with paged load-more and a
 * placeholder view for the logged-out, empty and failed states. islogin either opens the phone
 * registration screen or calls reqData. reqData fetches page 1 and replaces the whole list, while
 * upreq fetches the next page and appends its rows to the same bean's data. Both store the
 * server's page number and page count in mPage and mPages, which the load-more listener and
 * initList compare to decide when to show the "no more" footer. onResume and onHiddenChanged check
 * the login again and reload.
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
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.WebViewActivity;
import net.nornevan.kuaiyi.activity.user.v2.RegisterPhoneActivity;
import net.nornevan.kuaiyi.adapter.OrderListViewAdapter;
import net.nornevan.kuaiyi.bean.OrderListBean;
import net.nornevan.kuaiyi.utils.OnResponseListener;
import net.nornevan.kuaiyi.utils.httputils.DataInterface;
import net.nornevan.kuaiyi.utils.httputils.MYHUserUtils;
import net.nornevan.kuaiyi.widget.NoMoreView;
import net.nornevan.kuaiyi.widget.NullView;
import net.nornevan.kuaiyi.widget.ReftreshHeaderView;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class OrderFragment extends BaseFragment {
    @ViewInject(R.id.order_list_refresh)
    SmartRefreshLayout mRefreshLayout;
    @ViewInject(R.id.order_list)
    ListView mOrderList;
    @ViewInject(R.id.order_null)
    NullView mOrder_null;
    /**
     * Holds every row on screen: reqData replaces it and upreq appends to its data list. Item
     * clicks index into that list by position, which matches because the footer is the only extra
     * row and sits after the orders.
     */
    private OrderListBean mOrderListBean;
    private OrderListViewAdapter mAdapter;
    /**
     * Last page loaded and total page count, both as reported by the server. For example, after
     * loading page 2 of 5, mPage is 2 and mPages is 5. Both start at 0, so load-more does nothing
     * until a first reqData succeeds.
     */
    private int mPage;
    private int mPages;
    /**
     * Footer telling the user every order is shown; it starts hidden and initList adds it to the
     * list once.
     */
    private NoMoreView mNoMoreView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_list_fragment, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.i("返回页面");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView's login check already asks for the orders when logged in
        initView();
        initListener();
        initData();
    }

    @Override
    public void initView() {
        islogin();
        mNoMoreView=new NoMoreView(myActivity);
        mNoMoreView.show(false);
        mNoMoreView.setTitle("全部订单已展示完毕");

        ReftreshHeaderView reftreshHeaderView = new ReftreshHeaderView(myActivity);
        reftreshHeaderView.setTitle("正在努力加载订单数据...");
        mRefreshLayout.setRefreshHeader(reftreshHeaderView);
        // With auto load-more on, reaching the bottom of the list triggers the load-more listener
        // below without a pull gesture.
        mRefreshLayout.setEnableAutoLoadmore(true);

    }

    @Override
    public void initListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 before the request keeps load-more from working from a stale page
                // number if this refresh fails.
                mPage=1;
                reqData();
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: on page 2 of 5 this fetches page 3; on page 5 of 5 it shows the footer
                // and finishes the load-more.
                if(mPage<mPages){
                    upreq();
                }else{
                    mNoMoreView.show(true);
                    mRefreshLayout.finishLoadmore();
                }
            }
        });

        mOrderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(myActivity, WebViewActivity.class);
                intent.putExtra("isClick",true);
                // The footer is added as not selectable, so only order rows reach this, and
                // position maps straight into the data list.
                intent.putExtra("url",mOrderListBean.getData().get(position).getDetailUrl());
                startActivity(intent);
            }
        });
    }

    @Event({})
    private void setClick(View v) {
        switch (v.getId()) {
        }

    }
    @Override
    public void initData() {

    }

    @Override
    public void reqData() {
        Map<String, String> maps=new HashMap<>();
        // Always the first page, since the answer replaces the whole list.
        maps.put("page","1");
        DataInterface.getInstance().getOrderList(maps, new OnResponseListener() {
            @Override
            public void onSuccess(Object result) {
                mRefreshLayout.finishRefresh();
                mOrderListBean = JSON.parseObject(result.toString(), OrderListBean.class);
                if (mOrderListBean.getData() != null) {
                    if(mOrderListBean.getData().size()>0){
                        // The page number arrives as a string; a non-numeric value throws
                        // NumberFormatException here.
                        mPage=Integer.parseInt(mOrderListBean.getPage());
                        mPages=mOrderListBean.getPages();
                        nullView(false, "");
                        initList();
                    }else{
                        // A null list and an empty list get the same placeholder; mPage and mPages
                        // keep their earlier values.
                        mOrder_null.showImg(false);
                        nullView(true,"没有订单信息");
                    }
                } else {
                    mOrder_null.showImg(false);
                    nullView(true,"没有订单信息");
                }
            }

            @Override
            public void onError(int code, String msg) {
                // An error and a failure are handled alike: the spinner stops and the placeholder
                // replaces the list.
                mRefreshLayout.finishRefresh();
                nullView(true,"订单获取失败");
            }

            @Override
            public void onFailed(int code, String msg) {
                mRefreshLayout.finishRefresh();
                nullView(true,"订单获取失败");
            }
        });
    }
    /**
     * Exactly one of the placeholder and the list is visible afterwards; the title changes only
     * when the placeholder is shown.
     */
    private void nullView(boolean isShow,String title) {
        if(isShow){
            mOrder_null.setVisibility(View.VISIBLE);
            mOrderList.setVisibility(View.GONE);
            mOrder_null.setTitle(title);
        }else{
            mOrder_null.setVisibility(View.GONE);
            mOrderList.setVisibility(View.VISIBLE);
        }

    }
    private void upreq(){
        // Reads the page fields of mOrderListBean, which came from reqData; upreq never updates
        // them because it replaces only the data. This needs a prior successful reqData, which the
        // load-more check guarantees.
        if(Integer.valueOf(mOrderListBean.getPage())<=mOrderListBean.getPages()){
            Map<String, String> maps=new HashMap<>();
            // Asks for the page after the last one loaded; with mPage at 2 this sends "3".
            maps.put("page",String.valueOf(mPage+1));
            DataInterface.getInstance().getOrderList(maps, new OnResponseListener() {
                @Override
                public void onSuccess(Object result) {
                    mRefreshLayout.finishLoadmore();
                    OrderListBean orderListBean = JSON.parseObject(result.toString(), OrderListBean.class);
                    // take the paging state from the page just loaded
                    mPage=Integer.parseInt(orderListBean.getPage());
                    mPages=orderListBean.getPages();
                    // Appends the new rows onto the existing list, so the adapter receives all
                    // pages combined.
                    List<OrderListBean.DataBean> dataBeanList = mOrderListBean.getData();
                    dataBeanList.addAll(orderListBean.getData());
                    mOrderListBean.setData(dataBeanList);
                    initList();
                }

                @Override
                public void onError(int code, String msg) {
                    // On error mPage is unchanged, so the next load-more asks for the same page
                    // again.
                    mRefreshLayout.finishLoadmore();
                }

                @Override
                public void onFailed(int code, String msg) {
                    mRefreshLayout.finishLoadmore();
                }
            });
        }else{
            myActivity.toastShow("没有更多数据了");
        }

    }

    private void initList() {
        mOrderList.setVisibility(View.VISIBLE);
        mOrder_null.setVisibility(View.GONE);
        // Reaching the last page shows the footer without waiting for another load-more; a
        // refresh back to page 1 hides it.
        mNoMoreView.show(mPage==mPages);
        // The first call adds the footer and creates the adapter, and the footer goes in before
        // setAdapter. Later calls pass the updated bean to the existing adapter.
        if (mAdapter == null) {
            mOrderList.addFooterView(mNoMoreView, null, false);
            mAdapter = new OrderListViewAdapter(myActivity, mOrderListBean);
            mOrderList.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetList(mOrderListBean);
        }

    }

    private void islogin(){
        // When logged out, the placeholder asks the user to log in and the registration screen
        // opens. No request is sent.
        if (!MYHUserUtils.getInstance().isLogin(false)) {
            mOrder_null.setTitle("请先登录");
            mOrder_null.setVisibility(View.VISIBLE);
            mOrderList.setVisibility(View.GONE);
            Intent intent = new Intent(myActivity, RegisterPhoneActivity.class);
            startActivity(intent);
        }else{
            reqData();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible triggers the check, so a tab shown again after a login elsewhere
        // loads its orders.
        if (!hidden) {
            islogin();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i("返回页面");
        // On first display both this and the login check in onViewCreated call reqData, so page 1
        // is requested twice.
        if (MYHUserUtils.getInstance().isLogin(false)) {
            reqData();
        } else {
            mOrder_null.setTitle("请先登录");
            mOrder_null.setVisibility(View.VISIBLE);
            mOrderList.setVisibility(View.GONE);
        }
    }
}
