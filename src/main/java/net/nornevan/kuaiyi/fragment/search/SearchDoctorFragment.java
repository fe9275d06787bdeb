/*
 * A doctor search screen hosted in SearchActivity shows paged results in a list with
 * pull-to-refresh, load-more and a three-panel drop-down menu. Every search call shares one
 * mutable parameter map, mMap. initList stores the keyword, and the menu callbacks add city,
 * province or ordering to the map or replace it. showSearch then fills the remaining keys and
 * fetches page 1 into mSearchAllBean. upPull fetches later pages and appends them to that same
 * bean, while initListData renders it and decides whether the end-of-list footer shows. At start,
 * two request chains fill the menus: doctor titles then hospital filters, and all cities then hot
 * cities.
 */
package net.nornevan.kuaiyi.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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
import net.nornevan.kuaiyi.activity.WebViewActivity;
import net.nornevan.kuaiyi.activity.search.SearchActivity;
import net.nornevan.kuaiyi.adapter.SearchDoctorFragmentAdapter;
import net.nornevan.kuaiyi.bean.AllCityBean;
import net.nornevan.kuaiyi.bean.DoctorTitlesBean;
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
import net.nornevan.kuaiyi.widget.menu.SearchDoctorCityMenuView;
import net.nornevan.kuaiyi.widget.menu.SearchDoctorScreenMenuView;
import net.nornevan.kuaiyi.widget.menu.SearchDoctorSortMenuView;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 搜索医生 的fragment
 */
public class SearchDoctorFragment extends BaseFragment implements SearchDoctorFragmentAdapter.OnItemClick {
    /**
     * Set by casting the host activity in initView, so the fragment only works inside
     * SearchActivity; it supplies isDisease and toastShow.
     */
    private SearchActivity mActivity;
    private SearchDoctorFragmentAdapter mSearchDoctorFragmentAdapter;
    private List<DoctorTitlesBean> mDoctorTitlesBeen;
    /**
     * Result shown by the list: showSearch replaces it whole, upPull appends doctors to its list
     * in place, and the adapter is handed this object.
     */
    private SearchAll2Bean mSearchAllBean;
    /**
     * Page of the last request; starts at 1, is reset to 1 by refresh and showSearch, and is
     * raised by upPull before each later page.
     */
    private int mPage = 1;
    private String mSearch;
    /**
     * Parameters for every search call; keys stay between calls, so a value put here is sent again
     * until it is overwritten or removed.
     */
    private Map<String, String> mMap;
    /**
     * Total page count from the latest reply; 0 until a reply with doctors arrives.
     */
    private int mPages;
    private NoMoreView mNoMoreView;
    @ViewInject(R.id.top_menu)
    ExpandMenuView top_menu;
    private ArrayList<String> mTextArray;
    /**
     * True while the grey backdrop behind an open menu is visible.
     */
    private boolean isBg = false;
    @ViewInject(R.id.grey_bg)
    TextView grey_bg;
    /**
     * Province and city picked in the city menu; while null, showSearch falls back to the saved
     * prov_id and city_id.
     */
    private String mProvid;
    private String mCityId;
    /**
     * Sent as "orderby"; the position picked in the screen menu, as a string, "0" by default.
     * upPull and showSearch both re-put it, so it survives when the sort menu swaps in a new map.
     */
    private String mOrderby = "0";
    private SearchDoctorCityMenuView mCityMenuView;
    private SearchDoctorScreenMenuView mScreenMenuView;
    private SearchDoctorSortMenuView mSortMenuView;
    @ViewInject(R.id.doctor_list)
    ListView doctor_list;
    @ViewInject(R.id.not_show)
    NullView not_show;
    @ViewInject(R.id.loading)
    LoadingView loading;
    @ViewInject(R.id.refresh)
    SmartRefreshLayout refresh;
    private List<HotCityBean> mHotCityBeen;
    /**
     * Kept until the hot-city reply arrives, because both lists are handed to the city menu
     * together.
     */
    private List<AllCityBean> mAllCityBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_doctor, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before initListener, since the listeners are attached to the menu
        // views it creates.
        initView();
        initListener();
        initData();
        reqData();
    }

    @Override
    public void initView() {
        mActivity = (SearchActivity) getActivity();
        refresh.autoLoadmore();
        refresh.setRefreshFooter(new ClassicsFooter(myActivity));
        // Footer that says there is no more content; it is added to the list once, when the
        // adapter is first created.
        mNoMoreView = new NoMoreView(myActivity);
        mNoMoreView.setTitle("未找到您想要的内容？请更改搜索关键词");
        mMap = new HashMap<>();
        ArrayList<View> list = new ArrayList<>();
        mCityMenuView = new SearchDoctorCityMenuView(myActivity);
        mScreenMenuView = new SearchDoctorScreenMenuView(myActivity);
        mSortMenuView = new SearchDoctorSortMenuView(myActivity);
        list.add(mCityMenuView);
        list.add(mScreenMenuView);
        list.add(mSortMenuView);

        mTextArray = new ArrayList<>();
        // Title slots pair by index with the panels added above: 0 is city, 1 is the screen menu,
        // 2 is the sort menu. setTitle(…, 0) and setTitle(…, 1) in the callbacks rely on this
        // order.
        mTextArray.add(SpUtils.getStr("city_name"));
        mTextArray.add("排序");
        mTextArray.add("筛选");
        top_menu.setValue(mTextArray, list);
    }

    @Override
    public void initListener() {
        top_menu.setOnButtonClickListener(new ExpandMenuView.OnButtonClickListener() {
            @Override
            public void onClick(int position, boolean isClose) {
                LogUtil.i("根布局菜单点击====" + position + "===" + isClose);
                // Only a close is handled here; showing the backdrop happens in start().
                if (isClose) {
                    grey_bg.setVisibility(View.GONE);
                    isBg = false;
                }
            }
        });
        top_menu.setOnMenuCloseOrStart(new ExpandMenuView.OnMenuCloseOrStart() {
            @Override
            public void close() {
                LogUtil.i("悬浮菜单关闭");
                grey_bg.setVisibility(View.GONE);
                isBg = false;
            }

            @Override
            public void start() {
                LogUtil.i("悬浮菜单开始");
                grey_bg.setVisibility(View.VISIBLE);
                isBg = true;
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refresh.finishLoadmore();
                // With mPages = 3, pages 2 and 3 are fetched and the third pull reaches this
                // check. Once the last page is reached, load-more is switched off here until
                // showSearch starts again from page 1. Before the first reply mPages is 0 and
                // nothing happens.
                if (mPage < mPages) {
                    upPull();
                } else if (mPages > 0) {
                    LogUtil.i("加载更多：当前页：" + mPage + "总页数：" + mPages);
                    mActivity.toastShow("没有更多内容了");
                    mNoMoreView.show(true);
                    refreshlayout.finishLoadmore();
                    refreshlayout.setEnableLoadmore(false);
                }
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The page is reset before the search, although showSearch also sets it to 1
                // itself.
                mPage = 1;
                showSearch();
            }
        });
        mSortMenuView.setOnSearchClickListener(new SearchDoctorSortMenuView.SearchFiltrate() {
            @Override
            public void onSearch(Map<String, String> map) {
                // Closes the panel before the new search starts.
                top_menu.closeView();
                // Replaces the whole shared map with the menu's map; showSearch puts the keyword
                // back into it.
                mMap = map;
                loading.setVisibility(View.VISIBLE);
                showSearch();
            }
        });
        mCityMenuView.setCityOnClick(new SearchDoctorCityMenuView.SearchCity() {
            @Override
            public void onSearch(String cityId, String cityName, String provid) {
                mProvid = provid;
                mCityId = cityId;
                // Slot 0 holds the city title.
                top_menu.setTitle(cityName, 0);
                loading.setVisibility(View.VISIBLE);
                showSearch();
                top_menu.closeView();
            }
        });
        mScreenMenuView.setOnSelectListener(new SearchDoctorScreenMenuView.OnSelectListener() {
            @Override
            public void getValue(String value, int position) {
                top_menu.setTitle(value, 1);
                top_menu.closeView();
                loading.setVisibility(View.VISIBLE);
                // Stored in the field as well as the map so that later showSearch and upPull calls
                // keep this ordering.
                mOrderby = String.valueOf(position);
                mMap.put("orderby", String.valueOf(position));
                showSearch();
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
        // Two independent request chains, titles then filters and all cities then hot cities; a
        // failure in one leaves the other unaffected.
        reqDoctorTitles();
        getAllCity();
    }

    private void upPull() {
        // The page number goes up before the request and is rolled back when the request
        // fails.
        mPage++;
        // Mode 16 is sent for disease searches and 2 otherwise; showSearch always sends 2 for the
        // first page.
        if (mActivity.isDisease()) {
            mMap.put("mode", "16");
        } else {
            mMap.put("mode", "2");
        }
        mMap.put("pagesize", "20");
        mMap.put("page", String.valueOf(mPage));
        mMap.put("orderby", mOrderby);
        mMap.remove("ts");
        mMap.remove("tk");
        DataInterface.getInstance().getSearch(mMap,
                new OnResponseListener() {
                    @Override
                    public void onSuccess(Object response) {
                        refresh.finishRefresh();
                        loading.setVisibility(View.GONE);
                        // Parsed into a separate bean, because only its doctor list and paging
                        // fields are merged into mSearchAllBean.
                        SearchAll2Bean searchALlBean = JSON.parseObject(response.toString(), SearchAll2Bean.class);
                        // If the reply has no doctors, nothing is merged and mPage stays at the
                        // new value.
                        if (SearchNullUtils.isDoctor(searchALlBean)) {
                            List<SearchAll2Bean.DoctorsBean.DataBean> data
                                    = mSearchAllBean.getDoctors().getData();
                            // Appends to the list already held by the adapter, for example 20
                            // items plus 20 giving 40 after page 2. mPages only exceeds 1 after a
                            // showSearch reply, so mSearchAllBean is set by the time this runs.
                            data.addAll(searchALlBean.getDoctors().getData());
                            mSearchAllBean.getDoctors().setData(data);
                            mSearchAllBean.getDoctors().setPage(searchALlBean.getDoctors().getPage());
                            mSearchAllBean.getDoctors().setPages(searchALlBean.getDoctors().getPages());
                            mPages = searchALlBean.getDoctors().getPages();
                            initListData();
                        }
                    }

                    @Override
                    public void onError(int error, String msg) {
                        // Rolls back the increment so the next pull asks for the same page again.
                        mPage--;
                        loading.setVisibility(View.GONE);
                        refresh.finishRefresh();
                    }

                    @Override
                    public void onFailed(int failed, String msg) {
                        mPage--;
                        loading.setVisibility(View.GONE);
                        refresh.finishRefresh();
                    }
                });
    }

    /**
     * Saves the keyword in the field so that refreshes and menu searches reuse it, then runs a
     * fresh first-page search.
     */
    public void initList(String mSearch) {
        this.mSearch = mSearch;
        mMap.put("keyword", mSearch);
        loading.setVisibility(View.VISIBLE);
        showSearch();
    }

    /**
     * Runs a fresh search from page 1 and replaces mSearchAllBean with the response.
     */
    public void showSearch() {
        LogUtil.i("搜索医生：开始请求");
        mMap.put("keyword", mSearch);
        // A city chosen in the menu wins over the city saved in preferences; the same rule applies
        // to the province below.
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
        mMap.put("orderby", mOrderby);
        mMap.put("mode", "2");
        mPage = 1;
        mMap.put("page", String.valueOf(mPage));
        // Turns load-more back on after the previous result list switched it off at its last page.
        refresh.setEnableLoadmore(true);
        mMap.put("pagesize", "20");
        mMap.remove("ts");
        mMap.remove("tk");
        DataInterface.getInstance().getSearch(mMap,
                new OnResponseListener() {
                    @Override
                    public void onSuccess(Object response) {
                        refresh.finishRefresh();
                        // The whole bean is replaced, so items appended by earlier pages are
                        // dropped and the adapter is given the new object.
                        mSearchAllBean = JSON.parseObject(response.toString(), SearchAll2Bean.class);
                        LogUtil.i("搜索医生：请求结果完毕");
                        loading.setVisibility(View.GONE);
                        initListData();
                    }

                    @Override
                    public void onError(int error, String msg) {
                        loading.setVisibility(View.GONE);
                        refresh.finishRefresh();
                    }

                    @Override
                    public void onFailed(int failed, String msg) {
                        loading.setVisibility(View.GONE);
                        refresh.finishRefresh();
                    }
                });
    }

    private void initListData() {
        // When the result has no doctors, the empty view replaces the list and mPages keeps its
        // previous value.
        if (SearchNullUtils.isDoctorAll(mSearchAllBean)) {
            LogUtil.i("加载更多，总数据：" + mSearchAllBean.getDoctors().getData().size());
            mPages = mSearchAllBean.getDoctors().getPages();
            isNotData(false);
            LogUtil.i("医生结果：有");
            // The adapter is built only on the first result with doctors. The footer is added to
            // the list before setAdapter and is not selectable. Later results only call
            // notifyData.
            if (mSearchDoctorFragmentAdapter == null) {
                mSearchDoctorFragmentAdapter = new SearchDoctorFragmentAdapter(myActivity, mSearchAllBean);
                doctor_list.addFooterView(mNoMoreView, null, false);
                mSearchDoctorFragmentAdapter.setOnItemClick(this);
                mNoMoreView.show(false);
                mSearchDoctorFragmentAdapter.setType(1);
                doctor_list.setAdapter(mSearchDoctorFragmentAdapter);
                LogUtil.i("搜索医生：列表初始化");
            } else {
                mSearchDoctorFragmentAdapter.notifyData(mSearchAllBean);
                LogUtil.i("搜索医生：列表刷新");
            }
            // The footer shows once the last page is reached, for example at once when mPages is
            // 1, or after page 3 of 3.
            if (mPage == mPages) {
                mNoMoreView.show(true);
            } else {
                mNoMoreView.show(false);
            }
        } else {
            isNotData(true);
            LogUtil.i("医生结果：无");
        }
    }

    /**
     * Runs only after doctor titles arrive and sends the app version name. The reply fills the
     * sort menu; an empty reply or a failure leaves that menu unfilled.
     */
    private void requestMenu() {
        Map<String, String> map = new HashMap<>();
        map.put("versionAndroid", AAMethod.getVersionName(myActivity));
        DataInterface.getInstance().getHospitalFilters(map,
                new OnResponseListener() {
                    @Override
                    public void onSuccess(Object response) {
                        HospitalMenuBean hospitalMenuBean = JSON.parseObject(response.toString(), HospitalMenuBean.class);
                        if (hospitalMenuBean != null) {
                            mSortMenuView.setInitData(hospitalMenuBean);
                        }
                    }

                    @Override
                    public void onError(int error, String msg) {
                    }

                    @Override
                    public void onFailed(int failed, String msg) {
                    }
                });
    }

    private void reqDoctorTitles() {
        HashMap<String, String> map = new HashMap<>();
        DataInterface.getInstance().getDoctorTitles(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {
                // Stored, but the menu is filled from the filter reply requested next.
                mDoctorTitlesBeen = JSON.parseArray(response.toString(), DoctorTitlesBean.class);
                requestMenu();
            }

            @Override
            public void onError(int error, String msg) {

            }

            @Override
            public void onFailed(int failed, String msg) {

            }
        });

    }

    /**
     * Shows exactly one of the two: the empty-search view or the refresh layout that holds the
     * list.
     */
    private void isNotData(boolean isNullView) {
        if (isNullView) {
            not_show.showNotSearch();
            not_show.setVisibility(View.VISIBLE);
            refresh.setVisibility(View.GONE);
        } else {
            not_show.setVisibility(View.GONE);
            refresh.setVisibility(View.VISIBLE);
        }
    }

    private void getAllCity() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        map.put("purge", "1");
        DataInterface.getInstance().getCityList(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {
                // Caches the raw reply in preferences under "CityList_all", as is done with
                // "Hot_City" below.
                SpUtils.setStr("CityList_all", response.toString());
                mAllCityBean = JSON.parseArray(response.toString(), AllCityBean.class);
                getHotCity();
            }

            @Override
            public void onError(int error, String msg) {

            }

            @Override
            public void onFailed(int failed, String msg) {

            }
        });

    }

    private void getHotCity() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        map.put("purge", "1");
        DataInterface.getInstance().getHotCity(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {
                mHotCityBeen = JSON.parseArray(response.toString(), HotCityBean.class);
                SpUtils.setStr("Hot_City", response.toString());
                // The city menu is filled only when both city requests succeed; a failure in
                // either leaves it empty.
                mCityMenuView.setMenuData(mAllCityBean, mHotCityBeen);
            }

            @Override
            public void onError(int error, String msg) {

            }

            @Override
            public void onFailed(int failed, String msg) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null before the view is injected. Each resume writes the saved city_name back into slot
        // 0, replacing a city picked in the menu.
        if (top_menu != null) {
            top_menu.setTitle(SpUtils.getStr("city_name"), 0);
        }
        // Hides a backdrop left visible when the fragment was paused, but leaves isBg set.
        if (isBg) {
            grey_bg.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.i("全部结果：显示出来了" + mSearch + isVisibleToUser);
        // Closes an open menu when the fragment stops being visible to the user; before the view
        // exists, top_menu is null and nothing is done.
        if (!isVisibleToUser && top_menu != null) {
            top_menu.closeView();
        }
    }

    @Override
    public void onPause() {
        // Closes any open menu before the fragment pauses.
        if (top_menu != null) {
            top_menu.closeView();
        }
        super.onPause();
    }

    @Override
    public void Click(String drid) {
        // Opens the doctor's page in WebViewActivity, passing a URL built from drid as the "url"
        // extra.
        Intent intent = new Intent(myActivity, WebViewActivity.class);
        intent.putExtra("url", "http://m.medsite.example/doctor_" + drid + ".html");
        startActivity(intent);
    }
}
