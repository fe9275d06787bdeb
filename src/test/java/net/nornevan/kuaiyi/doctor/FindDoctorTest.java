/*
 * Walks the ways to a doctor list under Robolectric against the stub server. Departments,
 * specialties and diseases each lead to SearchDoctorListActivity, whose top menus change city,
 * department, sort and title filter. The hospital list's paging, sort, filter and promoted rows
 * are covered as well. A menu is opened by tapping a child of the ExpandMenuView top_menu, and its
 * content is then read from the latest popup window. Helpers such as open, row, text and logIn
 * come from DoctorPageTest. Failing and reshaped replies are set on the stub server before the
 * screen that asks is opened, and each test begins logged out.
 */
package net.nornevan.kuaiyi.doctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.appointment.doctor.DoctorIndexActivity;
import net.nornevan.kuaiyi.activity.search.doctor.DoctorOfficeListActivity;
import net.nornevan.kuaiyi.activity.search.doctor.SearchDoctorListActivity;
import net.nornevan.kuaiyi.activity.search.doctor.SearchIllnessActivity;
import net.nornevan.kuaiyi.activity.search.doctor.SearchSpecialtyOfficeActivity;
import net.nornevan.kuaiyi.activity.search.hospital.SearchHospitalListActivity;
import net.nornevan.kuaiyi.activity.user.v2.RegisterPhoneActivity;
import net.nornevan.kuaiyi.bean.AllCityBean;
import net.nornevan.kuaiyi.bean.HotCityBean;
import net.nornevan.kuaiyi.stubserver.StubServer;
import net.nornevan.kuaiyi.utils.httputils.MYHUserUtils;
import net.nornevan.kuaiyi.widget.ExpandMenuView;
import net.nornevan.kuaiyi.widget.menu.SearchDoctorCityMenuView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static net.nornevan.kuaiyi.AppDriver.*;
import static net.nornevan.kuaiyi.doctor.DoctorPageTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 26 to 30: browsing departments, specialties and diseases down to a doctor list, and that list's menus. */
@RunWith(RobolectricTestRunner.class)
public class FindDoctorTest {

    @Before
    public void loggedOut() {
        // Same start as in DoctorPageTest: server() comes first, then the stored person is
        // removed.
        server();
        MYHUserUtils.getInstance().removePerson();
    }

    /** The doctor names of a doctor list, in order. */
    private static List<String> names(Activity a) {
        RecyclerView list = a.findViewById(R.id.doctor_list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row is scrolled into place before it is read, since row only finds laid-out
            // rows.
            list.scrollToPosition(i);
            out.add(((TextView) row(list, i).findViewById(R.id.doctor_name)).getText().toString());
        }
        return out;
    }

    private static boolean shows(Activity a, String... names) {
        RecyclerView list = a.findViewById(R.id.doctor_list);
        // The count is checked first, and names runs only when the count matches. A list that is
        // still at another length therefore gives false here rather than a failed row lookup.
        return list.getAdapter() != null && list.getAdapter().getItemCount() == names.length
                && names(a).equals(Arrays.asList(names));
    }

    /** Opens the menu of the given button and answers its panel. */
    private static View menu(Activity a, int button) {
        // Button indexes differ by screen. On the doctor list, 0 is city, 1 department, 2 sort and
        // 3 the title filter. On the hospital list, 0 is sort and 1 the hospital_nature_list
        // filter.
        click(((ExpandMenuView) a.findViewById(R.id.top_menu)).getChildAt(button));
        return panel();
    }

    private static View panel() {
        // The popup is found through the application's shadow as the newest popup shown anywhere,
        // so a later popup would replace it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Filters by the doctor title at the given cell of the filter menu (0 is 不限). */
    private static void byTitle(Activity doctors, int position) {
        // Index 3 is the doctor list's filter menu. The title list's adapter is filled after the
        // menu opens, so it is waited for.
        AdapterView<?> titles = menu(doctors, 3).findViewById(R.id.hospital_nature_list);
        assertTrue(waitFor(() -> titles.getAdapter() != null));
        // Clicks with a null view and the position as id. The confirm button then applies the
        // choice.
        titles.performItemClick(null, position, position);
        click(panel().findViewById(R.id.confirm));
    }

    private static SearchDoctorListActivity doctorList(Activity from) {
        return follow(from, SearchDoctorListActivity.class);
    }

    @Test
    public void departmentsShowTheirCountsAndLeadOn() {
        DoctorOfficeListActivity offices = open(DoctorOfficeListActivity.class);
        // The regexes accept a positive count without a leading zero, such as 已收录12个医院, so any
        // nonzero total passes.
        assertTrue(waitFor(() -> text(offices, R.id.hospital_num).matches("已收录[1-9][0-9]*个医院")));
        assertTrue(text(offices, R.id.illness_num).matches("已收录[1-9][0-9]*个病种"));
        // Row 0 is the first department, and row 1 of its hot list leads to the 呼吸内科 doctors
        // below.
        View internal = row(offices.findViewById(R.id.office_list), 0);
        assertEquals("共9位医生", ((TextView) internal.findViewById(R.id.office_doctor_num)).getText().toString());
        click(offices.findViewById(R.id.search_illness_doctor));
        follow(offices, SearchIllnessActivity.class);
        click(offices.findViewById(R.id.search_hospital_doctor));
        // The hospital search is checked only for its target class.
        assertEquals(SearchHospitalListActivity.class.getName(), shadowOf(offices).getNextStartedActivity().getComponent().getClassName());

        click(row(internal.findViewById(R.id.office_hot_list), 1));
        SearchDoctorListActivity doctors = doctorList(offices);
        assertTrue(waitFor(() -> shows(doctors, "陈志明", "何平")));
        // The doctor list's title is the chosen department's name.
        assertEquals("呼吸内科", text(doctors, R.id.app_title_text));
    }

    @Test
    public void aSpecialtyLeadsToItsDoctors() {
        // cateid_id 1 opens the first category, whose first sub-department shows with its doctor
        // count.
        SearchSpecialtyOfficeActivity specialty = open(SearchSpecialtyOfficeActivity.class, "cateid_id", "1");
        RecyclerView subs = specialty.findViewById(R.id.right_list_view);
        assertEquals("心血管内科(5位医生)", texts(row(subs, 0)).get(0));
        // Choosing left row 1 reloads the right list, which is waited for until it shows 骨科.
        click(row(specialty.findViewById(R.id.left_list_view), 1));
        assertTrue(waitFor(() -> texts(row(subs, 0)).get(0).equals("骨科(2位医生)")));
        click(row(subs, 0));
        SearchDoctorListActivity doctors = doctorList(specialty);
        assertTrue(waitFor(() -> shows(doctors, "杨丽", "赵强")));
    }

    @Test
    public void aDiseaseLeadsToTheDoctorsTreatingIt() {
        SearchIllnessActivity illness = open(SearchIllnessActivity.class);
        RecyclerView diseases = illness.findViewById(R.id.right_list_view);
        assertEquals("高血压(4位医生)", texts(row(diseases, 0)).get(0));
        ExpandableListView groups = illness.findViewById(R.id.left_list_view);
        assertTrue(groups.isGroupExpanded(0));
        // Flat positions count group rows and visible child rows together, so position 3 depends
        // on group 0 being expanded. The test expects it to bring 胃炎 to the top of the right list.
        groups.performItemClick(null, 3, 3);
        assertTrue(waitFor(() -> texts(row(diseases, 0)).get(0).equals("胃炎(2位医生)")));
        click(row(diseases, 0));
        SearchDoctorListActivity doctors = doctorList(illness);
        // The chosen disease is passed on as the keyword.
        assertEquals("胃炎", doctors.getIntent().getStringExtra("keyword"));
        assertTrue(waitFor(() -> shows(doctors, "郭敏", "周伟")));
    }

    @Test
    public void theDoctorListPagesToItsEnd() {
        // 27 doctors in all: a first page of 20, then 7 on load-more, then the end toast.
        SearchDoctorListActivity doctors = open(SearchDoctorListActivity.class, "title", "找医生");
        RecyclerView list = doctors.findViewById(R.id.doctor_list);
        SmartRefreshLayout refresh = doctors.findViewById(R.id.refresh);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20));
        refresh.autoLoadmore();
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 27));
        refresh.autoLoadmore();
        assertEquals("没有更多内容了", ShadowToast.getTextOfLatestToast());
        // Sort choice select_2 reloads from page one, back to 20 rows.
        click(menu(doctors, 2).findViewById(R.id.select_2));
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 20));
    }

    @Test
    public void theHospitalListSortsAndFiltersFromPageOneKeepingTheSort() {
        SearchHospitalListActivity hospitals = open(SearchHospitalListActivity.class);
        ListView list = hospitals.findViewById(R.id.hospital_list);
        // The hospital adapter holds one row beyond the hospitals, so each count subtracts 1: 20
        // on page one, 28 after load-more.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - 1 == 20));
        ((SmartRefreshLayout) hospitals.findViewById(R.id.refreshLayout)).autoLoadmore();
        assertTrue(waitFor(() -> list.getAdapter().getCount() - 1 == 28));
        // Changing the sort reloads page one.
        click(menu(hospitals, 0).findViewById(R.id.select_2));
        assertTrue(waitFor(() -> list.getAdapter().getCount() - 1 == 20));
        AdapterView<?> natures = menu(hospitals, 1).findViewById(R.id.hospital_nature_list);
        assertTrue(waitFor(() -> natures.getAdapter() != null));
        // Nature position 2 with confirm reloads with the sort chosen above still set.
        natures.performItemClick(null, 2, 2);
        click(panel().findViewById(R.id.confirm));
        // 公立, by rate: the two promoted hospitals pinned, then the best rated
        assertTrue(waitFor(() -> hospitals.findViewById(R.id.loading_img).getVisibility() == View.GONE));
        // Position 2 is expected to be the best rated hospital after the two pinned ones.
        assertTrue(texts(list.getAdapter().getView(2, null, list)).contains("杭州西湖医院"));
    }

    @Test
    public void theHospitalListLoadsAgainAfterAFailedPage() {
        StubServer server = server();
        // With the first page down, the screen must show a toast and still hide its loading image.
        server.down.add("/services/hospital/index");
        SearchHospitalListActivity hospitals = open(SearchHospitalListActivity.class);
        ListView list = hospitals.findViewById(R.id.hospital_list);
        SmartRefreshLayout refresh = hospitals.findViewById(R.id.refreshLayout);
        assertTrue(waitFor(() -> "网络请求失败，请重试".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.GONE, hospitals.findViewById(R.id.loading_img).getVisibility());
        server.down.clear();
        // A pull-to-refresh then loads page one.
        pull(refresh);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - 1 == 20));
        // page 2 fails once, then the next load-more asks for it again
        AtomicBoolean fail = new AtomicBoolean(true);
        server.rewrite.put("/services/hospital/index", d -> {
            // getAndSet(false) returns true only on the first call, so page two fails once and
            // succeeds after that.
            if (fail.getAndSet(false)) throw new IllegalStateException("no network");
            return d;
        });
        refresh.autoLoadmore();
        // The condition itself asks for more on each check, so the load is repeated until 28 rows
        // show. A list that never asked for the failed page again would stay at 20.
        assertTrue(waitFor(() -> {
            refresh.autoLoadmore();
            return list.getAdapter().getCount() - 1 == 28;
        }));
    }

    @Test
    public void theHospitalListPinsThePromotedHospitalsAndRowsShowOnlyTheirOwnData() {
        StubServer server = server();
        // Hospital 107 loses its address, rating and picture, giving a row that has none of them.
        server.rewrite.put("/services/hospital/index", d -> {
            for (Object h : ((JSONObject) d).getJSONArray("data")) {
                if ("107".equals(((JSONObject) h).getString("hid"))) {
                    ((JSONObject) h).remove("address");
                    ((JSONObject) h).remove("goodrate");
                    ((JSONObject) h).remove("hpic");
                }
            }
            return d;
        });
        SearchHospitalListActivity hospitals = open(SearchHospitalListActivity.class);
        ListView list = hospitals.findViewById(R.id.hospital_list);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - 1 == 20));
        AdapterView<?> natures = menu(hospitals, 1).findViewById(R.id.hospital_nature_list);
        assertTrue(waitFor(() -> natures.getAdapter() != null));
        // Nature position 1 is 私立, and confirm applies it.
        natures.performItemClick(null, 1, 1);
        click(panel().findViewById(R.id.confirm));
        // 私立 holds neither promoted hospital, so both go on top: 102, 101, 103, 107
        assertTrue(waitFor(() -> hospitals.findViewById(R.id.loading_img).getVisibility() == View.GONE
                && list.getAdapter().getCount() - 1 == 4));
        // With the order above, position 1 is 101, a promoted hospital, and position 3 is 107.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.hospital_advertising).getVisibility());
        // Rebinding the same view for 107 must clear the ad mark, address and rate left from 101.
        // A missing rate shows as 0%.
        list.getAdapter().getView(3, row, list);
        assertEquals(View.GONE, row.findViewById(R.id.hospital_advertising).getVisibility());
        assertEquals("", ((TextView) row.findViewById(R.id.hospital_address)).getText().toString());
        assertEquals("0%", ((TextView) row.findViewById(R.id.percentage)).getText().toString());

        // one promoted hospital, on the page, while the booked-hospital lookup fails
        server.rewrite.put("/services/hospital/pop", d -> {
            ((JSONObject) d).getJSONArray("data").remove(1);
            return d;
        });
        // The booked-hospital lookup is down at the same time, and the list must still load.
        server.down.add("/services/hospital/ordered");
        SearchHospitalListActivity one = open(SearchHospitalListActivity.class);
        ListView list1 = one.findViewById(R.id.hospital_list);
        assertTrue(waitFor(() -> list1.getAdapter() != null && list1.getAdapter().getCount() - 1 == 20));
        // The one remaining promoted hospital heads the list at position 0.
        assertTrue(texts(list1.getAdapter().getView(0, null, list1)).contains("北京协和示范医院"));
    }

    @Test
    public void theDoctorListSortsFiltersByTitleAndCityAndEnds() {
        SearchDoctorListActivity doctors = open(SearchDoctorListActivity.class, "title", "找医生");
        RecyclerView list = doctors.findViewById(R.id.doctor_list);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20));

        // Sort choice select_2 puts 黄美玲 and 张建国 first.
        click(menu(doctors, 2).findViewById(R.id.select_2));
        assertTrue(waitFor(() -> names(doctors).subList(0, 2).equals(Arrays.asList("黄美玲", "张建国"))));

        // Title cell 4 leaves two doctors and cell 1 leaves six, so each choice replaces the
        // previous title rather than adding to it.
        byTitle(doctors, 4);
        assertTrue(waitFor(() -> shows(doctors, "刘芳", "林晓")));
        byTitle(doctors, 1);
        assertTrue(waitFor(() -> shows(doctors, "黄美玲", "张建国", "陈志明", "孙立新", "杨丽", "郭敏")));

        AdapterView<?> cities = menu(doctors, 0).findViewById(R.id.lv_contact);
        // More than one item is needed, since position 0 is skipped below.
        assertTrue(waitFor(() -> cities.getAdapter() != null && cities.getCount() > 1));
        for (int i = 1; i < cities.getCount(); i++) {
            // Every item from position 1 on is read as a city. The one named 上海 is clicked, which
            // narrows the title-filtered list to a single doctor.
            if ("上海".equals(((AllCityBean.CitysBean) cities.getItemAtPosition(i)).getCity())) cities.performItemClick(null, i, i);
        }
        assertTrue(waitFor(() -> shows(doctors, "孙立新")));

        ((SmartRefreshLayout) doctors.findViewById(R.id.refresh)).autoLoadmore();
        // One doctor fits on a page, so load-more ends at once with the end toast and the not_more
        // footer.
        assertEquals("没有更多内容了", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, doctors.findViewById(R.id.not_more).getVisibility());

        // Title cell 4 together with the city matches nobody, so the empty notice shows.
        byTitle(doctors, 4);
        assertTrue(waitFor(() -> doctors.findViewById(R.id.not_data).getVisibility() == View.VISIBLE));
        assertTrue(texts(doctors.findViewById(R.id.not_data)).contains("没有符合条件的医生，请您调整筛选条件"));
    }

    @Test
    public void aRecycledDoctorRowShowsOnlyItsOwnDoctor() {
        // 张建国 without a kind title, diseases or services
        server().rewrite.put("/services/doctor/lists", d -> {
            for (Object o : ((JSONObject) d).getJSONArray("doctors")) {
                JSONObject doctor = (JSONObject) o;
                // Doctor 2001 loses kindtitle and gets empty diseases and services.
                if ("2001".equals(doctor.getString("ddid"))) {
                    doctor.remove("kindtitle");
                    doctor.put("diseases", new JSONArray());
                    doctor.put("services", new JSONArray());
                }
            }
            return d;
        });
        SearchDoctorListActivity doctors = open(SearchDoctorListActivity.class, "title", "找医生");
        RecyclerView list = doctors.findViewById(R.id.doctor_list);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20));
        // The positions of a doctor with every field and of the stripped one.
        int full = names(doctors).indexOf("黄美玲"), bare = names(doctors).indexOf("张建国");
        RecyclerView.Adapter adapter = list.getAdapter();
        // One holder of view type 0 is bound to both in turn, as happens when a row is recycled.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, full);
        adapter.bindViewHolder(row, bare);
        // After the full doctor, the bare one must hide the mark and the services and clear the
        // disease text.
        assertEquals(View.GONE, row.itemView.findViewById(R.id.doctor_mark).getVisibility());
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.doctor_good_info)).getText().toString());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.doctor_service).getVisibility());
        // Binding the full doctor again must show the services once more.
        adapter.bindViewHolder(row, full);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.doctor_service).getVisibility());
    }

    @Test
    public void theCityMenuShowsAndReportsNewCityData() {
        SearchDoctorListActivity doctors = open(SearchDoctorListActivity.class, "title", "找医生");
        AdapterView<?> cities = menu(doctors, 0).findViewById(R.id.lv_contact);
        // The city list must hold at least three items before new data is set, so the count of 2
        // below is a change.
        assertTrue(waitFor(() -> cities.getAdapter() != null && cities.getCount() > 2));
        View menu = cities;
        while (!(menu instanceof SearchDoctorCityMenuView)) menu = (View) menu.getParent();
        ((SearchDoctorCityMenuView) menu).setMenuData(JSON.parseArray(
                "[{\"citys\":[{\"letter\":\"S\",\"cityid\":\"2\",\"city\":\"上海\",\"provid\":\"2\"}]}]",
                AllCityBean.class), new ArrayList<HotCityBean>());
        // One city and no hot cities give two items: the city and one row more.
        assertEquals(2, cities.getCount());
        // Idling the main looper for a second lets posted work settle before the touch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) { // the hot-city header
            // A down and an up at x 10, y 5, near the top of the list where the hot-city header
            // lies.
            cities.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 5, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Position 1 is 上海, the only city set, which narrows the list to its two doctors.
        cities.performItemClick(null, 1, 1);
        assertTrue(waitFor(() -> shows(doctors, "孙立新", "马晓东")));
    }

    @Test
    public void departmentListsThatFailToLoadStopLoadingAndLoadOnRetry() {
        StubServer server = server();
        // With the department overview down, loading must end and the failure toast must show.
        server.down.add("/services/department/listsExtend");
        DoctorOfficeListActivity offices = open(DoctorOfficeListActivity.class);
        assertTrue(waitFor(() -> offices.findViewById(R.id.loading).getVisibility() == View.GONE));
        assertEquals("网络请求失败，请重试", ShadowToast.getTextOfLatestToast());
        server.down.clear();
        // A pull then tries again, and positive totals appear.
        pull(offices.findViewById(R.id.refreshLayout));
        assertTrue(waitFor(() -> text(offices, R.id.hospital_num).matches("已收录[1-9][0-9]*个医院")));

        // the right-hand lists of the specialty page and of the doctor list's department menu
        server.down.add("/services/department/lists");
        // The department list path is down for both the specialty page and the doctor list's
        // department menu, button 1.
        View specialty = open(SearchSpecialtyOfficeActivity.class, "cateid_id", "1").findViewById(R.id.office_list);
        View menu = menu(open(SearchDoctorListActivity.class, "title", "找医生"), 1);
        for (View menus : Arrays.asList(specialty, menu)) {
            // Waits for the left list, then for the progress bar to hide after the failed load of
            // the right list.
            row(menus.findViewById(R.id.left_list_view), 1);
            assertTrue(waitFor(() -> menus.findViewById(R.id.progress_bar).getVisibility() == View.GONE));
        }
        server.down.clear();
        for (View menus : Arrays.asList(specialty, menu)) {
            // With the path back, picking left row 1 loads its right list, whose first row is 骨科.
            click(row(menus.findViewById(R.id.left_list_view), 1));
            assertTrue(waitFor(() -> texts(row(menus.findViewById(R.id.right_list_view), 0)).get(0).equals("骨科(2位医生)")));
        }
    }

    @Test
    public void theDepartmentMenuNarrowsTheList() {
        SearchDoctorListActivity doctors = open(SearchDoctorListActivity.class, "title", "找医生");
        // The doctor list's department menu shows the same sub-departments as the specialty page.
        RecyclerView subs = menu(doctors, 1).findViewById(R.id.right_list_view);
        assertEquals("心血管内科(5位医生)", texts(row(subs, 0)).get(0));
        click(row(subs, 1));
        // Sub-department row 1 narrows the list and renames menu button 1 after it.
        assertTrue(waitFor(() -> shows(doctors, "陈志明", "何平")));
        assertEquals("呼吸内科", ((TextView) ((ExpandMenuView) doctors.findViewById(R.id.top_menu)).getChildAt(1)).getText().toString());
    }

    @Test
    public void aDoctorOpensOnlyAfterLoggingIn() {
        // scateid 31 lists a single doctor, id 2008.
        SearchDoctorListActivity doctors = open(SearchDoctorListActivity.class, "scateid", "31", "title", "妇科");
        assertTrue(waitFor(() -> shows(doctors, "黄美玲")));
        // Logged out, tapping the doctor raises a login dialog and starts nothing.
        click(row(doctors.findViewById(R.id.doctor_list), 0));
        assertEquals("您尚未登录，请登录名医汇", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());
        assertNull(shadowOf(doctors).getNextStartedActivity());
        // The dialog's left button leads to phone login.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left_btn));
        Intent login = shadowOf(doctors).getNextStartedActivity();
        assertEquals(RegisterPhoneActivity.class.getName(), login.getComponent().getClassName());

        logIn();
        // Coming back from login with isNull false opens the doctor chosen before, id 2008.
        shadowOf(doctors).receiveResult(login, 1, new Intent().putExtra("isNull", false));
        assertEquals("2008", follow(doctors, DoctorIndexActivity.class).getIntent().getStringExtra("ddid"));
        // Now logged in, the tap opens the doctor directly.
        click(row(doctors.findViewById(R.id.doctor_list), 0));
        assertEquals("2008", shadowOf(doctors).getNextStartedActivity().getStringExtra("ddid"));
    }

    @Test
    public void aHospitalsDepartmentListsItsDoctorsWithSortAndFilterOnly() {
        // isHospital with a hospital id and a department id opens the doctor list of one
        // hospital's department.
        Intent intent = new Intent().putExtra("isHospital", true).putExtra("hospital_id", "102").putExtra("did", "21");
        SearchDoctorListActivity doctors = org.robolectric.Robolectric.buildActivity(SearchDoctorListActivity.class, intent).setup().get();
        // Such a list has two menu buttons, where the general list uses indexes 0 to 3.
        assertEquals(2, ((ExpandMenuView) doctors.findViewById(R.id.top_menu)).getChildCount());
        assertTrue(waitFor(() -> shows(doctors, "赵强")));
    }
}
