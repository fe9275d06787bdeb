/*
 * Shows home services in a four-column grid. setData creates or refreshes the adapter and wires
 * its expand callback to open HomeMoreServerActivity with the full data. setOnItemClick only takes
 * effect if called before the first setData, because the listener is handed to the adapter only
 * when the adapter is created.
 */
package net.nornevan.kuaiyi.widget.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.home.HomeMoreServerActivity;
import net.nornevan.kuaiyi.adapter.HomeServerListAdapter;
import net.nornevan.kuaiyi.appinterface.ListItemOnClick;
import net.nornevan.kuaiyi.bean.IndexHomeBean;

public class HomeServerListView extends LinearLayout {

    private RecyclerView mHome_server_lst;
    private HomeServerListAdapter mHomeServerListAdapter;
    private IndexHomeBean.DataBean mDataBean;
    private ListItemOnClick mItemOnClick;

    public HomeServerListView(Context context) {
        this(context, null);
    }

    public HomeServerListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeServerListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_home_server_list,this);
        mHome_server_lst = (RecyclerView) findViewById(R.id.home_server_lst);

        mHome_server_lst.setLayoutManager(new GridLayoutManager(getContext(),4));
        // Nested scrolling is off, so the grid sends no nested scroll events to a scrolling
        // parent.
        mHome_server_lst.setNestedScrollingEnabled(false);
    }

    public void setOnItemClick(ListItemOnClick itemOnClick) {
        this.mItemOnClick=itemOnClick;
    }

    public void setData(IndexHomeBean.DataBean data) {
        this.mDataBean=data;
        if (mHomeServerListAdapter==null) {
            mHomeServerListAdapter = new HomeServerListAdapter(data);
            mHomeServerListAdapter.setOnItemClick(mItemOnClick);
            mHome_server_lst.setAdapter(mHomeServerListAdapter);
        }else {
            mHomeServerListAdapter.notifyData(data);
        }
        // Every setData collapses the list again, even one that was expanded earlier.
        mHomeServerListAdapter.setOpen(false); //关闭显示全部
        // A new callback is set on each call; it ignores isOpen and always opens the full list.
        mHomeServerListAdapter.setOpenList(new HomeServerListAdapter.OpenList() {
            @Override
            public void open(boolean isOpen) {
                //启动活动
                Intent intent = new Intent(getContext(),HomeMoreServerActivity.class);
                // mDataBean is read at tap time, so the activity gets the bean from the latest
                // setData; putExtra accepts it only as Serializable or Parcelable.
                intent.putExtra("data",mDataBean);
                getContext().startActivity(intent);

            }
        });
    }
}
