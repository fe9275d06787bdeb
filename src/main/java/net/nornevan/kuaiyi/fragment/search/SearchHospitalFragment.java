/*
 * Shows hospital search results as a paged, pull-to-refresh list, with a dropdown bar of three
 * menus: city, sort and filter. Menu picks set mCityId, mProvid or mOrderby, or replace mMap, and
 * then initList runs showSearch again. showSearch fills the shared parameter map with defaults
 * from saved preferences and asks for the first page; upPull reuses that map with a page number
 * and appends its results to the first reply's bean. Both paths end in showList, which builds the
 * adapter once and later refreshes it, and shows or hides the empty view and the no-more footer by
 * comparing mPage with mPages.
 */
package net.nornevan.kuaiyi.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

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
import net.nornevan.kuaiyi.activity.appointment.hospital.HospitalIndexActivity;
import net.nornevan.kuaiyi.activity.search.SearchActivity;
import net.nornevan.kuaiyi.adapter.SearchHospitalFragmentAdapter;
import net.nornevan.kuaiyi.bean.AllCityBean;
import net.nornevan.kuaiyi.bean.HospitalMenuBean;
import net.nornevan.kuaiyi.bean.HotCityBean;
import net.nornevan.kuaiyi.bean.SearchAll2Bean;
import net.nornevan.kuaiyi.fragment.BaseFragment;
import net.nornevan.kuaiyi.utils.AAMethod;
import net.nornevan.kuaiyi.utils.OnResponseListener;
import net.nornevan.kuaiyi.utils.SearchNullUtils;
import net.nornevan.kuaiyi.utils.SpUtils;
import net.nornevan.kuaiyi.utils.httputils.DataInterface;
import net.nornevan.kuaiyi.widget.ExpandMenuView;
import net.nornevan.kuaiyi.widget.LoadingView;
import net.nornevan.kuaiyi.widget.NoMoreView;
import net.nornevan.kuaiyi.widget.NullView;
import net.nornevan.kuaiyi.widget.menu.HospitalListFiltrateView;
import net.nornevan.kuaiyi.widget.menu.SearchDoctorCityMenuView;
import net.nornevan.kuaiyi.widget.menu.SearchDoctorScreenMenuView;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Implements the adapter's item-click callback, so tapping a hospital row opens that hospital's
 * index page.
 */
public class SearchHospitalFragment extends BaseFragment implements SearchHospitalFragmentAdapter.OnItemClick {
    @ViewInject(R.id.not_show)
    NullView not_show;
    @ViewInject(R.id.loading)
    LoadingView loading;
    @ViewInject(R.id.refresh)
    SmartRefreshLayout refresh;
    @ViewInject(R.id.hospital_list)
    ListView hospital_list;

    /**
     * Created on the first non-empty result in showList and refreshed through notifyData after
     * that.
     */
    private SearchHospitalFragmentAdapter mSearchHospitalFragmentAdapter;
    /**
     * Reply of the latest first-page search; upPull appends later pages into its lists, so it must
     * be set before any load-more succeeds.
     */
    private SearchAll2Bean mSearchHospitalBean;

    //临时数据
    private List<AllCityBean> mAllCityBean;
    /**
     * Hot cities are only requested after the all-city list arrives, so mAllCityBean is already
     * set when both go to the city menu.
     */
    private List<HotCityBean> mHotCityBeen;
    //菜单
    private ArrayList<String> mTextArray;
    @ViewInject(R.id.top_menu)
    ExpandMenuView top_menu;
    //菜单menu
    private SearchDoctorCityMenuView mCityMenuView;
    private SearchDoctorScreenMenuView mScreenMenuView;
    private HospitalListFiltrateView mSortMenuView;

    /**
     * Set true when the dropdown starts opening, and false when it closes or a button reports its
     * menu hidden.
     */
    private boolean isBg = false;

    /**
     * City, province and sort stay null until the user picks from a menu; showSearch then uses the
     * saved city_id and prov_id and sort order "0".
     */
    private String mCityId;
    private String mProvid;
    private String mOrderby;
    private String mSearch;
    /**
     * Request parameters shared by showSearch and upPull; the filter menu replaces the whole map,
     * so showSearch re-adds every other key each time.
     */
    private Map<String, String> mMap;

    /**
     * Page of the last shown results, counted from 1; upPull raises it before sending.
     */
    private int mPage = 1;
    /**
     * Total pages reported by the server; stays 0 until the first search reply.
     */
    private int mPages;

    //加入footer
    private NoMoreView mNoMoreView;
    /**
     * The host must be a SearchActivity or this cast throws; its isDisease answer picks the search
     * mode in showSearch.
     */
    private SearchActivity mActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_hospital,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because initListener attaches to the menu views that initView
        // creates. No search is sent here; the list fills only once initList is called.
        initView();
        initListener();
        initData();
        reqData();
    }

    @Override
    public void initView() {
        mMap = new HashMap<>();
        mActivity = (SearchActivity) getActivity();
        // Starts a load-more at once; the listener's page check sends no request while mPages is
        // still 0.
        refresh.autoLoadmore();
        refresh.setRefreshFooter(new ClassicsFooter(myActivity));

        mNoMoreView =  new NoMoreView(myActivity);
        // The footer text is shown once the last page is reached or load-more finds nothing
        // further.
        mNoMoreView.setTitle("未找到您想要的内容？请更改搜索关键词");

        //菜单
        ArrayList<View> mViewArray = new ArrayList<>();

        mCityMenuView = new SearchDoctorCityMenuView(myActivity);
        mScreenMenuView = new SearchDoctorScreenMenuView(myActivity);
        mSortMenuView = new HospitalListFiltrateView(myActivity);

        // Views and titles are paired by index: slot 0 is the city menu, which the setTitle calls
        // with index 0 rely on, and slot 1 holds the screen menu that setTitle index 1 renames.
        mViewArray.add(mCityMenuView);
        mViewArray.add(mScreenMenuView);
        mViewArray.add(mSortMenuView);

        mTextArray = new ArrayList<>();
        mTextArray.add(SpUtils.getStr("city_name"));
        mTextArray.add("排序");
        mTextArray.add("筛选");
        top_menu.setValue(mTextArray, mViewArray);
    }

    @Override
    public void initListener() {
        top_menu.setOnButtonClickListener(new ExpandMenuView.OnButtonClickListener() {
            @Override
            public void onClick(int index, boolean isShow) {
                LogUtil.i("根布局菜单点击====" + index + "===" + isShow);
                // Clears the flag when a button hides its menu instead of showing it.
                if (!isShow) isBg = false;
            }
        });

        top_menu.setOnMenuCloseOrStart(new ExpandMenuView.OnMenuCloseOrStart() {
            @Override
            public void close() {
                LogUtil.i("悬浮菜单关闭");
                isBg = false;
            }

            @Override
            public void start() {
                LogUtil.i("悬浮菜单开始");
                isBg = true;
            }
        });
        //刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset to 1; showSearch also drops the "page" key, so the first page is asked
                // for. finishRefresh runs right away, not when the reply comes back.
                mPage = 1;
                showSearch(mMap);
                refreshLayout.finishRefresh();
            }
        });

        //加载
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Example: with mPage 2 and mPages 2, no request is made and the no-more footer is
                // shown instead. Before the first reply mPages is 0 and nothing happens.
                if (mPage < mPages) {
                    upPull();
                } else if (mPages > 0) {
                    myActivity.toastShow("没有更多内容了");
                    mNoMoreView.show(true);
                    refreshLayout.finishLoadmore();
                    // Load-more stays off until the next showSearch turns it back on.
                    refreshLayout.setEnableLoadmore(false);
                }
                // Ends the load-more animation on every path, including when upPull has just sent
                // a request that has not returned yet.
                refreshLayout.finishLoadmore();
            }
        });

        mSortMenuView.setOnSearchClickListener(new HospitalListFiltrateView.SearchFiltrate() {
            @Override
            public void onSearch(Map<String, String> map) {
                // The filter map becomes the parameter map itself; showSearch writes keyword,
                // order, city, province, page size and mode into it.
                mMap = map;
                top_menu.closeView();
                initList(mSearch);
            }
        });

        mCityMenuView.setCityOnClick(new SearchDoctorCityMenuView.SearchCity() {
            @Override
            public void onSearch(String cityid, String city,String provid) {
                // The picked city is stored and shown as the title of slot 0 before the search
                // runs again with the current keyword.
                mProvid = provid;
                top_menu.setTitle(city, 0);
                top_menu.closeView();
                mCityId = cityid;
                initList(mSearch);
            }
        });

        mScreenMenuView.setOnSelectListener(new SearchDoctorScreenMenuView.OnSelectListener() {
            @Override
            public void getValue(String value, int position) {
                top_menu.setTitle(value, 1);
                top_menu.closeView();
                // The sort value sent is the picked item's position as a string, for example
                // position 2 gives "2".
                mOrderby = String.valueOf(position);
                initList(mSearch);
            }
        });
    }

    @Event(value = {})
    private void setClick(View view) {

        switch (view.getId()) {

        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void reqData() {
        // getAllCity starts getHotCity when it succeeds, so the two city requests run one after
        // the other.
        requestMenu();
        getAllCity();
    }


    public void initList(String search) {
        // The spinner stays visible until showSearch's reply, error or failure hides it.
        loading.setVisibility(View.VISIBLE);
        mSearch = search;
        showSearch(mMap);
    }

    public void showSearch(Map<String, String> map) {
        LogUtil.i("医院搜索：开始请求");
        // Writes into mMap; the keyword is whatever initList last stored, and null if it was never
        // called.
        mMap.put("keyword", mSearch);
        // a new search starts again from the first page
        mMap.remove("page");
        refresh.setEnableLoadmore(true);
        // Example: with no sort picked, orderby is "0"; after choosing position 1 it is "1".
        if (mOrderby != null) {
            mMap.put("orderby", mOrderby);
        } else {
            mMap.put("orderby", "0");
        }
        if (mCityId != null) {
            mMap.put("cityid", mCityId);
        } else {
            mMap.put("cityid", SpUtils.getStr("city_id"));
        }
        if (mProvid != null) {
            mMap.put("provid", mProvid);
        } else {
            mMap.put("provid", SpUtils.getStr("prov_id"));
        }
        mMap.put("pagesize","20");
        // The host's isDisease result sets mode to "8", otherwise to "1".
        if (mActivity.isDisease()) {
            mMap.put("mode","8");
        } else {
            mMap.put("mode","1");
        }
        // Clears any ts and tk entries left in the shared map from an earlier request before it is
        // sent again.
        mMap.remove("ts");
        mMap.remove("tk");
        DataInterface.getInstance().getSearch(mMap, new OnResponseListener() {
            @Override
            public void onSuccess(Object object) {
                loading.setVisibility(View.GONE);
                mSearchHospitalBean = JSON.parseObject(object.toString(), SearchAll2Bean.class);
                // The reply comes in one of two shapes. The hospitals shape has string page
                // fields, which are parsed only when non-empty so that Integer.parseInt does not
                // throw. The disease-hospital shape has int fields. Example: page "1" and pages
                // "3" give mPage 1 and mPages 3, which allows two more load-more requests.
                if (SearchNullUtils.isHospital(mSearchHospitalBean)) {
                    if (mSearchHospitalBean.getHospitals().getPage() != null && !mSearchHospitalBean.getHospitals().getPage().equals("")) {
                        LogUtil.i("医院搜索===" + mSearchHospitalBean.getHospitals().getPage());
                        mPage = Integer.parseInt(mSearchHospitalBean.getHospitals().getPage());
                    }
                    if (mSearchHospitalBean.getHospitals().getPages() != null && !mSearchHospitalBean.getHospitals().getPages().equals("")) {
                        mPages = Integer.parseInt(mSearchHospitalBean.getHospitals().getPages());
                    }
                } else if (SearchNullUtils.isDiseasesHospitals(mSearchHospitalBean)) {
                    mPage = mSearchHospitalBean.getDiseases_hospitals().getPage();
                    mPages = mSearchHospitalBean.getDiseases_hospitals().getPages();
                }
                LogUtil.i("医院搜索：请求完成");
                // showList runs even if neither shape matched; its own isHospitalAll check then
                // chooses between list and empty view.
                showList(mSearchHospitalBean);
            }

            @Override
            public void onError(int code, String msg) {
                // Only hides the spinner; the list and page counters from before are kept.
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(int code, String msg) {
                loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 上拉
     */
    private void upPull() {
        // The page number is raised before the request is sent, and lowered again if it fails.
        mPage = mPage + 1;
        // This key stays in mMap until the next showSearch removes it.
        mMap.put("page", String.valueOf(mPage));
        mMap.remove("ts");
        mMap.remove("tk");
        DataInterface.getInstance().getSearch(mMap, new OnResponseListener() {
            @Override
            public void onSuccess(Object object) {
                SearchAll2Bean bean = JSON.parseObject(object.toString(), SearchAll2Bean.class);
                // mPages is refreshed only for the hospitals shape; for disease results it keeps
                // the value from the first page.
                if (SearchNullUtils.isHospital(bean)) {
                    if (bean.getHospitals().getPages() != null && !bean.getHospitals().getPages().equals("")) {
                        mPages = Integer.parseInt(bean.getHospitals().getPages());
                    }
                    // New rows are appended to the first reply's list, and that bean is handed
                    // back to the adapter, so the shown list grows in place.
                    List<SearchAll2Bean.HospitalsBean.DataBeanXXX> data = mSearchHospitalBean.getHospitals().getData();
                    data.addAll(bean.getHospitals().getData());
                    mSearchHospitalBean.getHospitals().setData(data);
                }
                if (SearchNullUtils.isDiseasesHospitals(bean))  {
                    List<SearchAll2Bean.DiseasesHospitalsBean.DataBeanXX> data = mSearchHospitalBean.getDiseases_hospitals().getData();
                    data.addAll(bean.getDiseases_hospitals().getData());
                    mSearchHospitalBean.getDiseases_hospitals().setData(data);
                }
                showList(mSearchHospitalBean);
            }

            @Override
            public void onError(int code, String msg) {
                // Undoes the early increment, so the next load-more asks for the same page again.
                mPage = mPage - 1;
            }

            @Override
            public void onFailed(int code, String msg) {
                mPage = mPage - 1;
            }
        });
    }

    /**
     * 请求菜单
     **/
    private void requestMenu() {
        Map<String, String> map = new HashMap<>();
        // Sends the app's version name with the filter-menu request.
        map.put("versionAndroid", AAMethod.getVersionName(getContext()));
        DataInterface.getInstance().getHospitalFilters(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object object) {
                HospitalMenuBean hospitalMenuBean = JSON.parseObject(object.toString(), HospitalMenuBean.class);
                // Only a parsed menu fills the sort/filter view; errors and failures leave it as
                // it was.
                if (hospitalMenuBean != null) {
                    mSortMenuView.setInitData(hospitalMenuBean);
                }
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

    private void showList(SearchAll2Bean searchHospitalBean) {
        loading.setVisibility(View.GONE);
        if (SearchNullUtils.isHospitalAll(searchHospitalBean)) {
            isNotData(false);
            // Within a valid result, a bean with neither section still shows the not-found view.
            if (searchHospitalBean.getDiseases_hospitals() == null && searchHospitalBean.getHospitals() == null) {
                not_show.showNotSearch();
            } else {
                // The footer is added once, before setAdapter, because this branch runs only while
                // no adapter exists; false makes the footer not selectable.
                if (mSearchHospitalFragmentAdapter == null) {
                    mSearchHospitalFragmentAdapter = new SearchHospitalFragmentAdapter(mActivity, searchHospitalBean);
                    mSearchHospitalFragmentAdapter.setType(1);
                    mSearchHospitalFragmentAdapter.setOnItemClick(this);
                    hospital_list.addFooterView(mNoMoreView,null,false);
                    hospital_list.setAdapter(mSearchHospitalFragmentAdapter);
                } else {
                    mSearchHospitalFragmentAdapter.notifyData(searchHospitalBean);
                }
            }
            // Example: page 3 of 3 shows the no-more footer, and page 1 of 3 hides it.
            if (mPage == mPages) {
                mNoMoreView.show(true);
            } else {
                mNoMoreView.show(false);
            }
        } else {
            isNotData(true);
        }
    }

    /**
     * true swaps the list for the not-found view, and false does the reverse.
     */
    private void isNotData(boolean isNot) {
        if (isNot) {
            not_show.showNotSearch();
            not_show.setVisibility(View.VISIBLE);
            refresh.setVisibility(View.GONE);
        } else {
            not_show.setVisibility(View.GONE);
            refresh.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取城市列表
     */
    private void getAllCity() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        map.put("purge", "1");

        DataInterface.getInstance().getCityList(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object object) {
                // Caches the raw city JSON under "CityList_all" before parsing it for the city
                // menu.
                SpUtils.setStr("CityList_all", object.toString());
                mAllCityBean = JSON.parseArray(object.toString(), AllCityBean.class);

                getHotCity();
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

    private void getHotCity() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        map.put("purge", "1");
        DataInterface.getInstance().getHotCity(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object object) {
                mHotCityBeen = JSON.parseArray(object.toString(), HotCityBean.class);

                SpUtils.setStr("Hot_City", object.toString());
                // The city menu gets the all-city and hot-city lists together, only after both
                // requests succeed.
                mCityMenuView.setMenuData(mAllCityBean, mHotCityBeen);
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume sets the city title back to the saved city_name; the check covers calls that
        // come before the views are injected.
        if (top_menu != null)
            top_menu.setTitle(SpUtils.getStr("city_name"), 0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can run before the view exists, hence the null check; when the page is hidden, any
        // open dropdown is closed.
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (top_menu != null)
                top_menu.closeView();
        }
    }

    @Override
    public void Click(String hid) {
        // Opens the hospital index page, passing the tapped row's id as the "hid" extra.
        Intent hospitalIndex = new Intent(myActivity, HospitalIndexActivity.class);
        hospitalIndex.putExtra("hid", hid);
        startActivity(hospitalIndex);
    }

}
