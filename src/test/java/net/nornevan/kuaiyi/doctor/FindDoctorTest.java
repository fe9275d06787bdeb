package net.nornevan.kuaiyi.doctor;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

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
import net.nornevan.kuaiyi.utils.httputils.MYHUserUtils;
import net.nornevan.kuaiyi.widget.ExpandMenuView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static net.nornevan.kuaiyi.AppDriver.*;
import static net.nornevan.kuaiyi.doctor.DoctorPageTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 26 to 30: browsing departments, specialties and diseases down to a doctor list, and that list's menus. */
@RunWith(RobolectricTestRunner.class)
public class FindDoctorTest {

    @Before
    public void loggedOut() {
        server();
        MYHUserUtils.getInstance().removePerson();
    }

    /** The doctor names of a doctor list, in order. */
    private static List<String> names(Activity a) {
        RecyclerView list = a.findViewById(R.id.doctor_list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            out.add(((TextView) row(list, i).findViewById(R.id.doctor_name)).getText().toString());
        }
        return out;
    }

    private static boolean shows(Activity a, String... names) {
        RecyclerView list = a.findViewById(R.id.doctor_list);
        return list.getAdapter() != null && list.getAdapter().getItemCount() == names.length
                && names(a).equals(Arrays.asList(names));
    }

    /** Opens the menu of the given button and answers its panel. */
    private static View menu(Activity a, int button) {
        click(((ExpandMenuView) a.findViewById(R.id.top_menu)).getChildAt(button));
        return panel();
    }

    private static View panel() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Filters by the doctor title at the given cell of the filter menu (0 is 不限). */
    private static void byTitle(Activity doctors, int position) {
        AdapterView<?> titles = menu(doctors, 3).findViewById(R.id.hospital_nature_list);
        assertTrue(waitFor(() -> titles.getAdapter() != null));
        titles.performItemClick(null, position, position);
        click(panel().findViewById(R.id.confirm));
    }

    private static SearchDoctorListActivity doctorList(Activity from) {
        return follow(from, SearchDoctorListActivity.class);
    }

    @Test
    public void departmentsShowTheirCountsAndLeadOn() {
        DoctorOfficeListActivity offices = open(DoctorOfficeListActivity.class);
        assertTrue(waitFor(() -> text(offices, R.id.hospital_num).matches("已收录[1-9][0-9]*个医院")));
        assertTrue(text(offices, R.id.illness_num).matches("已收录[1-9][0-9]*个病种"));
        View internal = row(offices.findViewById(R.id.office_list), 0);
        assertEquals("共9位医生", ((TextView) internal.findViewById(R.id.office_doctor_num)).getText().toString());
        click(offices.findViewById(R.id.search_illness_doctor));
        follow(offices, SearchIllnessActivity.class);
        click(offices.findViewById(R.id.search_hospital_doctor));
        assertEquals(SearchHospitalListActivity.class.getName(), shadowOf(offices).getNextStartedActivity().getComponent().getClassName());

        click(row(internal.findViewById(R.id.office_hot_list), 1));
        SearchDoctorListActivity doctors = doctorList(offices);
        assertTrue(waitFor(() -> shows(doctors, "陈志明", "何平")));
        assertEquals("呼吸内科", text(doctors, R.id.app_title_text));
    }

    @Test
    public void aSpecialtyLeadsToItsDoctors() {
        SearchSpecialtyOfficeActivity specialty = open(SearchSpecialtyOfficeActivity.class, "cateid_id", "1");
        RecyclerView subs = specialty.findViewById(R.id.right_list_view);
        assertEquals("心血管内科(5位医生)", texts(row(subs, 0)).get(0));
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
        groups.performItemClick(null, 3, 3);
        assertTrue(waitFor(() -> texts(row(diseases, 0)).get(0).equals("胃炎(2位医生)")));
        click(row(diseases, 0));
        SearchDoctorListActivity doctors = doctorList(illness);
        assertEquals("胃炎", doctors.getIntent().getStringExtra("keyword"));
        assertTrue(waitFor(() -> shows(doctors, "郭敏", "周伟")));
    }

    @Test
    public void theDoctorListPagesToItsEnd() {
        SearchDoctorListActivity doctors = open(SearchDoctorListActivity.class, "title", "找医生");
        RecyclerView list = doctors.findViewById(R.id.doctor_list);
        SmartRefreshLayout refresh = doctors.findViewById(R.id.refresh);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20));
        refresh.autoLoadmore();
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 27));
        refresh.autoLoadmore();
        assertEquals("没有更多内容了", ShadowToast.getTextOfLatestToast());
        click(menu(doctors, 2).findViewById(R.id.select_2));
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 20));
    }

    @Test
    public void theHospitalListSortsAndFiltersFromPageOneKeepingTheSort() {
        SearchHospitalListActivity hospitals = open(SearchHospitalListActivity.class);
        ListView list = hospitals.findViewById(R.id.hospital_list);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - 1 == 20));
        ((SmartRefreshLayout) hospitals.findViewById(R.id.refreshLayout)).autoLoadmore();
        assertTrue(waitFor(() -> list.getAdapter().getCount() - 1 == 28));
        click(menu(hospitals, 0).findViewById(R.id.select_2));
        assertTrue(waitFor(() -> list.getAdapter().getCount() - 1 == 20));
        AdapterView<?> natures = menu(hospitals, 1).findViewById(R.id.hospital_nature_list);
        assertTrue(waitFor(() -> natures.getAdapter() != null));
        natures.performItemClick(null, 2, 2);
        click(panel().findViewById(R.id.confirm));
        // 公立, by rate: the two promoted hospitals pinned, then the best rated
        assertTrue(waitFor(() -> hospitals.findViewById(R.id.loading_img).getVisibility() == View.GONE));
        assertTrue(texts(list.getAdapter().getView(2, null, list)).contains("杭州西湖医院"));
    }

    @Test
    public void theDoctorListSortsFiltersByTitleAndCityAndEnds() {
        SearchDoctorListActivity doctors = open(SearchDoctorListActivity.class, "title", "找医生");
        RecyclerView list = doctors.findViewById(R.id.doctor_list);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20));

        click(menu(doctors, 2).findViewById(R.id.select_2));
        assertTrue(waitFor(() -> names(doctors).subList(0, 2).equals(Arrays.asList("黄美玲", "张建国"))));

        byTitle(doctors, 4);
        assertTrue(waitFor(() -> shows(doctors, "刘芳", "林晓")));
        byTitle(doctors, 1);
        assertTrue(waitFor(() -> shows(doctors, "黄美玲", "张建国", "陈志明", "孙立新", "杨丽", "郭敏")));

        AdapterView<?> cities = menu(doctors, 0).findViewById(R.id.lv_contact);
        assertTrue(waitFor(() -> cities.getAdapter() != null && cities.getCount() > 1));
        for (int i = 1; i < cities.getCount(); i++) {
            if ("上海".equals(((AllCityBean.CitysBean) cities.getItemAtPosition(i)).getCity())) cities.performItemClick(null, i, i);
        }
        assertTrue(waitFor(() -> shows(doctors, "孙立新")));

        ((SmartRefreshLayout) doctors.findViewById(R.id.refresh)).autoLoadmore();
        assertEquals("没有更多内容了", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, doctors.findViewById(R.id.not_more).getVisibility());

        byTitle(doctors, 4);
        assertTrue(waitFor(() -> doctors.findViewById(R.id.not_data).getVisibility() == View.VISIBLE));
        assertTrue(texts(doctors.findViewById(R.id.not_data)).contains("没有符合条件的医生，请您调整筛选条件"));
    }

    @Test
    public void theDepartmentMenuNarrowsTheList() {
        SearchDoctorListActivity doctors = open(SearchDoctorListActivity.class, "title", "找医生");
        RecyclerView subs = menu(doctors, 1).findViewById(R.id.right_list_view);
        assertEquals("心血管内科(5位医生)", texts(row(subs, 0)).get(0));
        click(row(subs, 1));
        assertTrue(waitFor(() -> shows(doctors, "陈志明", "何平")));
        assertEquals("呼吸内科", ((TextView) ((ExpandMenuView) doctors.findViewById(R.id.top_menu)).getChildAt(1)).getText().toString());
    }

    @Test
    public void aDoctorOpensOnlyAfterLoggingIn() {
        SearchDoctorListActivity doctors = open(SearchDoctorListActivity.class, "scateid", "31", "title", "妇科");
        assertTrue(waitFor(() -> shows(doctors, "黄美玲")));
        click(row(doctors.findViewById(R.id.doctor_list), 0));
        assertEquals("您尚未登录，请登录名医汇", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());
        assertNull(shadowOf(doctors).getNextStartedActivity());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left_btn));
        Intent login = shadowOf(doctors).getNextStartedActivity();
        assertEquals(RegisterPhoneActivity.class.getName(), login.getComponent().getClassName());

        logIn();
        shadowOf(doctors).receiveResult(login, 1, new Intent().putExtra("isNull", false));
        assertEquals("2008", follow(doctors, DoctorIndexActivity.class).getIntent().getStringExtra("ddid"));
        click(row(doctors.findViewById(R.id.doctor_list), 0));
        assertEquals("2008", shadowOf(doctors).getNextStartedActivity().getStringExtra("ddid"));
    }

    @Test
    public void aHospitalsDepartmentListsItsDoctorsWithSortAndFilterOnly() {
        Intent intent = new Intent().putExtra("isHospital", true).putExtra("hospital_id", "102").putExtra("did", "21");
        SearchDoctorListActivity doctors = org.robolectric.Robolectric.buildActivity(SearchDoctorListActivity.class, intent).setup().get();
        assertEquals(2, ((ExpandMenuView) doctors.findViewById(R.id.top_menu)).getChildCount());
        assertTrue(waitFor(() -> shows(doctors, "赵强")));
    }
}
