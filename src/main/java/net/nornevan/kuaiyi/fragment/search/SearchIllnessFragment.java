/*
 * Shows disease results for a search keyword in a paged list, with pull-to-refresh and load-more.
 * The public initList runs the first-page request and stores the keyword and request map, and
 * upPull reuses that map to fetch the following pages. Each reply is parsed into a SearchAll2Bean,
 * and initAdapter then either fills the list or swaps in the empty view. The same page counters,
 * mPage and mPages, drive the load-more guard and the "no more" footer. Until initList has run,
 * refresh and load-more do nothing, because mSearch is null and mPages is 0.
 */
package net.nornevan.kuaiyi.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.search.SearchActivity;
import net.nornevan.kuaiyi.adapter.SearchIllnessListAdapter;
import net.nornevan.kuaiyi.appinterface.OnFragmentClick;
import net.nornevan.kuaiyi.bean.SearchAll2Bean;
import net.nornevan.kuaiyi.fragment.BaseFragment;
import net.nornevan.kuaiyi.utils.OnResponseListener;
import net.nornevan.kuaiyi.utils.SearchNullUtils;
import net.nornevan.kuaiyi.utils.SpUtils;
import net.nornevan.kuaiyi.utils.httputils.DataInterface;
import net.nornevan.kuaiyi.widget.NoMoreView;
import net.nornevan.kuaiyi.widget.NullView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SearchIllnessFragment extends BaseFragment
{
    @ViewInject(R.id.search_illness)
    ListView search_illness;
    @ViewInject(R.id.not_show)
    NullView not_show;
    @ViewInject(R.id.refresh)
    SmartRefreshLayout refresh;
    private SearchActivity mActivity;
    private SearchAll2Bean mSearchAllBean;
    private NoMoreView mNoMoreView;
    private SearchIllnessListAdapter mSearchIllnessListAdapter;
    private OnFragmentClick mOnFragmentClick;
    // mPage 当前页码，mPages 总页数
    private int mPage = 1, mPages;
    /**
     * Request parameters, built fresh by each initList and then changed in place by upPull; it
     * stays null until initList runs.
     */
    private Map<String, String> mMap;
    /**
     * Last keyword passed to initList; refresh re-runs the search with it, and the adapter
     * receives it too.
     */
    private String mSearch;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_search_illness, container, false);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
        initData();
        reqData();
    }

    @Override public void initView()
    {
        mActivity = ((SearchActivity) getActivity());
        // Starts a load-more at once, but with mPages still 0 the load-more listener's guard skips
        // upPull.
        refresh.autoLoadmore();
        refresh.setRefreshFooter(new ClassicsFooter(myActivity));
        not_show.setTitle("未找到您想要的内容？请更改搜索关键词");
        mNoMoreView = new NoMoreView(myActivity);
        mNoMoreView.setTitle("未找到您想要的内容？请更改搜索关键词");
    }

    @Override public void initListener()
    {
        refresh.setOnRefreshListener(new OnRefreshListener()
        {
            @Override public void onRefresh(RefreshLayout refreshlayout)
            {
                // The indicator closes straight away, before the new page 1 request returns.
                refreshlayout.finishRefresh();
                mPage = 1;
                initList(mSearch);
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener()
        {
            @Override public void onLoadmore(RefreshLayout refreshlayout)
            {
                refresh.finishLoadmore();
                // Blocks extra pages on the last page, and also before any search (mPage 1, mPages
                // 0).
                if(mPage < mPages)
                {
                    upPull();
                }
            }
        });
        search_illness.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Reopens SearchActivity in disease mode with the tapped disease's name as
                // keyword; position indexes the combined list held in mSearchAllBean, and the
                // footer was added as non-selectable.
                Intent intent = new Intent(myActivity, SearchActivity.class);
                intent.putExtra("isDisease", true);
                intent.putExtra("keyword", mSearchAllBean.getDiseases().getData().get(position).getName());
                startActivity(intent);
            }
        });
    }

    @Event({})
    private void setClick(View view)
    {
        switch(view.getId())
        {
        default:
            break;
        }
    }

    @Override public void initData()
    {

    }

    @Override public void reqData()
    {

    }

    /**
     * Starts a search from page 1. A null keyword is ignored.
     */
    public void initList(final String keyword)
    {
        // A refresh before any search passes a null mSearch, so this check makes that refresh do
        // nothing.
        if(keyword == null)
        {
            return;
        }
        mSearch = keyword;
        mMap = new HashMap<>();
        mMap.put("cityid", SpUtils.getStr("city_id"));
        mMap.put("keyword", keyword);
        mMap.put("mode", "4");
        mPage = 1;
        mMap.put("page", String.valueOf(mPage));// 默认第一页
        mMap.put("pagesize", "20");// 默认每页显示数
        mMap.remove("ts");
        mMap.remove("tk");
        // On success the whole bean is replaced, so a refresh drops the pages appended by upPull.
        DataInterface.getInstance().getSearch(mMap, new OnResponseListener()
        {
            @Override public void onSuccess(Object data)
            {
                mSearchAllBean = JSON.parseObject(data.toString(), SearchAll2Bean.class);

                if(mSearchAllBean != null)
                {
                    // The page numbers reported by the server replace the local ones; for example
                    // page 1 of pages 3 lets load-more fetch pages 2 and 3.
                    mPage = mSearchAllBean.getDiseases().getPage();
                    mPages = mSearchAllBean.getDiseases().getPages();
                    initAdapter(mSearchAllBean, mSearch);
                }
                else
                {
                    isNotData(true);
                }
            }

            @Override public void onFailed(int errorCode, String msg)
            {

            }

            @Override public void onError(int errorCode, String message)
            {

            }
        });
    }

    /**
     * Reuses mMap from the last initList, so the keyword and city stay the same; only the page
     * moves to mPage + 1, before the request, so a second pull asks for the page after it. A failed
     * request moves it back.
     */
    private void upPull()
    {
        mPage++;
        mMap.put("page", String.valueOf(mPage));
        mMap.put("limit", "10");
        DataInterface.getInstance().getSearch(mMap, new OnResponseListener()
        {
            @Override public void onSuccess(Object data)
            {
                SearchAll2Bean bean = JSON.parseObject(data.toString(), SearchAll2Bean.class);
                // The server's page number replaces the value set by the local increment.
                mPage = bean.getDiseases().getPage();
                mPages = bean.getDiseases().getPages();

                // New rows are appended to the list already held in mSearchAllBean, and that same
                // bean is handed to the adapter, so the list shows all pages loaded so far.
                List<SearchAll2Bean.DiseasesBean.DataBeanX> list = mSearchAllBean.getDiseases().getData();
                list.addAll(bean.getDiseases().getData());
                mSearchAllBean.getDiseases().setData(list);
                initAdapter(mSearchAllBean, mSearch);
            }

            @Override public void onFailed(int errorCode, String msg)
            {
                mPage--;
            }

            @Override public void onError(int errorCode, String message)
            {
                mPage--;
            }
        });
    }

    private void initAdapter(SearchAll2Bean illnessBean, String keyword)
    {
        illnessBean.getDiseases().getRecordcount();
        if(SearchNullUtils.isDiseases(illnessBean))
        {
            isNotData(false);
            // The first result creates the adapter; the footer is added before setAdapter, which
            // older ListView versions require, and later results only refresh the data.
            if(mSearchIllnessListAdapter == null)
            {
                mSearchIllnessListAdapter = new SearchIllnessListAdapter(illnessBean, keyword);
                search_illness.addFooterView(mNoMoreView, null, false);
                search_illness.setAdapter(mSearchIllnessListAdapter);
            }
            else
            {
                mSearchIllnessListAdapter.notifyData(illnessBean, keyword);
            }
        }
        else
        {
            isNotData(true);
        }
        // The footer shows only on the last page, e.g. page 3 of 3; on page 2 of 3 it is hidden.
        if(mPage == mPages)
        {
            mNoMoreView.show(true);
        }
        else
        {
            mNoMoreView.show(false);
        }
    }

    private void isNotData(boolean isNullView)
    {
        // true shows the NullView and hides the whole refresh layout, list included; false does
        // the reverse.
        if(isNullView)
        {
            not_show.showNotSearch();
            not_show.setVisibility(View.VISIBLE);
            refresh.setVisibility(View.GONE);
        }
        else
        {
            not_show.setVisibility(View.GONE);
            refresh.setVisibility(View.VISIBLE);
        }
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void setOnFragmentClick(OnFragmentClick onFragmentClick)
    {
        mOnFragmentClick = onFragmentClick;
    }
}
