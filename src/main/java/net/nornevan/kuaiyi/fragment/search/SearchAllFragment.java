/*
 * Shows a combined search result page with up to three sections (hospitals, doctors and diseases)
 * filled from one search request. The host sets the mode with setType and the click callback with
 * setOnFragmentClick, then passes a keyword to initList. showSearch builds the request, parses a
 * successful reply into SearchAll2Bean, and hands it to initDataList, which shows or hides each
 * section and creates its adapter on first use or refreshes it later. Hospital and doctor taps go
 * to the OnFragmentClick callback with a section code; disease rows open a new SearchActivity for
 * that disease.
 */
package net.nornevan.kuaiyi.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.HashMap;
import java.util.Map;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.search.SearchActivity;
import net.nornevan.kuaiyi.adapter.SearchDoctorFragmentAdapter;
import net.nornevan.kuaiyi.adapter.SearchHospitalFragmentAdapter;
import net.nornevan.kuaiyi.adapter.SearchIllnessListAdapter;
import net.nornevan.kuaiyi.appinterface.OnFragmentClick;
import net.nornevan.kuaiyi.bean.SearchAll2Bean;
import net.nornevan.kuaiyi.fragment.BaseFragment;
import net.nornevan.kuaiyi.utils.AACom;
import net.nornevan.kuaiyi.utils.ListViewUtil;
import net.nornevan.kuaiyi.utils.OnResponseListener;
import net.nornevan.kuaiyi.utils.SearchNullUtils;
import net.nornevan.kuaiyi.utils.SpUtils;
import net.nornevan.kuaiyi.utils.httputils.DataInterface;
import net.nornevan.kuaiyi.widget.CustomListView;
import net.nornevan.kuaiyi.widget.LoadingView;
import net.nornevan.kuaiyi.widget.NoMoreView;
import net.nornevan.kuaiyi.widget.NullView;
import net.nornevan.kuaiyi.widget.SearchDoctorItemView;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * <pre>
 * 功能：搜索全部的fragment
 * </pre>
 */

public class SearchAllFragment extends BaseFragment {
private int hospitalNum = -1;
    private int doctorNum = -1;
    private int illnessNum = -1;
    private boolean isData = false;
    /**
     * Keyword last given to initList. initView reads it only when the view is created, so a
     * keyword set later does not change the section titles.
     */
    private String mSearch;
    /**
     * Type last passed to showSearch. initDataList uses it only in a log line.
     */
    private int mMode;
    @ViewInject(R.id.hospital_num_text)
    TextView hospital_num_text;
    @ViewInject(R.id.search_hospital_list)
    CustomListView search_hospital_list;
    @ViewInject(R.id.refresh)
    SmartRefreshLayout refresh;
    @ViewInject(R.id.doctor_num_text)
    TextView doctor_num_text;
    @ViewInject(R.id.search_doctor_list)
    CustomListView search_doctor_list;
    @ViewInject(R.id.search_illness_list)
    CustomListView search_illness_list;
    @ViewInject(R.id.office_layout)
    LinearLayout office_layout;
    @ViewInject(R.id.hospital_layout)
    LinearLayout hospital_layout;
    @ViewInject(R.id.search_office_list)
    CustomListView search_office_list;
    @ViewInject(R.id.doctor_layout)
    LinearLayout doctor_layout;
    @ViewInject(R.id.illness_layout)
    LinearLayout illness_layout;
    @ViewInject(R.id.not_more)
    TextView not_more;
    @ViewInject(R.id.all_not_search)
    NullView mNullView;
    @ViewInject(R.id.data_list)
    LinearLayout data_list;
    @ViewInject(R.id.all_loading)
    LoadingView loading;
    /**
     * Set in onCreate by casting the host activity, so hosting this fragment in any other activity
     * throws ClassCastException.
     */
    private SearchActivity mActivity;
    private SearchIllnessListAdapter mSearchIllnessListAdapter;
    /**
     * Set through setType. It switches the request mode to 28 and, in initView, the title wording;
     * it has to be set before initList and before the view is created to affect both.
     */
    private boolean mIsDisease;
    private SearchHospitalFragmentAdapter mSearchHospitalFragmentAdapter;
    /**
     * Kept as a field so the hospital footer is built and added only once.
     */
    private NoMoreView mHospitalMoreView;
    /**
     * Must be set before the user taps any list row, since every click handler calls it without a
     * null check.
     */
    private OnFragmentClick mOnFragmentClick;
    private SearchDoctorFragmentAdapter mDoctorFragmentAdapter;
    /**
     * Latest parsed reply. The disease click handler reads it to find the name of the tapped row.
     */
    private SearchAll2Bean mSearchAllBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_all, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (SearchActivity) getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are configured before their listeners are attached. initData and reqData are empty
        // in this class, so no request starts here; results come only through initList.
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
        initData();
        reqData();
    }

    @Override
    public void initData() {

    }

    @Override
    public void reqData() {

    }

    @Override
    public void initView() {
        // Triggers a load-more at once. The listener set in initListener answers every load-more
        // by showing the not_more text and finishing, so no further page is ever fetched.
        refresh.autoLoadmore();
        refresh.setRefreshFooter(new ClassicsFooter(myActivity));
        // The city name is passed a second time as the part of the text to mark. For city X the
        // hospital title reads "(患者票选的X医院排行榜)".
        hospital_num_text.setText(AACom.getRedHtml("(患者票选的" + SpUtils.getStr("city_name") + "医院排行榜)", SpUtils.getStr("city_name")));
        doctor_num_text.setText(AACom.getRedHtml("(患者票选的" + SpUtils.getStr("city_name") + "医生排行榜)", SpUtils.getStr("city_name")));
        // In disease mode the titles put the keyword before the city, e.g. keyword K and city X
        // give "(治疗KX医院排行榜)". The else branch only repeats the default titles set above.
        if (mSearch!=null){
            if (mIsDisease){
                hospital_num_text.setText(AACom.getRedHtml("(治疗" + mSearch + SpUtils.getStr("city_name") + "医院排行榜)", SpUtils.getStr("city_name")));
                doctor_num_text.setText(AACom.getRedHtml("(治疗" + mSearch + SpUtils.getStr("city_name") + "医生排行榜)", SpUtils.getStr("city_name")));
            }else {
                hospital_num_text.setText(AACom.getRedHtml("(患者票选的" + SpUtils.getStr("city_name") + "医院排行榜)", SpUtils.getStr("city_name")));
                doctor_num_text.setText(AACom.getRedHtml("(患者票选的" + SpUtils.getStr("city_name") + "医生排行榜)", SpUtils.getStr("city_name")));
            }

        }
    }

    @Override
    public void initListener() {
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                not_more.setVisibility(View.VISIBLE);
                refresh.finishLoadmore();
            }
        });
        // The position is only logged. Every hospital row and its footer send code 1 to the host.
        search_hospital_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.i("医院列表点击事件" + id + "====" + position);
                mOnFragmentClick.onClick(null, 1);
            }
        });

        // Every doctor row and its footer send code 2, whatever the position.
        search_doctor_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mOnFragmentClick.onClick(null, 2);
            }
        });
        search_illness_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions above 3 are past the four rows that setItemNum(4) allows: the footer,
                // which opens the disease tab like the footer below four rows does.
                if (position > 3) {
                    mOnFragmentClick.onClick(null, 3);
                    return;
                }
                // Taps do nothing unless the reply holds diseases. With two diseases, positions 0
                // and 1 open a disease search, and position 2 (the footer, which sits right after
                // the last row) sends code 3.
                if (SearchNullUtils.isDiseases(mSearchAllBean)) {
                    if (position < mSearchAllBean.getDiseases().getData().size()) {
                        // Opens a fresh SearchActivity in disease mode, using the tapped disease's
                        // name as the keyword.
                        Intent intent = new Intent(myActivity, SearchActivity.class);
                        intent.putExtra("isDisease", true);
                        intent.putExtra("keyword", mSearchAllBean.getDiseases().getData().get(position).getName());
                        startActivity(intent);
                    } else
                        mOnFragmentClick.onClick(null, 3);
                }

            }
        });
    }

    @Event(value = {})
    private void setClick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * The key must not be null, because isEmpty is called on it. An empty key is still stored in
     * mSearch, but no request is sent. The search always runs with type 3.
     */
    public void initList(String key) {
        mSearch = key;
        if (!key.isEmpty()) {
            LogUtil.i("搜索结果设置完毕");
            showSearch(key, 3);
        }
    }

    /**
     * Four results per section are requested, matching setItemNum(4) on each adapter. City and
     * province ids come from SpUtils. In disease mode, mode 28 replaces the given type.
     */
    private void showSearch(String key, int type) {
        mMode = type;
        Map<String, String> map = new HashMap<>();
        map.put("cityid", SpUtils.getStr("city_id"));
        map.put("keyword", key);
        map.put("pagesize", "4");
        map.put("orderby", "2");
        map.put("provid", SpUtils.getStr("prov_id"));
        if (mIsDisease)
            map.put("mode", 28 + "");
        else
            map.put("mode", String.valueOf(type));
        // All three outcomes hide the loading view. Only onSuccess touches the lists, so after an
        // error or failure the previous results stay on screen.
        DataInterface.getInstance().getSearch(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object result) {
                loading.setVisibility(View.GONE);
                // The reply is turned into a string and parsed with fastjson. A reply that does
                // not parse throws here, inside the callback.
                mSearchAllBean = JSON.parseObject(result.toString(), SearchAll2Bean.class);
                initDataList(mSearchAllBean, mMode);
            }

            @Override
            public void onError(int code, String msg) {
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(int code, String msg) {
                loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Each section is shown or hidden on its own test, but only after isAll confirms there is
     * something to show. Adapters are built and footers added only on the first non-empty reply;
     * later replies go through notifyData, so the footers are never added twice.
     */
    private void initDataList(SearchAll2Bean mSearchAllBean, int mMode) {
        LogUtil.i("全部结果医院列表:mode"+mMode);
        if (SearchNullUtils.isAll(mSearchAllBean)) {
            LogUtil.i("搜索结果：有结果");
            isNotData(false);
            if (SearchNullUtils.isHospitalAll(mSearchAllBean)) {
                hospital_layout.setVisibility(View.VISIBLE);
                LogUtil.i("全部结果：存在医院");
                if (mSearchHospitalFragmentAdapter == null) {
                    mSearchHospitalFragmentAdapter = new SearchHospitalFragmentAdapter(mActivity, mSearchAllBean);
                    mSearchHospitalFragmentAdapter.setType(0);
                    mSearchHospitalFragmentAdapter.setItemNum(4);
                    if (mHospitalMoreView == null) {
                        mHospitalMoreView = new NoMoreView(myActivity);
                        mHospitalMoreView.setBackground(getContext().getResources().getDrawable(R.drawable.selector_white_gray_rectangle));
                        mHospitalMoreView.setTitle("查看更多医院>>");
                        // The footer is added before setAdapter, the order older ListView versions
                        // require.
                        search_hospital_list.addFooterView(mHospitalMoreView);
                    }
                    search_hospital_list.setAdapter(mSearchHospitalFragmentAdapter);
                } else
                    mSearchHospitalFragmentAdapter.notifyData(mSearchAllBean);
            } else
                hospital_layout.setVisibility(View.GONE);
            if (SearchNullUtils.isDoctorAll(mSearchAllBean)) {
                doctor_layout.setVisibility(View.VISIBLE);
                LogUtil.i("全部结果：存在医生结果");
                if (mDoctorFragmentAdapter == null) {
                    mDoctorFragmentAdapter = new SearchDoctorFragmentAdapter(myActivity, mSearchAllBean);
                    // When an address in a doctor row is tapped, the list height is recalculated
                    // from its children before the adapter redraws.
                    mDoctorFragmentAdapter.setAddOnclick(new SearchDoctorItemView.AddressOnClick() {
                        @Override
                        public void click() {
                            ListViewUtil.setListViewHeightBasedOnChildren(search_doctor_list);
                            mDoctorFragmentAdapter.notifyDataSetChanged();
                        }
                    });
                    // Made inside the adapter-null branch, so this footer is added only once per
                    // fragment instance.
                    NoMoreView view = new NoMoreView(myActivity);
                    view.setBackground(getContext().getResources().getDrawable(R.drawable.selector_white_gray_rectangle));
                    view.setTitle("查看更多医生>>");
                    mDoctorFragmentAdapter.setItemNum(4);
                    mDoctorFragmentAdapter.setType(0);
                    search_doctor_list.addFooterView(view);
                    search_doctor_list.setAdapter(mDoctorFragmentAdapter);
                } else
                    mDoctorFragmentAdapter.notifyData(mSearchAllBean);
            } else
                doctor_layout.setVisibility(View.GONE);
            if (SearchNullUtils.isDiseases(mSearchAllBean)) {
                illness_layout.setVisibility(View.VISIBLE);
                LogUtil.i("全部结果：疾病列表不空");
                if (mSearchIllnessListAdapter == null) {
                    // The same empty second argument is passed here and to notifyData below.
                    mSearchIllnessListAdapter = new SearchIllnessListAdapter(mSearchAllBean, "");
                    mSearchIllnessListAdapter.setItemNum(4);
                    NoMoreView view = new NoMoreView(myActivity);
                    view.setBackground(getContext().getResources().getDrawable(R.drawable.selector_white_gray_rectangle));
                    view.setTitle("查看更多相关疾病>>");
                    search_illness_list.addFooterView(view);
                    search_illness_list.setAdapter(mSearchIllnessListAdapter);
                } else
                    mSearchIllnessListAdapter.notifyData(mSearchAllBean, "");
            } else
                illness_layout.setVisibility(View.GONE);
        } else {
            LogUtil.i("搜索结果：没有结果");
            // With no results at all, the whole data_list is hidden, along with any sections shown
            // for an earlier keyword.
            isNotData(true);
        }
    }

    /**
     * true means there is nothing to show.
     */
    private void isNotData(boolean isNullView) {
        // showNotSearch is called before the null view is made visible. The false branch only
        // swaps visibility back and leaves the null view's content as it is.
        if (isNullView) {
            mNullView.showNotSearch();
            mNullView.setVisibility(View.VISIBLE);
            data_list.setVisibility(View.GONE);
        } else {
            mNullView.setVisibility(View.GONE);
            data_list.setVisibility(View.VISIBLE);

        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Only logs the current keyword. Showing the fragment again does not repeat the search.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.i("全部结果onHiddenChanged：显示出来了"+mSearch);
    }

    /**
     * Must be called before initList for the request mode, and before the view is created for the
     * titles, to take effect.
     */
    public void setType(boolean isDisease) {
        mIsDisease = isDisease;
    }

    /**
     * Receives the codes 1, 2 and 3 from the list click handlers.
     */
    public void setOnFragmentClick(OnFragmentClick mOnFragmentClick) {
        this.mOnFragmentClick = mOnFragmentClick;
    }
}
