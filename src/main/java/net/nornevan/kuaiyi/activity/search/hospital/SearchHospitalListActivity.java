/*
 * Android screen that lists a city's hospitals page by page, sorted or filtered from a two-tab
 * drop-down menu, with promoted and previously appointed hospitals placed at the top. A full load
 * runs three requests in turn: the hospital list, then promoted hospitals, then appointed
 * hospitals. Each callback of the last two still moves the chain on to initList, which merges the
 * extra rows into mHospitalListBean, the object the adapter shows. The shared params map holds the
 * list query and is used by both request and requestUp. Sort, filter, refresh and city change
 * reload page 1, while pulling up appends the next page.
 */
package net.nornevan.kuaiyi.activity.search.hospital;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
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
import net.nornevan.kuaiyi.activity.appointment.hospital.CityListActivity;
import net.nornevan.kuaiyi.activity.appointment.hospital.OfficeListActivity;
import net.nornevan.kuaiyi.adapter.SearchHospitalListAdapter;
import net.nornevan.kuaiyi.bean.HospitalListBean;
import net.nornevan.kuaiyi.bean.HospitalMenuBean;
import net.nornevan.kuaiyi.bean.OrderedBean;
import net.nornevan.kuaiyi.utils.AAMethod;
import net.nornevan.kuaiyi.utils.OnResponseListener;
import net.nornevan.kuaiyi.utils.SpUtils;
import net.nornevan.kuaiyi.utils.httputils.DataInterface;
import net.nornevan.kuaiyi.widget.ExpandMenuView;
import net.nornevan.kuaiyi.widget.NoMoreView;
import net.nornevan.kuaiyi.widget.NullView;
import net.nornevan.kuaiyi.widget.ReftreshHeaderView;
import net.nornevan.kuaiyi.widget.menu.HospitalListFiltrateView;
import net.nornevan.kuaiyi.widget.menu.HospitalListSynthesizeView;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 功能描述： 预约医院列表的搜索页面
 */

@ContentView(R.layout.activity_hospital_list)
public class SearchHospitalListActivity extends BaseFragmentActivity {
    @ViewInject(R.id.hospital_list)
    ListView hospital_list;
    @ViewInject(R.id.top_menu)
    ExpandMenuView top_menu;
    @ViewInject(R.id.hospital_null)
    NullView hospital_null;
    /**
     * Dimmed backdrop shown while a drop-down menu is open; the menu start and close callbacks
     * toggle it together with isBg.
     */
    @ViewInject(R.id.hospital_bg)
    TextView hospital_bg;

    /**
     * Placeholder shown instead of the list while setLoading(true) is in effect.
     */
    @ViewInject(R.id.loading_img)
    View loading_img;

    /**
     * Created once, on the first non-empty result in initList; later results only refresh it with
     * notifyDataSetList.
     */
    private SearchHospitalListAdapter mHospitalListAdapter;
    /**
     * Footer row at the end of the list; its text switches between the load-more hint and the
     * all-shown message.
     */
    private NoMoreView mNoMoreView;

    /**
     * List query sent by request and requestUp: cityid, orderby and page, plus whatever keys the
     * filter view supplies.
     */
    Map<String, String> params;

    private ArrayList<String> mServiceName;
    private ImageLoader mLoader;


    /**
     * Stays 0 until setCityId finds a stored city_id.
     */
    private int cityId = 0;
    /**
     * Page last shown, taken from the server reply in initList; upPull increments it and a failed
     * load-more rolls it back.
     */
    private int mPage = 1;
    private int mPages;//总共的页数
    /**
     * True while the menu backdrop is visible; onResume reads it.
     */
    private boolean isBg = false;

    /**
     * Set once addOrdered has placed the appointed hospital; request clears it after a fresh page
     * 1 so the row is placed again.
     */
    private boolean isOrder = false;


    /**
     * Set once addPop has placed a promoted row; cleared by request like isOrder, so load-more
     * pages skip re-insertion.
     */
    private boolean isPop = false;

    @ViewInject(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;//刷新布局


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);
        // params must exist before reqData writes cityid and orderby into it below.
        params = new HashMap<>();
        super.onCreate(savedInstanceState);
        // Starts the first load at once, with orderby "0" and the city read in initView.
        reqData();
    }

    @Override
    public void initView() {

        mServiceName = new ArrayList<>();
        String cityName = SpUtils.getStr("city_name");
        // Falls back to a generic city label when no city name is stored.
        if (!cityName.isEmpty()) {
            mTitleBar.setAddress_right(cityName);
        } else {
            mTitleBar.setAddress_right("城市");
        }
        // cityId must be set here, because reqData copies it into params right after.
        setCityId();
        //根布局
        ArrayList<View> views = new ArrayList<>();
        mNoMoreView = new NoMoreView(myActivity);
        mNoMoreView.show(true);
        HospitalListSynthesizeView mSynthesizeView = new HospitalListSynthesizeView(myActivity);
        views.add(mSynthesizeView);
        // Picking a sort option sets orderby, reloads page 1, shows the chosen text on the first
        // tab and closes the menu.
        mSynthesizeView.setOnSelectListener(new HospitalListSynthesizeView.OnSelectListener() {

            @Override
            public void getValue(String showText, int position) {
                sort1(position);
                top_menu.setTitle(showText, 0);
                top_menu.closeView();

            }
        });
        mFiltrateView = new HospitalListFiltrateView(myActivity);
        views.add(mFiltrateView);


        // Tab titles are matched by position to the views list: tab 0 is the sort view, tab 1 the
        // filter view.
        mTextArray = new ArrayList<>();
        mTextArray.add("综合排序");
        mTextArray.add("筛选");
        top_menu.setValue(mTextArray, views);

        //刷新时的样式
        ReftreshHeaderView headerView = new ReftreshHeaderView(myActivity);
        headerView.setTitle("正在加载医院数据...");

        refreshLayout.setRefreshHeader(headerView);//设置自定义的刷新样式

        // Reaching the bottom fires onLoadmore, which goes to upPull, without an explicit pull
        // gesture.
        refreshLayout.setEnableAutoLoadmore(true);//滚动到底部自动加载

        // The list stays hidden behind loading_img until initList or a failed request calls
        // setLoading(false).
        setLoading(true);
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-down refresh restarts at page 1 and reruns the list, promoted and appointed
                // chain.
                mPage = 1;
                request();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                upPull();
            }
        });

        top_menu.setOnButtonClickListener(new ExpandMenuView.OnButtonClickListener() {
            @Override
            public void onClick(int position, boolean show) {
                LogUtil.i("根布局菜单点击====" + position + "===" + show);
                // Hides the backdrop when a tab click closes its menu.
                if (!show) {
                    hospital_bg.setVisibility(View.GONE);
                    isBg = false;
                }
            }
        });
        top_menu.setOnMenuCloseOrStart(new ExpandMenuView.OnMenuCloseOrStart() {
            @Override
            public void close() {
                LogUtil.i("悬浮菜单关闭");
                //菜单关闭的时候执行的方法
                hospital_bg.setVisibility(View.GONE);
                isBg = false;
            }

            @Override
            public void start() {
                //菜单开始的时候执行的方法
                LogUtil.i("悬浮菜单开始");
                hospital_bg.setVisibility(View.VISIBLE);
                isBg = true;
            }
        });
        mTitleBar.setRightAddressOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择城市
                Intent intent = new Intent(myActivity, CityListActivity.class);
                // Request code 0 is the one onActivityResult checks for the city picker's reply.
                startActivityForResult(intent, 0);

            }
        });
        hospital_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //绑定数据并进入下页
                Intent intent = new Intent(myActivity, OfficeListActivity.class);
                intent.putExtra("isSearch",  true);
                // position indexes mHospitalListBean's data directly, which is the same list the
                // adapter shows, with promoted and appointed rows included; the footer was added
                // as not selectable.
                intent.putExtra(bundleData, mHospitalListBean.getData().get(position).getHtitle());
                intent.putExtra("hospital_id", mHospitalListBean.getData().get(position).getHid());

                startActivity(intent);
            }
        });
        //菜单中的筛选监听
        mFiltrateView.setOnSearchClickListener(new HospitalListFiltrateView.SearchFiltrate() {
            @Override
            public void onSearch(Map<String, String> params) {
                // The filter's map replaces params, keeping the chosen orderby. request() writes
                // cityid and page back into it.
                params.put("orderby", SearchHospitalListActivity.this.params.get("orderby"));
                SearchHospitalListActivity.this.params = params;
                setLoading(true);
                //重新请求数据
                request();
                top_menu.closeView();
            }
        });

        mLoader = ImageLoader.getInstance();
        // Image loading is paused while the list is scrolled by touch but not during a fling.
        hospital_list.setOnScrollListener(new PauseOnScrollListener(mLoader, true, false));
    }

    @Event({})
    private void setClick(View v) {
        switch (v.getId()) {
        }
    }


    @Override
    public void reqData() {
        // The filter menu options load alongside the first list request, on their own.
        requestMenu();
        params.put("cityid", String.valueOf(cityId));
        params.put("orderby", "0");
        request();
    }


    private void requestMenu() {
        //菜单数据的请求
        Map<String, String> params = new HashMap<>();
        // Sends the app version name as the only parameter for the filter options.
        params.put("versionAndroid", AAMethod.getVersionName(getApplicationContext()));
        DataInterface.getInstance().getHospitalFilters(params, new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {
                HospitalMenuBean bean = JSON.parseObject(data.toString(), HospitalMenuBean.class);
                if (bean != null) {
                    List<HospitalMenuBean.DataBean> list = new ArrayList<>();
                    // The parsed options fill the filter view; on error or failure nothing happens
                    // and the view keeps whatever it had.
                    mFiltrateView.setInitData(bean);
                }
            }

            @Override
            public void onError(int httpCode, String errorMsg) {
                //自定义错误.预留
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                //自定义错误.预留
            }
        });
    }

    /**
     * Maps the sort menu position to orderby and reloads from page 1.
     */
    private void sort1(int position) {//数据的请求为跟目录的请求
        // Positions 0 to 2 become orderby "0" to "2"; any other position leaves the previous
        // orderby in place.
        switch (position) {
            case 0:
                params.put("orderby", "0");
                break;
            case 1:
                params.put("orderby", "1");
                break;
            case 2:
                params.put("orderby", "2");
                break;
        }
        setLoading(true);
        request();
    }

    /**
     * Promoted hospitals from the last ad request; addPop removes each row it places, so this list
     * shrinks.
     */
    private OrderedBean mPopBeen;
    /**
     * Appointed hospitals from the last request; only the first row is used by addOrdered.
     */
    private OrderedBean mOrderedBeen;
    /**
     * The list currently on screen, handed to the adapter by reference and grown in place by
     * addPop, addOrdered and requestUp.
     */
    private HospitalListBean mHospitalListBean;

    private void request() {
        //数据的请求为跟目录的请求
        params.put("cityid", String.valueOf(cityId));
        // Refresh, sort, filter and city all load page 1; load-more goes through requestUp.
        mPage = 1;
        params.put("page", String.valueOf(mPage));
        DataInterface.getInstance().getHospitalList(params, new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {
                LogUtil.i("医院列表请求" + data.toString());
                // Ends the pull-down animation on every outcome, whether success or error.
                refreshLayout.finishRefresh();
                try {
                    // On a parse exception the field keeps its previous value, and the catch still
                    // runs the chain, so initList redraws the old list or does nothing if none
                    // exists yet.
                    mHospitalListBean = JSON.parseObject(data.toString(), HospitalListBean.class);
                    requsetPop();
                    // Clearing both flags lets the following initList put promoted and appointed
                    // rows into this new list again.
                    isOrder = false;
                    isPop = false;
                } catch (Exception e) {
                    requsetPop();
                }
            }

            @Override
            public void onError(int httpCode, String errorMsg) {
                // A failed page-1 load ends the chain here: the list is shown again with its
                // previous contents and a retry message is displayed.
                refreshLayout.finishRefresh();
                LogUtil.i("医院列表请求error");
                setLoading(false);
                toastShow("网络请求失败，请重试");
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                refreshLayout.finishRefresh();
                LogUtil.i("医院列表请求failed");
                setLoading(false);
                toastShow("网络请求失败，请重试");
            }
        });
    }

    /**
     * Second link of the chain: every callback below, success, parse exception, error or failure,
     * goes on to requsetOrdered, so a missing ad never blocks the list.
     */
    private void requsetPop() {
        Map<String, String> params = new HashMap<>();
        params.put("cityid", String.valueOf(cityId));
        // Only the city is sent; the ads do not depend on sort or filter.
        DataInterface.getInstance().getHospitalAd(params, new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {
                try {
                    mPopBeen = JSON.parseObject(data.toString(), OrderedBean.class);
                    LogUtil.i("推广的医院" + data.toString());
                    requsetOrdered();
                } catch (Exception e) {
                    requsetOrdered();
                }
            }

            @Override
            public void onError(int httpCode, String errorMsg) {
                requsetOrdered();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                requsetOrdered();
            }
        });
    }

    /**
     * Third link: every callback calls initList with the list from request, so a failed request
     * here just leaves mOrderedBeen as it was.
     */
    private void requsetOrdered() {
        Map<String, String> params = new HashMap<>();
        params.put("cityid", String.valueOf(cityId));
        DataInterface.getInstance().getHospitalAppointed(params, new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {
                LogUtil.i("预约过的医院" + data.toString());
                try {
                    mOrderedBeen = JSON.parseObject(data.toString(), OrderedBean.class);
                    initList(mHospitalListBean);
                } catch (Exception e) {
                    initList(mHospitalListBean);
                }
            }

            @Override
            public void onError(int httpCode, String errorMsg) {
                initList(mHospitalListBean);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                initList(mHospitalListBean);
            }
        });
    }


    /**
     * Merges special rows into mBeen and shows it. Called after each full chain and after each
     * appended page, with mBeen always being mHospitalListBean.
     */
    private void initList(HospitalListBean mBeen) {
        // With no list yet, nothing changes and the loading placeholder stays up.
        if (mBeen == null) {

        } else {
            // addPop runs before addOrdered, and both insert at index 0, so the appointed row ends
            // up above the promoted ones.
            if (!isPop) {
                addPop();
            }
            if (!isOrder) {
                addOrdered();
            }
            setLoading(false);
            // recordcount of 0 or less swaps the list for the empty-result view.
            if (mBeen.getRecordcount() <= 0) {
                hospital_null.setVisibility(View.VISIBLE);
                hospital_list.setVisibility(View.GONE);
            } else {
                hospital_null.setVisibility(View.GONE);
                hospital_list.setVisibility(View.VISIBLE);

                //设置连接需要的数据
                mPages = mBeen.getPages();
                mPage = mBeen.getPage();

                // The footer is added once, when the adapter is first created; a second
                // addFooterView would add it twice.
                if (mHospitalListAdapter == null) {
                    mHospitalListAdapter = new SearchHospitalListAdapter(myActivity, mBeen);
                    hospital_list.addFooterView(mNoMoreView, null, false);//添加尾部加载的布局
                    mNoMoreView.setTitle("上拉加载更多");
                    mNoMoreView.show(false);
                    hospital_list.setAdapter(mHospitalListAdapter);
                } else {
                    mHospitalListAdapter.notifyDataSetList(mBeen);
                }
                // When page equals pages, for example page 3 of 3, the footer switches to the
                // all-shown message.
                if (mPage == mPages) {
                    //当前等于总页数
                    mNoMoreView.show(true);
                    mNoMoreView.setTitle("全部医院已展示");
                }
            }
        }
    }

    /**
     * 添加推广的医院
     */
    private void addPop() {
        // Places up to two promoted hospitals at the top with specialType "2", first by moving
        // matching rows and then by building new ones.
        if (mPopBeen != null) {//推广的医院
            if (!mPopBeen.getData().isEmpty()) {//如果推广的不为空
                // At most two promoted hospitals are placed; slots counts down from 2. Each row
                // used is removed from mPopBeen, so a later call cannot insert it again.
                int slots = 2;
                boolean isEqual = false;
                // After remove(i--), the loop's i++ comes back to the same index, which now holds
                // the next promoted row.
                for (int i = 0; i < mPopBeen.getData().size(); i++) {
                    if (slots != 0) {//推广的
                        for (int j = 0; j < mHospitalListBean.getData().size(); j++) {//列表的
                            if (slots != 0) {//推广的
                                // The list is compared with each promoted row in turn. A match is
                                // moved to index 0 and marked specialType "2".
                                if (mHospitalListBean.getData().get(j).getHid().equals(mPopBeen.getData().get(i).getHid())) {
                                    //如果有同样的值，就将这一项移到列表最前面
                                    HospitalListBean.DataBean data = mHospitalListBean.getData().get(j);
                                    data.setSpecialType("2");
                                    mHospitalListBean.getData().remove(j);
                                    mHospitalListBean.getData().add(0, data);
                                    mPopBeen.getData().remove(i--);
                                    slots--;
                                    if (slots == 0) {
                                        isPop = true;
                                        isEqual = true;
                                    }
                                    // Stops scanning the list for this promoted row; the row just
                                    // moved to index 0 will not be compared again in this pass.
                                    break;
                                }
                            }
                        }
                    }
                }
                // isEqual is set only when both slots were filled by matches. Example: if one
                // promoted hospital is already in the list, slots drops to 1 and one more promoted
                // row is built and added in front here.
                if (!isEqual) {
                    //如果整个列表中没有找到。我们就将这个添加到前面
                    for (int i = 0; i < mPopBeen.getData().size(); i++) {
                        if (slots != 0) {//推广的
                            // Null promoted entries are skipped and use no slot.
                            if (mPopBeen.getData().get(i) != null) {
                                HospitalListBean.DataBean dataBean = new HospitalListBean.DataBean();
                                dataBean.setSpecialType("2");//推广的标记
                                dataBean.setAddress(mPopBeen.getData().get(i).getAddress());
                                dataBean.setGoodcount(mPopBeen.getData().get(i).getGoodcount());
                                dataBean.setGoodrate(mPopBeen.getData().get(i).getGoodrate());
                                dataBean.setHid(mPopBeen.getData().get(i).getHid());
                                dataBean.setHpic(mPopBeen.getData().get(i).getHpic());
                                dataBean.setHtitle(mPopBeen.getData().get(i).getHtitle());
                                // kind1 and kind2 are copied only when present, so the new bean
                                // keeps its default otherwise.
                                if (mPopBeen.getData().get(i).getKind1() != null)
                                    dataBean.setKind1(mPopBeen.getData().get(i).getKind1());
                                if (mPopBeen.getData().get(i).getKind2() != null)
                                    dataBean.setKind2(mPopBeen.getData().get(i).getKind2());
                                mHospitalListBean.getData().add(0, dataBean);
                                mPopBeen.getData().remove(i--);
                                slots--;
                                isPop = true;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Puts the first appointed hospital at the top with specialType "1", after addPop has run.
     */
    private void addOrdered() {
        if (mOrderedBeen != null) {//预约的医院
            // An empty list or a null first entry leaves the list untouched and isOrder false, so
            // a later initList tries again.
            if (!mOrderedBeen.getData().isEmpty() && mOrderedBeen.getData().get(0) != null) {//如果预约的不为空
                boolean isEqual = false;
                // The scan does not stop at a match, and every row with the same hid is moved to
                // the front. After remove(i) and add(0), index i+1 still holds the next unchecked
                // row. A row that addPop already marked "2" is marked "1" here if its hid matches.
                for (int i = 0; i < mHospitalListBean.getData().size(); i++) {
                    if (mHospitalListBean.getData().get(i).getHid().equals(mOrderedBeen.getData().get(0).getHid())) {
                        //如果有同样的值，就将这一项移到列表最前面
                        LogUtil.i("找到请求的预约医院在列表里面");
                        HospitalListBean.DataBean data = mHospitalListBean.getData().get(i);
                        data.setSpecialType("1");
                        mHospitalListBean.getData().remove(i);
                        mHospitalListBean.getData().add(0, data);
                        isOrder = true;
                        isEqual = true;
                    }
                }
                // When no row matches, a new row is built from the first appointed entry and put
                // at index 0.
                if (!isEqual) {
                    //如果整个列表中没有找到。我们就将这个添加到前面
                    LogUtil.i("没有找到请求的预约医院在列表");
                    HospitalListBean.DataBean dataBean = new HospitalListBean.DataBean();
                    dataBean.setSpecialType("1");//预约过的标记
                    dataBean.setAddress(mOrderedBeen.getData().get(0).getAddress());
                    dataBean.setGoodcount(mOrderedBeen.getData().get(0).getGoodcount());
                    dataBean.setGoodrate(mOrderedBeen.getData().get(0).getGoodrate());
                    dataBean.setHid(mOrderedBeen.getData().get(0).getHid());
                    dataBean.setHpic(mOrderedBeen.getData().get(0).getHpic());
                    dataBean.setHtitle(mOrderedBeen.getData().get(0).getHtitle());
                    dataBean.setKind1(mOrderedBeen.getData().get(0).getKind1());
                    dataBean.setKind2(mOrderedBeen.getData().get(0).getKind2());
                    mHospitalListBean.getData().add(0, dataBean);
                    isOrder = true;
                }
            }
        }

    }

    /**
     * cityId changes only when city_id is stored, so with no stored value it keeps 0 or the last
     * city.
     */
    private void setCityId() {//设置城市的值
        if (!SpUtils.getStr("city_id").isEmpty()) {
            cityId = Integer.parseInt(SpUtils.getStr("city_id"));
        }
    }

    /**
     * Example: with mPage 2 and mPages 3, page 3 is requested; with mPage 3, the footer shows the
     * all-shown message and no request is made.
     */
    private void upPull() {//上拉加载
        if (mPage < mPages) {
            mPage = mPage + 1;
            mNoMoreView.show(false);
            mNoMoreView.setTitle("上拉加载更多");
            requestUp();
        } else {
            refreshLayout.finishLoadmore();
            mNoMoreView.setTitle("全部医院已展示");
            mNoMoreView.show(true);
        }
    }

    /**
     * Reuses the current sort and filter params, with only the page changed, so the appended rows
     * follow the same query.
     */
    private void requestUp() {
        params.put("cityid", String.valueOf(cityId));
        params.put("page", String.valueOf(mPage));
        DataInterface.getInstance().getHospitalList(params, new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {
                HospitalListBean pageBean = JSON.parseObject(data.toString(), HospitalListBean.class);
                // Only page is copied over; pages and recordcount stay as the page-1 reply gave
                // them.
                mHospitalListBean.setPage(pageBean.getPage());
                List<HospitalListBean.DataBean> list = mHospitalListBean.getData();
                list.addAll(pageBean.getData());
                mHospitalListBean.setData(list);
                refreshLayout.finishLoadmore();
                // The grown list goes back through initList, which updates mPage from the reply
                // and refreshes the adapter. Special rows are skipped once isPop and isOrder are
                // set.
                initList(mHospitalListBean);
            }

            @Override
            public void onError(int httpCode, String errorMsg) {
                LogUtil.i("医院列表请求error");
                // Rolls back upPull's increment, so the next pull asks for the same page again.
                mPage = mPage - 1;
                refreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                mPage = mPage - 1;
                refreshLayout.finishLoadmore();
                LogUtil.i("医院列表请求failed");
            }
        });
    }


    private HospitalListFiltrateView mFiltrateView;


    /**
     * Shows either the list or loading_img; the empty-result view is handled separately in
     * initList.
     */
    private void setLoading(boolean loading) {
        if (loading) {
            //正在加载中
            hospital_list.setVisibility(View.GONE);
            loading_img.setVisibility(View.VISIBLE);
        } else {
            hospital_list.setVisibility(View.VISIBLE);
            loading_img.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the city picker's reply, request code 0 with a non-null intent, is handled.
        if (data != null && requestCode == 0) {//选择城市返回
            String cityName = data.getStringExtra("cityName");
            if (cityName != null) {
                mTitleBar.setAddress_right(cityName);
                // The city id is read again from stored values, not from the returned intent.
                setCityId();
                // A city change resets orderby to "0" and reloads page 1; the first tab title is
                // left as it was.
                sort1(0);
            }
        }
    }

    private ArrayList<String> mTextArray;


    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides a backdrop left showing when the activity was paused with the menu open.
        if (isBg) {
            hospital_bg.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        LogUtil.i("悬浮菜单测试");
        // Closes the drop-down before the activity goes into the background.
        if (top_menu != null) {
            top_menu.closeView();
        }
        super.onPause();
    }
}
