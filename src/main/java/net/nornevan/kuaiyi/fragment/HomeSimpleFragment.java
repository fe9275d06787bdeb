/*
 * Builds the app's home screen: a banner, a service grid, promotion cards, a hot-department panel,
 * a news area and two collapsible "my doctor" and "my hospital" lists, all filled from network
 * responses. reqData starts the home-info request and the hot-department request one after the
 * other without waiting for either; the hot-department callback then starts the article-category
 * request whatever its outcome. The home-info response is kept in mHomeBean, and its entries are
 * dispatched by numeric type to the banner, service list and promotion builders, then scanned
 * again for the doctor and hospital sections. Click listeners set up once in initListener read the
 * beans these callbacks store (mCyclesBean, mServerListData, mHotOfficeBean), so they act on the
 * latest response. reqData runs again on pull-to-refresh, on a tap of the retry text and whenever
 * the fragment is shown again.
 */
package net.nornevan.kuaiyi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nornevan.kuaiyi.BaseApplication;
import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.WebViewActivity;
import net.nornevan.kuaiyi.activity.appointment.doctor.DoctorIndexActivity;
import net.nornevan.kuaiyi.activity.appointment.hospital.HospitalIndexActivity;
import net.nornevan.kuaiyi.activity.appointment.hospital.HospitalListActivity;
import net.nornevan.kuaiyi.activity.search.doctor.DoctorOfficeListActivity;
import net.nornevan.kuaiyi.activity.search.doctor.SearchSpecialtyOfficeActivity;
import net.nornevan.kuaiyi.activity.user.MyDoctorActivity;
import net.nornevan.kuaiyi.activity.user.MyHospitalActivity;
import net.nornevan.kuaiyi.adapter.HomeFavoriteDoctorViewAdapter;
import net.nornevan.kuaiyi.adapter.HomeFavoriteHospitalViewAdapter;
import net.nornevan.kuaiyi.appinterface.ListItemOnClick;
import net.nornevan.kuaiyi.bean.ArtclesCatesBean;
import net.nornevan.kuaiyi.bean.HomeHotOfficeBean;
import net.nornevan.kuaiyi.bean.IndexHomeBean;
import net.nornevan.kuaiyi.utils.AAMethod;
import net.nornevan.kuaiyi.utils.BannerImageLoader;
import net.nornevan.kuaiyi.utils.DensUtil;
import net.nornevan.kuaiyi.utils.OnResponseListener;
import net.nornevan.kuaiyi.utils.httputils.DataInterface;
import net.nornevan.kuaiyi.widget.HomeHotOfficeView;
import net.nornevan.kuaiyi.widget.HomeRecommended2View;
import net.nornevan.kuaiyi.widget.HomeRecommendedView;
import net.nornevan.kuaiyi.widget.HomeServerItemView;
import net.nornevan.kuaiyi.widget.LoadingView;
import net.nornevan.kuaiyi.widget.ReftreshHeaderView;
import net.nornevan.kuaiyi.widget.home.HomeNewsView;
import net.nornevan.kuaiyi.widget.home.HomeServerListView;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class HomeSimpleFragment extends BaseFragment {


    @ViewInject(R.id.news_view)
    HomeNewsView news_view;
    @ViewInject(R.id.expandable_list)
    ExpandableListView expandable_doctor_list;
    @ViewInject(R.id.expandable_hospital_list)
    ExpandableListView expandable_hospital_list;
    @ViewInject(R.id.hot_office)
    HomeHotOfficeView hot_office;
    @ViewInject(R.id.home_recommended)
    LinearLayout home_recommended;
    @ViewInject(R.id.home_loading)
    LoadingView home_loading;
    @ViewInject(R.id.home_banner)
    Banner home_banner;
    @ViewInject(R.id.home_server_list)
    HomeServerListView home_server_list;

    @ViewInject(R.id.home_guahao_item)
    HomeServerItemView home_guahao_item;
    @ViewInject(R.id.home_shoushu_item)
    HomeServerItemView home_shoushu_item;

    @ViewInject(R.id.click_loading)
    TextView click_loading;

    @ViewInject(R.id.home_refreshLayout)
    SmartRefreshLayout home_refreshLayout;

    @ViewInject(R.id.home_end)
    LinearLayout home_end;

    /**
     * Last parsed home-info response, replaced on each successful request and read by both
     * initWebType0 and initMyDoctorAndHospital.
     */
    private IndexHomeBean mHomeBean;
    /**
     * The type-8 entry; the service-list click handler resolves its position against this entry's
     * services.
     */
    private IndexHomeBean.DataBean mServerListData;
    /**
     * The type-7 entry; banner clicks index into its cycles, so it must match the images currently
     * shown.
     */
    private IndexHomeBean.DataBean mCyclesBean;
    /**
     * Parsed hot-department response; department clicks index into its departments list by the
     * clicked position.
     */
    private HomeHotOfficeBean mHotOfficeBean;
    /**
     * Reset to null on each response and filled only when a matching entry exists; child clicks
     * index into it directly.
     */
    private List<IndexHomeBean.DataBean.DoctorsBean> mDoctorsBeanList;
    private LinearLayout mDoctorFooter;
    private LinearLayout mHospitalFooter;
    private List<IndexHomeBean.DataBean.HospitalsBean> mHospitalsBeanList;
    /**
     * True while the doctor footer is attached to the list; each group click flips it together
     * with adding or removing the footer.
     */
    private boolean mIsup_doctor = false;
    private boolean mIsup_hospital = false;
    /**
     * Doctor count from the matching entry, handed to the adapter as given.
     */
    private int mDoctornum;
    private int mHospitalnum;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.home_simple_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are configured and listeners attached before the first request, so callbacks
        // arriving later find the header and handlers in place.
        initView();
        initListener();
        initData();
        reqData();
    }

    /**
     * Nothing is loaded locally; every section is filled from the network in reqData.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        // A custom refresh header with a loading title replaces the layout's default header.
        ReftreshHeaderView myHeaderView = new ReftreshHeaderView(myActivity);
        myHeaderView.setTitle("正在加载数据...");
        home_refreshLayout.setRefreshHeader(myHeaderView);
        // Lets the layout fire the load-more callback by itself when the content reaches the
        // bottom.
        home_refreshLayout.setEnableAutoLoadmore(true);

        // The banner's height is fixed to the pixel value DensUtil.dip2px gives for 190, with full
        // width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensUtil.dip2px(190));
        home_banner.setLayoutParams(layoutParams);

        home_banner.setIndicatorHigh(DensUtil.dip2px(85));
    }


    @Override
    public void initListener() {
        // Pull-to-refresh reruns both requests; only the home-info callbacks call finishRefresh,
        // so the spinner follows that request alone.
        home_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reqData();
            }
        });

        // The load-more indicator is closed at once, and paging is left to news_view, which
        // reports back through the NotMore callback below.
        home_refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                home_refreshLayout.finishLoadmore();
                news_view.setLoadmore();
            }
        });


        hot_office.setMoreOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(myActivity, DoctorOfficeListActivity.class);
                startActivity(intent);
            }
        });
        // The clicked position indexes mHotOfficeBean's departments; if no response has arrived
        // yet, the activity starts with no extras.
        hot_office.setOfficeOnclick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(myActivity, SearchSpecialtyOfficeActivity.class);
                if (mHotOfficeBean != null) {
                    intent.putExtra("cateid_id", mHotOfficeBean.getDepartments().get(position).getBcateid());
                    intent.putExtra("cateid", mHotOfficeBean);
                }
                startActivity(intent);
            }
        });

        // true re-enables load-more and hides the end marker; false shows the end marker and a
        // toast but leaves load-more as it was.
        news_view.setNotMore(new HomeNewsView.NotMore() {
            @Override
            public void notMore(boolean isMore) {
                if (isMore) {
                    home_refreshLayout.setEnableLoadmore(true);
                    home_end.setVisibility(View.GONE);
                } else {
                    home_end.setVisibility(View.VISIBLE);
                    myActivity.toastShow("没有更多文章了");
                }

            }
        });

        home_banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // The reported position is treated as one-based: a click reported as 1 reads
                // cycles index 0.
                position = position - 1;

                // Opens the web view only when the stored banner entry, its cycles list and the
                // clicked item's url are all present; otherwise the click does nothing.
                if (mCyclesBean != null && mCyclesBean.getCycles() != null && mCyclesBean.getCycles().get(position).getUrl() != null) {
                    Intent intent = new Intent(myActivity, WebViewActivity.class);
                    intent.putExtra("url", mCyclesBean.getCycles().get(position).getUrl());
                    startActivity(intent);
                }
            }
        });

        home_server_list.setOnItemClick(new ListItemOnClick() {
            @Override
            public void OnClick(int position) {
                // A service whose service string contains "guahao" opens the hospital list; any
                // other goes to its url in the web view, or shows a toast when the url is missing.
                if (mServerListData != null && mServerListData.getServices().get(position).getService() != null && mServerListData.getServices().get(position).getService().contains("guahao")) {
                    startActivity(new Intent(myActivity, HospitalListActivity.class));
                } else {
                    if (mServerListData.getServices() != null && mServerListData.getServices().get(position).getUrl() != null) {
                        Intent intent = new Intent(myActivity, WebViewActivity.class);
                        intent.putExtra("url", mServerListData.getServices().get(position).getUrl());
                        startActivity(intent);
                    } else
                        myActivity.toastShow("该项服务暂未开通!");
                }
            }
        });
    }

    @Event(R.id.click_loading)
    private void setClick(View view) {
        switch (view.getId()) {
            case R.id.click_loading:
                reqData();
                click_loading.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * The two requests run side by side; the article-category request is chained behind the
     * hot-department one rather than started here.
     */
    @Override
    public void reqData() {
        requestType0();
        requestHotOfficeList();
    }

    /**
     * 热门科室-科室数据请求
     */
    private void requestHotOfficeList() {
        Map<String, String> map = new HashMap<>();
        // Sent as the limit parameter, so the panel gets at most the number of departments the
        // server returns for it.
        map.put("limit", "12");
        DataInterface.getInstance().getListsIndex(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object model) {
                // The panel is filled only when parsing yields a bean; otherwise it keeps its
                // earlier state.
                mHotOfficeBean = JSON.parseObject(model.toString(), HomeHotOfficeBean.class);
                if (mHotOfficeBean != null)
                    initHotOffice(mHotOfficeBean);

                // The category request follows each of the three outcomes, so the news area loads
                // even when the hot-department request fails.
                requestNewsType();
            }

            @Override
            public void onError(int code, String errorMessage) {

                requestNewsType();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {

                requestNewsType();
            }
        });
    }

    /**
     * The panel is made visible only once data has arrived, then given the counts and the
     * department list.
     */
    private void initHotOffice(HomeHotOfficeBean hotOfficeBean) {
        hot_office.setVisibility(View.VISIBLE);
        hot_office.setHot_office_num(hotOfficeBean.getDepartmentsnum(), hotOfficeBean.getDoctorsnum());
        hot_office.setHot_office_list(hotOfficeBean.getDepartments());
    }

    /**
     * 文章类型请求
     */
    private void requestNewsType() {
        Map<String, String> map = new HashMap<>();
        // Sent as the parentid parameter to select which article categories come back.
        map.put("parentid", "31");
        DataInterface.getInstance().getArtclesCates(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object model) {
                // The response is parsed into a list and handed to news_view; error and failure
                // are ignored, so news_view keeps whatever it showed before.
                List<ArtclesCatesBean> artclesCatesBeans = JSON.parseArray(model.toString(), ArtclesCatesBean.class);
                initNewsType(artclesCatesBeans);
            }

            @Override
            public void onError(int code, String errorMessage) {

            }

            @Override
            public void onFailed(int errCode, String errMsg) {

            }
        });
    }

    private void initNewsType(List<ArtclesCatesBean> artclesCatesBeans) {
        news_view.initFragment(artclesCatesBeans);
    }

    private void requestType0() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "0");
        // The app's version name is sent along with the home-info request.
        map.put("versionAndroid", AAMethod.getVersionName(BaseApplication.getAppContext()));
        DataInterface.getInstance().getHomeInfo(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object model) {

                mHomeBean = JSON.parseObject(model.toString(), IndexHomeBean.class);
                LogUtil.i("首页数据请求完毕，解析完毕");

                // Ends the pull-to-refresh animation and hides the retry text once data has
                // arrived.
                home_refreshLayout.finishRefresh();
                click_loading.setVisibility(View.GONE);

                // Both builders read mHomeBean, so they must run after the parse above.
                initWebType0();
                initMyDoctorAndHospital();
            }

            // onError shows the retry text, while onFailed below shows only a toast and leaves the
            // retry text hidden.
            @Override
            public void onError(int code, String errorMessage) {
                home_refreshLayout.finishRefresh();
                home_loading.setVisibility(View.GONE);
                click_loading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LogUtil.i("请求失败：" + errCode + "====" + errMsg);
                home_refreshLayout.finishRefresh();
                home_loading.setVisibility(View.GONE);

                myActivity.toastShow("网络连接失败");
            }
        });
    }

    private void initWebType0() {
        // Clearing old promotion cards first keeps a refresh from stacking a second copy of each
        // card.
        home_recommended.removeAllViews();
        home_loading.setVisibility(View.GONE);

        // At most the first 20 entries are handled
        for (int i = 0; i < (mHomeBean.getData().size() > 19 ? 20 : mHomeBean.getData().size()); i++) {

            // The type string is parsed with Integer.parseInt, so a non-numeric type throws
            // NumberFormatException; types other than 1, 2, 7 and 8 are skipped here, and
            // promotion cards appear in the order of their entries.
            switch (Integer.parseInt(mHomeBean.getData().get(i).getType())) {

                case 1:
                    initWebType1(mHomeBean.getData().get(i));
                    break;

                case 7:
                    LogUtil.i("轮播图：找到数据");
                    initBanner(mHomeBean.getData().get(i));
                    break;

                case 8:
                    initServerList(mHomeBean.getData().get(i));
                    break;

                case 2:
                    initWebType2(mHomeBean.getData().get(i));
                    break;
            }

        }
    }

    private void initServerList(IndexHomeBean.DataBean dataBean) {
        // Kept so the service click handler can resolve positions against the same data the grid
        // shows.
        mServerListData = dataBean;
        home_server_list.setData(dataBean);
    }

    private void initBanner(IndexHomeBean.DataBean dataBean) {
        // An entry with no cycles leaves the banner and mCyclesBean as they were.
        if (dataBean != null && dataBean.getCycles() != null) {
            mCyclesBean = dataBean;
            List<String> imageList = new ArrayList<>();
            for (IndexHomeBean.DataBean.CyclesBean cyclesBean : dataBean.getCycles()) {
                imageList.add(cyclesBean.getPic());
            }
            // Slides advance every 7000 milliseconds.
            home_banner.setDelayTime(7000);
            home_banner.setImages(imageList).setImageLoader(new BannerImageLoader()).start();

        }
    }

    private void initMyDoctorAndHospital() {
        // Each adapter receives a one-entry map keyed by its single group title.
        String[] groupString = {"我的医生"};
        String[] hospitalGroupString = {"我的医院"};
        Map<String, List<IndexHomeBean.DataBean.DoctorsBean>> childrenData = new HashMap<>();
        Map<String, List<IndexHomeBean.DataBean.HospitalsBean>> hospitalChildrenData = new HashMap<>();
        // Reset first so a section is hidden when the new response no longer carries it.
        mDoctorsBeanList = null;
        mHospitalsBeanList = null;

        int size = mHomeBean.getData().size();
        for (int i = 0; i < size; i++) {
            // contains is a substring test, so a type such as "13" also matches; when several
            // entries match, the last one in the list wins.
            if (mHomeBean.getData().get(i).getType().contains("3")) {
                mDoctorsBeanList = mHomeBean.getData().get(i).getDoctors();
                mDoctornum = mHomeBean.getData().get(i).getDoctornum();
            }
            if (mHomeBean.getData().get(i).getType().contains("4")) {
                mHospitalsBeanList = mHomeBean.getData().get(i).getHospitals();
                mHospitalnum = mHomeBean.getData().get(i).getHospitalnum();
            }
        }

        // Builds a fresh adapter for this response and attaches the footer and click handlers
        // below.
        if (mDoctorsBeanList != null) {
            childrenData.put(groupString[0], mDoctorsBeanList);
            expandable_doctor_list.setVisibility(View.VISIBLE);
            expandable_doctor_list.setGroupIndicator(null);

            HomeFavoriteDoctorViewAdapter doctorViewAdapter = new HomeFavoriteDoctorViewAdapter(myActivity, childrenData, groupString, mDoctornum);
            expandable_doctor_list.setAdapter(doctorViewAdapter);
            // The footer is inflated again on each response. The click listener for this adapter
            // is attached to this new view. The new adapter starts collapsed, so the old footer is
            // taken off and the flag cleared first.
            expandable_doctor_list.removeFooterView(mDoctorFooter);
            mIsup_doctor = false;
            mDoctorFooter = (LinearLayout) LayoutInflater.from(myActivity).inflate(R.layout.home_expandablelistview_footer, null);
            mDoctorFooter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(myActivity, MyDoctorActivity.class));
                }
            });
            // The first group click adds the footer and sets the flag, the next removes it and
            // clears the flag; returning false lets the list still expand or collapse the group.
            expandable_doctor_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    if (mIsup_doctor) {
                        expandable_doctor_list.removeFooterView(mDoctorFooter);
                        mIsup_doctor = false;
                    } else {
                        expandable_doctor_list.addFooterView(mDoctorFooter);
                        mIsup_doctor = true;
                    }

                    return false;
                }
            });

            expandable_doctor_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    Intent intent = new Intent(myActivity, DoctorIndexActivity.class);
                    // childPosition indexes mDoctorsBeanList directly, and the doctor's ddid is
                    // passed to the doctor page.
                    intent.putExtra("ddid", mDoctorsBeanList.get(childPosition).getDdid());
                    startActivity(intent);

                    return false;
                }
            });
        } else
            expandable_doctor_list.setVisibility(View.GONE);

        // Mirrors the doctor section, using the hospital list, count and footer.
        if (mHospitalsBeanList != null) {//我的医院
            hospitalChildrenData.put(hospitalGroupString[0], mHospitalsBeanList);
            expandable_hospital_list.setVisibility(View.VISIBLE);
            expandable_hospital_list.setGroupIndicator(null);
            HomeFavoriteHospitalViewAdapter hospitalViewAdapter = new HomeFavoriteHospitalViewAdapter(myActivity, hospitalChildrenData, hospitalGroupString, mHospitalnum);
            expandable_hospital_list.setAdapter(hospitalViewAdapter);

            // The hospital footer is also inflated again on each response, with its own listener,
            // after the old one is taken off in the same way.
            expandable_hospital_list.removeFooterView(mHospitalFooter);
            mIsup_hospital = false;
            mHospitalFooter = (LinearLayout) LayoutInflater.from(myActivity).inflate(R.layout.home_expandablelistview_footer, null);
            mHospitalFooter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(myActivity, MyHospitalActivity.class));
                }
            });
            // Same toggle as the doctor list: the footer is present exactly while mIsup_hospital
            // is true.
            expandable_hospital_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    if (mIsup_hospital) {
                        expandable_hospital_list.removeFooterView(mHospitalFooter);
                        mIsup_hospital = false;
                    } else {
                        expandable_hospital_list.addFooterView(mHospitalFooter);
                        mIsup_hospital = true;
                    }
                    return false;
                }
            });

            expandable_hospital_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    Intent intent = new Intent(myActivity, HospitalIndexActivity.class);
                    // childPosition indexes mHospitalsBeanList directly, and the hospital's hid is
                    // passed to the hospital page.
                    intent.putExtra("hid", mHospitalsBeanList.get(childPosition).getHid());
                    startActivity(intent);

                    return false;
                }
            });

        } else
            expandable_hospital_list.setVisibility(View.GONE);
    }


    /**
     * 首页原生页面的初始化-带价格推广
     */
    private void initWebType1(IndexHomeBean.DataBean dataBean) {
        LogUtil.i("初始化请求的带价格推广:开始");
        HomeRecommended2View home_recommended2View = new HomeRecommended2View(myActivity);
        // The button name is set without a null check, unlike the optional fields that follow.
        home_recommended2View.setBtnname(dataBean.getBtnname());
        if (dataBean.getObvioustext() != null)
            home_recommended2View.setObvioustext(dataBean.getObvioustext());
        if (dataBean.getPopimage() != null)
            home_recommended2View.setPopimage(dataBean.getPopimage());
        if (dataBean.getPoptitle() != null)
            home_recommended2View.setPoptitle(dataBean.getPoptitle());
        if (dataBean.getSubtitle() != null)
            home_recommended2View.setSubtitle(dataBean.getSubtitle());
        if (dataBean.getTitle() != null) {
            LogUtil.i("请求的带价格推广：" + dataBean.getTitle());
            home_recommended2View.setTitle(dataBean.getTitle());
        }

        // Captured as a final local so the click listener opens the url this card was built with,
        // even after mHomeBean is replaced.
        final String url = dataBean.getUrl();
        home_recommended2View.setBtnOnclik(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(myActivity, WebViewActivity.class);
                intent.putExtra("url", url);
                // The web view receives the url with isReplace set to false.
                intent.putExtra("isReplace", false);
                startActivity(intent);
            }
        });
        LogUtil.i("初始化请求的带价格推广:结束");
        // Each card is appended to home_recommended, which initWebType0 cleared before its loop.
        home_recommended.addView(home_recommended2View);
    }

    /**
     * 首页原生页面的初始化-大图推广
     */
    private void initWebType2(IndexHomeBean.DataBean data) {
        // The url is captured when the card is built, as in initWebType1.
        final String url = data.getUrl();

        HomeRecommendedView home_recommended_item = new HomeRecommendedView(myActivity);
        if (data.getPoptitle() != null)
            home_recommended_item.setPoptitle(data.getPoptitle());
        if (data.getBtnname() != null)
            home_recommended_item.setAd_btnname(data.getBtnname());
        if (data.getSubtitle() != null)
            home_recommended_item.setAd_subtitle(data.getSubtitle());
        if (data.getTitle() != null)
            home_recommended_item.setAd_title(data.getTitle());
        // The pop image becomes the card's background only when present.
        if (data.getPopimage() != null)
            home_recommended_item.setBg(data.getPopimage());
        home_recommended_item.setAd_btnnameOnclik(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(myActivity, WebViewActivity.class);
                intent.putExtra("url", url);
                // This card also passes isClick as true to the web view, besides isReplace as
                // false.
                intent.putExtra("isClick", true);
                intent.putExtra("isReplace", false);
                startActivity(intent);
            }
        });
        // Appended after any cards built earlier in the same loop.
        home_recommended.addView(home_recommended_item);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.i("已返回首页，开始重新请求数据" + hidden);
        // Showing the fragment again reruns both requests, so the home screen reloads each time
        // the user returns to it.
        if (!hidden) {
            reqData();
        }
    }

    @Override
    public void onResume() {
        // Resuming only logs; reloading happens in onHiddenChanged and on pull-to-refresh.
        super.onResume();
        LogUtil.i("已返回首页onResume");
    }
}
