/*
 * Robolectric tests for the order, message and Me tabs, the favourite doctor and hospital lists,
 * settings and message screens. Each test gets its own StubServer, and Config.SERVER and
 * Config.WS_SERVER point at it until @After puts the old values back. Logins and favourite changes
 * go through ok(), which calls a DataInterface method with key and value pairs and returns only
 * after a success callback. Screens are then built, and rows() and footer() separate data rows
 * from the footer so paging can be checked.
 */
package net.nornevan.kuaiyi.me;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.MainActivity;
import net.nornevan.kuaiyi.activity.WebViewActivity;
import net.nornevan.kuaiyi.activity.appointment.doctor.DoctorIndexActivity;
import net.nornevan.kuaiyi.activity.appointment.hospital.HospitalIndexActivity;
import net.nornevan.kuaiyi.activity.msg.MsgInfoActivity;
import net.nornevan.kuaiyi.activity.msg.MsgListActivity;
import net.nornevan.kuaiyi.activity.user.MyDoctorActivity;
import net.nornevan.kuaiyi.activity.user.MyHospitalActivity;
import net.nornevan.kuaiyi.activity.user.SettingActivity;
import net.nornevan.kuaiyi.activity.user.v2.RegisterPhoneActivity;
import net.nornevan.kuaiyi.stubserver.StubServer;
import net.nornevan.kuaiyi.utils.OnResponseListener;
import net.nornevan.kuaiyi.utils.httputils.Config;
import net.nornevan.kuaiyi.utils.httputils.DataInterface;
import net.nornevan.kuaiyi.utils.httputils.MYHUserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import static net.nornevan.kuaiyi.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Me tab, favourites, settings, orders and messages (jobs 53-61) against a fresh stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {
    /**
     * Shared singleton whose methods are passed as method references into ok().
     */
    private final DataInterface api = DataInterface.getInstance();
    private StubServer server;
    private String oldServer, oldWs;

    @Before
    public void startServer() {
        // each test gets its own server, so favourites added and messages read stay in it
        oldServer = Config.SERVER;
        oldWs = Config.WS_SERVER;
        server = StubServer.start();
        Config.SERVER = server.baseUrl();
        Config.WS_SERVER = server.wsUrl();
        MYHUserUtils.getInstance().updateCookies("");
    }

    @After
    public void stopServer() {
        // Stops this test's server, then restores the endpoints.
        server.stop();
        Config.SERVER = oldServer;
        Config.WS_SERVER = oldWs;
    }

    @Test
    public void loggedOutEachTabAsksToLogIn() {
        // Logged out, the order and message tabs each start RegisterPhoneActivity and show the
        // login prompt in their empty views, and the unread badge stays hidden.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_order));
        assertStarted(main, RegisterPhoneActivity.class);
        assertEquals(List.of("请先登录"), texts(main.findViewById(R.id.order_null)));
        click(main.findViewById(R.id.tab_msg));
        assertStarted(main, RegisterPhoneActivity.class);
        assertEquals(List.of("请先登录"), texts(main.findViewById(R.id.msg_null)));
        assertEquals(View.GONE, main.findViewById(R.id.msg_count).getVisibility());

        click(main.findViewById(R.id.tab_me));
        assertEquals(View.VISIBLE, main.findViewById(R.id.logout_layout).getVisibility());
        click(main.findViewById(R.id.user_my_hospital));
        // The my-hospital entry passes the name of the screen to return to after login as
        // returnUrl.
        assertEquals("MyHospitalActivity", assertStarted(main, RegisterPhoneActivity.class).getStringExtra("returnUrl"));
        click(main.findViewById(R.id.user_tuwen));
        assertStarted(main, RegisterPhoneActivity.class);
        click(main.findViewById(R.id.login_tv));
        assertStarted(main, RegisterPhoneActivity.class);
    }

    @Test
    public void loggedInMeShowsTheProfileAndOpensAccountPages() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_me));
        // The profile arrives after the tab opens, so the phone text is awaited before the rest is
        // checked.
        assertTrue(waitFor(() -> "13800138000".equals(text(main, R.id.user_phone))));
        assertEquals("未认证", text(main, R.id.user_attestation));
        assertEquals(View.GONE, main.findViewById(R.id.logout_layout).getVisibility());
        click(main.findViewById(R.id.user_my_family));
        // Account pages open as web pages whose URLs carry refer=android.
        assertEquals("https://ms.medapp.example/services/patients.html?refer=android",
                assertStarted(main, WebViewActivity.class).getStringExtra("url"));
        click(main.findViewById(R.id.me_userinfo_layout));
        assertEquals("https://passports.medapp.example/info.html?refer=android",
                assertStarted(main, WebViewActivity.class).getStringExtra("url"));
        click(main.findViewById(R.id.user_my_doctor));
        assertStarted(main, MyDoctorActivity.class);
        click(main.findViewById(R.id.user_order));
        // My orders switches to the order tab instead of starting an activity.
        assertTrue(main.findViewById(R.id.tab_order).isSelected());
    }

    @Test
    public void settingsOpenTheirPagesAndTheAccountOnlyWhenLoggedIn() {
        // No login() here, so the logout button is hidden and the account item only toasts, with
        // no launch.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, setting.findViewById(R.id.logout_btn).getVisibility());
        click(setting.findViewById(R.id.setting_suggest_layout));
        Intent feedback = assertStarted(setting, WebViewActivity.class);
        assertEquals("https://site.healthapp.example/services/sitefeedback.html?refer=android", feedback.getStringExtra("url"));
        // The default of true means false proves the extra was set. That extra hides the feedback
        // page's title bar, while the help page keeps its own.
        assertFalse(feedback.getBooleanExtra("isBackHtml", true));
        CookieSyncManager.createInstance(RuntimeEnvironment.getApplication()); // as a real WebView allows it
        WebViewActivity feedbackPage = Robolectric.buildActivity(WebViewActivity.class, feedback).setup().get();
        assertEquals(View.GONE, feedbackPage.findViewById(R.id.app_title_bar).getVisibility());
        click(setting.findViewById(R.id.setting_help_layout));
        WebViewActivity helpPage = Robolectric.buildActivity(WebViewActivity.class, assertStarted(setting, WebViewActivity.class)).setup().get();
        assertEquals(View.VISIBLE, helpPage.findViewById(R.id.app_title_bar).getVisibility());
        click(setting.findViewById(R.id.setting_account_layout));
        assertEquals("您尚未登录，请先登录再操作", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(setting).getNextStartedActivity());
    }

    @Test
    public void hospitalsFavouredOnTheServerAreListedNewestFirstWithTheEndFooterAndPageAgainAfterARefresh() {
        login();
        // Adds six favourites. With the one the server already holds, hid 101, that makes 7,
        // listed newest first, so 101 sits last at position 6.
        for (String hid : new String[]{"102", "103", "104", "105", "106", "107"}) {
            ok(api::getFav, "hid", hid, "mode", "add");
        }
        MyHospitalActivity page = Robolectric.buildActivity(MyHospitalActivity.class).setup().get();
        ListView list = page.findViewById(R.id.my_hospital_list);
        // Seven rows fit on one page, so the footer shows the end text at once and load-more only
        // toasts.
        assertTrue(waitFor(() -> rows(list) == 7));
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("深圳康宁医院"));
        assertEquals(List.of("全部医院已展示"), texts(footer(list)));
        ((SmartRefreshLayout) page.findViewById(R.id.refreshLayout)).autoLoadmore();
        assertEquals("没有更多内容了", ShadowToast.getTextOfLatestToast());
        list.performItemClick(null, 6, 6);
        assertEquals("101", assertStarted(page, HospitalIndexActivity.class).getStringExtra("hid"));
        // Five more favourites make 12. The refresh shows a first page of 10 with a blank footer,
        // and load-more adds the last 2 and the end text.
        for (String hid : new String[]{"121", "122", "123", "124", "125"}) {
            ok(api::getFav, "hid", hid, "mode", "add");
        }
        pull(page.findViewById(R.id.refreshLayout));
        assertTrue(waitFor(() -> rows(list) == 10));
        assertTrue(texts(footer(list)).isEmpty());
        ((SmartRefreshLayout) page.findViewById(R.id.refreshLayout)).autoLoadmore();
        assertTrue(waitFor(() -> rows(list) == 12));
        assertEquals(List.of("全部医院已展示"), texts(footer(list)));
    }

    @Test
    public void withoutFavouritesTheListSaysSo() {
        login();
        // Removing the server's only favourite hospital leaves the list hidden and the empty text
        // shown.
        ok(api::getFav, "hid", "101", "mode", "del");
        MyHospitalActivity page = Robolectric.buildActivity(MyHospitalActivity.class).setup().get();
        assertTrue(waitFor(() -> texts(page.findViewById(R.id.hospital_null)).equals(List.of("没有收藏信息"))));
        assertEquals(View.GONE, page.findViewById(R.id.my_hospital_list).getVisibility());

        // Removing both preset doctors empties that list. Adding 2002 and refreshing must bring
        // back one row and hide the empty text.
        ok(api::getFav, "ddid", "2001", "mode", "del");
        ok(api::getFav, "ddid", "2008", "mode", "del");
        MyDoctorActivity doctors = Robolectric.buildActivity(MyDoctorActivity.class).setup().get();
        assertTrue(waitFor(() -> texts(doctors.findViewById(R.id.doctor_null)).equals(List.of("没有收藏信息"))));
        ok(api::getFav, "ddid", "2002", "mode", "add");
        pull(doctors.findViewById(R.id.refreshLayout));
        ListView list = doctors.findViewById(R.id.my_doctor_list);
        assertTrue(waitFor(() -> rows(list) == 1 && list.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, doctors.findViewById(R.id.doctor_null).getVisibility());
    }

    @Test
    public void doctorsFavouredOnTheServerPageToTheEndFooterAndAgainAfterARefresh() {
        login();
        // Eight favourites 2009 to 2016, then 2002, join the two preset ones for 11 in all. The
        // first page holds 10, with 2002 first as the newest, and load-more adds the oldest, 2008,
        // at position 10.
        for (int ddid = 2009; ddid <= 2016; ddid++) {
            ok(api::getFav, "ddid", String.valueOf(ddid), "mode", "add");
        }
        ok(api::getFav, "ddid", "2002", "mode", "add");
        MyDoctorActivity page = Robolectric.buildActivity(MyDoctorActivity.class).setup().get();
        ListView list = page.findViewById(R.id.my_doctor_list);
        assertTrue(waitFor(() -> rows(list) == 10));
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("李秀英"));
        assertTrue(texts(footer(list)).isEmpty());
        SmartRefreshLayout refresh = page.findViewById(R.id.refreshLayout);
        refresh.autoLoadmore();
        assertTrue(waitFor(() -> rows(list) == 11));
        assertEquals(List.of("全部医生已展示"), texts(footer(list)));
        refresh.autoLoadmore();
        assertEquals("没有更多内容了", ShadowToast.getTextOfLatestToast());
        list.performItemClick(null, 10, 10);
        assertEquals("2008", assertStarted(page, DoctorIndexActivity.class).getStringExtra("ddid"));
        // A pull refresh goes back to the first page, and paging then works again from there.
        pull(refresh);
        assertTrue(waitFor(() -> rows(list) == 10));
        assertTrue(texts(footer(list)).isEmpty());
        refresh.autoLoadmore();
        assertTrue(waitFor(() -> rows(list) == 11));
    }

    @Test
    public void ordersPageToTheEndFooterOpenTheirDetailAndPageAgainAfterARefresh() {
        login();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        click(main.findViewById(R.id.tab_order));
        ListView list = main.findViewById(R.id.order_list);
        // The server holds twelve orders, which come as a page of 10 and then 2.
        assertTrue(waitFor(() -> rows(list) == 10));
        pause(500); // the tab asks for the first page more than once; let every answer land
        // The first row's first seven texts are the status, hospital, department, doctor, visit
        // time, patient and fee, with an unknown state shown as its own label.
        assertEquals(List.of("状态：未知", "上海瑞华医院", "普外科", "马晓东", "就诊时间：2024-07-12 下午", "就诊人：王小红", "挂号费：80元"),
                texts(list.getAdapter().getView(0, null, list)).subList(0, 7));
        assertEquals("状态：已支付", texts(list.getAdapter().getView(1, null, list)).get(0));
        assertTrue(texts(footer(list)).isEmpty());
        SmartRefreshLayout refresh = main.findViewById(R.id.order_list_refresh);
        refresh.autoLoadmore();
        assertTrue(waitFor(() -> rows(list) == 12));
        assertEquals(List.of("全部订单已展示完毕"), texts(footer(list)));
        list.performItemClick(null, 0, 0);
        // An order's detail URL is the server base followed by /order/<id>.html.
        assertEquals(server.baseUrl() + "/order/6012.html", assertStarted(main, WebViewActivity.class).getStringExtra("url"));
        // An extra load-more past the end, and the pull after it must still reset to the first
        // page.
        refresh.autoLoadmore();
        pull(refresh);
        assertTrue(waitFor(() -> rows(list) == 10));
        assertTrue(texts(footer(list)).isEmpty());
        refresh.autoLoadmore();
        assertTrue(waitFor(() -> rows(list) == 12));
        screen.pause().resume(); // back from another screen: the first page again, not the last one alone
        assertTrue(waitFor(() -> rows(list) == 10));
        assertTrue(texts(footer(list)).isEmpty());
    }

    @Test
    public void messagesHiddenByAFailedLoadShowAfterARefresh() {
        login();
        // With the message list path failing, the list ends up hidden. After the path is restored,
        // a pull refresh must show it again and hide the empty view.
        server.down.add("/message/lists");
        Intent system = new Intent().putExtra("title", "系统消息").putExtra("cate", "1");
        MsgListActivity page = Robolectric.buildActivity(MsgListActivity.class, system).setup().get();
        ListView msgs = page.findViewById(R.id.msg_list);
        assertTrue(waitFor(() -> msgs.getVisibility() == View.GONE));
        server.down.clear();
        pull(page.findViewById(R.id.refreshLayout));
        assertTrue(waitFor(() -> rows(msgs) == 10));
        assertEquals(View.VISIBLE, msgs.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.activity_msg_null).getVisibility());
    }

    @Test
    public void messagesOpenAsTextOrWebPageAndViewingOneLowersTheUnreadCount() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView badge = main.findViewById(R.id.msg_count);
        // The badge shows 15 unread, 12 of them system messages. Viewing one text message and one
        // web message brings it down to 15 − 2 = 13.
        assertTrue(waitFor(() -> "15".equals(badge.getText().toString()) && badge.getVisibility() == View.VISIBLE));
        click(main.findViewById(R.id.tab_msg));
        ListView cates = main.findViewById(R.id.msg_type_list);
        assertTrue(waitFor(() -> rows(cates) == 3));
        assertTrue(texts(cates.getAdapter().getView(0, null, cates)).containsAll(List.of("系统消息", "12")));
        cates.performItemClick(null, 0, 0);
        MsgListActivity system = follow(main, MsgListActivity.class);
        ListView msgs = system.findViewById(R.id.msg_list);
        assertTrue(waitFor(() -> rows(msgs) == 10));
        SmartRefreshLayout more = system.findViewById(R.id.refreshLayout);
        more.autoLoadmore();
        assertTrue(waitFor(() -> rows(msgs) == 12));
        more.autoLoadmore();
        assertEquals("没有更多信息了", ShadowToast.getTextOfLatestToast());
        // The top row is the newest system message, and it opens as text in MsgInfoActivity.
        click(msgs.getAdapter().getView(0, null, msgs));
        Intent text = assertStarted(system, MsgInfoActivity.class);
        assertEquals("系统通知第12期", text.getStringExtra("title"));
        assertTrue(text.getStringExtra("content").contains("第12期"));

        Intent reminders = new Intent().putExtra("title", "预约提醒").putExtra("cate", "2");
        // The reminder category holds two messages, and the second one opens its order page on the
        // web.
        MsgListActivity web = Robolectric.buildActivity(MsgListActivity.class, reminders).setup().get();
        ListView webMsgs = web.findViewById(R.id.msg_list);
        assertTrue(waitFor(() -> rows(webMsgs) == 2));
        click(webMsgs.getAdapter().getView(1, null, webMsgs));
        assertEquals(server.baseUrl() + "/order/6001.html", assertStarted(web, WebViewActivity.class).getStringExtra("url"));
        // the views are reported while the new screens open: ask again until both have landed
        assertTrue(waitFor(() -> {
            // getNewCount asks the server again on each poll, because the counts drop only after
            // both views have been reported.
            main.getNewCount();
            return "13".equals(badge.getText().toString());
        }));
    }

    @Test
    public void aMessageShowsTodaysTimeOrItsDate() {
        // Three cases: now shows today with HH:mm. January 1 at 00:00:30 of this year shows as
        // today 00:00 only when today is January 1, and otherwise as a month and day. A date a
        // year back uses the month-and-day format with no year.
        long now = System.currentTimeMillis();
        assertEquals("今天 " + new SimpleDateFormat("HH:mm").format(new Date(now)), messageDate(now));
        Calendar newYear = Calendar.getInstance();
        newYear.set(newYear.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 30);
        boolean isNewYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR) == 1;
        assertEquals(isNewYear ? "今天 00:00" : "1月01日", messageDate(newYear.getTimeInMillis()));
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        assertEquals(new SimpleDateFormat("M月dd日").format(lastYear.getTime()), messageDate(lastYear.getTimeInMillis()));
    }

    /**
     * sendtime is passed as whole seconds in a string, so millis are divided by 1000 before the
     * screen formats them.
     */
    private String messageDate(long millis) {
        Intent intent = new Intent().putExtra("title", "t").putExtra("content", "c").putExtra("sendtime", String.valueOf(millis / 1000));
        MsgInfoActivity info = Robolectric.buildActivity(MsgInfoActivity.class, intent).setup().get();
        return text(info, R.id.msg_info_date);
    }

    private void login() {
        // ok() has already waited for the login response, so isLogin can be checked at once.
        ok(api::login, "phone", "13800138000", "password", "123456");
        assertTrue(MYHUserUtils.getInstance().isLogin(false));
    }

    /** Calls the server through DataInterface and waits for its success. */
    private static void ok(BiConsumer<Map<String, String>, OnResponseListener> call, String... kv) {
        Map<String, String> params = new HashMap<>();
        // kv is read as key and value pairs, and an odd count throws on the missing value.
        for (int i = 0; i < kv.length; i += 2) params.put(kv[i], kv[i + 1]);
        // A one-element array lets the anonymous listener record the result. It stays null until
        // any callback runs, and an error or failure stores code and message so the assertEquals
        // shows them.
        String[] outcome = {null};
        call.accept(params, new OnResponseListener() {
            public void onSuccess(Object msg) {
                outcome[0] = "ok";
            }

            public void onError(int code, String msg) {
                outcome[0] = code + " " + msg;
            }

            public void onFailed(int code, String msg) {
                outcome[0] = code + " " + msg;
            }
        });
        assertTrue(waitFor(() -> outcome[0] != null));
        assertEquals("ok", outcome[0]);
    }

    private static Intent assertStarted(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails with the expected class's name when nothing was started, then checks the target
        // class.
        assertNotNull("expected " + expected.getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Data rows of a list whose adapter may carry a footer. */
    private static int rows(ListView list) {
        // Gives −1 before an adapter exists, so conditions such as rows(list) == 10 stay false
        // instead of throwing.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /**
     * Takes the view at the last adapter position. In these lists that is the footer, whose text
     * is empty while more pages remain.
     */
    private static View footer(ListView list) {
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }
}
