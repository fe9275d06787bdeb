package net.nornevan.kuaiyi.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.nornevan.kuaiyi.bean.ArtclesCatesBean;

/**
 * 资讯分类: one page per article category, titled with the category title for the tab strip.
 * HomeNewsView shows the selected category's articles in its own list below the tabs, so the
 * pages themselves are empty.
 */
public class NewsAdapter extends PagerAdapter {
    private List<ArtclesCatesBean> mTabNames;

    public NewsAdapter(List<ArtclesCatesBean> tabNames) {
        mTabNames = tabNames;
    }

    @Override
    public int getCount() {
        return mTabNames.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabNames.get(position).getTitle();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = new View(container.getContext());
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
