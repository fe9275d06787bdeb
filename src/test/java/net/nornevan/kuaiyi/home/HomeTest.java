package net.nornevan.kuaiyi.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.MainActivity;
import net.nornevan.kuaiyi.activity.WebViewActivity;
import net.nornevan.kuaiyi.activity.appointment.doctor.DoctorIndexActivity;
import net.nornevan.kuaiyi.activity.appointment.hospital.HospitalListActivity;
import net.nornevan.kuaiyi.activity.home.HomeMoreServerActivity;
import net.nornevan.kuaiyi.activity.search.doctor.SearchSpecialtyOfficeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static net.nornevan.kuaiyi.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static MainActivity home() {
        server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(waitFor(() -> main.findViewById(R.id.hot_office).getVisibility() == View.VISIBLE
                && ((RecyclerView) main.findViewById(R.id.news_list)).getAdapter() != null));
        return main;
    }

    private static Intent started(MainActivity main, Class<?> expected) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static View cell(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void homeShowsTheServerModulesAndEachOpensItsScreenOrPage() {
        MainActivity main = home();
        List<String> shown = texts(main.findViewById(R.id.home_refreshLayout));
        for (String s : new String[]{"预约挂号", "疫苗接种", "更多服务", "热门", "专家特需门诊", "￥99起", "立即预约", "体检套餐", "热门科室"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        assertFalse(shown.contains("用药指导"));
        assertEquals(View.GONE, main.findViewById(R.id.expandable_list).getVisibility());

        click(((ViewGroup) main.findViewById(R.id.home_banner)).getChildAt(1));
        assertTrue(started(main, WebViewActivity.class).getStringExtra("url").endsWith("/page/banner_2.html"));

        RecyclerView grid = main.findViewById(R.id.home_server_lst);
        click(cell(grid, 0));
        started(main, HospitalListActivity.class);
        click(cell(grid, 1));
        assertTrue(started(main, WebViewActivity.class).getStringExtra("url").endsWith("/services/consult.html"));
        click(main.findViewById(R.id.ad_body2));
        Intent promo = started(main, WebViewActivity.class);
        assertFalse(promo.getBooleanExtra("isReplace", true));
        click(main.findViewById(R.id.ad_body));
        assertTrue(started(main, WebViewActivity.class).getBooleanExtra("isClick", false));

        GridView offices = main.findViewById(R.id.hot_office_list);
        offices.performItemClick(null, 1, 1);
        assertNotNull(started(main, SearchSpecialtyOfficeActivity.class).getStringExtra("cateid_id"));

        click(cell(grid, 7));
        HomeMoreServerActivity more = follow(main, HomeMoreServerActivity.class);
        RecyclerView all = more.findViewById(R.id.home_server_lst);
        assertEquals(10, all.getAdapter().getItemCount());
        click(cell(all, 8));
        assertEquals("该项服务暂未开通!", ShadowToast.getTextOfLatestToast());
        click(cell(all, 9));
        assertTrue(shadowOf(more).getNextStartedActivity().getStringExtra("url").endsWith("/services/green.html"));
    }

    @Test
    public void newsTabsLoadTheirArticlesAndLoadMoreUntilTheEnd() {
        MainActivity main = home();
        RecyclerView news = main.findViewById(R.id.news_list);
        ViewPager tabs = main.findViewById(R.id.news_viewpager);
        assertEquals(4, tabs.getAdapter().getCount());
        assertEquals("推荐", tabs.getAdapter().getPageTitle(0));
        assertEquals(10, news.getAdapter().getItemCount());

        tabs.setCurrentItem(1);
        assertTrue(waitFor(() -> news.getAdapter().getItemCount() == 20));
        SmartRefreshLayout refresh = main.findViewById(R.id.home_refreshLayout);
        refresh.autoLoadmore();
        assertTrue(waitFor(() -> news.getAdapter().getItemCount() == 25));
        refresh.autoLoadmore();
        assertEquals("没有更多文章了", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_end).getVisibility());

        click(cell(news, 0));
        assertTrue(started(main, WebViewActivity.class).getStringExtra("url").contains("/article-detail/"));
    }

    @Test
    public void doctorLinkOpensTheDoctorPage() {
        CookieSyncManager.createInstance(RuntimeEnvironment.getApplication());
        Intent intent = new Intent().putExtra("url", "myhkuaiyi://fd-doctor-homepage?ddid=2001");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(DoctorIndexActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2001", next.getStringExtra("ddid"));
        assertTrue(web.isFinishing());
    }
}
