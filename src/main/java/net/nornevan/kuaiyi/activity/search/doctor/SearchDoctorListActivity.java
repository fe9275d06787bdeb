/*
 * Shows a paged list of doctors matching a search, narrowed through a drop-down menu bar with
 * city, department, sort and filter menus, or with only sort and filter when opened for a hospital
 * department. Intent extras and the stored city and province seed one shared request map, mParams.
 * Each menu callback updates a field or that map and calls reqData, which reloads from page 1,
 * while pulling up calls upPull to append the next page to the same bean. Two side requests fill
 * the menus: requestMenu loads the filter options, and getAllCity then getHotCity load the city
 * lists in sequence. Tapping a doctor opens its page only when logged in; otherwise a login dialog
 * records the doctor so onActivityResult can open it after login.
 */
package net.nornevan.kuaiyi.activity.search.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.BaseFragmentActivity;
import net.nornevan.kuaiyi.activity.appointment.doctor.DoctorIndexActivity;
import net.nornevan.kuaiyi.activity.search.SearchActivity;
import net.nornevan.kuaiyi.activity.user.v2.RegisterPhoneActivity;
import net.nornevan.kuaiyi.adapter.SearDoctorListAdapter;
import net.nornevan.kuaiyi.bean.AllCityBean;
import net.nornevan.kuaiyi.bean.DoctorSearchListsBean;
import net.nornevan.kuaiyi.bean.HospitalMenuBean;
import net.nornevan.kuaiyi.bean.HotCityBean;
import net.nornevan.kuaiyi.utils.AAMethod;
import net.nornevan.kuaiyi.utils.OnResponseListener;
import net.nornevan.kuaiyi.utils.SpUtils;
import net.nornevan.kuaiyi.utils.httputils.DataInterface;
import net.nornevan.kuaiyi.utils.httputils.MYHUserUtils;
import net.nornevan.kuaiyi.widget.ExpandMenuView;
import net.nornevan.kuaiyi.widget.LoadingView;
import net.nornevan.kuaiyi.widget.MsgDialog;
import net.nornevan.kuaiyi.widget.NullView;
import net.nornevan.kuaiyi.widget.ReftreshHeaderView;
import net.nornevan.kuaiyi.widget.menu.SearchDoctorCityMenuView;
import net.nornevan.kuaiyi.widget.menu.SearchDoctorOfficeMenuView;
import net.nornevan.kuaiyi.widget.menu.SearchDoctorScreenMenuView;
import net.nornevan.kuaiyi.widget.menu.SearchDoctorSortMenuView;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_search_doctor_list)
public class SearchDoctorListActivity extends BaseFragmentActivity {
    @ViewInject(R.id.loading)
    LoadingView loading;//加载状态
    @ViewInject(R.id.top_menu)
    ExpandMenuView top_menu;//菜单
    @ViewInject(R.id.doctor_list)
    RecyclerView doctorList;//医生列表
    @ViewInject(R.id.not_data)
    NullView not_data;//空状态
    @ViewInject(R.id.refresh)
    SmartRefreshLayout refresh;
    @ViewInject(R.id.not_more)
    TextView not_more;
    @ViewInject(R.id.doctor_bg)
    TextView doctor_bg;//蒙板

    private MsgDialog mMsgDialog;
    private SearDoctorListAdapter mAdapter;
    private ReftreshHeaderView mRefreshHeader;

    private DoctorSearchListsBean mSearchListsBean;
    private List<AllCityBean> mAllCityBean;
    /**
     * One query map reused by every list request; reqData and upPull add or overwrite keys but
     * never clear old ones, so earlier filters stay in effect until replaced.
     */
    private Map<String, String> mParams;
    private List<HotCityBean> mHotCityBeen;
    private ArrayList<String> mTextArray;//切换菜单标题集合
    private SearchDoctorCityMenuView mCityMenuView;
    private SearchDoctorScreenMenuView mScreenMenuView;//排序菜单
    private SearchDoctorOfficeMenuView mOfficeMenuView;//科室
    private SearchDoctorSortMenuView mSortMenuView;//筛选菜单
    private String mDid;//医院科室标识
    /**
     * Holds the doctor tapped while logged out, so the doctor page can be opened once login
     * returns a result.
     */
    private String mGoBackDoctorId;//记录从返回回来的医生ddid
    private String mHospital_id;//医院标识
    private String mTitle;
    private String mCityId;
    private String mScateid;
    private String mKeyword;//搜索模糊词条(如果有)
    private String mProvid;//省id
    /**
     * Starts at 0, so until a first page loads, a pull-up always takes the "no more" branch
     * instead of calling upPull.
     */
    private int mPages;//总页数
    /**
     * Reset to 1 by reqData and then overwritten with the page number the server reports.
     */
    private int mPage = 1;//当前页
    private boolean mIsHospital;//是否医院的数据查询
    private boolean isBg = false;//menu是否开启蒙板
    private String mOrderby = "0";//排序方式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reqData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the mask again if a menu left it showing; isBg itself is not cleared here.
        if (isBg) {
            doctor_bg.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onPause() {
        // Closes any open drop-down menu before the activity leaves the foreground.
        if (top_menu != null) {
            top_menu.closeView();
        }
        super.onPause();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        mTitle = intent.getStringExtra("title");//获取传过来的title
        mIsHospital = intent.getBooleanExtra("isHospital", false);//是否医院科室的医生列表
        // Only a hospital-department launch carries hospital_id and did; reqData later sends these
        // as hid and scateid.
        if (mIsHospital) {//医院科室-接受传过来的参数
            mHospital_id = getIntent().getStringExtra("hospital_id");
            mDid = getIntent().getStringExtra("did");
        }

        if (!TextUtils.isEmpty(mTitle)) {
            mTitleBar.setTitle(mTitle);
        }
        mTitleBar.setRight_search(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(myActivity, SearchActivity.class);
                startActivity(intent);
            }
        });


        loading.setVisibility(View.VISIBLE);
        not_data.setTitle("没有符合条件的医生，请您调整筛选条件");

        mParams = new HashMap<>();
        // The city stored in preferences is the default city filter until the city menu picks
        // another one.
        mCityId = SpUtils.getStr("city_id");

        Intent getintent = getIntent();
        mKeyword = getintent.getStringExtra("keyword");
        mScateid = getintent.getStringExtra("scateid");
        //初始化刷新控件
        refresh.autoLoadmore();//开启自动加载功能
        refresh.setRefreshFooter(new ClassicsFooter(myActivity));
        mRefreshHeader = new ReftreshHeaderView(myActivity);
        mRefreshHeader.setTitle("正在刷新医生数据...");
        refresh.setRefreshHeader(mRefreshHeader);

        ArrayList<View> mMenuList = new ArrayList<>();//菜单视图集合
        // Menu order decides the title indexes used later: for a normal search it is city 0,
        // department 1, sort 2, filter 3; for a hospital it is sort 0, filter 1.
        if (!mIsHospital) {//除了医院科室以外的数据展示
            mCityMenuView = new SearchDoctorCityMenuView(myActivity);//城市菜单
            mMenuList.add(mCityMenuView);

            mOfficeMenuView = new SearchDoctorOfficeMenuView(myActivity);//科室菜单
            mOfficeMenuView.setData();
            mMenuList.add(mOfficeMenuView);
        }
        //选择菜单
        mScreenMenuView = new SearchDoctorScreenMenuView(myActivity);//排序菜单
        mMenuList.add(mScreenMenuView);

        mSortMenuView = new SearchDoctorSortMenuView(myActivity);//筛选菜单
        mMenuList.add(mSortMenuView);

        //选择排序方式
        mScreenMenuView.setOnSelectListener(new SearchDoctorScreenMenuView.OnSelectListener() {
            @Override
            public void getValue(String value, int id) {
                sort1(id);
                // Writes the title at index 0 whatever the mode, unlike the sort listener in
                // initListener.
                top_menu.setTitle(value, 0);
                top_menu.closeView();
            }
        });

        //菜单解析
        mTextArray = new ArrayList<>();
        // Title texts must line up one for one with mMenuList, so the city and department titles
        // are added only when those two menus exist.
        if (!mIsHospital) {//判断是否是医院科室进入
            mTextArray.add(SpUtils.getStr("city_name"));//城市名称
            mTextArray.add(mTitle);
        }
        mTextArray.add("默认排序");
        mTextArray.add("筛选");

        top_menu.setValue(mTextArray, mMenuList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(myActivity);
        doctorList.setLayoutManager(layoutManager);

        // Both requests run in the background and fill their menus when they answer; the list
        // itself does not wait for them.
        requestMenu();//请求医院筛选数据
        getAllCity();//城市数据（热门城市，全部城市）


    }


    @Override
    public void initListener() {
        //菜单点击监听事件
        top_menu.setOnButtonClickListener(new ExpandMenuView.OnButtonClickListener() {
            @Override
            public void onClick(int position, boolean isOpen) {
                LogUtil.i("根布局菜单点击====" + position + "===" + isOpen);
                // A click that leaves a menu closed also removes the mask and clears the flag that
                // onResume checks.
                if (!isOpen) {
                    doctor_bg.setVisibility(View.GONE);
                    isBg = false;
                }
            }
        });

        //菜单的开启和关闭
        top_menu.setOnMenuCloseOrStart(new ExpandMenuView.OnMenuCloseOrStart() {
            @Override
            public void close() {//菜单关闭
                LogUtil.i("悬浮菜单关闭");
                doctor_bg.setVisibility(View.GONE);
                isBg = false;
            }

            @Override
            public void start() {//菜单展开
                LogUtil.i("悬浮菜单开始");
                doctor_bg.setVisibility(View.VISIBLE);
                isBg = true;
            }
        });

        //刷新控件
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Loads more only while the current page is below the server's page count. For
                // example, at page 5 of 5 the toast and the "no more" label appear instead.
                if (mPage < mPages) {
                    upPull();
                } else {
                    toastShow("没有更多内容了");
                    not_more.setVisibility(View.VISIBLE);
                }
                // Ends the footer animation straight away; upPull's answer comes later and updates
                // the list on its own.
                refresh.finishLoadmore();
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header is dismissed at once and the fresh first page then arrives through
                // reqData.
                refreshlayout.finishRefresh();
                mPage = 1;
                reqData();
            }
        });


        // Only a normal search built the city and department menus, so their callbacks are
        // attached only in that mode.
        if (!mIsHospital) {
            //选择城市的回调
            mCityMenuView.setCityOnClick(new SearchDoctorCityMenuView.SearchCity() {
                @Override
                public void onSearch(String cityId, String cityName, String provId) {
                    //1、菜单
                    mProvid = provId;
                    top_menu.setTitle(cityName, 0);
                    //2、列表数据
                    mCityId = cityId;
                    loading.setVisibility(View.VISIBLE);
                    reqData();
                    top_menu.closeView();
                }
            });
            //选择科室的回调
            mOfficeMenuView.setMenuClick(new SearchDoctorOfficeMenuView.OnDoctorOfficeMenuClick() {
                @Override
                public void onClick(String cateid, String cateName) {
                    //1、菜单
                    top_menu.setTitle(cateName, 1);
                    //2、列表数据
                    mScateid = cateid;
                    loading.setVisibility(View.VISIBLE);
                    reqData();
                    top_menu.closeView();
                }
            });

        }

        mSortMenuView.setOnSearchClickListener(new SearchDoctorSortMenuView.SearchFiltrate() {
            @Override
            public void onSearch(Map<String, String> map) {
                // The filter menu's map replaces the whole shared map, so keys held only in the
                // old map drop out, and reqData then adds city, keyword, order and paging back
                // into the new one.
                mParams = map;
                top_menu.closeView();
                loading.setVisibility(View.VISIBLE);
                reqData();
            }
        });

        //选择排序方式
        mScreenMenuView.setOnSelectListener(new SearchDoctorScreenMenuView.OnSelectListener() {
            @Override
            public void getValue(String value, int id) {
                // The sort menu sits at title index 2 when city and department menus come first,
                // and at index 0 for a hospital.
                if (!mIsHospital) {
                    top_menu.setTitle(value, 2);
                } else {
                    top_menu.setTitle(value, 0);
                }
                top_menu.closeView();
                // The sort menu's id becomes the orderby value that reqData sends, for example id
                // 1 gives orderby "1".
                mOrderby = String.valueOf(id);
                loading.setVisibility(View.VISIBLE);
                reqData();
            }
        });


    }


    @Override
    public void reqData() {
        // Keys are only added when their field has a value, so an empty keyword or city leaves any
        // earlier entry in the map unchanged.
        if (mScateid != null) {
            mParams.put("scateid", mScateid);
        }

        if (!TextUtils.isEmpty(mCityId)) {
            mParams.put("cityid", mCityId);
        }
        if (!TextUtils.isEmpty(mKeyword)) {
            mParams.put("keyword", mKeyword);
        }
        if (!TextUtils.isEmpty(mOrderby)) {
            mParams.put("orderby", mOrderby);
        }
        // A null mProvid means no city was picked in the menu yet, so the province saved in
        // preferences is used.
        if (mProvid!=null){
            mParams.put("provid",mProvid);
        }else {
            mParams.put("provid", SpUtils.getStr("prov_id"));
        }
        if (mHospital_id != null) {
            mParams.put("hid", mHospital_id);
        }
        // Put after mScateid on purpose in effect: in hospital mode the department did overwrites
        // any scateid from the intent.
        if (mDid != null) {
            mParams.put("scateid", mDid);
        }
        // Every call here (start, refresh, menus) loads page 1. The server's page and page count
        // then replace mPage and mPages.
        mPage = 1;
        mParams.put("page", String.valueOf(mPage));//默认从第一页开始请求
        mParams.put("pagesize", "20");
        not_data.setVisibility(View.GONE);

        // Removes any ts and tk entries the shared map may still hold before handing it to the
        // request.
        mParams.remove("ts");
        mParams.remove("tk");
        DataInterface.getInstance().getDoctorSearchLists(mParams, new OnResponseListener() {
            @Override
            public void onSuccess(Object o) {
                // The whole result is kept in mSearchListsBean because upPull appends later pages
                // to its doctor list.
                mSearchListsBean = JSON.parseObject(o.toString(), DoctorSearchListsBean.class);
                loading.setVisibility(View.GONE);
                mPage = mSearchListsBean.getPage();
                mPages = mSearchListsBean.getPages();
                initDoctorList(mSearchListsBean);
            }

            @Override
            public void onError(int i, String s) {
                loading.setVisibility(View.GONE);
                LogUtil.i("医生列表：请求错误");
                // On error or failure the empty view is shown, but the adapter keeps whatever rows
                // it already had.
                not_data.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed(int i, String s) {
                loading.setVisibility(View.GONE);
                LogUtil.i("医生列表：请求失败");
                not_data.setVisibility(View.VISIBLE);
            }
        });
    }

    @Event(value = {})
    private void setClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * A null bean shows the empty view. The first real result creates the adapter and its click
     * handler, and every later result, from reqData or upPull, is passed to that same adapter
     * through notifyData.
     */
    private void initDoctorList(DoctorSearchListsBean data) {
        if (data == null) {
            not_data.setVisibility(View.VISIBLE);
            return;
        }
        if (mAdapter == null) {
            mAdapter = new SearDoctorListAdapter(data);
            doctorList.setAdapter(mAdapter);
            mAdapter.setItemClick(new SearDoctorListAdapter.ItemClick() {
                @Override
                public void click(String ddid) {
                    // The login check runs on each tap, so a user who logs in elsewhere can open
                    // doctors without the dialog.
                    if (!MYHUserUtils.getInstance().isLogin(false)) {//判断是否登录
                        mGoBackDoctorId = ddid;//记录医生ID
                        showDialog("您尚未登录，请登录名医汇");//提示登录框
                        return;
                    }
                    Intent intent = new Intent(myActivity, DoctorIndexActivity.class);
                    intent.putExtra("ddid", ddid);
                    startActivity(intent);
                }
            });
        } else {
            mAdapter.notifyData(data);
        }
    }

    /**
     * 上拉加载
     */
    private void upPull() {
        // Unlike reqData, this refreshes only scateid, keyword and paging; city, province, order
        // and filters stay as the last reqData left them in the map.
        if (mScateid != null) {
            mParams.put("scateid", mScateid);
        }
        if (!TextUtils.isEmpty(mKeyword)) {
            mParams.put("keyword", mKeyword);
        }

        // Asks for the page after the one last reported, for example page 3 when mPage is 2, and
        // mPage then takes the number the server returns.
        mParams.put("page", String.valueOf(mPage + 1));//请求下一页
        mParams.put("pagesize", "20");
        mParams.remove("ts");
        mParams.remove("tk");
        DataInterface.getInstance().getDoctorSearchLists(mParams, new OnResponseListener() {
            @Override
            public void onSuccess(Object o) {
                DoctorSearchListsBean upDoctorBean = JSON.parseObject(o.toString(), DoctorSearchListsBean.class);

                mPage = upDoctorBean.getPage();
                mPages = upDoctorBean.getPages();

                // Appends the new rows to the doctor list of the bean from the last reqData and
                // pushes that combined bean back through initDoctorList.
                List<DoctorSearchListsBean.DoctorsBean> list = mSearchListsBean.getDoctors();
                list.addAll(upDoctorBean.getDoctors());
                mSearchListsBean.setDoctors(list);
                initDoctorList(mSearchListsBean);
            }

            // Errors and failures on a next page are ignored, so the list keeps its current rows.
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onFailed(int i, String s) {

            }
        });
    }

    /**
     * Maps sort id 0, 1 or 2 to the orderby parameter, and other ids leave it as it was. It then
     * reloads from page 1.
     */
    private void sort1(int id) {
        // Ids other than 0, 1 and 2 leave orderby unchanged; reqData then also writes mOrderby
        // into the same key.
        switch (id) {
            case 0:
                mParams.put("orderby", "0");
                break;
            case 1:
                mParams.put("orderby", "1");
                break;
            case 2:
                mParams.put("orderby", "2");
                break;

            default:
                break;
        }
        reqData();
    }

    /**
     * 请求筛选菜单数据
     */
    private void requestMenu() {
        Map<String, String> params = new HashMap<>();
        // The app's version name is the only parameter sent for the filter options.
        params.put("versionAndroid", AAMethod.getVersionName(getApplicationContext()));

        DataInterface.getInstance().getHospitalFilters(params, new OnResponseListener() {
            @Override
            public void onSuccess(Object o) {
                //数据解析
                HospitalMenuBean bean = JSON.parseObject(o.toString(), HospitalMenuBean.class);
                // Only a parsed bean reaches the filter menu; a failed request leaves that menu
                // without data.
                if (bean != null) {
                    //初始化筛选菜单数据
                    mSortMenuView.setInitData(bean);
                }
            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onFailed(int i, String s) {

            }
        });
    }


    /**
     * 获取所有城市数据
     */
    private void getAllCity() {
        // The hot city request starts only after this one succeeds, so mAllCityBean is already set
        // when both lists go to the city menu.
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("purge", "1");
        DataInterface.getInstance().getCityList(params, new OnResponseListener() {
            @Override
            public void onSuccess(Object o) {
                // The raw JSON is also saved in preferences under CityList_all.
                SpUtils.setStr("CityList_all", o.toString());
                mAllCityBean = JSON.parseArray(o.toString(), AllCityBean.class);
                getHotCity();
            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onFailed(int i, String s) {

            }
        });
    }

    /**
     * 获取热门城市数据
     */
    private void getHotCity() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("purge", "1");
        DataInterface.getInstance().getHotCity(params, new OnResponseListener() {
            @Override
            public void onSuccess(Object o) {

                // Saved as raw JSON under Hot_City in preferences, next to the full city list.
                mHotCityBeen = JSON.parseArray(o.toString(), HotCityBean.class);
                SpUtils.setStr("Hot_City", o.toString());
                // The city menu exists only outside hospital mode, so it is fed both lists only
                // there.
                if (!mIsHospital) {//医院科室没有城市菜单
                    mCityMenuView.setMenuData(mAllCityBean, mHotCityBeen);
                }

            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onFailed(int i, String s) {

            }
        });
    }


    /**
     * 登录提示对话框
     */
    private void showDialog(String msg) {
        // One dialog is created and reused; each call sets its title, message and buttons again.
        if (mMsgDialog == null) {
            mMsgDialog = new MsgDialog(myActivity, R.style.add_dialog);
        }
        mMsgDialog.setCanceledOnTouchOutside(false); //点击屏幕外部不影响对话框的显示
        mMsgDialog.setDialog_title(msg);
        mMsgDialog.setDialog_msg("若您没有名医汇账户，请先注册(免费)");
        // Both buttons open the same phone screen, with isLogin true for login and false for
        // register, and both use request code 1 that onActivityResult answers.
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
                intent.putExtra("isLogin", false);//是否登录页面
                startActivityForResult(intent, 1);
                mMsgDialog.dismiss();
            }
        });
        mMsgDialog.show();

    }

    /**
     * 接受登录成功后返回的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtil.i("1120接到返回数据：" + resultCode);
        // Only result code 1 is acted on, and the request code is not checked. A missing isNull
        // extra counts as true, so a doctor page opens only when the result sets isNull to false
        // and a tapped doctor was recorded.
        if (resultCode == 1) {//当登录后返回数据时
            if (data != null) {
                boolean isNull = data.getBooleanExtra("isNull", true);//获取回传的数据，如果有就跳转到医生详情
                if (!isNull && mGoBackDoctorId != null) {

                    Intent intent = new Intent(myActivity, DoctorIndexActivity.class);
                    intent.putExtra("ddid", mGoBackDoctorId);
                    startActivity(intent);
                }
            }
        }
    }
}
