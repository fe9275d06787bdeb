/*
 * Shows a paged list of doctors for the "hid" and "did" intent extras, filtered by tabs along the
 * top. request loads the first page and requestDwon appends later pages at the offset the last
 * response gave. Both keep the result in mListBean, which initListView2 renders and then turns
 * into schedule rows sent over a web socket. Each socket reply is matched back onto doctors by URL
 * and pushed to the adapter through mHandler. Tapping a doctor opens a web page, or first asks the
 * user to log in and reopens that doctor when the login screen returns.
 */
package net.nornevan.kuaiyi.activity.appointment.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.BaseFragmentActivity;
import net.nornevan.kuaiyi.activity.WebViewActivity;
import net.nornevan.kuaiyi.activity.user.v2.RegisterPhoneActivity;
import net.nornevan.kuaiyi.adapter.DoctorListAdapter;
import net.nornevan.kuaiyi.appinterface.OnDoctorListItemClick;
import net.nornevan.kuaiyi.bean.DoctorBean;
import net.nornevan.kuaiyi.bean.DoctorListBean;
import net.nornevan.kuaiyi.bean.ServiceCallBackBean;
import net.nornevan.kuaiyi.fragment.doctor.AllDoctorFragment;
import net.nornevan.kuaiyi.utils.OnResponseListener;
import net.nornevan.kuaiyi.utils.SpUtils;
import net.nornevan.kuaiyi.utils.httputils.DataInterface;
import net.nornevan.kuaiyi.utils.httputils.MYHUserUtils;
import net.nornevan.kuaiyi.utils.httputils.MYHWebSocketHelper;
import net.nornevan.kuaiyi.utils.httputils.OnSocketListener;
import net.nornevan.kuaiyi.widget.MsgDialog;
import net.nornevan.kuaiyi.widget.NoMoreView;
import net.nornevan.kuaiyi.widget.NullView;
import net.nornevan.kuaiyi.widget.ReftreshHeaderView;
import net.nornevan.kuaiyi.widget.RollTextView;
import net.nornevan.kuaiyi.widget.menu.DoctorTabItemView;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_doctor_list)
public class DoctorListActivity extends BaseFragmentActivity {

    private ViewPager mViewPager;
    private SmartTabLayout mViewPagerTab;

    @ViewInject(R.id.doctor_listview)
    ListView mListView;

    @ViewInject(R.id.roll_textView)
    RollTextView roll_textView;

    private DoctorListAdapter mAdapter;

    private NoMoreView mNoMoreView;
    private List<DoctorBean> mDoctorBeen;
    private ImageLoader mLoader;

    /**
     * Read from the intent in initView and sent with every list request, first page or later.
     */
    private String mHid, mDid;

    private String mDtitle;

    /**
     * Filter code set by the selected tab. It stays null until a tab is selected, so the first
     * request is sent without "titles".
     */
    private String mTitles;

    private int switchHttps;//用来切换https

    /**
     * Service titles gathered by serviveName, from which the rolling banner text is built.
     */
    private ArrayList<String> mServiceName;

    /**
     * Doctor tapped while logged out, kept so onActivityResult can open that doctor once login
     * succeeds.
     */
    private String mDoctorID;
    private MsgDialog mMsgDialog;
    /**
     * Both come from the latest response: mLength decides whether load-more asks for another page,
     * and mOffset is sent as "offset" with that request.
     */
    private int mLength, mOffset;

    @ViewInject(R.id.loading_img)
    View loading_img;  //刷新动画

    /**
     * The whole list on screen. A first-page response replaces it, later pages are appended into
     * its lists, and the adapter and socket code read it.
     */
    private DoctorListBean mListBean;

    @ViewInject(R.id.doctor_list_refreshLayout)
    SmartRefreshLayout doctor_list_refreshLayout;
    @ViewInject(R.id.doctor_null_view)
    NullView doctor_null_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the first-page request as soon as the activity is created.
        reqData();
    }

    /**
     * Created on the thread that builds the activity, so handleMessage runs the adapter update
     * there, whatever thread initDoctorState was called on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mAdapter.updataView(mListBean);
        }
    };

    @Override
    public void initView() {
        switchHttps = SpUtils.getInt("app_switchHttps", 1);

        mDid = getIntent().getStringExtra("did");
        mHid = getIntent().getStringExtra("hid");

        mDtitle = getIntent().getStringExtra("dtitle");

        mTitleBar.setTitle(mDtitle);

        mNoMoreView = new NoMoreView(myActivity);
        // The footer stays hidden until the list is known to be complete.
        mNoMoreView.show(false);
        mServiceName = new ArrayList<>();

        // Hides the list behind the loading image until the first response arrives.
        setLoading(true);

        // All five tab pages use AllDoctorFragment; a tab change reloads this activity's mListView
        // with a new filter through onPageSelected.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add("全部医生", AllDoctorFragment.class)
                        .add("主任", AllDoctorFragment.class)
                        .add("副主任", AllDoctorFragment.class)
                        .add("主治", AllDoctorFragment.class)
                        .add("住院医师", AllDoctorFragment.class)
                        .create());

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mViewPager.setAdapter(adapter);

        mViewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        DoctorTabItemView doctorTabItemView = new DoctorTabItemView();
        mViewPagerTab.setCustomTabView(doctorTabItemView);
        mViewPagerTab.setViewPager(mViewPager);

        //初始化刷新属性
        doctor_list_refreshLayout.setRefreshHeader(new ReftreshHeaderView(myActivity));
        // Calls onLoadmore by itself when the list is scrolled to the bottom.
        doctor_list_refreshLayout.setEnableAutoLoadmore(true);
    }

    @Override
    public void initListener() {

        // Registered on the tab layout, which passes on the pager's page events.
        mViewPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the tab index to the code sent as "titles"; e.g. the second tab sends "4".
                // A position outside 0–4 leaves the previous code in place.
                switch (position) {
                    case 0:
                        mTitles = "0";
                        break;
                    case 1:
                        mTitles = "4";
                        break;
                    case 2:
                        mTitles = "1";
                        break;
                    case 3:
                        mTitles = "3";
                        break;
                    case 4:
                        mTitles = "7";
                        break;
                }

                setLoading(true); //显示刷新条
                // Reloads from the first page with the new filter; no offset is sent, so paging
                // starts over.
                request();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mLoader = ImageLoader.getInstance();
        // Image loading pauses while the list is being dragged (true) but not while it flings
        // (false).
        mListView.setOnScrollListener(new PauseOnScrollListener(mLoader, true, false));

        //刷新监听
        doctor_list_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads the first page under the current tab filter.
                request();
            }
        });

        doctor_list_refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Another page is requested only while the last response was a full page of 10.
                // Below 10, loading stops at once and the footer shows the total count, once a
                // list has arrived.
                if (mLength >= 10) {
                    requestDwon();
                } else {
                    doctor_list_refreshLayout.finishLoadmore();
                    LogUtil.i("没有更多");
                    if (mListBean != null) {
                        mNoMoreView.setTitle("共" + mListBean.getCount() + "位医生已经全部展示");
                        mNoMoreView.show(true);
                    }
                }
            }
        });
    }

    @Event
    ({})
    private void setClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void initData() {
        // getHaoData runs only while this helper is non-null, so the socket step depends on this
        // assignment.
        myhWebSocketHelper = new MYHWebSocketHelper();
    }

    @Override
    public void reqData() {
        request();
    }

    /*请求第一页数据*/
    private void request() {
        // First-page parameters carry no "offset"; "titles" is added only once a tab has set it.
        Map<String, String> params = new HashMap<>();
        params.put("hid", mHid);
        params.put("did", mDid);
        if (mTitles != null) {
            params.put("titles", mTitles);
        }

        DataInterface.getInstance().getDoctorList(params, new OnResponseListener() {
            @Override
            public void onSuccess(Object tag) {
                // Replaces mListBean entirely, dropping any pages appended before.
                mListBean = JSON.parseObject(tag.toString(), DoctorListBean.class);

                mLength = mListBean.getLength();
                mOffset = mListBean.getOffset();

                // Builds the banner text first, then renders the list and starts the socket
                // request.
                initList(mListBean);
            }

            @Override
            public void onError(int code, String errorMessage) {
                LogUtil.i("医生列表" + errorMessage);
                // On either failure path the pull spinner and loading image stop, and the list on
                // screen is left as it was.
                doctor_list_refreshLayout.finishRefresh();
                setLoading(false);
            }

            @Override
            public void onFailed(int code, String errorMessage) {
                LogUtil.i("医生列表" + errorMessage);
                doctor_list_refreshLayout.finishRefresh();
                setLoading(false);
            }
        });
    }

    /*加载更多*/
    private void requestDwon() {
        Map<String, String> params = new HashMap<>();
        params.put("hid", mHid);
        params.put("did", mDid);
        // Continues from the offset the previous response returned.
        params.put("offset", String.valueOf(mOffset));
        if (mTitles != null) {
            params.put("titles", mTitles);
        }

        DataInterface.getInstance().getDoctorList(params, new OnResponseListener() {
            @Override
            public void onSuccess(Object tag) {
                // 加载完毕后调用

                doctor_list_refreshLayout.finishLoadmore();

                // This page is parsed into a local bean; only its length, offset and lists are
                // kept.
                DoctorListBean listBean = JSON.parseObject(tag.toString(), DoctorListBean.class);

                mLength = listBean.getLength();
                mOffset = listBean.getOffset();

                // Relies on mListBean from an earlier first-page response. The new page is added
                // to its lists, so 10 shown doctors plus a page of 10 becomes 20.
                List<DoctorListBean.ListsBean> listsBeen = mListBean.getLists();
                listsBeen.addAll(listBean.getLists());
                mListBean.setLists(listsBeen);

                // Renders again without calling serviveName, so the banner reflects only
                // first-page responses.
                initListView2();
            }

            @Override
            public void onError(int code, String errorMessage) {
                doctor_list_refreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int code, String errorMessage) {
                // 加载完毕后调用
                LogUtil.i("医生列表" + errorMessage);
                doctor_list_refreshLayout.finishLoadmore();
            }
        });
    }


    private void initList(DoctorListBean doctorListBean) {

        // Fills mServiceName and sets the banner before the list is drawn.
        serviveName(doctorListBean); //构建服务商名称

        initListView2();
    }


    /**
     * Set in initData and cleared in onDestroy, so a response that arrives after destruction skips
     * the socket request.
     */
    MYHWebSocketHelper myhWebSocketHelper;

    private void initListView2() {

        // Shared by the first-page and appended-page paths, so both end the pull-refresh state
        // here.
        doctor_list_refreshLayout.finishRefresh();

        // Shows the list again; the empty branch below may hide it once more.
        setLoading(false);
        if (mListBean.getLists().size() > 0) {
            mListView.setVisibility(View.VISIBLE);
            doctor_null_view.setVisibility(View.GONE);

            // The adapter and footer are created only once. The footer must be added before
            // setAdapter; later responses just call refresh with the same bean.
            if (mAdapter == null) {
                mAdapter = new DoctorListAdapter(myActivity, mListBean, new OnDoctorListItemClick() {

                    @Override
                    public void onClick(String ddid) {
                        // Logged out: the tapped id is kept and the login dialog shown instead of
                        // opening the doctor.
                        if (!MYHUserUtils.getInstance().isLogin(false)) {
                            mDoctorID = ddid; //登录返回后跳转使用
                            showDialog("您尚未登录，请登录康医通");
                            return;
                        }
                        toDoctor(ddid);
                    }
                });
                mListView.addFooterView(mNoMoreView, null, false);
                mListView.setAdapter(mAdapter);
            } else {
                mAdapter.refresh(mListBean);
            }

            // Checks the total rows shown, after any appends; e.g. a first page of 7 shows "7
            // doctors all shown" at once, while 20 after one append does not.
            if (mListBean.getLists().size() < 10) {
                mNoMoreView.setTitle("共" + mListBean.getCount() + "位医生已经全部展示");
                mNoMoreView.show(true);
            }
        } else {//没有医生列表显示页面
            doctor_null_view.setTitle("无符合条件的医生数据");
            doctor_null_view.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
        // Every render, including each appended page, sends the schedule rows of the whole list
        // again.
        if (myhWebSocketHelper != null) {
            getHaoData();
        }
    }

    /*进入详情*/
    private void toDoctor(String ddid) {
        Intent intent = new Intent(myActivity, WebViewActivity.class);
        // Passed to WebViewActivity along with the doctor page URL.
        intent.putExtra("isClick", true);
        //按开关选择域名
        if (switchHttps == 1) {
            intent.putExtra("url", "https://m.doctorhub.example/services/kuaiyi_choose_" + ddid + ".html");

        } else if (switchHttps == 0) {
            intent.putExtra("url", "https://ms.doctorhub.example/services/kuaiyi_choose_" + ddid + ".html");
        }
        animStartActivity(intent);
    }


    //医生列表初始化之后进行socket请求
    private void getHaoData() {

        //数据构建
        ArrayList sendArraylist = new ArrayList<>();

        // Builds one four-item row per schedule entry: service, url, ddid, then "0". The Y list
        // wins, and N is read only when Y is null. For example, a doctor with two Y entries adds
        // two rows, and none from N. A doctor without a schedule adds none.
        for (int i = 0; i < mListBean.getLists().size(); i++) {
            if (mListBean.getLists().get(i).getSchedule() == null) {
                continue;
            }
            if (mListBean.getLists().get(i).getSchedule().getSchedules().getY() != null) {
                for (int j = 0; j < mListBean.getLists().get(i).getSchedule().getSchedules().getY().size(); j++) {
                    List<String> dataList = new ArrayList<>();
                    dataList.add(mListBean.getLists().get(i).getSchedule().getSchedules().getY().get(j).getService());
                    dataList.add(mListBean.getLists().get(i).getSchedule().getSchedules().getY().get(j).getUrl());
                    dataList.add(mListBean.getLists().get(i).getDdid());
                    dataList.add("0");
                    sendArraylist.add(dataList);
                }

            } else if (mListBean.getLists().get(i).getSchedule().getSchedules().getN() != null) {
                for (int j = 0; j < mListBean.getLists().get(i).getSchedule().getSchedules().getN().size(); j++) {
                    List<String> dataList = new ArrayList<>();
                    dataList.add(mListBean.getLists().get(i).getSchedule().getSchedules().getN().get(j).getService());
                    dataList.add(mListBean.getLists().get(i).getSchedule().getSchedules().getN().get(j).getUrl());
                    dataList.add(mListBean.getLists().get(i).getDdid());
                    dataList.add("0");
                    sendArraylist.add(dataList);
                }
            }
        }
        LogUtil.i("构建的请求数据" + sendArraylist.toString());
        // Each socket reply is applied in initDoctorState; errors and failures are ignored,
        // leaving doctor states unchanged.
        myhWebSocketHelper.sendSocketArray(sendArraylist, new OnSocketListener() {
            @Override
            public void onSuccess(Object tag) {
                LogUtil.i("号源构建完全后请求" + tag.toString());
                // Assumes the reply tag is a ServiceCallBackBean.
                initDoctorState((ServiceCallBackBean) tag);
            }

            @Override
            public void onError(int code, String errorMessage) {

            }

            @Override
            public void onFailed(int code, String errorMessage) {

            }
        });
    }

    //根据socket返回结果更新医生状态
    private void initDoctorState(ServiceCallBackBean socketCallBackBean) {

        // Doctors without a schedule, or whose schedule accepts all, are left untouched. Any other
        // doctor gets the callback bean when the returned URL contains one of its schedule URLs.
        // The check is a substring test, not an equality test.
        for (int i = 0; i < mListBean.getLists().size(); i++) { //遍历所有医生
            if (mListBean.getLists().get(i).getSchedule() != null && !mListBean.getLists().get(i).getSchedule().isAcceptAll()) {
                if (mListBean.getLists().get(i).getSchedule().getSchedules().getY() != null) {
                    for (DoctorListBean.ListsBean.ScheduleBean.SchedulesBean.YBean yBean : mListBean.getLists().get(i).getSchedule().getSchedules().getY()) {
                        if (socketCallBackBean.getUrl().contains(yBean.getUrl())) {
                            mListBean.getLists().get(i).setServiceCallBackBean(socketCallBackBean);
                        }
                    }
                } else if (mListBean.getLists().get(i).getSchedule().getSchedules().getN() != null) {
                    for (DoctorListBean.ListsBean.ScheduleBean.SchedulesBean.NBean nBean : mListBean.getLists().get(i).getSchedule().getSchedules().getN()) {
                        if (socketCallBackBean.getUrl().contains(nBean.getUrl())) {
                            mListBean.getLists().get(i).setServiceCallBackBean(socketCallBackBean);
                        }
                    }
                }
            }
        }
        // The adapter is updated through mHandler, not directly here.
        mHandler.sendEmptyMessage(0);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Closes a login dialog left open, for example on returning from the login screen.
        if (mMsgDialog != null) {
            mMsgDialog.dismiss();
        }
    }


    /**
     * Toggles the list and the loading image as a pair: one is visible while the other is hidden.
     */
    private void setLoading(boolean isLoading) {
        if (isLoading) {
            mListView.setVisibility(View.GONE);
            loading_img.setVisibility(View.VISIBLE);
        } else {
            mListView.setVisibility(View.VISIBLE);
            loading_img.setVisibility(View.GONE);
        }
    }

    private void showDialog(String title) {
        // A single dialog is built on first use and reused; each call sets its title and buttons
        // again.
        if (mMsgDialog == null) {
            mMsgDialog = new MsgDialog(myActivity, R.style.add_dialog);
        }
        mMsgDialog.setCanceledOnTouchOutside(false);
        mMsgDialog.setDialog_title(title);
        mMsgDialog.setDialog_msg("若您没有康医通账户，请先注册(免费)");
        // Both buttons open the same screen with request code 1. The "isLogin" extra is true for
        // login and false for sign-up, and the result comes back in onActivityResult.
        mMsgDialog.setDialog_left_btn("快速登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(myActivity, RegisterPhoneActivity.class);
                intent.putExtra("isLogin", true);
                startActivityForResult(intent, 1);
                mMsgDialog.dismiss();
            }
        });
        mMsgDialog.setDialog_right_btn("免费注册", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(myActivity, RegisterPhoneActivity.class);
                intent.putExtra("isLogin", false);
                startActivityForResult(intent, 1);
                mMsgDialog.dismiss();
            }
        });
        mMsgDialog.show();
    }

    //解析服务商名称
    private void serviveName(DoctorListBean doctorListBean) {
        //把全部的医生的医生列表都解析下
        for (DoctorListBean.ListsBean bean : doctorListBean.getLists()) {
            if (bean.getSchedule() != null) {
                if (bean.getSchedule().getSchedules().getN() != null) {
                    for (DoctorListBean.ListsBean.ScheduleBean.SchedulesBean.NBean nBean : bean.getSchedule().getSchedules().getN()) {
                        mServiceName.add(nBean.getService_title());
                    }

                }
                if (bean.getSchedule().getSchedules().getY() != null) {
                    for (DoctorListBean.ListsBean.ScheduleBean.SchedulesBean.YBean yBean : bean.getSchedule().getSchedules().getY()) {
                        mServiceName.add(yBean.getService_title());
                    }
                }
            }
        }
        //所有的名称解析完毕，开始遍历他的所有名称
        if (mServiceName.size() != 0) {
            String serviceNames = mServiceName.get(0);
            for (int i = 0; i < mServiceName.size(); i++) {
                if (!serviceNames.contains(mServiceName.get(i))) {
                    serviceNames = serviceNames + " " + mServiceName.get(i);
                }
            }
            LogUtil.i("获取到的服务商名称" + serviceNames);
            addstring(serviceNames);
        }
    }

    private void addstring(String serviceNames) {
        // The joined service titles are placed in the middle of a fixed sentence.
        roll_textView.setText("康医通是一个医生服务聚合平台，本地区医院的预约挂号服务由 " + serviceNames + " 提供。");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the helper stops initListView2 from starting new socket requests after the
        // activity is destroyed.
        myhWebSocketHelper = null;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("1120接到返回数据：" + resultCode);
        // Only result code 1 is handled. A missing intent, or one without "isNull" set to false,
        // counts as no login, and the stored doctor is opened only if one was tapped.
        if (resultCode == 1) {
            if (data == null || data.getBooleanExtra("isNull", true)) {
                return;
            }
            if (mDoctorID != null) {
                toDoctor(mDoctorID);
            }
        }
    }
}
