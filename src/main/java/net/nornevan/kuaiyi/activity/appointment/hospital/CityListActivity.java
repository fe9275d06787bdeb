/*
 * City picker screen that loads the country's cities over the network and returns the one the user
 * taps. The all-city request runs first, its success starts the hot-city request, and that
 * request's reply (success or not) starts the province request and builds the first-letter list.
 * The title bar toggles between a pinyin-sorted list with a letter sidebar and hot-city header,
 * and a province-grouped expandable list. Every selection path ends in result(), which saves the
 * choice through SpUtils, sets RESULT_OK with name and id, and finishes. The click listeners read
 * mCitys, mListMap and mProv, which stay null until their responses arrive.
 */
package net.nornevan.kuaiyi.activity.appointment.hospital;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.BaseFragmentActivity;
import net.nornevan.kuaiyi.adapter.CityProvinceSortAdapter;
import net.nornevan.kuaiyi.adapter.SortAdapter;
import net.nornevan.kuaiyi.bean.AllCityBean;
import net.nornevan.kuaiyi.bean.HotCityBean;
import net.nornevan.kuaiyi.bean.ProvCityBean;
import net.nornevan.kuaiyi.utils.OnResponseListener;
import net.nornevan.kuaiyi.utils.PinyinComparatorCity;
import net.nornevan.kuaiyi.utils.PinyinUtils;
import net.nornevan.kuaiyi.utils.SpUtils;
import net.nornevan.kuaiyi.utils.httputils.DataInterface;
import net.nornevan.kuaiyi.widget.AppTitleBar;
import net.nornevan.kuaiyi.widget.HotCityView;
import net.nornevan.kuaiyi.widget.LoadingView;
import net.nornevan.kuaiyi.widget.SideBar;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 城市选择
 */
@ContentView(R.layout.activity_city_list)
public class CityListActivity extends BaseFragmentActivity {



    /**
     * Flat list of every city, sorted by pinyin, with the hot-city view as its first row.
     */
    @ViewInject(value = R.id.lv_contact)
    ListView mListView;
    @ViewInject(value = R.id.sidrbar)
    SideBar mSideBar;
    @ViewInject(value = R.id.dialog)
    TextView mDialog;
    /**
     * Container of the first-letter list and sidebar, shown or hidden opposite to
     * city_province_sort.
     */
    @ViewInject(value = R.id.pinyin_sort)
    LinearLayout pinyin_sort;
    //省
    @ViewInject(value = R.id.city_province_sort)
    ExpandableListView city_province_sort;
    //加载中
    @ViewInject(value = R.id.city_loading)
    LoadingView city_loading;
    /**
     * Created in initAllCityData; the sidebar listener calls it, so letters touched before that
     * call have no adapter to query.
     */
    private SortAdapter mSortAdapter;
    //搜索列表
    @ViewInject(value = R.id.search_list)
    ListView mSearch_list;
    //热门城市
    private HotCityView mCityView;
    //名字数据源
    private List<AllCityBean.CitysBean> mCitys = null;

    //是否按省份显示
    private boolean mIsProvince = false;
    /**
     * Set to true once the hot-city header has been filled in initHotCityData.
     */
    private boolean mIshotcity = false;
    //热门城市列表
    private List<HotCityBean> mHotCityBeen;
    //所有城市列表
    private List<AllCityBean> mAllCityBean;
    //省列表
    private List<ProvCityBean> mProvCityBeanList;
    /**
     * Province name to its cities; mProv holds the names in response order, so a group index goes
     * through mProv to the map key. If two entries share a province name, the map keeps the later
     * city list for both groups.
     */
    private Map<String, List<ProvCityBean.CitysBean>> mListMap;
    private List<String> mProv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The network chain starts here, so city_loading and the other injected views must already
        // be bound when onCreate reaches this call.
        reqData();
    }

    @Override
    public void initView() {
        // The sidebar shows the currently touched letter in this overlay text view.
        mSideBar.setTextView(mDialog);
        // Left option is the first-letter view, right is the province view; see isLeft below.
        mTitleBar.setDoubleMenuName("按首字母","按省份");
        // Built early so initAllCityData can add it as the list header and initHotCityData can
        // fill it.
        mCityView = new HotCityView(myActivity);
    }



    @Override
    public void initData() {

    }


    @Override
    public void initListener() {
        //点击所有城市
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the hot-city header added in initAllCityData, not selectable, so
                // city rows start at 1; for example, position 3 maps to mCitys index 2.
                result(mCitys.get(position - 1).getCity() ,
                        mCitys.get(position - 1).getCityid() ,
                        mCitys.get(position - 1).getProvid());
            }
        });
        mTitleBar.setDoubleMenuOnCheckedListener(new AppTitleBar.OnCheckedDoubleMenuListener(){

            // Records the mode in mIsProvince as well as swapping views, because showSearch uses
            // that flag to decide which view to hide and restore.
            @Override
            public void isLeft(boolean isleft) {
                if (isleft) {
                    mIsProvince = false;
                    pinyin_sort.setVisibility(View.VISIBLE);
                    city_province_sort.setVisibility(View.GONE);
                } else {
                    mIsProvince = true;
                    pinyin_sort.setVisibility(View.GONE);
                    city_province_sort.setVisibility(View.VISIBLE);

                }

            }
        });
//省内的城市监听
        city_province_sort.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int
                    childPosition, long id) {
                // groupPosition picks the province name from mProv, the map gives that province's
                // city list, and childPosition picks the city in it.
                result(mListMap.get(mProv.get(groupPosition)).get(childPosition).getCity() ,
                        mListMap.get(mProv.get(groupPosition)).get(childPosition).getCityid() ,
                        mListMap.get(mProv.get(groupPosition)).get(childPosition).getProvid());
                return false;
            }
        });

    }

    /**
     * 获取选择结果
     */
    private void result(String _city, String _cityID, String _provid) {
        // The province id is kept only through SpUtils under prov_id; the returned intent carries
        // just cityName and cityID.
        SpUtils.setStr("city_name", _city);
        SpUtils.setStr("city_id", _cityID);
        SpUtils.setStr("prov_id", _provid);
        Intent data = new Intent();
        data.putExtra("cityName", _city);
        data.putExtra("cityID", _cityID);
        // The result has to be set before finish() so the calling screen receives it.
        setResult(RESULT_OK, data);
        finish();
    }
    /**
     * 为ListView填充数据
     */
    private List<AllCityBean.CitysBean> filledData(String[] data) {
        // Makes one bean per name with its letter taken from the first pinyin character. A name
        // whose pinyin does not start with A–Z gets no letter. The sidebar receives the distinct
        // letters sorted, so names whose pinyin starts with "s", "b", "s" give B, S.
        List<AllCityBean.CitysBean> mSortList = new ArrayList<>();
        ArrayList<String> mLetters = new ArrayList<>();

        for (int i = 0; i < data.length; i++) {
            AllCityBean.CitysBean sortModel = new AllCityBean.CitysBean();
            sortModel.setCity(data[i]);
            //汉字转换成拼音
            String pinyin = PinyinUtils.getPingYin(data[i]);
            // An empty pinyin string makes substring(0, 1) throw.
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setLetter(sortString.toUpperCase());
                // Keeps each letter once, so the sidebar has no repeated entries.
                if (!mLetters.contains(sortString)) {
                    mLetters.add(sortString);
                }
            }
            mSortList.add(sortModel);
        }
        // 根据a-z进行排序
        Collections.sort(mLetters);
        mSideBar.setIndexText(mLetters);
        return mSortList;

    }


    @Override
    public void reqData() {
        SpUtils.getStr("CityList_all");
        getAllCity();
    }

    /**
     * 网络获取所有城市
     */
    private void getAllCity() {
        city_loading.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<String, String>();
        //获取type=1为按首字母排序
        map.put("type", "1");
        map.put("purge", "1");
        DataInterface.getInstance().getCityList(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object responseInfo) {
                city_loading.setVisibility(View.GONE);
                // The raw reply is cached under CityList_all and parsed into groups, each holding
                // its cities in getCitys().
                SpUtils.setStr("CityList_all", responseInfo.toString());
                mAllCityBean = JSON.parseArray(responseInfo.toString(), AllCityBean.class);
                getHotCity();
            }

            @Override
            public void onError(int ErrorNo, String strMsg) {
                city_loading.setVisibility(View.GONE);


            }

            @Override
            public void onFailed(int ErrorNo, String strMsg) {
                city_loading.setVisibility(View.GONE);


            }
        });
    }

    //获取热门城市
    private void getHotCity() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", "1");
        map.put("purge", "1");
        DataInterface.getInstance().getHotCity(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {
                mHotCityBeen = JSON.parseArray(response.toString(), HotCityBean.class);
                SpUtils.setStr("Hot_City", response.toString());
                // The province request starts only after the hot-city reply, and both lists are
                // built only then. If the hot-city request fails, both lists are still built, with
                // an empty hot-city header.
                getProvCity();
                initHotCityData();
                initAllCityData();
            }

            @Override
            public void onError(int ErrorNo, String strMsg) {
                // initHotCityData is skipped here, so mHotCityBeen keeps whatever value it had and
                // the header view is left unfilled.
                getProvCity();
                initAllCityData();
            }

            @Override
            public void onFailed(int ErrorNo, String strMsg) {
                getProvCity();
                initAllCityData();
            }
        });
    }

    //获取省级城市数据
    private void getProvCity() {

        Map<String, String> map = new HashMap<String, String>();
        // type 0 asks for the province-grouped form, which is parsed as ProvCityBean rather than
        // AllCityBean.
        map.put("type", "0");
        map.put("purge", "1");
        DataInterface.getInstance().getCityList(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {
                mProvCityBeanList = JSON.parseArray(response.toString(), ProvCityBean.class);
                initProvCityData();
            }

            @Override
            public void onError(int ErrorNo, String strMsg) {


            }

            @Override
            public void onFailed(int ErrorNo, String strMsg) {


            }
        });
    }

    //加载所有城市信息
    private void initAllCityData() {
        //监听左侧选择栏变化
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = mSortAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mListView.setSelection(position + 1);
                }
            }
        });

        // Flattens every group's cities into one list before sorting.
        mCitys = new ArrayList<>();
        for (int i = 0; i < mAllCityBean.size(); i++) {
            for (int j = 0; j < mAllCityBean.get(i).getCitys().size(); j++) {
                mCitys.add(mAllCityBean.get(i).getCitys().get(j));
            }
        }
        // 根据a-z进行排序
        Collections.sort(mCitys, new PinyinComparatorCity());
        // Letters are collected in the order of the sorted cities, so the sidebar follows the
        // comparator's order and uses each bean's server-supplied letter.
        ArrayList<String> mLetters = new ArrayList<>();
        for (int i = 0; i < mCitys.size(); i++) {
            if (!mLetters.contains(mCitys.get(i).getLetter())) {
                mLetters.add(mCitys.get(i).getLetter());
            }
        }
        mSideBar.setIndexText(mLetters);
        mSortAdapter = new SortAdapter(myActivity, mCitys);
        // The header is added as not selectable and before setAdapter. This is why list click
        // positions are one past the matching mCitys index.
        mListView.addHeaderView(mCityView, null, false);
        mListView.setAdapter(mSortAdapter);
    }


    private void initProvCityData() {
        mListMap = new HashMap<>();
        mProv = new ArrayList<>();

        // mProv keeps the response order of provinces, which becomes the group order in the
        // expandable list.
        for (int i = 0; i < mProvCityBeanList.size(); i++) {
            mProv.add(mProvCityBeanList.get(i).getProv());
            mListMap.put(mProvCityBeanList.get(i).getProv(), mProvCityBeanList.get(i).getCitys());
        }
        LogUtil.i("省的数量" + mProv.size());
        city_province_sort.setGroupIndicator(null);// 去掉默认带的箭头
        city_province_sort.setAdapter(new CityProvinceSortAdapter(myActivity, mListMap, mProv));

    }

    /**
     * 初始化热门城市
     */
    private void initHotCityData() {
        // mHotCityBeen is null if parsing the reply gave nothing. In that case the header stays
        // empty and mIshotcity stays false.
        if (mHotCityBeen != null) {
            mCityView.initCity(mHotCityBeen, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    // The position reported by the hot-city view is used directly as the index
                    // into mHotCityBeen.
                    result(mHotCityBeen.get(position).getCity() ,
                            mHotCityBeen.get(position).getCityid() ,
                            mHotCityBeen.get(position).getProvid());
                }
            });
            mIshotcity =true;

        }
    }

    /**
     * 搜索显示
     */
    private void showSearch(boolean is_show) {
        // Showing search hides whichever list matches the current mode. Hiding search restores
        // that same list, chosen again from mIsProvince.
        if (is_show) {
            if (mIsProvince) {
                city_province_sort.setVisibility(View.GONE);
            } else {
                pinyin_sort.setVisibility(View.GONE);

            }

            mSearch_list.setVisibility(View.VISIBLE);
        } else {
            if (mIsProvince) {
                city_province_sort.setVisibility(View.VISIBLE);
            } else {
                pinyin_sort.setVisibility(View.VISIBLE);
            }

            mSearch_list.setVisibility(View.GONE);
        }

    }

    /**
     * Text watcher that stores the text seen before each change in temp. TextWatcher calls
     * beforeTextChanged ahead of afterTextChanged, so temp is set by the time afterTextChanged
     * reads its length.
     */
    class EditChangedListener implements TextWatcher {

        private CharSequence temp;//监听前的文本
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置
        private final int charMaxNum = 10;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int number = s.length();

        }

        @Override
        public void afterTextChanged(Editable s) {
            int number = temp.length();

        }
    }
}
