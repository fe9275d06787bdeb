/*
 * Shows a four-column grid of services taken from an IndexHomeBean.DataBean passed in the intent
 * under "data", and sends each tapped service to a screen. initView reads the extra, builds or
 * refreshes the HomeServerListAdapter with it, and installs a click handler that looks up the
 * tapped position in the same mList. No network request is made here; reqData, initData and
 * initListener have empty bodies.
 */
package net.nornevan.kuaiyi.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.BaseFragmentActivity;
import net.nornevan.kuaiyi.activity.WebViewActivity;
import net.nornevan.kuaiyi.activity.appointment.hospital.HospitalListActivity;
import net.nornevan.kuaiyi.adapter.HomeServerListAdapter;
import net.nornevan.kuaiyi.appinterface.ListItemOnClick;
import net.nornevan.kuaiyi.bean.IndexHomeBean;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_home_more_server)
public class HomeMoreServerActivity extends BaseFragmentActivity {

    @ViewInject(R.id.home_server_lst)
    RecyclerView mHome_server_lst;

    private HomeServerListAdapter mHomeServerListAdapter;
    private IndexHomeBean.DataBean mList;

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
        mHome_server_lst.setLayoutManager(new GridLayoutManager(myActivity, 4));
        // When the extra is absent the result is null, so only a log line is written and the grid
        // is left without an adapter.
        mList = (IndexHomeBean.DataBean) getIntent().getSerializableExtra("data");
        if (mList != null){
            LogUtil.i("更多服务：数据传递成功");
            // The adapter is built only once; if initView runs again while one is set, the
            // existing adapter gets the new data instead of being replaced.
            if (mHomeServerListAdapter == null){

                mHomeServerListAdapter = new HomeServerListAdapter(mList);
                mHomeServerListAdapter.setOnItemClick(new ListItemOnClick() {
                    @Override
                    public void OnClick(int position) {
                        // The service field is checked first: a value containing "guahao" opens
                        // the hospital list even when a url is also set. Otherwise a non-null url
                        // opens WebViewActivity, and an item with neither shows a
                        // not-yet-available toast.
                        if (mList.getServices().get(position).getService() != null && mList.getServices().get(position).getService().contains("guahao")){
                            startActivity(new Intent(myActivity , HospitalListActivity.class));
                        }else if (mList.getServices().get(position).getUrl() != null){
                            Intent intent = new Intent(myActivity , WebViewActivity.class);
                            intent.putExtra("url" , mList.getServices().get(position).getUrl());
                            startActivity(intent);
                        }else{
                            toastShow("该项服务暂未开通!");
                        }
                    }
                });
                mHomeServerListAdapter.setOpen(true);
                mHome_server_lst.setAdapter(mHomeServerListAdapter);

            }else{
                mHomeServerListAdapter.setOpen(true);
                mHomeServerListAdapter.notifyData(mList);
            }
        }else{
            LogUtil.i("更多服务：数据传递失败");
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void reqData() {

    }

    @Event({})
    private void setClick(View v){
        switch (v.getId()){

        }
    }
}
