/*
 * Shows article categories as tabs over one article list for the chosen category, with every page
 * fetched through DataInterface. initFragment puts the recommend tab first, binds the pager on its
 * first call and asks for page one; choosing a tab asks for page one of that category. setLoadmore
 * appends the next page while mPage is below mPageSize. The request methods, their callbacks and
 * setLoadmore all share mCateid, mPage, mPageSize and mArtclesListBean. setNotMore has to be
 * called before a tab is chosen or load-more runs, because both call mNotMore without a null
 * check.
 */
package net.nornevan.kuaiyi.widget.home;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.adapter.NewsAdapter;
import net.nornevan.kuaiyi.adapter.NewsListAdapter;
import net.nornevan.kuaiyi.bean.ArtclesCatesBean;
import net.nornevan.kuaiyi.bean.ArtclesListBean;
import net.nornevan.kuaiyi.utils.OnResponseListener;
import net.nornevan.kuaiyi.utils.httputils.DataInterface;

import org.xutils.common.util.LogUtil;

/**
 * 首页资讯
 * <p>
 * Home news block: a tab strip bound to a ViewPager of article categories, above one
 * RecyclerView showing the list for the selected category.
 */
public class HomeNewsView extends LinearLayout {

    private SmartTabLayout tab;
    private ViewPager viewpager;
    private RecyclerView news_list;
    private List<ArtclesCatesBean> mTabNames;
    private NewsAdapter mAdapter;
    /**
     * Category id of the list on screen; requestNews reads it to pick appRecommend, and load-more
     * reads it to ask for the next page.
     */
    private String mCateid;
    private NewsListAdapter mNewsListAdapter;
    /**
     * Holds the whole list shown so far; load-more appends each new page to its data.
     */
    private ArtclesListBean mArtclesListBean;
    /**
     * mPage is the last page loaded and mPageSize is the server's page count; each response
     * overwrites both. mPageSize stays 0 until a first response, so an early load-more reports no
     * more pages.
     */
    private int mPage=1;
    private int mPageSize;
    private NotMore mNotMore;

    public HomeNewsView(Context context) {
        this(context, null);
    }

    public HomeNewsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_home_news, this);
        tab = (SmartTabLayout)findViewById(R.id.news_tab);
        viewpager = (ViewPager)findViewById(R.id.news_viewpager);
        news_list = (RecyclerView)findViewById(R.id.news_list);
        news_list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling is off, so the list sends no nested scroll events to a scrolling
        // parent.
        news_list.setNestedScrollingEnabled(false);
        tab.setCustomTabView(new TabItemView());
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // Resets the load-more state to "more" before the new category loads.
                mNotMore.notMore(true);
                // Pager positions index mTabNames, which already holds the recommend tab at 0.
                mCateid = mTabNames.get(position).getCateid();
                LogUtil.i("viewpager：切换监控" + position + "===" + mCateid);
                requestNews(mTabNames.get(position).getCateid());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void setLoadmore() {
        LogUtil.i("资讯类上拉加载更多");
        // Example: mPage 1 and mPageSize 3 make mPage 2 and request page 2. At mPage 3 the caller
        // is told there is nothing more. mPage is raised before the request, and the error
        // handlers in upRequestNews lower it again.
        if (mPage<mPageSize) {
            mPage+=1;
            upRequestNews(mCateid);
        }else{
            mNotMore.notMore(false);
        }
    }

    /**
     * 获取到新闻列表
     * 开始加载页面
     * @param names
     */
    public void initFragment(final List<ArtclesCatesBean> names) {
        LogUtil.i("请求新闻列表" + names.size());
        //首位新增
        ArtclesCatesBean bean = new ArtclesCatesBean();
        // names is changed in place, so the caller's list gains this tab too.
        bean.setCateid("0");
        bean.setTitle("推荐");
        // Tab position 0 is always the "推荐" feed with cateid "0"; pager positions index straight
        // into mTabNames. A reload asks again for the tab on screen (0 before the first call).
        names.add(0,bean);
        mCateid = names.get(viewpager.getCurrentItem()).getCateid();

        this.mTabNames = names;
        // On later calls the pager adapter is not rebuilt or notified; only mTabNames changes and
        // the list is requested again.
        if (mAdapter == null) {
            mAdapter = new NewsAdapter(mTabNames);
            viewpager.setAdapter(mAdapter);
            tab.setViewPager(viewpager);
        }
        requestNews(mCateid);
    }

    private void requestNews(String cateId) {
        Map<String,String> map = new HashMap<>();
        // appRecommend comes from mCateid, not the cateId argument; both callers set mCateid to
        // the same id beforehand.
        if (mCateid.equals("0")) {
            map.put("appRecommend","1");
        }else {
            map.put("appRecommend","0");
        }
        map.put("cateid", cateId);
        // Always page 1 of 20; the response then sets mPage and mPageSize for load-more.
        map.put("page", "1");
        map.put("pagesize", "20");
        LogUtil.i("viewpager:开始请求列表" + cateId);
        DataInterface.getInstance().getArtclesList(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {
                // Replaces the accumulated list, so switching category drops the pages loaded
                // earlier.
                mArtclesListBean = JSON.parseObject(response.toString(),ArtclesListBean.class);
                LogUtil.i("viewpager请求结束"+response.toString());
                mPage = mArtclesListBean.getPage();
                mPageSize = mArtclesListBean.getPages();
                initNewsList(mArtclesListBean);
            }

            // On error or failure the list stays as it was, but paging stops, so load-more appends
            // no page of this category to the list of another.
            @Override
            public void onError(int code, String msg) {
                mPageSize = 0;
            }

            @Override
            public void onFailed(int code, String msg) {
                mPageSize = 0;
            }
        });

    }
    /**
     * 上拉加载刷新下一页
     * @param cateId
     */
    private void upRequestNews(String cateId) {
        Map<String,String> map = new HashMap<>();
        // Load-more asks for the same feed as the first page: appRecommend=1 for category "0".
        map.put("appRecommend", mCateid.equals("0") ? "1" : "0");
        map.put("cateid", cateId);
        map.put("page", mPage+"");
        map.put("pagesize", "20");
        DataInterface.getInstance().getArtclesList(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {
                ArtclesListBean bean = JSON.parseObject(response.toString(),ArtclesListBean.class);
                mPage = bean.getPage();
                mPageSize = bean.getPages();
                LogUtil.i("拼接前："+ mArtclesListBean.getData().size());
                //拼接数据
                List<ArtclesListBean.DataBean> data = mArtclesListBean.getData();
                // The new page is added to the existing data list, and the whole list is then
                // shown again.
                data.addAll(bean.getData());
                mArtclesListBean.setData(data);

                LogUtil.i("拼接后：" + mArtclesListBean.getData().size());
                initNewsList(mArtclesListBean);
            }

            // A failed page is asked for again by the next load-more.
            @Override
            public void onError(int code, String msg) {
                mPage-=1;
            }

            @Override
            public void onFailed(int code, String msg) {
                mPage-=1;
            }
        });
    }


    public void initNewsList(ArtclesListBean bean) {

        // The adapter is created once; later calls pass the full bean to notifyData.
        if (mNewsListAdapter == null) {

            mNewsListAdapter = new NewsListAdapter(bean);
            news_list.setAdapter(mNewsListAdapter);
        }else {
            mNewsListAdapter.notifyData(bean);
        }
    }

    public interface NotMore{
        /**
         * Called with true when a category starts loading, and with false when setLoadmore finds
         * no further page.
         */
        void notMore(boolean isMore);
    }
    public void setNotMore(NotMore notMore) {
        this.mNotMore=notMore;
    }
}
