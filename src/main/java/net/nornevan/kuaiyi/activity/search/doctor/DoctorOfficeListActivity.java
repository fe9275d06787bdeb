/*
 * Shows the doctor-search landing screen. A request to DataInterface.getDoctorExtend returns JSON,
 * which fastjson maps into a DoctorOfficeListBean. That bean fills two highlighted totals and a
 * department list. onCreate makes the first request right after the superclass setup, and each
 * pull-to-refresh repeats it through the same reqData method. When a parsed response or an error
 * arrives, the loading view is hidden and the refresh layout is shown. The title-bar search icon
 * and two entry views open other search screens.
 */
package net.nornevan.kuaiyi.activity.search.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.BaseFragmentActivity;
import net.nornevan.kuaiyi.activity.search.SearchActivity;
import net.nornevan.kuaiyi.activity.search.hospital.SearchHospitalListActivity;
import net.nornevan.kuaiyi.adapter.DoctorOfficeAdapter;
import net.nornevan.kuaiyi.bean.DoctorOfficeListBean;
import net.nornevan.kuaiyi.utils.AACom;
import net.nornevan.kuaiyi.utils.OnResponseListener;
import net.nornevan.kuaiyi.utils.httputils.DataInterface;
import net.nornevan.kuaiyi.widget.LoadingView;
import net.nornevan.kuaiyi.widget.ReftreshHeaderView;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_doctor_office_list)
public class DoctorOfficeListActivity extends BaseFragmentActivity {
    @ViewInject(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @ViewInject(R.id.loading)
    LoadingView mLoadingView;
    private ReftreshHeaderView mRefreshHeader;
    @ViewInject(R.id.office_list)
    RecyclerView office_list;
    private DoctorOfficeAdapter mDoctorOfficeAdapter;
    @ViewInject(R.id.illness_num)
    TextView illness_num;
    @ViewInject(R.id.hospital_num)
    TextView hospital_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests the data as soon as the activity is created; later loads come only from the
        // refresh listener calling the same method.
        reqData();
    }

    @Override
    public void initView() {
        mTitleBar.setRight_search(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(myActivity,SearchActivity.class);
                startActivity(intent);
            }
        });

        mRefreshHeader = new ReftreshHeaderView(myActivity);
        mRefreshHeader.setTitle("正在刷新数据...");
        refreshLayout.setRefreshHeader(mRefreshHeader);
        mTitleBar.setTitle("找医生");
        // Kept hidden until the first response; initList, or a failed request, makes it visible.
        refreshLayout.setVisibility(View.GONE);
        office_list.setLayoutManager(new LinearLayoutManager(myActivity));
        office_list.setNestedScrollingEnabled(false);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator is closed at once, not when the response arrives, so the
                // pull gesture ends immediately while reqData runs the reload in the background.
                refreshlayout.finishRefresh();
                reqData();
            }
        });
    }

    /**
     * xUtils binds this one handler to clicks on both entry views, and the clicked view's id picks
     * which search screen to start.
     */
    @Event(value = {R.id.search_hospital_doctor, R.id.search_illness_doctor})
    private void setClick(View view){
        switch (view.getId()){
            case R.id.search_hospital_doctor:
                startActivity(new Intent(myActivity,SearchHospitalListActivity.class));
                break;
            case R.id.search_illness_doctor:
                startActivity(new Intent(myActivity,SearchIllnessActivity.class));
                break;
                default:break;
        }
    }

    @Override
    public void reqData() {
        // The map is left empty, so the request is sent with no parameters.
        HashMap<String,String> map=new HashMap<>();
        DataInterface.getInstance().getDoctorExtend(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object object) {
                // The raw response is parsed from its string form. If parsing yields null, nothing
                // on screen changes and the loading view stays visible.
                DoctorOfficeListBean mDoctorOfficeListBean=JSON.parseObject(object.toString(),DoctorOfficeListBean.class);
                if (mDoctorOfficeListBean!=null){
                    LogUtil.i("科室汇总页面开始初始化");
                    initList(mDoctorOfficeListBean);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Errors and failures end the loading view and show the page with a message, so a
                // pull-to-refresh can retry.
                LogUtil.i("科室汇总页面开始初始化"+code+msg);
                mLoadingView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                toastShow("网络请求失败，请重试");
            }

            @Override
            public void onFailed(int code, String msg) {
                // Handled the same way as onError, so both kinds of failure leave the page usable
                // for a retry.
                LogUtil.i("科室汇总页面开始初始化"+code+msg);
                mLoadingView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                toastShow("网络请求失败，请重试");
            }
        });
    }

    private void initList(DoctorOfficeListBean mDoctorOfficeListBean) {
        mLoadingView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        // getRedHtml gets both the full sentence and the bare count; for a count of 12 the
        // sentence is 已收录12个病种.
        illness_num.setText(AACom.getRedHtml("已收录"+mDoctorOfficeListBean.getDiseasesnum()+"个病种",
                mDoctorOfficeListBean.getDiseasesnum()));
        hospital_num.setText(AACom.getRedHtml("已收录"+mDoctorOfficeListBean.getHospitalsnum()+"个医院",
                mDoctorOfficeListBean.getHospitalsnum()));
        // The adapter is created and attached only on the first successful response. Later
        // refreshes pass the new bean to the existing adapter through setDataUpdate instead of
        // replacing it.
        if (mDoctorOfficeAdapter==null){
            mDoctorOfficeAdapter=new DoctorOfficeAdapter(mDoctorOfficeListBean);
            office_list.setAdapter(mDoctorOfficeAdapter);
        }else {
            mDoctorOfficeAdapter.setDataUpdate(mDoctorOfficeListBean);
        }
    }
}
