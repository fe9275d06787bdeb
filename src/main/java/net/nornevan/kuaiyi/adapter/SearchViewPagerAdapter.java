package net.nornevan.kuaiyi.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果分页: 全部, 医院, 医生, 疾病 in the order SearchActivity adds the fragments. setTabs
 * puts the result counts into the titles, e.g. "医院(12)".
 */
public class SearchViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles = {"全部", "医院", "医生", "疾病"};

    public SearchViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<Fragment> fragments) {
        mFragments = fragments;
        notifyDataSetChanged();
    }

    public void setTabs(int hospitalCount, int doctorCount, int diseaseCount) {
        mTitles = new String[]{"全部", "医院(" + hospitalCount + ")", "医生(" + doctorCount + ")", "疾病(" + diseaseCount + ")"};
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    /**
     * SearchActivity builds four new fragments for each search; a new id per fragment makes the
     * pager add them instead of reattaching the ones of the last search found under the same tag.
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(mFragments.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
