/*
 * Robolectric tests that drive MainActivity's home tab and WebViewActivity against the StubServer
 * returned by server(), checking what each screen shows and which activity, with which extras,
 * each tap starts. The helpers home(), started() and cell() share one pattern: build the screen,
 * wait for its loads, then pop launched intents in order from the activity's shadow. Login state
 * in MYHUserUtils, cookies and server rewrites are process-wide. Tests that need a logged-out home
 * clear the login first, and tests that log in clear it again at their end.
 */
package net.nornevan.kuaiyi.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.MainActivity;
import net.nornevan.kuaiyi.activity.WebViewActivity;
import net.nornevan.kuaiyi.activity.appointment.doctor.DoctorIndexActivity;
import net.nornevan.kuaiyi.activity.appointment.hospital.HospitalIndexActivity;
import net.nornevan.kuaiyi.activity.appointment.hospital.HospitalListActivity;
import net.nornevan.kuaiyi.activity.home.HomeMoreServerActivity;
import net.nornevan.kuaiyi.activity.search.doctor.SearchSpecialtyOfficeActivity;
import net.nornevan.kuaiyi.activity.user.MyDoctorActivity;
import net.nornevan.kuaiyi.activity.user.v2.RegisterPhoneActivity;
import net.nornevan.kuaiyi.stubserver.StubServer;
import net.nornevan.kuaiyi.utils.OnResponseListener;
import net.nornevan.kuaiyi.utils.httputils.DataInterface;
import net.nornevan.kuaiyi.utils.httputils.MYHUserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static net.nornevan.kuaiyi.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Calls server() before building MainActivity so that the activity's first requests reach the
     * stub. It returns only once the hot-office section is visible and the news list has an
     * adapter, so callers can read texts and click without racing the loads.
     */
    private static MainActivity home() {
        server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(waitFor(() -> main.findViewById(R.id.hot_office).getVisibility() == View.VISIBLE
                && ((RecyclerView) main.findViewById(R.id.news_list)).getAdapter() != null));
        return main;
    }

    /**
     * getNextStartedActivity consumes the head of the shadow's queue, so successive calls check
     * successive launches in order. When nothing was started, next is null and the component
     * lookup throws, failing the test here.
     */
    private static Intent started(MainActivity main, Class<?> expected) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * A RecyclerView in a test has no layout until it is measured. Measuring at a fixed 1080-pixel
     * width with an unspecified height lets rows past a screen's height be laid out too, so
     * findViewByPosition can return positions such as 7 or 9 instead of null.
     */
    private static View cell(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void homeShowsTheServerModulesAndEachOpensItsScreenOrPage() {
        // The logged-in home adds the doctor and hospital groups, so the later check that
        // expandable_list is GONE depends on the user being logged out first.
        MYHUserUtils.getInstance().removePerson();
        MainActivity main = home();
        List<String> shown = texts(main.findViewById(R.id.home_refreshLayout));
        // Each label only has to appear somewhere under the refresh layout, and the failure
        // message prints every text that was found.
        for (String s : new String[]{"预约挂号", "疫苗接种", "更多服务", "热门", "专家特需门诊", "￥99起", "立即预约", "体检套餐", "热门科室"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        assertFalse(shown.contains("用药指导"));
        assertEquals(View.GONE, main.findViewById(R.id.expandable_list).getVisibility());

        // The banner's child at index 1 is its second page, which is why the URL ends in banner_2.
        click(((ViewGroup) main.findViewById(R.id.home_banner)).getChildAt(1));
        assertTrue(started(main, WebViewActivity.class).getStringExtra("url").endsWith("/page/banner_2.html"));

        RecyclerView grid = main.findViewById(R.id.home_server_lst);
        // Grid positions follow the server's module order: 0 opens the native hospital list, 1
        // opens a web page and 7 opens the full module screen.
        click(cell(grid, 0));
        started(main, HospitalListActivity.class);
        click(cell(grid, 1));
        assertTrue(started(main, WebViewActivity.class).getStringExtra("url").endsWith("/services/consult.html"));
        click(main.findViewById(R.id.ad_body2));
        Intent promo = started(main, WebViewActivity.class);
        // The default of true means a false result proves the extra was set to false explicitly.
        // The next check uses a default of false for the same reason.
        assertFalse(promo.getBooleanExtra("isReplace", true));
        click(main.findViewById(R.id.ad_body));
        assertTrue(started(main, WebViewActivity.class).getBooleanExtra("isClick", false));

        GridView offices = main.findViewById(R.id.hot_office_list);
        // Position 1 and id 1 select the second hot office, whose intent must carry a category id.
        offices.performItemClick(null, 1, 1);
        assertNotNull(started(main, SearchSpecialtyOfficeActivity.class).getStringExtra("cateid_id"));

        click(cell(grid, 7));
        // follow turns the intent just started into a running HomeMoreServerActivity, as its
        // return type shows, so the full module list can be tapped.
        HomeMoreServerActivity more = follow(main, HomeMoreServerActivity.class);
        RecyclerView all = more.findViewById(R.id.home_server_lst);
        // All ten modules are listed there: position 8 is not open yet and only shows a toast,
        // while position 9 opens a web page.
        assertEquals(10, all.getAdapter().getItemCount());
        click(cell(all, 8));
        assertEquals("该项服务暂未开通!", ShadowToast.getTextOfLatestToast());
        click(cell(all, 9));
        assertTrue(shadowOf(more).getNextStartedActivity().getStringExtra("url").endsWith("/services/green.html"));
    }

    @Test
    public void loggedInHomeListsMyDoctorsAndHospitalsWhichOpenTheirPages() {
        // The server must be up before login so the account request goes to it.
        server();
        Map<String, String> account = new HashMap<>();
        account.put("phone", "13800138000");
        account.put("password", "123456");
        // The callbacks ignore the outcome, and the login is confirmed by polling isLogin, because
        // the response arrives after login() returns.
        DataInterface.getInstance().login(account, new OnResponseListener() {
            public void onSuccess(Object msg) {
            }

            public void onError(int code, String msg) {
            }

            public void onFailed(int code, String msg) {
            }
        });
        assertTrue(waitFor(() -> MYHUserUtils.getInstance().isLogin(false)));
        MainActivity main = home();
        // The hospital group appears after its own request, which can finish after home() has
        // already returned.
        assertTrue(waitFor(() -> main.findViewById(R.id.expandable_hospital_list).getVisibility() == View.VISIBLE));
        List<String> shown = texts(main.findViewById(R.id.home_refreshLayout));
        assertTrue(shown.contains("我的医生") && shown.contains("我的医院"));

        ExpandableListView doctors = main.findViewById(R.id.expandable_list);
        // In an ExpandableListView flat position 0 is the group header, so clicking it expands the
        // group, and position 1 is then its first child.
        doctors.performItemClick(null, 0, 0);
        assertTrue(doctors.isGroupExpanded(0));
        doctors.performItemClick(null, 1, 1);
        assertFalse(started(main, DoctorIndexActivity.class).getStringExtra("ddid").isEmpty());
        // A footer makes the list wrap its adapter in HeaderViewListAdapter. The last item is that
        // footer, and clicking it opens MyDoctorActivity.
        HeaderViewListAdapter rows = (HeaderViewListAdapter) doctors.getAdapter();
        click(rows.getView(rows.getCount() - 1, null, doctors));
        started(main, MyDoctorActivity.class);

        ExpandableListView hospitals = main.findViewById(R.id.expandable_hospital_list);
        // Same pattern for hospitals: expand the group at position 0, then open its first child.
        hospitals.performItemClick(null, 0, 0);
        hospitals.performItemClick(null, 1, 1);
        assertFalse(started(main, HospitalIndexActivity.class).getStringExtra("hid").isEmpty());

        // coming back to the tab reloads both groups collapsed, their footers off, and they open as before
        Object oldDoctors = doctors.getExpandableListAdapter(), oldHospitals = hospitals.getExpandableListAdapter();
        // Leaving for the Me tab and coming back triggers the reload, and the wait checks that
        // both adapters were replaced rather than reused.
        click(main.findViewById(R.id.tab_me));
        click(main.findViewById(R.id.tab_home));
        assertTrue(waitFor(() -> doctors.getExpandableListAdapter() != oldDoctors && hospitals.getExpandableListAdapter() != oldHospitals));
        // Collapsed groups carry no footer, and expanding each group adds exactly one.
        assertEquals(0, doctors.getFooterViewsCount() + hospitals.getFooterViewsCount());
        doctors.performItemClick(null, 0, 0);
        hospitals.performItemClick(null, 0, 0);
        assertTrue(doctors.isGroupExpanded(0) && hospitals.isGroupExpanded(0));
        assertEquals(1, doctors.getFooterViewsCount());
        assertEquals(1, hospitals.getFooterViewsCount());
        // Logs out so later tests start from a logged-out home.
        MYHUserUtils.getInstance().removePerson();
    }

    @Test
    public void newsTabsLoadTheirArticlesAndLoadMoreUntilTheEnd() {
        MainActivity main = home();
        RecyclerView news = main.findViewById(R.id.news_list);
        ViewPager tabs = main.findViewById(R.id.news_viewpager);
        // The news pager has four tabs, and the first one loads ten articles.
        assertEquals(4, tabs.getAdapter().getCount());
        assertEquals("推荐", tabs.getAdapter().getPageTitle(0));
        assertEquals(10, news.getAdapter().getItemCount());

        tabs.setCurrentItem(1);
        // Per the stub's answers, the second tab's feed gives 20 articles on its first page and 5
        // on load-more, for 25 in all. A further load-more then shows the end toast and the end
        // marker without waiting, since no request is made.
        assertTrue(waitFor(() -> news.getAdapter().getItemCount() == 20));
        SmartRefreshLayout refresh = main.findViewById(R.id.home_refreshLayout);
        refresh.autoLoadmore();
        assertTrue(waitFor(() -> news.getAdapter().getItemCount() == 25));
        refresh.autoLoadmore();
        assertEquals("没有更多文章了", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_end).getVisibility());

        // The first news row opens the article's detail page in WebViewActivity.
        click(cell(news, 0));
        assertTrue(started(main, WebViewActivity.class).getStringExtra("url").contains("/article-detail/"));
    }

    @Test
    public void newsLoadMoreKeepsToTheTabsFeedAndAsksAgainForAFailedPage() {
        StubServer s = server();
        List<Integer> answers = new CopyOnWriteArrayList<>();
        // Every /articles/lists answer passes through this rewrite. Its recordcount is recorded in
        // answers, and pages is set to 2, so answers.size() counts the rewritten responses.
        s.rewrite.put("/articles/lists", d -> {
            answers.add(((JSONObject) d).getIntValue("recordcount"));
            ((JSONObject) d).put("pages", 2); // each feed has a second page to ask for
            return d;
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView news = main.findViewById(R.id.news_list);
        ViewPager tabs = main.findViewById(R.id.news_viewpager);
        SmartRefreshLayout refresh = main.findViewById(R.id.home_refreshLayout);
        // Only the first ten recommended articles are awaited before the test takes control of
        // paging.
        assertTrue(waitFor(() -> news.getAdapter() != null && news.getAdapter().getItemCount() == 10));
        refresh.autoLoadmore();
        // Two answers are the first page and the load-more. Equal record counts show that the
        // second page was asked of the same feed.
        assertTrue(waitFor(() -> answers.size() == 2));
        assertEquals(answers.get(0), answers.get(1)); // the second page comes from the recommended feed too

        tabs.setCurrentItem(1);
        assertTrue(waitFor(() -> news.getAdapter().getItemCount() == 20));
        // While the path is in down, requests to it fail, so tab 2's first load fails.
        s.down.add("/articles/lists");
        tabs.setCurrentItem(2); // its first page fails
        // The pause lets the failing request finish before the path is restored.
        pause(500);
        s.down.clear();
        // Clears earlier toasts so the assertion reads the one this load-more produces.
        ShadowToast.reset();
        refresh.autoLoadmore(); // no page of the failed tab goes onto the list left behind
        assertEquals("没有更多文章了", ShadowToast.getTextOfLatestToast());
        // Still 20 shows that tab 1's rows were left as they were.
        assertEquals(20, news.getAdapter().getItemCount());

        tabs.setCurrentItem(1);
        // Switching back to tab 1 produces another answer, and the pause lets it settle before the
        // failure is injected.
        assertTrue(waitFor(() -> answers.size() == 4));
        pause(500);
        s.down.add("/articles/lists");
        refresh.autoLoadmore(); // the second page fails, and the next load-more asks for it again
        pause(500);
        s.down.clear();
        refresh.autoLoadmore();
        // 25 is tab 1's 20 plus the 5 of its retried second page.
        assertTrue(waitFor(() -> news.getAdapter().getItemCount() == 25));

        click(main.findViewById(R.id.tab_me));
        click(main.findViewById(R.id.tab_home)); // the reload keeps to the tab on screen
        // Twenty rather than the ten recommended articles shows that the reload used tab 1's feed.
        assertTrue(waitFor(() -> news.getAdapter().getItemCount() == 20));
    }

    @Test
    public void anArticleWithoutAPictureShowsNoneOnARowThatShowedAnother() {
        // Removes pic1 from the second article of every list answer, so that article has no
        // picture.
        server().rewrite.put("/articles/lists", d -> {
            ((JSONObject) d).getJSONArray("data").getJSONObject(1).remove("pic1");
            return d;
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView news = main.findViewById(R.id.news_list);
        assertTrue(waitFor(() -> news.getAdapter() != null));
        RecyclerView.Adapter adapter = news.getAdapter();
        // One ViewHolder is bound to row 0 and then to row 1, which is what recycling does. Row 0
        // has a picture, so after rebinding the image must be cleared and not left over.
        RecyclerView.ViewHolder row = adapter.createViewHolder(news, adapter.getItemViewType(0));
        ImageView img = row.itemView.findViewById(R.id.news_img);
        adapter.bindViewHolder(row, 0);
        assertNotNull(img.getDrawable());
        adapter.bindViewHolder(row, 1);
        assertNull(img.getDrawable());
    }

    /**
     * Builds WebViewActivity with the given url extra, the only input the activity reads in these
     * tests.
     */
    private static WebViewActivity web(String url) {
        // A real WebView allows CookieSyncManager.getInstance() once it exists; Robolectric's does not.
        CookieSyncManager.createInstance(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("url", url)).setup().get();
    }

    @Test
    public void doctorLinkOpensTheDoctorPage() {
        // An app-scheme doctor link does not load. It starts DoctorIndexActivity with ddid taken
        // from the query and finishes the web screen.
        WebViewActivity web = web("myhkuaiyi://fd-doctor-homepage?ddid=2001");
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(DoctorIndexActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2001", next.getStringExtra("ddid"));
        assertTrue(web.isFinishing());
    }

    @Test
    public void sitePageLoadsRewrittenWithTheSessionCookieAndItsLinksOpenAppScreens() {
        // Sets a session cookie that the page load must copy into CookieManager for the loaded
        // URL.
        MYHUserUtils.getInstance().updateCookies("mingyihuiuserid=10001");
        WebViewActivity web = web("https://ms.nornevan.net/article-detail/7.html");
        WebView view = web.findViewById(R.id.webview);
        String page = "https://m.nornevan.net/article-detail/7.html?refer=android&appVer=3.2.0";
        // The requested URL is rewritten before loading: host ms. becomes m., and refer=android
        // and appVer=3.2.0 are appended. For example, .../article-detail/7.html becomes the page
        // string above.
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(page).contains("mingyihuiuserid=10001"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());

        View share = web.findViewById(R.id.app_title_share);
        // Before a title arrives, sharing only toasts. Once onReceivedTitle delivers one, the
        // title bar shows its inner text and the share uses the loaded URL and the full title.
        click(share);
        assertEquals("请先等待加载完成！", ShadowToast.getTextOfLatestToast());
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "【高血压用药】康医通");
        assertTrue(texts(web.findViewById(R.id.app_title_bar)).contains("高血压用药"));
        click(share);
        assertEquals(page, OnekeyShare.lastShare.get("url"));
        assertEquals("【高血压用药】康医通", OnekeyShare.lastShare.get("text"));

        WebViewClient client = shadowOf(view).getWebViewClient();
        // Other sites' ms. links get the same host and query rewrite.
        client.shouldOverrideUrlLoading(view, "https://ms.medportal.example/a.html");
        assertEquals("https://m.medportal.example/a.html?refer=android&appVer=3.2.0", shadowOf(view).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(view, "myhkuaiyi://fd-hospital-homepage?hid=101");
        assertEquals("101", shadowOf(web).getNextStartedActivity().getStringExtra("hid"));
        // A login page link starts RegisterPhoneActivity instead, passing the ReturnUrl value
        // still percent-encoded.
        client.shouldOverrideUrlLoading(view, "https://m.medportal.example/login.html?ReturnUrl=https%3A%2F%2Fm.medportal.example%2Fb");
        Intent login = shadowOf(web).getNextStartedActivity();
        assertEquals(RegisterPhoneActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getStringExtra("returnUrl").startsWith("https%3A%2F%2Fm.medportal.example%2Fb"));

        // Visits an order page first so its origin becomes the Referer for the payment URL that
        // follows. The override returns true and loads that URL in this view with the header
        // added.
        client.shouldOverrideUrlLoading(view, "https://m.haodf.com/order");
        assertTrue(client.shouldOverrideUrlLoading(view, "https://wx.tenpay.com/pay?id=1")); // loaded here, with the Referer
        assertEquals("https://m.haodf.com", shadowOf(view).getLastAdditionalHttpHeaders().get("Referer"));
        // An app-scheme payment link toasts when the app that handles it is not installed.
        client.shouldOverrideUrlLoading(view, "weixin://wap/pay?id=1");
        assertEquals("您的手机还没有安装微信", ShadowToast.getTextOfLatestToast());
        // The close action finishes the web screen.
        client.shouldOverrideUrlLoading(view, "myhaction://close");
        assertTrue(web.isFinishing());
        MYHUserUtils.getInstance().removePerson();
    }
}
