/*
 * Tests the hospital list, the city picker, the department and doctor lists, and the hospital
 * pages against the local server. Before each test, start clears the server's failures and
 * rewrites through server() and gives the app an empty cookie. Tests then fail paths through down
 * or change answers through rewrite, and they wait on the main looper until the screen shows the
 * expected rows. Helpers read rows from list adapters without footers, log in through the app's
 * own data interface and drive the sort and filter pop-ups.
 */
package net.nornevan.kuaiyi.booking;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.WebViewActivity;
import net.nornevan.kuaiyi.activity.appointment.doctor.DoctorListActivity;
import net.nornevan.kuaiyi.activity.appointment.hospital.CityListActivity;
import net.nornevan.kuaiyi.activity.appointment.hospital.HospitalIndexActivity;
import net.nornevan.kuaiyi.activity.appointment.hospital.HospitalInfoActivity;
import net.nornevan.kuaiyi.activity.appointment.hospital.HospitalListActivity;
import net.nornevan.kuaiyi.activity.appointment.hospital.OfficeListActivity;
import net.nornevan.kuaiyi.activity.search.doctor.SearchDoctorListActivity;
import net.nornevan.kuaiyi.activity.user.v2.RegisterPhoneActivity;
import net.nornevan.kuaiyi.stubserver.StubServer;
import net.nornevan.kuaiyi.utils.OnResponseListener;
import net.nornevan.kuaiyi.utils.SpUtils;
import net.nornevan.kuaiyi.utils.httputils.Config;
import net.nornevan.kuaiyi.utils.httputils.DataInterface;
import net.nornevan.kuaiyi.utils.httputils.MYHUserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static net.nornevan.kuaiyi.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10–19: booking through a hospital, and the hospital pages. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {
    /**
     * Set again before each test. server() hands back the same server object for every test in the
     * JVM.
     */
    private StubServer server;

    @Before
    public void start() {
        server = server();
        // Each test starts from an empty cookie set through the app's own method, and tests that
        // need a login call logIn.
        MYHUserUtils.getInstance().updateCookies("");
    }

    @Test
    public void hospitalListShowsTheCitysHospitalsAndLoadsTheNextPage() {
        // The list takes its city from these preferences, as the title check below shows.
        SpUtils.setStr("city_id", "3");
        SpUtils.setStr("city_name", "天津");
        HospitalListActivity list = Robolectric.buildActivity(HospitalListActivity.class).setup().get();
        ListView hospitals = list.findViewById(R.id.hospital_list);
        // count leaves footers out, so 20 means twenty hospital rows. -1 would mean no adapter
        // yet.
        assertTrue(waitFor(() -> count(hospitals) == 20));
        assertTrue(texts(list.findViewById(R.id.app_title_bar)).contains("天津"));
        assertTrue(rows(hospitals).stream().allMatch(t -> t.contains("天津市第")));
        // A one-element array lets the lambda change the flag. The first call after this throws,
        // so the server fails the page-2 request once, and later calls pass the data unchanged.
        boolean[] failed = {false}; // page 2 fails once, and the next load-more asks for it again
        server.rewrite.put("/services/hospital/index", d -> {
            if (failed[0]) return d;
            failed[0] = true;
            throw new IllegalStateException("page 2 fails once");
        });
        SmartRefreshLayout more = list.findViewById(R.id.refreshLayout);
        // autoLoadmore is called on every poll because a failed request does not retry by itself.
        // The second attempt asks for page 2 again and adds one row, giving 21.
        assertTrue(waitFor(() -> {
            more.autoLoadmore();
            return count(hospitals) == 21;
        }));
        assertTrue(failed[0]);
        // footer reads the adapter's last view, which carries the all-shown text once no more
        // pages remain.
        assertTrue(texts(footer(hospitals)).contains("全部医院已展示"));
    }

    @Test
    public void theBookedHospitalThenThePromotedOnesLeadTheListEachHospitalOnceAndAgainAfterTheDefaultSort() {
        // After logIn the list starts with the booked hospital and then the promoted ones, as the
        // checks on rows 0–3 show.
        logIn();
        HospitalListActivity list = Robolectric.buildActivity(HospitalListActivity.class).setup().get();
        ListView hospitals = list.findViewById(R.id.hospital_list);
        assertTrue(waitFor(() -> count(hospitals) == 18));
        List<String> shown = rows(hospitals);
        assertTrue(shown.get(0).contains("上海瑞华医院") && shown.get(1).contains("北京仁和医院")
                && shown.get(2).contains("北京协和示范医院") && shown.get(3).contains("广州中山示范医院"));
        View booked = hospitals.getAdapter().getView(0, null, hospitals);
        assertEquals(View.VISIBLE, booked.findViewById(R.id.hospital_subscribe).getVisibility());
        View promoted = hospitals.getAdapter().getView(1, null, hospitals);
        assertEquals(View.VISIBLE, promoted.findViewById(R.id.hospital_advertising).getVisibility());
        ((SmartRefreshLayout) list.findViewById(R.id.refreshLayout)).autoLoadmore();
        assertTrue(waitFor(() -> count(hospitals) == 26));
        // Twenty-six distinct rows after loading more show that pinned promoted hospitals are not
        // repeated when their own page arrives.
        assertEquals(26, rows(hospitals).stream().distinct().count());
        sortBy(list, R.id.select_3);
        // Another sort reloads page one with 18 rows and a different first row. Going back to the
        // default sort must give exactly the first list again, pins included.
        assertTrue(waitFor(() -> count(hospitals) == 18 && rows(hospitals).get(0).contains("北京协和示范医院")));
        sortBy(list, R.id.select_1);
        assertTrue(waitFor(() -> rows(hospitals).equals(shown)));
    }

    @Test
    public void promotedHospitalsArePinnedOnceOnThePageOrNotAndAFailedListCanBeReloaded() {
        // Reversing the promoted answer makes its order differ from the page's, so the list's
        // order shows which one it follows.
        server.rewrite.put("/services/hospital/pop", d -> { // the promoted ones in the other order than the page's
            Collections.reverse(((JSONObject) d).getJSONArray("data"));
            return d;
        });
        ListView one = Robolectric.buildActivity(HospitalListActivity.class).setup().get().findViewById(R.id.hospital_list);
        assertTrue(waitFor(() -> count(one) >= 19));
        List<String> pinned = rows(one);
        // 19 distinct rows: each promoted hospital appears once even though it is both pinned and
        // on the page.
        assertEquals(19, pinned.size());
        assertEquals(19, pinned.stream().distinct().count());
        assertTrue(pinned.get(0).contains("北京协和示范医院") && pinned.get(1).contains("北京仁和医院"));
        server.rewrite.clear();
        // Removing hids 101 and 102 leaves those two only in the promoted answer, which is now
        // back in its own order. They must still lead, and the count stays 19.
        server.rewrite.put("/services/hospital/index", d -> { // both promoted hospitals off the page
            ((JSONObject) d).getJSONArray("data").removeIf(h -> ((JSONObject) h).getString("hid").matches("10[12]"));
            return d;
        });
        ListView two = Robolectric.buildActivity(HospitalListActivity.class).setup().get().findViewById(R.id.hospital_list);
        assertTrue(waitFor(() -> count(two) == 19));
        assertTrue(rows(two).get(0).contains("北京仁和医院") && rows(two).get(1).contains("北京协和示范医院"));
        server.rewrite.clear();
        // With the index path down the load fails, and the loading image going away shows the
        // failure was handled. A pull after the failure is cleared must load the 19 rows.
        server.down.add("/services/hospital/index");
        HospitalListActivity failed = Robolectric.buildActivity(HospitalListActivity.class).setup().get();
        assertTrue(waitFor(() -> failed.findViewById(R.id.loading_img).getVisibility() == View.GONE));
        server.down.clear();
        pull(failed.findViewById(R.id.refreshLayout));
        assertTrue(waitFor(() -> count(failed.findViewById(R.id.hospital_list)) == 19));
    }

    @Test
    public void filterKeepsTheSortFromPageOneAndNoMatchShowsTheEmptyView() {
        HospitalListActivity list = Robolectric.buildActivity(HospitalListActivity.class).setup().get();
        ListView hospitals = list.findViewById(R.id.hospital_list);
        // With no city or login set, the default list has 19 rows here.
        assertTrue(waitFor(() -> count(hospitals) == 19));
        ViewGroup menu = list.findViewById(R.id.top_menu);
        sortBy(list, R.id.select_2);
        // This sort puts a different hospital first. Loading more then brings the list to 26 rows
        // before the filter is used.
        assertTrue(waitFor(() -> rows(hospitals).get(0).contains("杭州西湖医院")));
        ((SmartRefreshLayout) list.findViewById(R.id.refreshLayout)).autoLoadmore();
        assertTrue(waitFor(() -> count(hospitals) == 26));
        click(menu.getChildAt(1));
        View filter = ((ViewGroup) latestPopup().getContentView()).getChildAt(0);
        AdapterView<?> natures = filter.findViewById(R.id.hospital_nature_list);
        assertTrue(waitFor(() -> natures.getAdapter() != null));
        // With a null view, performItemClick picks the nature at position 2 by position and id
        // alone.
        natures.performItemClick(null, 2, 2);
        click(filter.findViewById(R.id.confirm));
        // Confirming reloads from page one, so the list is back to 19 rows, yet the chosen sort is
        // kept: the same hospital leads and the sort label stays.
        assertTrue(waitFor(() -> count(hospitals) == 19 && rows(hospitals).get(0).contains("杭州西湖医院")));
        assertEquals("好评优先", ((TextView) menu.getChildAt(0)).getText().toString());
        click(menu.getChildAt(1));
        // The grade list is read from the same content view after the pop-up reopens.
        AdapterView<?> grades = filter.findViewById(R.id.hospital_grade_list);
        grades.performItemClick(null, 1, 1);
        click(filter.findViewById(R.id.confirm));
        assertTrue(waitFor(() -> count(hospitals) == 4));
        assertTrue(rows(hospitals).stream().noneMatch(t -> t.contains("天津") || t.contains("杭州")));
        sortBy(list, R.id.select_3);
        assertEquals("评价最多", ((TextView) menu.getChildAt(0)).getText().toString());
        // Changing the sort keeps the filter, so the reload still ends at 4 rows. The
        // loading-image check makes sure the count is read after the new answer.
        assertTrue(waitFor(() -> list.findViewById(R.id.loading_img).getVisibility() == View.GONE && count(hospitals) == 4));
        click(menu.getChildAt(1));
        grades.performItemClick(null, 4, 4);
        click(filter.findViewById(R.id.confirm));
        // A grade that matches no hospital shows the empty view and hides the list.
        assertTrue(waitFor(() -> list.findViewById(R.id.hospital_null).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, hospitals.getVisibility());
    }

    @Test
    public void pickedCityIsSavedAndHandedBackToReloadTheList() {
        HospitalListActivity list = Robolectric.buildActivity(HospitalListActivity.class).setup().get();
        ListView hospitals = list.findViewById(R.id.hospital_list);
        assertTrue(waitFor(() -> count(hospitals) == 19));
        click(list.findViewById(R.id.app_title_address));
        CityListActivity cities = follow(list, CityListActivity.class);
        ListView byLetter = cities.findViewById(R.id.lv_contact);
        assertTrue(waitFor(() -> byLetter.getAdapter() != null && byLetter.getAdapter().getCount() > 30));
        assertEquals(6, ((GridView) cities.findViewById(R.id.hot_city)).getAdapter().getCount());
        int shanghai = -1;
        // The scan starts at position 1 and keeps the last matching position. If no row matched,
        // it would stay -1.
        for (int i = 1; i < byLetter.getAdapter().getCount(); i++) {
            if (texts(byLetter.getAdapter().getView(i, null, byLetter)).contains("上海")) shanghai = i;
        }
        byLetter.performItemClick(null, shanghai, shanghai);
        // Picking a city finishes the picker at once and stores the city's id and name in
        // preferences.
        assertTrue(cities.isFinishing());
        assertEquals("2", SpUtils.getStr("city_id"));
        assertEquals("上海", SpUtils.getStr("city_name"));
        // The right title button switches the picker to the by-province view.
        click(cities.findViewById(R.id.app_title_menu_right));
        ExpandableListView byProvince = cities.findViewById(R.id.city_province_sort);
        assertEquals(View.VISIBLE, byProvince.getVisibility());
        assertEquals(20, byProvince.getExpandableListAdapter().getGroupCount());
        Intent result = shadowOf(cities).getResultIntent();
        assertEquals("上海", result.getStringExtra("cityName"));
        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
        // Robolectric does not deliver activity results by itself, so the result goes back to the
        // list by hand, under the intent the list started for a result.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        // Reloading for the new city leaves one hospital.
        assertTrue(waitFor(() -> count(hospitals) == 1));
        assertTrue(rows(hospitals).get(0).contains("上海瑞华医院"));
        assertTrue(texts(list.findViewById(R.id.app_title_bar)).contains("上海"));
    }

    @Test
    public void citiesAreListedWhenTheHotCitiesFailAndTheHotCityHeaderPicksNoCity() {
        // With hot cities failing, both the letter list and the province list must still fill.
        server.down.add("/region/hot");
        CityListActivity cities = Robolectric.buildActivity(CityListActivity.class).setup().get();
        ListView byLetter = cities.findViewById(R.id.lv_contact);
        assertTrue(waitFor(() -> byLetter.getAdapter() != null && byLetter.getAdapter().getCount() > 30));
        ExpandableListView byProvince = cities.findViewById(R.id.city_province_sort);
        assertTrue(waitFor(() -> byProvince.getExpandableListAdapter() != null));
        assertEquals(20, byProvince.getExpandableListAdapter().getGroupCount());
        // A down and an up at x 10, y 5 land in the header at the top of the list, and the
        // activity must stay open.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) { // tap the header's title
            byLetter.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 5, 0));
        }
        // One second of looper time lets any finish that the tap scheduled run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(cities.isFinishing());
    }

    @Test
    public void departmentsLeadToDoctorsWhoseSlotStatusFollowsTheServersPushes() {
        // Adds a height qualifier to the current configuration, so only a few rows fit on screen.
        RuntimeEnvironment.setQualifiers("+h160dp"); // a short screen, so the list scrolls
        Intent open = new Intent().putExtra("bundleData", "北京协和示范医院").putExtra("hospital_id", "101");
        OfficeListActivity offices = Robolectric.buildActivity(OfficeListActivity.class, open).setup().get();
        ListView departments = offices.findViewById(R.id.lv_contact);
        assertTrue(waitFor(() -> departments.getAdapter() != null));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < departments.getAdapter().getCount(); i++) {
            names.addAll(texts(departments.getAdapter().getView(i, null, departments)));
        }
        // Each adapter row shows its index letter and then its department, in letter order.
        assertEquals(List.of("F", "妇科", "G", "骨科", "H", "呼吸内科", "P", "普通外科", "X", "心血管内科"), names);
        View letters = offices.findViewById(R.id.sidrbar); // F G H P X: touch H
        // The side bar holds five letters, so a y of 2.5/5 of its height is the middle of the
        // third slot, H. The list should then scroll so that position 2, the H row, comes first.
        letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, letters.getHeight() * 2.5f / 5, 0));
        assertTrue(waitFor(() -> departments.getFirstVisiblePosition() == 2));
        assertEquals(List.of("H", "呼吸内科"), texts(departments.getChildAt(0)));
        // Position 4 is the last department row, and clicking it opens the doctor list.
        departments.performItemClick(null, 4, 4);
        DoctorListActivity doctors = follow(offices, DoctorListActivity.class);
        ListView rows = doctors.findViewById(R.id.doctor_listview);
        // Rows are matched by the start of their joined text, and this doctor starts with no
        // slots.
        assertTrue(waitFor(() -> doctorRow(rows, "李") != null && doctorRow(rows, "李").contains("无号")));
        assertTrue(texts(doctors.findViewById(R.id.roll_textView)).get(0).contains("康医通预约"));
        // A pushed update marking that doctor's page as having slots must change the row without a
        // reload.
        server.pushSlot("kuaiyi", server.baseUrl() + "/channel/kuaiyi/doctor_2002.html", true, "有号");
        assertTrue(waitFor(() -> doctorRow(rows, "李").contains("有号")));
    }

    @Test
    public void aListAskedForBeforeTheLastOnesSocketOpenIsHandledGetsItsStatusesWithoutACrash() throws Exception {
        Intent open = new Intent().putExtra("hid", "101").putExtra("did", "1011").putExtra("dtitle", "心血管内科");
        DoctorListActivity doctors = Robolectric.buildActivity(DoctorListActivity.class, open).setup().get();
        ListView rows = doctors.findViewById(R.id.doctor_listview);
        assertTrue(waitFor(() -> count(rows) == 4));
        ((ViewPager) doctors.findViewById(R.id.viewpager)).setCurrentItem(2); // 副主任
        // the list's answer is run alone: its socket's open, a later task, waits for the main thread
        for (long end = System.currentTimeMillis() + 10000; count(rows) != 1 && System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertNotNull(doctorRow(rows, "李秀英"));
        // Reflection reaches the socket client behind the helper fields, so the test can wait
        // until that first socket is open.
        org.java_websocket.client.WebSocketClient first = (org.java_websocket.client.WebSocketClient)
                field(field(field(doctors, "myhWebSocketHelper"), "mClient"), "mClient");
        for (long end = System.currentTimeMillis() + 10000; !first.isOpen() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        assertTrue(first.isOpen());
        Method getHaoData = DoctorListActivity.class.getDeclaredMethod("getHaoData");
        getHaoData.setAccessible(true);
        // A ServerSocket on port 0 takes a free port. Pointing WS_SERVER at it makes the next
        // socket connect there and wait until the test accepts it.
        try (ServerSocket gate = new ServerSocket(0)) {
            Config.WS_SERVER = "ws://127.0.0.1:" + gate.getLocalPort() + "/";
            getHaoData.invoke(doctors); // the next list's query, as a quick second tab brings it
            shadowOf(Looper.getMainLooper()).idle(); // the first socket's open, while the new one is held at the gate
            // After the accept, two pipe threads copy bytes each way between the app's socket and
            // the server's websocket port, so the held connection finishes late.
            Socket app = gate.accept();
            Socket stub = new Socket("127.0.0.1", URI.create(server.wsUrl()).getPort());
            pipe(app.getInputStream(), stub.getOutputStream());
            pipe(stub.getInputStream(), app.getOutputStream());
            // The row must still get a slot status despite the late open.
            assertTrue(waitFor(() -> doctorRow(rows, "李秀英").matches(".*[有无]号.*")));
        } finally {
            // Config is static and shared with later tests, so WS_SERVER is set back even when an
            // assertion fails.
            Config.WS_SERVER = server.wsUrl();
        }
    }

    @Test
    public void departmentsInSearchModeLeadToTheDoctorSearchAndAnUnknownHospitalShowsNone() {
        Intent open = new Intent().putExtra("hospital_id", "101").putExtra("isSearch", true);
        OfficeListActivity offices = Robolectric.buildActivity(OfficeListActivity.class, open).setup().get();
        ListView departments = offices.findViewById(R.id.lv_contact);
        // In search mode the hospital's list holds 6 rows.
        assertTrue(waitFor(() -> count(departments) == 6));
        // In search mode a department row opens the doctor search with that department's id and
        // title.
        departments.performItemClick(null, 3, 3);
        Intent search = shadowOf(offices).getNextStartedActivity();
        assertEquals(SearchDoctorListActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("41", search.getStringExtra("did"));
        assertEquals("皮肤科", search.getStringExtra("title"));
        OfficeListActivity none = Robolectric.buildActivity(OfficeListActivity.class,
                new Intent().putExtra("hospital_id", "999")).setup().get();
        // A hospital id with no departments gets the no-departments text.
        assertTrue(waitFor(() -> texts(none.getWindow().getDecorView()).contains("没有相关科室信息")));
    }

    @Test
    public void bookingADoctorAsksToLogInFirst() {
        Intent open = new Intent().putExtra("hid", "101").putExtra("did", "1011").putExtra("dtitle", "心血管内科");
        DoctorListActivity doctors = Robolectric.buildActivity(DoctorListActivity.class, open).setup().get();
        ListView rows = doctors.findViewById(R.id.doctor_listview);
        assertTrue(waitFor(() -> count(rows) == 4));
        ((ViewPager) doctors.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Tab 1 narrows the list to one doctor. The wait for getChildCount follows because click
        // needs a laid-out row view.
        assertTrue(waitFor(() -> count(rows) == 1 && rows(rows).get(0).startsWith("张建国 主任医师")));
        assertTrue(waitFor(() -> rows.getChildCount() > 0));
        click(rows.getChildAt(0));
        // While logged out, tapping a doctor opens a dialog asking to log in, and its left button
        // starts the phone login for a result.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("您尚未登录，请登录康医通"));
        click(ask.findViewById(R.id.dialog_left_btn));
        Intent login = shadowOf(doctors).getNextStartedActivityForResult().intent;
        assertEquals(RegisterPhoneActivity.class.getName(), login.getComponent().getClassName());
        logIn();
        // Logged in now, the result is delivered by hand with code 1 and isNull false, and the
        // activity then opens the booking page in a web view.
        shadowOf(doctors).receiveResult(login, 1, new Intent().putExtra("isNull", false));
        Intent booking = shadowOf(doctors).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals("https://m.doctorhub.example/services/kuaiyi_choose_2001.html", booking.getStringExtra("url"));
    }

    @Test
    public void aFailedDoctorListCanBeReloadedAndADoctorWithoutScheduleIsListed() {
        // The doctor-list path is down at start, so the first load fails, and a load-more is tried
        // while it is failing. Then the path comes back and a rewrite removes the schedule of the
        // answer's first doctor.
        server.down.add("/schedule/crawl/doctorList");
        Intent open = new Intent().putExtra("hid", "101").putExtra("did", "1011").putExtra("dtitle", "心血管内科");
        DoctorListActivity doctors = Robolectric.buildActivity(DoctorListActivity.class, open).setup().get();
        assertTrue(waitFor(() -> doctors.findViewById(R.id.loading_img).getVisibility() == View.GONE));
        ((SmartRefreshLayout) doctors.findViewById(R.id.doctor_list_refreshLayout)).autoLoadmore();
        server.down.clear();
        server.rewrite.put("/schedule/crawl/doctorList", d -> {
            ((JSONObject) d).getJSONArray("lists").getJSONObject(0).remove("schedule");
            return d;
        });
        // A pull reloads with the changed answer, and all 4 doctors must show, with none dropped
        // for a missing schedule.
        pull(doctors.findViewById(R.id.doctor_list_refreshLayout));
        ListView rows = doctors.findViewById(R.id.doctor_listview);
        assertTrue(waitFor(() -> count(rows) == 4 && doctorRow(rows, "李") != null && doctorRow(rows, "李").contains("无号")));
        assertTrue(rows(rows).get(0).startsWith("张建国 主任医师"));
    }

    @Test
    public void doctorListLoadsMoreWhileTheLastPageWasFull() {
        Intent open = new Intent().putExtra("hid", "121").putExtra("did", "1211").putExtra("dtitle", "医学美容科");
        DoctorListActivity doctors = Robolectric.buildActivity(DoctorListActivity.class, open).setup().get();
        ListView rows = doctors.findViewById(R.id.doctor_listview);
        // These checks use the raw adapter count, not count(). A load-more after the short last
        // page must leave the all-shown footer.
        assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 11));
        ((SmartRefreshLayout) doctors.findViewById(R.id.doctor_list_refreshLayout)).autoLoadmore();
        assertTrue(waitFor(() -> rows.getAdapter().getCount() == 12));
        ((SmartRefreshLayout) doctors.findViewById(R.id.doctor_list_refreshLayout)).autoLoadmore();
        assertTrue(texts(footer(rows)).contains("共11位医生已经全部展示"));
    }

    @Test
    public void hospitalPageShowsItsInfoItsRowsOpenTrafficPhoneAndReviewsAndItsArticlesPage() {
        HospitalIndexActivity page = hospitalPage("101");
        View root = page.findViewById(R.id.scrollView);
        assertTrue(waitFor(() -> texts(root).contains("北京协和示范医院")));
        // The sections arrive separately from the name, hence a second wait.
        assertTrue(waitFor(() -> texts(root).containsAll(List.of("高血压(3)", "患者:李**", "妇科微创手术知多少"))));
        assertTrue(texts(root).containsAll(List.of("医保定点", "全国百强", "专家多", "[综合医院][教学医院]",
                "地址：北京市东城区帅府园1号", "医院电话：010-69151188", "春节期间门诊安排通知")));
        click(page.findViewById(R.id.right_button2));
        // The share carries the hospital name and its page address under the server's base url.
        assertEquals("北京协和示范医院", OnekeyShare.lastShare.get("text"));
        assertEquals(server.baseUrl() + "/hospital_101/index.html", OnekeyShare.lastShare.get("url"));
        assertEquals("分享已取消！", ShadowToast.getTextOfLatestToast());
        click(page.findViewById(R.id.hospital_address_layout));
        assertEquals("https://m.hospital-portal.example/hospital_101/traffic.html",
                shadowOf(page).getNextStartedActivity().getStringExtra("url"));
        click(page.findViewById(R.id.hospital_evaluate_more));
        assertEquals("101", shadowOf(page).getNextStartedActivity().getStringExtra("hid"));
        // The phone permission is granted before the tap, so the phone row lists its numbers in a
        // dialog.
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(page.findViewById(R.id.hospital_phone_layout));
        android.support.v7.app.AlertDialog phones = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(phones.getWindow().getDecorView()).containsAll(List.of("拨打电话：", "010-69156114")));
        // Item 1 of the dialog dials that number, sent as a tel: uri without its separator.
        phones.getListView().performItemClick(null, 1, 1);
        assertEquals("tel:01069156114", shadowOf(page).getNextStartedActivity().getData().toString());
        RecyclerView articles = page.findViewById(R.id.article_list);
        // The article list starts with 20 items, and one more page adds one.
        assertEquals(20, articles.getAdapter().getItemCount());
        SmartRefreshLayout more = page.findViewById(R.id.doctor_list_refreshLayout);
        more.autoLoadmore();
        assertTrue(waitFor(() -> articles.getAdapter().getItemCount() == 21));
        more.autoLoadmore(); // the last page: load-more goes off until a refresh
        page.findViewById(R.id.scrollView).scrollTo(0, 0); // a pull starts at the top
        pull(more);
        // The pull goes back to the first 20 articles and turns load-more on again.
        assertTrue(waitFor(() -> articles.getAdapter().getItemCount() == 20));
        boolean[] failed = {false}; // page 2 fails once, and the next load-more asks for it again
        server.rewrite.put("/articles/lists", d -> {
            if (failed[0]) return d;
            failed[0] = true;
            throw new IllegalStateException("page 2 fails once");
        });
        more.autoLoadmore();
        // waitFor only sees the server throw. The pause gives the app wall-clock time to receive
        // the failure before the retry, which must ask for page 2 again.
        assertTrue(waitFor(() -> failed[0]));
        pause(2000); // the failure reaches the page
        more.autoLoadmore();
        assertTrue(waitFor(() -> articles.getAdapter().getItemCount() == 21));
        server.down.add("/services/hospital/info");
        HospitalIndexActivity down = hospitalPage("101");
        // With the info path down, the loading view still goes away.
        assertTrue(waitFor(() -> down.findViewById(R.id.loading).getVisibility() == View.GONE));
    }

    @Test
    public void favouriteIsAddedAndRemovedWhenLoggedInAndAsksToLogInOtherwise() {
        HospitalIndexActivity anonymous = hospitalPage("102");
        assertTrue(waitFor(() -> texts(anonymous.findViewById(R.id.scrollView)).contains("北京仁和医院")));
        click(anonymous.findViewById(R.id.right_button1));
        // While logged out, the favourite button asks to log in.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您尚未登录，请登录康宁"));
        logIn();
        // A new page is built after logIn, so it starts logged in.
        HospitalIndexActivity page = hospitalPage("102");
        assertTrue(waitFor(() -> texts(page.findViewById(R.id.scrollView)).contains("北京仁和医院")));
        click(page.findViewById(R.id.right_button1));
        assertTrue(waitFor(() -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast())));
        // Favourite hids are kept in a preference string: the first tap adds this one and the
        // second removes it.
        assertTrue(SpUtils.getStr("fav_hospital").contains("102"));
        click(page.findViewById(R.id.right_button1));
        assertTrue(waitFor(() -> "收藏取消！".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(SpUtils.getStr("fav_hospital").contains("102"));
    }

    @Test
    public void hospitalIntroductionShowsGradeNatureAndContent() {
        HospitalInfoActivity info = Robolectric.buildActivity(HospitalInfoActivity.class,
                new Intent().putExtra("hid", "104")).setup().get();
        assertTrue(waitFor(() -> texts(info.getWindow().getDecorView()).contains("上海瑞华医院")));
        // Grade and nature share one text view, split by a newline.
        assertTrue(texts(info.getWindow().getDecorView()).contains("医院等级：三级甲等\n医院性质：公立"));
    }

    private static HospitalIndexActivity hospitalPage(String hid) {
        return Robolectric.buildActivity(HospitalIndexActivity.class, new Intent().putExtra("hid", hid)).setup().get();
    }

    private static void logIn() {
        // Logs in through the app's data interface and waits for onSuccess. Error and failure
        // callbacks do nothing, so a failed login shows up as a waitFor timeout.
        Map<String, String> params = new HashMap<>();
        params.put("phone", "13800138000");
        params.put("password", "123456");
        boolean[] done = {false};
        DataInterface.getInstance().login(params, new OnResponseListener() {
            public void onSuccess(Object msg) {
                done[0] = true;
            }

            public void onError(int code, String msg) {
            }

            public void onFailed(int code, String msg) {
            }
        });
        assertTrue(waitFor(() -> done[0]));
    }

    /** Picks a sort from the hospital list's first menu. */
    private static void sortBy(HospitalListActivity list, int id) {
        // The first child of top_menu opens the sort pop-up, and the option is then looked up in
        // its content.
        click(((ViewGroup) list.findViewById(R.id.top_menu)).getChildAt(0));
        click(((ViewGroup) latestPopup().getContentView()).getChildAt(0).findViewById(id));
    }

    private static PopupWindow latestPopup() {
        // Robolectric's application shadow keeps the most recently shown popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The texts of each data row, each row joined into one string. */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        if (adapter == null) return out;
        // Stopping getFooterViewsCount short of the end leaves footer rows out, and each row's
        // visible texts are joined with spaces.
        for (int i = 0; i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            out.add(String.join(" ", texts(adapter.getView(i, null, list))));
        }
        return out;
    }

    private static int count(ListView list) {
        // Returns -1 until an adapter is set, so a wait for a count of 0 or more cannot pass
        // before one exists.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private static String doctorRow(ListView list, String name) {
        // Null when no row starts with the name, so callers check for null before matching.
        return rows(list).stream().filter(r -> r.startsWith(name)).findFirst().orElse(null);
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the object's own runtime class, not at its superclasses.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static void pipe(InputStream in, OutputStream out) {
        // Each pipe runs on its own thread and ends quietly when either side closes.
        new Thread(() -> {
            try {
                in.transferTo(out);
            } catch (IOException ignored) {
            }
        }).start();
    }

    private static View footer(ListView list) {
        // The adapter's last position, used as the footer.
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }
}
