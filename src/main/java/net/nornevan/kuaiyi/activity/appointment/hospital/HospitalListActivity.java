/*
 * Shows a paged list of hospitals for the stored city, with a sort menu and a filter panel above
 * it, pull-to-refresh and load-more. The first page loads as a chain: requsetPop fetches promoted
 * hospitals, then requsetOrdered fetches hospitals the user booked, then request fetches the list.
 * initList then pins up to two promoted rows and one booked row at the top before rendering. The
 * shared params map carries city, sort order and filter values into every list request, while
 * mPage, mPages and mPagesize track paging. The isPop and isOrder flags stop pins being added
 * twice; refresh, the default sort and a city change clear them and rerun the whole chain.
 */
package net.nornevan.kuaiyi.activity.appointment.hospital;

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
import net.nornevan.kuaiyi.adapter.HospitalListAdapter;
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
 * 医院列表
 */
@ContentView(R.layout.activity_hospital_list)
public class HospitalListActivity extends BaseFragmentActivity {
    /**
     * Created on the first non-empty page and only notified afterwards, so the footer view is
     * added to the list once.
     */
    private HospitalListAdapter mHospitalListAdapter;
    @ViewInject(R.id.hospital_list)
    ListView hospital_list;
    // 头部分类菜单
    @ViewInject(R.id.top_menu)
    ExpandMenuView top_menu;
    // 蒙光背景
    @ViewInject(R.id.hospital_bg)
    TextView hospital_bg;
    @ViewInject(R.id.hospital_null)
    NullView hospital_null;// 空白页
    @ViewInject(R.id.loading_img)
    View loading_img;// loading
    /**
     * Titles of the two top menu bars, in the same order as the views passed with them to
     * top_menu.setValue.
     */
    private ArrayList<String> mTextArray;
    /**
     * The list currently shown: server rows with pinned rows inserted at the front. Item clicks
     * index straight into it, so pinned rows count as positions.
     */
    private HospitalListBean mHospitalListBean;
    private HospitalListFiltrateView mFiltrateView;// 筛选
    private ImageLoader mLoader;
    /**
     * mPages and mPage are set from the server response in initList; upPull loads more only while
     * mPage is below mPages.
     */
    private int mPages;// 总页数
    /**
     * Stays 0 when no city id has been stored.
     */
    private int cityId = 0;
    private int mPage = 1;// 当前页
    /**
     * Starts at 20 and is lowered once by getHospitalNum; nothing here raises it again, so a
     * refresh keeps the lowered size.
     */
    private int mPagesize = 20;// 列表条数
    /**
     * Shared by request, requestUp and sort1; requsetPop and requsetOrdered build their own local
     * maps holding only cityid.
     */
    Map<String, String> params;// 参数
    private ArrayList<String> mServiceName;
    private NoMoreView mNoMoreView;
    /**
     * Lets onResume hide the dim background if it was left showing.
     */
    private boolean isBg = false;// 是否显示蒙光背景
    private OrderedBean mOrderedBeen;// 已经预约的
    /**
     * Fetched before each chained first page; addPop removes every promoted entry it places, so a
     * later addPop on the same data cannot place it twice.
     */
    private OrderedBean mPopBeen;// 推广置顶的
    /**
     * Both flags are cleared before requsetPop reruns, so fresh pins are placed on the new first
     * page.
     */
    private boolean isOrder = false;// 标记位--是否已添加预约过的医院
    private boolean isPop = false;// 标记位--是否已添加推广置顶医院
    @ViewInject(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears the window background, leaving the layout's own backgrounds as the only ones
        // drawn.
        getWindow().setBackgroundDrawable(null);
        // params must exist before reqData seeds it with cityid and orderby.
        params = new HashMap<>();
        super.onCreate(savedInstanceState);
        // Starts the filter request and the promoted, booked, list request chain.
        reqData();
    }

    @Override
    public void initView() {
        mServiceName = new ArrayList<>();
        // Without a stored city name the title shows the placeholder "城市".
        String city_name = SpUtils.getStr("city_name");
        if (!city_name.isEmpty()) {
            mTitleBar.setAddress_right(city_name);
        } else {
            mTitleBar.setAddress_right("城市");
        }
        // Reads the stored city id into cityId, which every request sends.
        setCityId();
        ArrayList<View> mContentView = new ArrayList<View>();
        // The footer is built here but only attached to the list when the first non-empty page
        // reaches initList.
        mNoMoreView = new NoMoreView(myActivity);
        mNoMoreView.show(true);
        // 综合
        HospitalListSynthesizeView mSynthesizeView = new HospitalListSynthesizeView(myActivity);
        // Index 0 of mContentView is the sort view and index 1 the filter view; setTitle(text, 0)
        // below relies on the sort bar being first.
        mContentView.add(mSynthesizeView);
        mSynthesizeView.setOnSelectListener(new HospitalListSynthesizeView.OnSelectListener() {
            @Override
            public void getValue(String text, int position) {
                // Position 0, 1 or 2 becomes orderby "0", "1" or "2"; the bar then shows the
                // chosen text and the dropdown closes.
                sort1(position);
                top_menu.setTitle(text, 0);
                top_menu.closeView();
            }
        });
        // 筛选
        mFiltrateView = new HospitalListFiltrateView(myActivity);
        mContentView.add(mFiltrateView);
        mTextArray = new ArrayList<>();
        mTextArray.add("综合排序");
        mTextArray.add("筛选");
        // 将头部菜单添加
        top_menu.setValue(mTextArray, mContentView);
        // 加载头
        ReftreshHeaderView mHeaderView = new ReftreshHeaderView(myActivity);
        mHeaderView.setTitle("正在加载医院数据...");
        refreshLayout.setRefreshHeader(mHeaderView);
        // 设置滑动至底部自动加载
        refreshLayout.setEnableAutoLoadmore(true);
        // The loading state hides the list until the first page arrives in initList, or its
        // request fails.
        setLoading(true);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // requsetPop ends in request, which replaces the whole list, so page 1 and cleared
                // flags give a fresh first page with new pins.
                isOrder = false;
                isPop = false;
                mPage = 1;
                requsetPop();
            }
        });
        // 上拉加载
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                upPull();
            }
        });
        // 菜单点击
        top_menu.setOnButtonClickListener(new ExpandMenuView.OnButtonClickListener() {
            @Override
            public void onClick(int bar_position, boolean isOpen) {
                LogUtil.i("根布局菜单点击====" + bar_position + "===" + isOpen);
                // Only a close is handled here; the start callback below shows the background when
                // a dropdown opens.
                if (!isOpen) {
                    hospital_bg.setVisibility(View.GONE);
                    isBg = false;
                }
            }
        });
        top_menu.setOnMenuCloseOrStart(new ExpandMenuView.OnMenuCloseOrStart() {
            @Override
            public void close() {
                LogUtil.i("悬浮菜单关闭");
                hospital_bg.setVisibility(View.GONE);
                isBg = false;
            }

            @Override
            public void start() {
                LogUtil.i("悬浮菜单开始");
                // The dim background stays visible while a dropdown is open and is hidden by
                // either close path.
                hospital_bg.setVisibility(View.VISIBLE);
                isBg = true;
            }
        });
        // 切换城市
        mTitleBar.setRightAddressOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(myActivity, CityListActivity.class);
                // Request code 0 is the one onActivityResult checks for a chosen city.
                startActivityForResult(mIntent, 0);
            }
        });
        hospital_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer was added with isSelectable false, so positions here fall within the
                // bean's data, pinned rows first.
                Intent mIntent = new Intent(myActivity, OfficeListActivity.class);
                // The hospital title goes under bundleData and its hid under "hospital_id".
                mIntent.putExtra(bundleData, mHospitalListBean.getData().get(position).getHtitle());
                mIntent.putExtra("hospital_id", mHospitalListBean.getData().get(position).getHid());
                startActivity(mIntent);
            }
        });
        // 接收数据回调
        mFiltrateView.setOnSearchClickListener(new HospitalListFiltrateView.SearchFiltrate() {
            @Override
            public void onSearch(Map<String, String> params_f) {
                // The filter map replaces params; the chosen orderby is carried over, request()
                // re-adds cityid, pagesize and guahao, and the filtered list starts at page 1.
                params_f.put("orderby", params.get("orderby"));
                params = params_f;
                mPage = 1;
                top_menu.closeView();
                setLoading(true);
                // request() runs here, not requsetPop, so pins are re-added only if their flags
                // are still clear.
                request();
            }
        });
        mLoader = ImageLoader.getInstance();
        // Pauses image loading while the list is dragged, but not during a fling.
        hospital_list.setOnScrollListener(new PauseOnScrollListener(mLoader, true, false));
    }

    @Event({})
    private void setClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void reqData() {
        // Runs alongside the chain and only fills the filter view; the list does not wait for it.
        requestMenu();
        params.put("cityid", String.valueOf(cityId));
        // Default order "0"; sort1 and onSearch keep this key current afterwards.
        params.put("orderby", "0");
        requsetPop();
    }

    /**
     * 请求推广置顶的医院
     */
    private void requsetPop() {
        // This local map shadows the field, so no sort or filter keys are sent with it.
        Map<String, String> params = new HashMap<>();
        params.put("cityid", String.valueOf(cityId));
        DataInterface.getInstance().getHospitalAd(params, new OnResponseListener() {
            @Override
            public void onSuccess(Object object) {
                try {
                    // mPopBeen is only replaced on a successful parse; after an error or failure
                    // the earlier value is used again by addPop.
                    mPopBeen = JSON.parseObject(object.toString(), OrderedBean.class);
                    LogUtil.i("推广的医院" + object.toString());
                    // Every outcome moves on to requsetOrdered, so a failed promotion request
                    // never stops the list from loading.
                    requsetOrdered();
                } catch (Exception e) {
                    requsetOrdered();
                }

            }

            @Override
            public void onError(int code, String error) {
                requsetOrdered();
            }

            @Override
            public void onFailed(int code, String error) {
                requsetOrdered();
            }
        });
    }

    /**
     * 我预约过的医院
     */
    private void requsetOrdered() {
        Map<String, String> params = new HashMap<>();
        params.put("cityid", String.valueOf(cityId));
        DataInterface.getInstance().getHospitalAppointed(params, new OnResponseListener() {
            @Override
            public void onSuccess(Object object) {
                LogUtil.i("预约过的医院" + object.toString());
                try {
                    // As with mPopBeen, mOrderedBeen keeps its earlier value unless this parse
                    // succeeds.
                    mOrderedBeen = JSON.parseObject(object.toString(), OrderedBean.class);
                    // Every branch continues to request, so the list loads whether or not booked
                    // hospitals arrive.
                    request();
                } catch (Exception e) {
                    request();
                }

            }

            @Override
            public void onError(int code, String error) {
                request();
            }

            @Override
            public void onFailed(int code, String error) {
                request();
            }
        });
    }

    /**
     * 设置请求个数
     *
     * @param popBean     推广置顶的医院
     * @param orderedBean 预约过的医院
     * @return 请求条数
     */
    private String getHospitalNum(OrderedBean popBean, OrderedBean orderedBean) {
        // Shrinks the page so pinned rows plus server rows stay near 20. Each non-empty promoted
        // or ordered list takes one slot: both present gives "18", one gives "19". The decrement
        // happens only while mPagesize is still 20; every page, load-more included, then asks for
        // mPagesize rows, so no hospital falls between two pages.
        if (mPagesize == 20) {
            if (popBean != null && popBean.getData() != null && popBean.getData().size() > 0) {
                mPagesize--;
            }
            if (orderedBean != null && orderedBean.getData() != null && orderedBean.getData().size() > 0) {
                mPagesize--;
            }
        }
        return String.valueOf(mPagesize);
    }

    /**
     * 获取筛选条件
     */
    private void requestMenu() {
        Map<String, String> params = new HashMap<String, String>();
        // Sends the app's version name, obtained through AAMethod.
        params.put("versionAndroid", AAMethod.getVersionName(getApplicationContext()));
        DataInterface.getInstance().getHospitalFilters(params, new OnResponseListener() {
            @Override
            public void onSuccess(Object object) {
                HospitalMenuBean mHospitalMenuBean = JSON.parseObject(object.toString(), HospitalMenuBean.class);
                // Only a non-null parse result reaches the filter view; errors and failures leave
                // it without options.
                if (mHospitalMenuBean != null) {
                    mFiltrateView.setInitData(mHospitalMenuBean);
                }
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onFailed(int code, String error) {
            }
        });
    }

    /**
     * 排序
     *
     * @param position 排序方式
     */
    private void sort1(int position) {
        mPage = 1;
        // Only the default order clears the pin flags and refetches the promoted and ordered
        // hospitals, as a pull-to-refresh does, so they are pinned again. Orders 1 and 2 keep the
        // current flags. Every sort restarts at page 1.
        switch (position) {
            case 0:
                isOrder = false;
                isPop = false;
                params.put("orderby", "0");
                break;
            case 1:
                params.put("orderby", "1");
                break;
            case 2:
                params.put("orderby", "2");
                break;
            default:
                break;
        }
        // request() writes "page" again from mPage, which was set to 1 above.
        params.put("page", "1");
        setLoading(true);
        // The default order goes back through requsetPop so pins are fetched for the current
        // cityId; onActivityResult relies on this after a city change.
        if (position == 0) {
            requsetPop();
        } else {
            request();
        }
    }

    /**
     * 请求
     */
    private void request() {
        // Written on every request so a city change or a replaced filter map still carries the
        // city.
        params.put("cityid", String.valueOf(cityId));
        params.put("page", String.valueOf(mPage));
        // On the chained first load both beans are set before this call; from sort or filter it
        // counts whatever beans are held.
        params.put("pagesize", getHospitalNum(mPopBeen, mOrderedBeen));
        params.put("guahao", "1");
        // Any tk and ts entries already in the shared map are dropped before sending.
        params.remove("tk");
        params.remove("ts");

        LogUtil.i("初始请求参数为:" + params.toString());
        DataInterface.getInstance().getHospitalList(params, new OnResponseListener() {
            @Override
            public void onSuccess(Object object) {

                LogUtil.i("医院列表请求" + object.toString());
                // finishRefresh runs on every outcome, so the pull header never stays open.
                refreshLayout.finishRefresh();
                try {
                    mHospitalListBean = JSON.parseObject(object.toString(), HospitalListBean.class);
                    // Every caller of request sets mPage to 1 first, so this bean replaces the
                    // whole list rather than appending to it.
                    initList(mHospitalListBean);
                } catch (Exception e) {
                    // On a parse failure the field still holds the previous bean, or null before
                    // any success, and initList ignores null.
                    initList(mHospitalListBean);
                }
            }

            @Override
            public void onError(int code, String error) {
                refreshLayout.finishRefresh();
                // Errors hide the loading view and show the list with whatever it held before.
                setLoading(false);
                LogUtil.i("医院列表请求error");
            }

            @Override
            public void onFailed(int code, String error) {
                refreshLayout.finishRefresh();
                setLoading(false);
                LogUtil.i("医院列表请求failed");
            }
        });
    }

    /**
     * 渲染
     *
     * @param mHospitalListBean 列表数据
     */
    private void initList(HospitalListBean mHospitalListBean) {
        if (mHospitalListBean != null) {
            // addPop runs before addOrdered and both insert at index 0, so the booked row ends
            // above the promoted ones. Example: page [X, Y], promoted A, booked B gives [B, A, X,
            // Y].
            if (!isPop) {
                addPop();
            }
            if (!isOrder) {
                addOrdered();
            }
            // The list is shown first; the empty branch below hides it again when recordcount is
            // 0.
            setLoading(false);
            // recordcount comes from the server, so a count of 0 shows the empty page even if
            // pinned rows were inserted.
            if (mHospitalListBean.getRecordcount() > 0) {
                hospital_null.setVisibility(View.GONE);
                hospital_list.setVisibility(View.VISIBLE);
                // 总页数
                mPages = mHospitalListBean.getPages();
                // 当前页
                mPage = mHospitalListBean.getPage();
                if (mHospitalListAdapter == null) {
                    mHospitalListAdapter = new HospitalListAdapter(myActivity, mHospitalListBean);
                    // The footer is added before setAdapter, not selectable, then given the
                    // load-more title and hidden until needed.
                    hospital_list.addFooterView(mNoMoreView, null, false);
                    mNoMoreView.setTitle("上拉加载更多");
                    mNoMoreView.show(false);
                    hospital_list.setAdapter(mHospitalListAdapter);
                } else {
                    mHospitalListAdapter.notifyDataSetList(mHospitalListBean);
                }
                // Example: with pages 3, the footer switches to "全部医院已展示" once load-more reaches
                // page 3; a one-page result shows it at once.
                if (mPage == mPages) {
                    mNoMoreView.show(true);
                    mNoMoreView.setTitle("全部医院已展示");
                }
            } else {
                // 空白页展示
                hospital_null.setVisibility(View.VISIBLE);
                hospital_list.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 添加推广置顶医院
     */
    private void addPop() {
        if (mPopBeen != null && !mPopBeen.getData().isEmpty()) {
            // mNum caps the promoted pins at two.
            int mNum = 2;
            boolean isEqual = false;
            // First pass: promoted hospitals already on the page move to the front tagged "2" and
            // leave mPopBeen; i-- keeps the index on the entry that slid into place, and break
            // moves on to the next promoted one.
            for (int i = 0; i < mPopBeen.getData().size(); i++) {
                if (mNum != 0) {
                    for (int j = 0; j < mHospitalListBean.getData().size(); j++) {
                        if (mNum != 0) {
                            if (mHospitalListBean.getData().get(j).getHid().equals(mPopBeen.getData().get(i).getHid())) {
                                HospitalListBean.DataBean mDataBean = mHospitalListBean.getData().get(j);
                                mDataBean.setSpecialType("2");
                                mHospitalListBean.getData().remove(j);
                                mHospitalListBean.getData().add(0, mDataBean);
                                mPopBeen.getData().remove(i--);
                                mNum--;
                                // isPop and isEqual become true only when two rows were placed
                                // this way; with fewer, the second pass fills the rest.
                                if (mNum == 0) {
                                    isPop = true;
                                    isEqual = true;
                                }
                                break;
                            }
                        }
                    }
                }
            }

            // Second pass inserts rows built from promoted entries until two are placed. Example:
            // promoted [A, B, C], page holds B: pass one moves B to the front (mNum 1, list [A,
            // C]); pass two inserts A ahead of it (mNum 0), giving A, B, ..., with C left unused.
            if (!isEqual) {
                for (int i = 0; i < mPopBeen.getData().size(); i++) {
                    if (mNum != 0) {
                        if (mPopBeen.getData().get(i) != null) {
                            HospitalListBean.DataBean mDataBean = new HospitalListBean.DataBean();
                            mDataBean.setSpecialType("2");
                            mDataBean.setAddress(mPopBeen.getData().get(i).getAddress());
                            mDataBean.setGoodcount(mPopBeen.getData().get(i).getGoodcount());
                            mDataBean.setGoodrate(mPopBeen.getData().get(i).getGoodrate());
                            mDataBean.setHid(mPopBeen.getData().get(i).getHid());
                            mDataBean.setHpic(mPopBeen.getData().get(i).getHpic());
                            mDataBean.setHtitle(mPopBeen.getData().get(i).getHtitle());
                            // The kind fields are copied only when non-null, so a null kind leaves
                            // the new row's field unset.
                            if (mPopBeen.getData().get(i).getKind1() != null) {
                                mDataBean.setKind1(mPopBeen.getData().get(i).getKind1());
                            }
                            if (mPopBeen.getData().get(i).getKind2() != null) {
                                mDataBean.setKind2(mPopBeen.getData().get(i).getKind2());
                            }
                            mHospitalListBean.getData().add(0, mDataBean);
                            mPopBeen.getData().remove(i--);
                            mNum--;
                            // If pass one placed one row and emptied mPopBeen, isPop stays false
                            // and later initList calls rerun addPop, which then finds nothing to
                            // place.
                            isPop = true;
                        }
                    }
                }
            }
        }
    }


    /**
     * 添加已经预约过的医院
     */
    private void addOrdered() {

        if (mOrderedBeen != null && !mOrderedBeen.getData().isEmpty()) {
            // Only the first booked hospital is used, tagged "1".
            if (mOrderedBeen.getData().get(0) != null) {
                boolean isEqual = false;
                for (int j = 0; j < mHospitalListBean.getData().size(); j++) {
                    // Found on the page, the row is moved to the front; otherwise a row built from
                    // the booked entry is inserted there. isOrder is set either way, so later
                    // pages never add it again.
                    if (mHospitalListBean.getData().get(j).getHid().equals(mOrderedBeen.getData().get(0).getHid())) {
                        LogUtil.i("找到请求的预约医院在列表里面");
                        HospitalListBean.DataBean mDataBean = mHospitalListBean.getData().get(j);
                        mDataBean.setSpecialType("1");
                        mHospitalListBean.getData().remove(j);
                        mHospitalListBean.getData().add(0, mDataBean);
                        isOrder = true;
                        isEqual = true;
                    }
                }
                if (!isEqual) {
                    LogUtil.i("没有找到请求的预约医院在列表");
                    HospitalListBean.DataBean mDataBean = new HospitalListBean.DataBean();
                    mDataBean.setSpecialType("1");
                    mDataBean.setAddress(mOrderedBeen.getData().get(0).getAddress());
                    mDataBean.setGoodcount(mOrderedBeen.getData().get(0).getGoodcount());
                    mDataBean.setGoodrate(mOrderedBeen.getData().get(0).getGoodrate());
                    mDataBean.setHid(mOrderedBeen.getData().get(0).getHid());
                    mDataBean.setHpic(mOrderedBeen.getData().get(0).getHpic());
                    mDataBean.setHtitle(mOrderedBeen.getData().get(0).getHtitle());
                    // Unlike addPop, the kind fields are copied even when null, and mOrderedBeen
                    // is not trimmed.
                    mDataBean.setKind1(mOrderedBeen.getData().get(0).getKind1());
                    mDataBean.setKind2(mOrderedBeen.getData().get(0).getKind2());
                    mHospitalListBean.getData().add(0, mDataBean);
                    isOrder = true;
                }
            }
        }
    }

    /**
     * 设置城市
     */
    private void setCityId() {
        String cityInfo = SpUtils.getStr("city_id");
        // An empty stored id leaves cityId as it was, 0 at start or the previous city later; a
        // non-numeric value makes parseInt throw NumberFormatException.
        if (!cityInfo.isEmpty()) {
            cityId = Integer.parseInt(SpUtils.getStr("city_id"));
        }
    }

    /**
     * 上拉
     */
    private void upPull() {
        // Example: mPage 2 and mPages 3 asks for page 3; at mPage 3 no request is made and the
        // footer shows all hospitals are listed.
        if (mPage < mPages) {
            mPage++;
            mNoMoreView.show(false);
            mNoMoreView.setTitle("上拉加载更多");
            requestUp();
        } else {
            // Ends the load-more state without sending a request.
            refreshLayout.finishLoadmore();
            mNoMoreView.setTitle("全部医院已展示");
            mNoMoreView.show(true);
        }
    }

    private void requestUp() {
        // 设置当前请求页面
        params.put("cityid", String.valueOf(cityId));
        params.put("page", String.valueOf(mPage));
        // Load-more asks for as many rows as the first page did.
        params.put("pagesize", String.valueOf(mPagesize));
        params.put("guahao", "1");
        params.remove("tk");
        params.remove("ts");
        DataInterface.getInstance().getHospitalList(params, new OnResponseListener() {
            @Override
            public void onSuccess(Object object) {
                // The next page's rows are appended after the current ones, pinned rows included,
                // and setPage lets initList read the new page number back into mPage.
                HospitalListBean pageBean = JSON.parseObject(object.toString(), HospitalListBean.class);
                mHospitalListBean.setPage(pageBean.getPage());
                List<HospitalListBean.DataBean> data = mHospitalListBean.getData();
                data.addAll(pageBean.getData());
                mHospitalListBean.setData(data);
                refreshLayout.finishLoadmore();
                // initList reruns addPop and addOrdered only while their flags are clear, then
                // notifies the adapter.
                initList(mHospitalListBean);
            }

            @Override
            public void onError(int code, String error) {
                LogUtil.i("医院列表请求error");
                // Rolling mPage back makes the next pull ask for the same page. Example: 2 was
                // raised to 3, the request fails, mPage returns to 2.
                mPage--;
                refreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int code, String error) {
                mPage--;
                refreshLayout.finishLoadmore();
                LogUtil.i("医院列表请求failed");
            }
        });
    }

    /**
     * loading
     *
     * @param isLoading 是否正在加载
     */
    private void setLoading(boolean isLoading) {
        // true hides the list and shows the loading view; false swaps them back.
        if (isLoading) {
            hospital_list.setVisibility(View.GONE);
            loading_img.setVisibility(View.VISIBLE);
        } else {
            hospital_list.setVisibility(View.VISIBLE);
            loading_img.setVisibility(View.GONE);
        }
    }

    /**
     * 切换城市的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with a cityName extra acts; returning without data leaves the list
        // unchanged.
        if (data != null && requestCode == 0) {
            String city_name_extra = data.getStringExtra("cityName");
            if (city_name_extra != null) {
                mTitleBar.setAddress_right(city_name_extra);
                // The new id is read from the stored value, not from the intent.
                setCityId();
                // Resets to the default order and page 1, clears the pin flags and reruns
                // requsetPop for the new city; the sort bar's title is not changed here.
                sort1(0);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the dim background if it was showing when the activity left the screen.
        if (isBg) {
            hospital_bg.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        LogUtil.i("悬浮菜单测试");
        // Closes any open dropdown before pausing, which in turn hides the dim background through
        // the close callback.
        if (top_menu != null) {
            top_menu.closeView();
        }
        super.onPause();
    }
}
