/*
 * Shows a city picker: a header of hot cities above every city sorted by PinyinComparatorCity,
 * with a side letter bar that jumps through the list. setMenuData stores both inputs, wires the
 * hot city header, then flattens, sorts and indexes all cities and sets the list adapter. A tap on
 * a hot city or on a list row passes the city id, name and province id to the SearchCity and saves
 * them with SpUtils under "city_id", "prov_id" and "city_name". setCityOnClick must be called
 * before any tap.
 */
package net.nornevan.kuaiyi.widget.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.adapter.SortAdapter;
import net.nornevan.kuaiyi.bean.AllCityBean;
import net.nornevan.kuaiyi.bean.HotCityBean;
import net.nornevan.kuaiyi.utils.PinyinComparatorCity;
import net.nornevan.kuaiyi.utils.SpUtils;
import net.nornevan.kuaiyi.widget.HotCityView;
import net.nornevan.kuaiyi.widget.SideBar;

public class SearchDoctorCityMenuView extends LinearLayout {
    private ListView mListView;
    private TextView dialog;
    private SideBar mSideBar;
    private LinearLayout pinyin_sort;
    private HotCityView mCityView;
    private SortAdapter mSortAdapter;
    private List<HotCityBean> mHotCityBeen;
    private List<AllCityBean> mAllCityBean;
    private List<AllCityBean.CitysBean> mCitys;
    private SearchCity mSearchCity;

    public SearchDoctorCityMenuView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_search_doctor_city_menu, this);
        mListView = (ListView) findViewById(R.id.lv_contact);
        dialog = (TextView) findViewById(R.id.dialog);
        mSideBar = (SideBar) findViewById(R.id.sidrbar);
        pinyin_sort = (LinearLayout) findViewById(R.id.pinyin_sort);
        // Created in code rather than inflated; initAllCityData later adds it as the list header.
        mCityView = new HotCityView(getContext());
        mSideBar.setTextView(dialog);
    }

    /**
     * allCityBean must be non-null. hotCityBeen may be null, in which case initCity is never
     * called for the header.
     */
    public void setMenuData(List<AllCityBean> allCityBean, List<HotCityBean> hotCityBeen) {
        mHotCityBeen = hotCityBeen;
        mAllCityBean = allCityBean;
        initHotCityData();
        initAllCityData();
    }

    private void initAllCityData() {
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                // getPositionForSection gives the first adapter row for the letter, or -1 if there
                // is none. One is added because the header takes list position 0, so adapter row 0
                // becomes list position 1.
                int position = mSortAdapter.getPositionForSection(letter.charAt(0));
                if (position != -1) {
                    mListView.setSelection(position + 1);
                }
            }
        });

        mCitys = new ArrayList<>();
        // Merges every group's cities into one list before sorting.
        for (int i = 0; i < mAllCityBean.size(); i++) {
            for (int j = 0; j < mAllCityBean.get(i).getCitys().size(); j++) {
                mCitys.add(mAllCityBean.get(i).getCitys().get(j));
            }
        }
        Collections.sort(mCitys, new PinyinComparatorCity());

        // 用于存放字母首字母
        ArrayList<String> indexString = new ArrayList<String>();
        // 该for循环是用来取出首字母的
        for (int index = 0; index < mCitys.size(); index++) {
            // This runs on the sorted list, so letters enter the index in sorted order and only
            // once each; for example, letters A, A, B give [A, B].
            if (!indexString.contains(mCitys.get(index).getLetter())) {
                indexString.add(mCitys.get(index).getLetter());
            }
        }
        // 设置快速导航栏的数据
        mSideBar.setIndexText(indexString);

        // The header, not selectable, is attached only on the first call, before setAdapter. Each
        // call sets an adapter over the new mCitys, which the taps and the side bar index.
        if (mSortAdapter == null) {
            mListView.addHeaderView(mCityView, null, false);
        }
        mSortAdapter = new SortAdapter(getContext(), mCitys);
        mListView.setAdapter(mSortAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count the header, so list position 1 is mCitys index 0.
                mSearchCity.onSearch(mCitys.get(position - 1).getCityid(), mCitys.get(position - 1).getCity(), mCitys.get(position - 1).getProvid());
                SpUtils.setStr("city_id", mCitys.get(position - 1).getCityid());
                SpUtils.setStr("prov_id", mCitys.get(position - 1).getProvid());
                SpUtils.setStr("city_name", mCitys.get(position - 1).getCity());
            }
        });
    }

    /**
     * Only one callback is kept, and both the list rows and the hot city header call it without a
     * null check.
     */
    public void setCityOnClick(SearchCity searchCity) {
        mSearchCity = searchCity;
    }

    private void initHotCityData() {
        if (mHotCityBeen != null) {
            // Hot city positions index mHotCityBeen directly, with no header offset.
            mCityView.initCity(mHotCityBeen, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mSearchCity.onSearch(mHotCityBeen.get(position).getCityid(), mHotCityBeen.get(position).getCity(), mHotCityBeen.get(position).getProvid());
                    SpUtils.setStr("city_id", mHotCityBeen.get(position).getCityid());
                    SpUtils.setStr("prov_id", mHotCityBeen.get(position).getProvid());
                    SpUtils.setStr("city_name", mHotCityBeen.get(position).getCity());
                }
            });
        }
    }

    /**
     * Receives cityid, city and provid in that order, the same values that are saved to SpUtils.
     */
    public interface SearchCity {
        void onSearch(String cityid, String city, String provid);
    }
}
