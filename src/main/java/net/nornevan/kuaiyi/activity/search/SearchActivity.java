/*
 * Search screen that moves between three states: a history list, a suggestion list, and a paged
 * result area with four tabs. Text of two or more characters asks the server for suggestions (mode
 * "7"). Submitting a word, tapping a history entry or tapping a suggestion records history. It
 * then rebuilds the pager and opens the tab chosen by a numeric type code. The listeners share
 * mSearchText, mIsDisease, mType and isAssociate, and every request writes into one reused
 * parameter map, so keys set by one call stay for the next.
 */
package net.nornevan.kuaiyi.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.BaseFragmentActivity;
import net.nornevan.kuaiyi.activity.appointment.doctor.DoctorIndexActivity;
import net.nornevan.kuaiyi.adapter.SearchAssociateListAdapter;
import net.nornevan.kuaiyi.adapter.SearchHistoryListAdapter;
import net.nornevan.kuaiyi.adapter.SearchViewPagerAdapter;
import net.nornevan.kuaiyi.appinterface.OnFragmentClick;
import net.nornevan.kuaiyi.bean.SearchAll2Bean;
import net.nornevan.kuaiyi.bean.SearchHistoryBean;
import net.nornevan.kuaiyi.fragment.search.SearchAllFragment;
import net.nornevan.kuaiyi.fragment.search.SearchDoctorFragment;
import net.nornevan.kuaiyi.fragment.search.SearchHospitalFragment;
import net.nornevan.kuaiyi.fragment.search.SearchIllnessFragment;
import net.nornevan.kuaiyi.utils.AACom;
import net.nornevan.kuaiyi.utils.OnResponseListener;
import net.nornevan.kuaiyi.utils.SearchHistoryManage;
import net.nornevan.kuaiyi.utils.SearchNullUtils;
import net.nornevan.kuaiyi.utils.SpUtils;
import net.nornevan.kuaiyi.utils.httputils.DataInterface;
import net.nornevan.kuaiyi.widget.LoadingView;
import net.nornevan.kuaiyi.widget.NullView;
import net.nornevan.kuaiyi.widget.SearchTittleBar;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_search)
public class SearchActivity extends BaseFragmentActivity implements OnFragmentClick {

    @ViewInject(R.id.search_title_bar)
    SearchTittleBar search_title_bar;

    @ViewInject(R.id.search_tab)
    SmartTabLayout search_tab;

    @ViewInject(R.id.search_viewpager)
    ViewPager search_viewpager;

    @ViewInject(R.id.search_history_list)
    ListView search_history_list;

    @ViewInject(R.id.not_history_list)
    TextView not_history_list;

    @ViewInject(R.id.not_show)
    NullView not_show;

    @ViewInject(R.id.loading)
    LoadingView loading;

    @ViewInject(R.id.search_associate_list)
    RecyclerView associate_list;

    @ViewInject(R.id.search_result)
    RelativeLayout search_result;

    /**
     * Each initPager call replaces these with new instances. initSearchList and onPageSelected
     * call whichever set is current.
     */
    private SearchAllFragment mSearchAllFragment;
    private SearchDoctorFragment mSearchDoctorFragment;
    private SearchHospitalFragment mSearchHospitalFragment;
    private SearchIllnessFragment mSearchIllnessFragment;

    private SearchViewPagerAdapter mSearchViewPagerAdapter;
    private SearchAssociateListAdapter mAssociateListAdapter;
    private SearchHistoryListAdapter mHistoryListAdapter;

    /**
     * Order fixes the page index: 0 All, 1 Hospital, 2 Doctor, 3 Illness. The setCurrentItem
     * numbers in initSearchList and the page index passed to onClick depend on it.
     */
    private List<Fragment> mFragmentList;

    private SearchHistoryManage mHistoryManage;
    /**
     * Shared request parameters. Nothing clears the map between calls, so keyword, tiny, pagesize
     * and cityid put by one request are sent again with the next unless overwritten.
     */
    private Map<String, String> mMap;
    /**
     * Tab counts rebuilt from zero by searchNumInit and passed to the pager adapter for its
     * titles.
     */
    private int mNumHospital;
    private int mNumDoctor;
    private int mNumDiseases;

    /**
     * Holds the most recent parsed suggestion response, whether or not it was drawn.
     */
    private SearchAll2Bean mSearchAllBean;

    /**
     * Mirrors whether showSearch last displayed the history list.
     */
    private boolean isSearch;

    /**
     * The word of the current search. The text watcher skips a suggestion request when the box
     * holds exactly this word, as it does after setSearch_box fills it.
     */
    private String mSearchText;

    /**
     * Starts from the "isDisease" intent extra. initSearchList hands it to the All fragment only
     * for type 101.
     */
    private boolean mIsDisease;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reqData();

    }

    @Override
    public void initView() {
        mHistoryManage = new SearchHistoryManage();

        // With no network the NullView shows its no-wifi state, but setup still continues.
        if (!AACom.isNet()) {
            not_show.setVisibility(View.VISIBLE);
            not_show.showNotWifi();
        }

        // On a disease entry the intent's keyword is searched at once as type 101. It is also
        // stored as a history entry marked as a disease.
        mIsDisease = getIntent().getBooleanExtra("isDisease",false);

        if (mIsDisease) {
            mSearchText = getIntent().getStringExtra("keyword");
            search_title_bar.setSearch_box(mSearchText);
            SearchHistoryBean bean = new SearchHistoryBean();
            bean.setTitle(mSearchText);
            bean.setType(101);
            bean.setDisease(true);
            mHistoryManage.addHistory(bean);
            initSearchList(mSearchText,101);
        }else {
            // Otherwise, after 500 ms, mHandler toggles the soft keyboard for typing.
            mHandler.sendEmptyMessageDelayed(0,500);
        }

        // Read after the possible addHistory above, so a disease keyword is already in the list.
        List<SearchHistoryBean> historyList = mHistoryManage.getHistoryList();

        View headerView = View.inflate(myActivity, R.layout.item_search_history_header, null);
        View footerView = View.inflate(myActivity, R.layout.item_search_history_footer, null);
        // The header is added with isSelectable false and the footer selectable, both before
        // setAdapter. The header shifts every entry's list position by one.
        search_history_list.addHeaderView(headerView, null, false);
        search_history_list.addFooterView(footerView);

        mHistoryListAdapter = new SearchHistoryListAdapter(historyList);
        search_history_list.setAdapter(mHistoryListAdapter);

        // Created here and used by every request, so the listeners that send requests need
        // initView to have run first.
        mMap = new HashMap<>();

        associate_list.setLayoutManager(new LinearLayoutManager(myActivity));

    }

    @Override
    public void initData() {

    }

    @Override
    public void reqData() {

    }

    @Override
    public void initListener() {
        // Fires for each text change. For example, "ab" asks for suggestions unless "ab" is
        // already mSearchText, while "a" or an empty box switches back to the history list.
        search_title_bar.initText(new SearchTittleBar.OnText() {
            @Override
            public void text(String text) {
                if (text.length() > 1) {
                    if (!text.equals(mSearchText)){
                        requestAssociate(text);
                    }

                } else {
                    LogUtil.i("搜索输入监听：字数小于2");
                    showSearch(true);
                }
            }
        });

        search_title_bar.setOnEditor(new SearchTittleBar.OnEditor() {
            @Override
            public void editor(String text) {
                LogUtil.i("搜索关键词：" + text);
                // The same two-character minimum applies. mType is the type last taken from a
                // suggestion response, or 101 if none has arrived or it had no flag.
                if (text != null && !text.equals("") && text.length() > 1) {
                    LogUtil.i("搜索关键词n：" + text);
                    SearchHistoryBean bean = new SearchHistoryBean();
                    bean.setTitle(text);
                    bean.setType(mType);
                    // A disease search keeps its flag only for the same word.
                    mIsDisease = mIsDisease && text.equals(mSearchText);
                    mSearchText = text;
                    mHistoryManage.addHistory(bean);
                    initSearchList(text,mType);
                }
            }
        });

        search_history_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the footer position is greater than getCount(), so only a footer click
                // clears history. Positions count the header row, so entry i sits at i + 1.
                if (position > mHistoryListAdapter.getCount()) {
                    //清空历史记录
                    clearHistory();
                } else {
                    showSearch(false);
                    SearchHistoryBean item = (SearchHistoryBean) mHistoryListAdapter.getItem(position - 1);
                    search_title_bar.setSearch_box(item.getTitle());
                    mHistoryManage.addHistory(item);
                    hideSoftKeyboard();
                    mSearchText = item.getTitle();
                    // The entry's own flag replaces the one of the search before.
                    mIsDisease = item.isDisease();
                    initSearchList(item.getTitle(), item.getType());

                }
            }
        });

        // Tapping the search box only moves focus into it.
        search_title_bar.setBoxOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_title_bar.setOnFocus();
                LogUtil.i("搜索焦点监控");
            }
        });

        // Cancel hides the keyboard before the activity finishes.
        search_title_bar.setSearch_cancel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard();
                finish();
            }
        });

        search_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Switching tabs reruns the selected fragment's initList with the current word.
                // This dispatches by fragment class, not by page index.
                if (mFragmentList.get(position) instanceof SearchAllFragment) {
                    mSearchAllFragment.initList(mSearchText);
                } else if (mFragmentList.get(position) instanceof SearchHospitalFragment) {
                    mSearchHospitalFragment.initList(mSearchText);
                } else if (mFragmentList.get(position) instanceof SearchDoctorFragment) {
                    mSearchDoctorFragment.initList(mSearchText);
                } else if (mFragmentList.get(position) instanceof SearchIllnessFragment) {
                    mSearchIllnessFragment.initList(mSearchText);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The annotation lists no view ids, so xUtils routes no clicks here.
     */
    @Event(
            {}
    )
    private void setClick(View v) {
        switch (v.getId()) {

        }
    }

    /*-----------------------method-------------------------*/

    private void showSearch(boolean show) {
        // true shows history and hides the suggestion list, empty text and results, reloading
        // entries from mHistoryManage. false hides history and shows the result area, leaving the
        // suggestion list untouched.
        if (show) {
            LogUtil.i("开启搜索历史");
            isSearch = true;
            search_history_list.setVisibility(View.VISIBLE);
            not_history_list.setVisibility(View.GONE);
            associate_list.setVisibility(View.GONE);
            search_result.setVisibility(View.GONE);
            mHistoryListAdapter.notifyDataSetList(mHistoryManage.getHistoryList());
        } else {
            isSearch = false;
            LogUtil.i("关闭搜索历史");
            search_history_list.setVisibility(View.GONE);
            search_result.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Built as a field with the no-argument constructor, so it uses the looper of the thread
     * constructing the activity. Its one job is toggling the soft keyboard for the delayed message
     * from initView.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mDialog exists only once showDialog has run, hence the null check before dismissing it.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Set by requestAssociate. A search response fills the suggestion list only while this is
     * true, and initSearchList resets it, so a reply after a search started shows nothing.
     */
    private boolean isAssociate = false;

    /**
     * Sends the shared map with page 1, the saved city and province ids, and the given mode. Any
     * tk and ts entries are removed first. In this class only requestAssociate calls it, with mode
     * "7".
     */
    private void requestSearch(String mode) {

        loading.setVisibility(View.VISIBLE);
        mMap.put("page", "1");
        mMap.put("cityid", SpUtils.getStr("city_id"));
        mMap.put("provid", SpUtils.getStr("prov_id"));
        mMap.put("mode", mode);
        mMap.remove("tk");
        mMap.remove("ts");

        DataInterface.getInstance().getSearch(mMap, new OnResponseListener() {
            @Override
            public void onSuccess(Object content) {
                loading.setVisibility(View.GONE);

                // Each successful reply replaces mSearchAllBean, even when isAssociate is false
                // and nothing is drawn.
                mSearchAllBean = JSON.parseObject(content.toString(), SearchAll2Bean.class);

                LogUtil.i("联想词：请求完毕");

                if (isAssociate) {
                    initList(mSearchAllBean);
                }

            }

            // Errors and failures only hide the spinner, and the suggestion list keeps its earlier
            // state.
            @Override
            public void onError(int errorNo, String message) {
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(int code, String message) {
                loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 联想词列表初始化
     *
     * @param bean
     */
    private void initList(final SearchAll2Bean bean) {
        // When SearchNullUtils.isAll accepts the bean, a new adapter is built and shown. Otherwise
        // the list is hidden and the empty text shown.
        associate_list.setVisibility(View.VISIBLE);
        if (SearchNullUtils.isAll(bean)) {
            associate_list.setVisibility(View.VISIBLE);
            not_history_list.setVisibility(View.GONE);
            mAssociateListAdapter = new SearchAssociateListAdapter(bean);
            associate_list.setAdapter(mAssociateListAdapter);
        } else {
            associate_list.setVisibility(View.GONE);
            not_history_list.setVisibility(View.VISIBLE);
        }

        // Later checks win: hospital over disease over doctor. A bean flagged as both doctor and
        // hospital gives 1, and no flag gives 101 (All).
        mType = 101;
        if (bean.is_doctor()){
            mType = 2;
        }
        if (bean.is_disease()){
            mType = 4;
        }
        if (bean.is_hospital()){
            mType = 1;
        }

        // If the bean was rejected, mAssociateListAdapter still refers to the previous adapter,
        // which receives the listener again.
        if (mAssociateListAdapter != null) {
            mAssociateListAdapter.setItemClick(new SearchAssociateListAdapter.ItemClick() {
                @Override
                public void onClick(String name, int type) {
                    // The disease flag survives only if the tapped suggestion equals the current
                    // word. The suggestion's own type, not mType, picks the tab.
                    mIsDisease = mIsDisease && name.equals(mSearchText);
                    mSearchText = name;
                    SearchHistoryBean bean = new SearchHistoryBean();
                    bean.setTitle(name);
                    bean.setType(type);
                    mHistoryManage.addHistory(bean);
                    initSearchList(name, type);
                    showSearch(false);
                    associate_list.setVisibility(View.GONE);
                    not_history_list.setVisibility(View.GONE);
                    search_title_bar.setSearch_box(name);
                }
            });
        }
    }

    /**
     * Type code for the next submitted search. initList sets it from the latest drawn response,
     * and it starts as 101 (All).
     */
    private int mType = 101;

    /**
     * 搜索结果列表初始化
     *
     * @param word
     * @param type
     */
    private void initSearchList(String word, int type) {
        LogUtil.i("搜索词：" + word + "===" + type);
        isAssociate = false;

        // New fragments are built before the switch below calls initList, so each search starts
        // with fresh fragments.
        initPager();

        showAssociateList(false);
        showSearch(false);
        hideSoftKeyboard();

        // Type codes map to pages: 1 and 8 go to Hospital (1), 2 and 16 to Doctor (2), and 4 to
        // Illness (3). 101 and any other code go to All (0). For example, type 16 opens page 2 and
        // runs the doctor search. Only case 101 passes mIsDisease to the All fragment.
        switch (type) {
            case 1:
                search_viewpager.setCurrentItem(1);
                mSearchHospitalFragment.initList(word);
                break;
            case 2:
                search_viewpager.setCurrentItem(2);
                mSearchDoctorFragment.initList(word);
                break;
            case 101:
                showAssociateList(false);
                mSearchAllFragment.setType(mIsDisease);
                search_viewpager.setCurrentItem(0);
                mSearchAllFragment.initList(word);
                break;
            case 4:
                search_viewpager.setCurrentItem(3);
                mSearchIllnessFragment.initList(word);
                break;
            case 8:
                search_viewpager.setCurrentItem(1);
                mSearchHospitalFragment.initList(word);
                break;
            case 16:
                search_viewpager.setCurrentItem(2);
                mSearchDoctorFragment.initList(word);
                break;
            default:
                showAssociateList(false);
                search_viewpager.setCurrentItem(0);
                mSearchAllFragment.initList(word);
        }

    }

    private void initPager() {
        mFragmentList = new ArrayList<>();

        mSearchAllFragment = new SearchAllFragment();
        // Only the All and Illness fragments get this activity as their OnFragmentClick, whose
        // onClick changes the page.
        mSearchAllFragment.setOnFragmentClick(this);
        mFragmentList.add(mSearchAllFragment);

        mSearchHospitalFragment = new SearchHospitalFragment();
        mFragmentList.add(mSearchHospitalFragment);

        mSearchDoctorFragment = new SearchDoctorFragment();
        mFragmentList.add(mSearchDoctorFragment);

        mSearchIllnessFragment = new SearchIllnessFragment();
        mSearchIllnessFragment.setOnFragmentClick(this);
        mFragmentList.add(mSearchIllnessFragment);

        FragmentManager fragmentManager = getSupportFragmentManager();
        mSearchViewPagerAdapter = new SearchViewPagerAdapter(fragmentManager);

        mSearchViewPagerAdapter.setFragments(mFragmentList);

        search_viewpager.setAdapter(mSearchViewPagerAdapter);
        // The tab strip is rebound because the ViewPager adapter was just replaced.
        search_tab.setViewPager(search_viewpager);
        // A limit equal to the page count, four, keeps every page alive, so switching tabs does
        // not destroy fragments.
        search_viewpager.setOffscreenPageLimit(mFragmentList.size());
    }

    /**
     * Requests per-category totals with mode "31" and pagesize "3". It writes keyword, cityid,
     * mode and pagesize into the shared map, where they stay for later requests.
     */
    private void requestDataNum(String searchWord) {

        loading.setVisibility(View.VISIBLE);
        mMap.put("keyword", searchWord);
        mMap.put("cityid", SpUtils.getStr("city_id"));
        mMap.put("mode", "31");
        mMap.put("pagesize", "3");

        DataInterface.getInstance().getSearch(mMap, new OnResponseListener() {
            @Override
            public void onSuccess(Object content) {
                loading.setVisibility(View.GONE);
                SearchAll2Bean bean = JSON.parseObject(content.toString(), SearchAll2Bean.class);
                searchNumInit(bean);
            }

            @Override
            public void onError(int errorNo, String message) {
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(int code, String message) {
                loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 子项搜索数量
     *
     * @param bean
     */
    private void searchNumInit(SearchAll2Bean bean) {

        // Counts restart at zero. Disease-linked hospitals and doctors are then added onto the
        // plain totals. For example, a hospitals recordcount of "5" and a diseases_hospitals count
        // of "2" give 7. A recordcount that is not a decimal integer makes Integer.parseInt throw
        // NumberFormatException.
        mNumHospital = 0;
        mNumDoctor = 0;
        mNumDiseases = 0;

        if (SearchNullUtils.isHospital(bean)) {
            mNumHospital = Integer.parseInt(bean.getHospitals().getRecordcount());
            LogUtil.i("tab标签：医院数量" + mNumHospital);
        }

        if (SearchNullUtils.isDoctor(bean)) {
            mNumDoctor = Integer.parseInt(bean.getDoctors().getRecordcount());
            LogUtil.i("tab标签：医生数量" + mNumDoctor);
        }

        if (SearchNullUtils.isDiseases(bean)) {
            mNumDiseases = Integer.parseInt(bean.getDiseases().getRecordcount());
            LogUtil.i("tab标签：疾病数量" + mNumDiseases);
        }

        if (SearchNullUtils.isDiseasesHospitals(bean)) {
            mNumHospital += Integer.parseInt(bean.getDiseases_hospitals().getRecordcount());
            LogUtil.i("tab标签：医院数量" + mNumHospital);
        }

        if (SearchNullUtils.isDiseasesDoctor(bean)) {
            mNumDoctor += Integer.parseInt(bean.getDiseases_doctors().getRecordcount());
            LogUtil.i("tab标签：医生数量" + mNumDoctor);
        }

        mSearchViewPagerAdapter.setTabs(mNumHospital, mNumDoctor, mNumDiseases);

        // Rebinding the ViewPager makes the tab strip pick up the new titles.
        search_tab.setViewPager(search_viewpager);

    }

    /**
     * 请求联想词
     *
     * @param keyword
     */
    private void requestAssociate(String keyword) {
        // The suggestion area is shown before the request, hiding history and results. isAssociate
        // is set before sending, so the reply is drawn unless a search starts first.
        showAssociateList(true);

        mMap.put("tiny", "1");
        mMap.put("keyword", keyword);
        isAssociate = true;
        mMap.put("pagesize", "3");

        requestSearch("7");
    }

    /**
     * 显示联想词列表
     *
     * @param show false：隐藏联想搜索列表
     */
    private void showAssociateList(boolean show) {
        // true shows suggestions and hides history and results. false hides only the suggestion
        // list and the empty text.
        if (show) {
            associate_list.setVisibility(View.VISIBLE);
            showSearch(false);
            search_result.setVisibility(View.GONE);
        } else {
            not_history_list.setVisibility(View.GONE);
            associate_list.setVisibility(View.GONE);
        }
    }

    private void clearHistory() {
        // Confirming clears stored history, refreshes the list and closes the dialog. The
        // mDialog.show() call below depends on showDialog having assigned mDialog.
        showDialog("是否清空搜索历史？", "点击确定清空搜索历史", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHistoryManage.remove();
                mHistoryListAdapter.notifyDataSetList(mHistoryManage.getHistoryList());
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }


    /**
     * Fragment callback: type is used directly as a page index, so it must be 0–3.
     */
    @Override
    public void onClick(View v, int type) {
        search_viewpager.setCurrentItem(type);
    }

    /**
     * Let other code read or set the flag that the next type-101 search passes to the All
     * fragment.
     */
    public boolean isDisease() {
        return mIsDisease;
    }

    public void setDisease(boolean disease) {
        mIsDisease = disease;
    }

    /**
     * Gives callers outside the activity the current search word.
     */
    public String searchWords(){
        if (!mSearchText.isEmpty()){
            return mSearchText;
        }else {
            return "";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 with data counts. Because "isNull" defaults to true, only an explicit
        // false opens DoctorIndexActivity, with the returned "returnUrl" value passed as "ddid".
        if(resultCode==1 && data!=null){
            boolean isNull = data.getBooleanExtra("isNull",true);
            LogUtil.i("v2注册流程【手机号输入页收到返回信息】："+isNull);
            if (!isNull){
                String id = data.getStringExtra("returnUrl");
                LogUtil.i("收到的返回id："+id);
                Intent intent = new Intent(myActivity, DoctorIndexActivity.class);
                intent.putExtra("ddid",id);
                animStartActivity(intent);
            }
        }
    }
}
