/*
 * Drives SearchActivity from end to end under Robolectric. Each test types into or submits the
 * search box, waits on the server answers, and checks the suggestion list, the history list and
 * the four tabs of the result pager. Tab 0 is the combined page, and tabs 1, 2 and 3 are
 * hospitals, doctors and illnesses. Several tests change the "/services/search" answers through
 * server.rewrite, or make them fail through server.down, before searching. The page() helper only
 * works after a search, because the pager has no adapter before one (see the one-character test).
 */
package net.nornevan.kuaiyi.search;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.appointment.doctor.DoctorIndexActivity;
import net.nornevan.kuaiyi.activity.appointment.hospital.HospitalIndexActivity;
import net.nornevan.kuaiyi.activity.search.SearchActivity;
import net.nornevan.kuaiyi.activity.user.v2.RegisterPhoneActivity;
import net.nornevan.kuaiyi.adapter.SearchHospitalFragmentAdapter;
import net.nornevan.kuaiyi.adapter.SearchViewPagerAdapter;
import net.nornevan.kuaiyi.bean.AllCityBean;
import net.nornevan.kuaiyi.bean.SearchAll2Bean;
import net.nornevan.kuaiyi.stubserver.StubServer;
import net.nornevan.kuaiyi.utils.SearchHistoryManage;
import net.nornevan.kuaiyi.utils.SpUtils;
import net.nornevan.kuaiyi.widget.ExpandMenuView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static net.nornevan.kuaiyi.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 31 to 36: SearchActivity, its suggestions, history and four result tabs, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Path key used both in server.rewrite, to alter the JSON answer before the app sees it, and
     * in server.down, to make that request fail.
     */
    private static final String SEARCH = "/services/search";
    private SearchActivity search;
    private StubServer server;

    @Before
    public void open() {
        // A fresh server per test, so rewrites and down paths set by one test never reach the
        // next.
        server = server();
        // setup() runs the activity through create, start, resume and visible, so its views exist
        // before any test touches the box.
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    @Test
    public void searchShowsTheMatchedSectionsAndMoreOpensTheHospitalTab() {
        submit("北京仁和");
        View page = page(0);
        // The matched keyword fills the hospital and doctor sections, while the illness section
        // stays hidden because nothing matched it.
        assertTrue(waitFor(() -> page.findViewById(R.id.hospital_layout).getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, page.findViewById(R.id.doctor_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.illness_layout).getVisibility());
        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.contains("北京仁和医院") && shown.contains("赵强") && shown.contains("查看更多医院>>"));
        ListView hospitals = page.findViewById(R.id.search_hospital_list);
        // The last row of the combined page's hospital list is expected to be the "more hospitals"
        // entry, and clicking it moves the pager to tab 1.
        hospitals.performItemClick(null, hospitals.getCount() - 1, 0);
        assertEquals(1, pager().getCurrentItem());
        ListView list = page(1).findViewById(R.id.hospital_list);
        assertTrue(waitFor(() -> list.getChildCount() > 1 && texts(list).contains("北京仁和医院")));
        click(list.getChildAt(0));
        assertEquals("102", follow(search, HospitalIndexActivity.class).getIntent().getStringExtra("hid"));
        // an adapter built on the hospitals alone opens its rows too
        SearchAll2Bean.HospitalsBean alone = new SearchAll2Bean.HospitalsBean();
        // Reuses the first row of the hospital tab to build an adapter from a HospitalsBean
        // holding only that row, so the second click must reach the same hid "102".
        alone.setData(List.of((SearchAll2Bean.HospitalsBean.DataBeanXXX) list.getAdapter().getItem(0)));
        click(new SearchHospitalFragmentAdapter(alone).getView(0, null, list));
        assertEquals("102", follow(search, HospitalIndexActivity.class).getIntent().getStringExtra("hid"));
    }

    @Test
    public void hospitalTabEmptyInOneCityListsTheHospitalsOfTheCityPickedInItsMenu() {
        // Stores a city id that differs from the result's city, so the hospital tab first shows
        // its not_show notice instead of the list.
        SpUtils.setStr("city_id", "2");
        submit("北京仁和");
        pager().setCurrentItem(1);
        View page = page(1);
        assertTrue(waitFor(() -> page.findViewById(R.id.not_show).getVisibility() == View.VISIBLE));
        ExpandMenuView menu = page.findViewById(R.id.top_menu);
        click(menu.getChildAt(0));
        // The city list lives in the popup opened by the first menu item, so it is fetched from
        // the latest popup window, not from the page.
        ListView cities = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_contact);
        assertTrue(waitFor(() -> cities.getAdapter() != null && cities.getCount() > 1));
        // Row 0 is never checked; each later row whose city matches is clicked, which makes the
        // tab reload for that city.
        for (int i = 1; i < cities.getCount(); i++) {
            if ("北京".equals(((AllCityBean.CitysBean) cities.getAdapter().getItem(i)).getCity())) {
                cities.performItemClick(null, i, i);
            }
        }
        ListView list = page.findViewById(R.id.hospital_list);
        assertTrue(waitFor(() -> texts(list).contains("北京仁和医院")));
        // Once the picked city has results, the refresh layout holding the list is shown again.
        assertEquals(View.VISIBLE, page.findViewById(R.id.refresh).getVisibility());
    }

    @Test
    public void suggestionOpensTheTabOfItsKindAndADiseaseSearchesAgain() {
        RecyclerView suggestions = search.findViewById(R.id.search_associate_list);
        type("高血");
        // Suggestions arrive asynchronously, so the test waits for a disease entry and then checks
        // that a doctor entry sits in the same list.
        assertTrue(waitFor(() -> suggestions.getChildCount() > 0 && texts(suggestions).contains("妊娠高血压")));
        assertTrue(texts(suggestions).contains("张建国"));
        // Uses the index of the disease's text among the collected texts as the child index.
        View disease = suggestions.getChildAt(texts(suggestions).indexOf("妊娠高血压"));
        click(disease);
        // A disease suggestion jumps straight to tab 3 and hides the suggestion list.
        assertEquals(3, pager().getCurrentItem());
        assertEquals(View.GONE, suggestions.getVisibility());
        ListView illness = page(3).findViewById(R.id.search_illness);
        assertTrue(waitFor(() -> texts(illness).contains("妊娠高血压(1家医院 1位医生)")));
        // Clicking a disease row starts a new SearchActivity, which the test follows and makes its
        // current activity.
        illness.performItemClick(illness.getChildAt(0), 0, 0);
        search = follow(search, SearchActivity.class);
        // Under Robolectric the first answer can come before the pages exist; coming back to the
        // tab searches again, as on a phone.
        pager().setCurrentItem(3);
        pager().setCurrentItem(0);
        View all = page(0);
        assertTrue(waitFor(() -> all.findViewById(R.id.illness_layout).getVisibility() == View.VISIBLE));
        List<String> shown = texts(all);
        assertTrue(shown.toString(), shown.contains("(治疗妊娠高血压医院排行榜)") && shown.contains("林晓")
                && shown.contains("广州中山示范医院") && shown.contains("查看更多相关疾病>>"));
        // The disease search also goes to the front of the saved history.
        assertEquals("妊娠高血压", new SearchHistoryManage().getHistoryList().get(0).getTitle());
    }

    @Test
    public void doctorTabAsksToLogInThenOpensTheDoctor() {
        type("张建国");
        // Waits for the suggestions of the doctor's name first, because the tab chosen on submit
        // depends on them: here submit lands on tab 2.
        assertTrue(waitFor(() -> search.findViewById(R.id.search_associate_list).getVisibility() == View.VISIBLE
                && ((RecyclerView) search.findViewById(R.id.search_associate_list)).getChildCount() > 0));
        submit("张建国");
        assertEquals(2, pager().getCurrentItem());
        ListView doctors = page(2).findViewById(R.id.doctor_list);
        assertTrue(waitFor(() -> doctors.getChildCount() > 1 && texts(doctors).contains("张建国")));
        ExpandMenuView menu = page(2).findViewById(R.id.top_menu);
        // The third menu item opens a filter popup, and its confirm button reloads the list;
        // afterwards only the matching doctor stays.
        click(menu.getChildAt(2));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confirm));
        assertTrue(waitFor(() -> page(2).findViewById(R.id.loading).getVisibility() == View.GONE));
        assertTrue(texts(doctors).contains("张建国") && !texts(doctors).contains("李秀英"));
        click(doctors.getChildAt(0));
        // Opening a doctor while logged out shows a login dialog, and its left button starts
        // RegisterPhoneActivity for a result.
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(texts(gate.getWindow().getDecorView()).contains("您尚未登录，请登录名医汇"));
        click(gate.findViewById(R.id.dialog_left_btn));
        Intent login = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(RegisterPhoneActivity.class.getName(), login.getComponent().getClassName());
        // The login screen gets the doctor id as returnUrl, so the id comes back with the result.
        assertEquals("2001", login.getStringExtra("returnUrl"));
        // Feeds back a result with request code 1, isNull false and the same returnUrl, which
        // makes the activity open DoctorIndexActivity with ddid "2001".
        shadowOf(search).receiveResult(login, 1, new Intent().putExtra("isNull", false).putExtra("returnUrl", "2001"));
        assertEquals("2001", follow(search, DoctorIndexActivity.class).getIntent().getStringExtra("ddid"));

        // a keyword whose suggestions carry no flag searches 全部 again
        type("高血");
        assertTrue(waitFor(() -> texts(search.findViewById(R.id.search_associate_list)).contains("妊娠高血压")));
        submit("高血");
        assertEquals(0, pager().getCurrentItem());
        // A search with no flagged suggestion lands on tab 0 and is stored in history with type
        // 101.
        assertEquals(101, new SearchHistoryManage().getHistoryList().get(0).getType());
    }

    @Test
    public void hospitalAndDoctorTabsSortAfterTheEndShowPageOneThenPageOnAgain() {
        submit("医院");
        // Counts are taken as adapter rows less one, so 20 is a first page and 28 hospitals or 27
        // doctors is the full result after one load-more.
        sortAfterTheEndPagesOnAgain(1, R.id.hospital_list, 28);
        sortAfterTheEndPagesOnAgain(2, R.id.doctor_list, 27);
    }

    private void sortAfterTheEndPagesOnAgain(int tab, int listId, int all) {
        pager().setCurrentItem(tab);
        ListView list = page(tab).findViewById(listId);
        SmartRefreshLayout refresh = page(tab).findViewById(R.id.refresh);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - 1 == 20));
        refresh.autoLoadmore();
        assertTrue(waitFor(() -> list.getAdapter().getCount() - 1 == all));
        // This load-more comes after the last page, and the sort chosen next must still reset to
        // page one.
        refresh.autoLoadmore();
        click(((ExpandMenuView) page(tab).findViewById(R.id.top_menu)).getChildAt(1));
        // Picking select_2 in the second menu's popup re-sorts, and the list drops back to 20
        // rows; one more load-more must again reach the full count.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.select_2));
        assertTrue(waitFor(() -> list.getAdapter().getCount() - 1 == 20));
        refresh.autoLoadmore();
        assertTrue(waitFor(() -> list.getAdapter().getCount() - 1 == all));
    }

    @Test
    public void hospitalAndDoctorTabsPageOnAfterAnEarlyLoadMoreAFailedPageAndAPageWithoutItsCount() {
        server.rewrite.put(SEARCH, d -> {
            JSONObject hospitals = ((JSONObject) d).getJSONObject("hospitals");
            // Blanks the "pages" field of the hospitals block on page 2 only, so paging on must
            // cope with an answer that lacks its page count.
            if (hospitals != null && hospitals.getIntValue("page") == 2) hospitals.put("pages", "");
            return d;
        });
        submit("医院");
        earlyAndFailedLoadMorePagesOn(1, R.id.hospital_list, 28);
        earlyAndFailedLoadMorePagesOn(2, R.id.doctor_list, 27);
    }

    private void earlyAndFailedLoadMorePagesOn(int tab, int listId, int all) {
        pager().setCurrentItem(tab);
        ListView list = page(tab).findViewById(listId);
        SmartRefreshLayout refresh = page(tab).findViewById(R.id.refresh);
        // the list's own auto load-more, before the first answer
        refresh.autoLoadmore();
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - 1 == 20));
        // This load-more fails while the path is down, and the 1500 ms pause lets the failure be
        // handled before the path comes back.
        server.down.add(SEARCH);
        refresh.autoLoadmore();
        pause(1500);
        server.down.clear();
        // A retry after the failure must still reach the full count, so the failed page was not
        // counted as loaded.
        refresh.autoLoadmore();
        assertTrue(waitFor(() -> list.getAdapter().getCount() - 1 == all));
    }

    @Test
    public void illnessTabAsksEachPageOnceAndASearchAgainStartsAtPageOne() {
        server.rewrite.put(SEARCH, d -> {
            JSONObject diseases = ((JSONObject) d).getJSONObject("diseases");
            if (diseases != null) {
                int page = diseases.getIntValue("page");
                // Reports three pages, and pages 2 and 3 each bring one row named after their page
                // number. Page 1 keeps its two server rows, so 2 + 1 + 1 = 4 rows in total.
                diseases.put("pages", 3);
                if (page > 1) {
                    JSONObject row = new JSONObject(true);
                    row.put("diseaseid", "9" + page);
                    row.put("name", "第" + page + "页");
                    diseases.put("data", List.of(row));
                }
            }
            return d;
        });
        submit("高血压");
        pager().setCurrentItem(3);
        ListView illness = page(3).findViewById(R.id.search_illness);
        SmartRefreshLayout refresh = page(3).findViewById(R.id.refresh);
        assertTrue(waitFor(() -> illness.getAdapter() != null && illness.getAdapter().getCount() - 1 == 2));
        refresh.autoLoadmore();
        // Two load-mores in a row. A page asked twice would add a duplicate row and give 5, so a
        // count of 4 with both page rows present shows each page was asked once.
        refresh.autoLoadmore();
        assertTrue(waitFor(() -> illness.getAdapter().getCount() - 1 == 4));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 4; i++) names.add(((SearchAll2Bean.DiseasesBean.DataBeanX) illness.getAdapter().getItem(i)).getName());
        assertTrue(names.toString(), names.containsAll(List.of("高血压", "妊娠高血压", "第2页", "第3页")));
        // Leaving the tab and coming back searches again from page one, so the count falls back to
        // 2.
        pager().setCurrentItem(0);
        pager().setCurrentItem(3);
        assertTrue(waitFor(() -> illness.getAdapter().getCount() - 1 == 2));
    }

    @Test
    public void doctorSectionsShowBesideAnEmptyDiseaseBlockAndHideWhenAnAnswerHasNone() {
        // Replaces the disease-doctor block with an empty one (record count 0, no rows). The
        // doctor section on tab 0 must still show beside it.
        server.rewrite.put(SEARCH, d -> {
            JSONObject empty = new JSONObject(true);
            empty.put("recordcount", 0);
            empty.put("data", List.of());
            ((JSONObject) d).put("diseases_doctors", empty);
            return d;
        });
        submit("医院");
        View all = page(0);
        assertTrue(waitFor(() -> all.findViewById(R.id.doctor_layout).getVisibility() == View.VISIBLE));
        pager().setCurrentItem(2);
        ListView doctors = page(2).findViewById(R.id.doctor_list);
        assertTrue(waitFor(() -> doctors.getAdapter() != null && doctors.getAdapter().getCount() - 1 == 20));
        // Dropping the "doctors" block from later answers hides the doctor section on the next
        // search, while the hospital section stays visible.
        server.rewrite.put(SEARCH, d -> {
            ((JSONObject) d).remove("doctors");
            return d;
        });
        pager().setCurrentItem(0);
        assertTrue(waitFor(() -> all.findViewById(R.id.doctor_layout).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, all.findViewById(R.id.hospital_layout).getVisibility());
    }

    @Test
    public void aDiseaseHistoryEntryShowsItsDoctorsAndLeavesTheNextSearchOrdinary() {
        submit("北京仁和");
        server.rewrite.put(SEARCH, d -> {
            JSONObject doctors = ((JSONObject) d).getJSONObject("diseases_doctors");
            // Removes "services" from each disease-doctor row, so those rows must still render
            // without it.
            if (doctors != null) doctors.getJSONArray("data").forEach(row -> ((JSONObject) row).remove("services"));
            return d;
        });
        // Launching with isDisease and a keyword adds that keyword to history first, which is why
        // it heads the list at 280.
        search = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("isDisease", true)
                .putExtra("keyword", "高血压")).setup().get();
        ListView history = search.findViewById(R.id.search_history_list);
        type("");
        // Four rows: a header, two entries and a clear row at the end.
        assertTrue(waitFor(() -> history.getChildCount() == 4));
        assertEquals(List.of("搜索历史", "高血压", "北京仁和", "清空搜索历史"), texts(history));
        history.performItemClick(history.getChildAt(1), 1, 1);
        ListView diseaseDoctors = page(0).findViewById(R.id.search_doctor_list);
        assertTrue(waitFor(() -> diseaseDoctors.getChildCount() > 1));
        type("");
        // After the disease entry, an ordinary history entry must show the normal combined result
        // instead of disease doctors.
        history.performItemClick(history.getChildAt(2), 2, 2);
        View next = page(0);
        assertTrue(waitFor(() -> texts(next).contains("北京仁和医院")));
        // the keyboard's search after a disease entry is ordinary too
        type("");
        history.performItemClick(history.getChildAt(2), 2, 2);
        submit("北京仁和");
        View typed = page(0);
        assertTrue(waitFor(() -> texts(typed).contains("北京仁和医院")));
    }

    @Test
    public void theBoxPassesOnItsFilteredTextAndOnlyTheLatestSuggestionsShow() throws InterruptedException {
        type("##");
        // The box filters out "##", leaving it empty, so the clear button stays hidden and the
        // history shows.
        assertEquals("", box().getText().toString());
        assertEquals(View.GONE, search.findViewById(R.id.search_clear).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_history_list).getVisibility());
        RecyclerView suggestions = search.findViewById(R.id.search_associate_list);
        // the answer for the first word waits on the main thread while the second is asked
        box().setText("冠心病");
        // The gap lets the first request go out before the second word replaces it; only the
        // answer for the later word may fill the list.
        Thread.sleep(500);
        box().setText("胃炎");
        assertTrue(waitFor(() -> texts(suggestions).contains("胃炎")));
        // the suggestions asked while typing a search stay hidden under its results
        submit("北京仁和");
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_result).getVisibility());
        // Late suggestion answers that arrive after the submit must not bring the list back over
        // the results.
        pause(1500);
        assertEquals(View.GONE, suggestions.getVisibility());
    }

    @Test
    public void historyKeepsTheNewestFirstWithoutRepeatsAndClears() {
        submit("北京仁和");
        submit("高血压");
        // Searching a keyword again moves it to the front rather than adding a second entry.
        submit("北京仁和");
        type("");
        ListView history = search.findViewById(R.id.search_history_list);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertTrue(waitFor(() -> history.getChildCount() == 4));
        assertEquals(List.of("搜索历史", "北京仁和", "高血压", "清空搜索历史"), texts(history));
        history.performItemClick(history.getChildAt(2), 2, 2);
        // A history entry fills the box and moves to the front of the saved history.
        assertEquals("高血压", box().getText().toString());
        assertEquals("高血压", new SearchHistoryManage().getHistoryList().get(0).getTitle());
        history.performItemClick(history.getChildAt(3), 3, 3);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("是否清空搜索历史？"));
        click(confirm.findViewById(R.id.dialog_left_btn));
        // Confirming the clear empties the stored history; subtracting the header and clear rows
        // leaves zero entries.
        assertNull(new SearchHistoryManage().getHistoryList());
        assertEquals(0, history.getAdapter().getCount() - 2);
    }

    @Test
    public void aOneCharacterKeywordDoesNotSearchAndNoNetworkShowsItsNotice() {
        // A single character is rejected: nothing is saved and no pager adapter is set.
        submit("京");
        assertNotEquals(View.VISIBLE, search.findViewById(R.id.search_result).getVisibility());
        assertNull(new SearchHistoryManage().getHistoryList());
        assertNull(pager().getAdapter());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, a newly built activity shows the no-network notice in
        // not_show.
        shadowOf(cm).setActiveNetworkInfo(null);
        SearchActivity offline = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertTrue(texts(offline.findViewById(R.id.not_show)).contains("网络不可用，请检查网络设置"));
    }

    /** Runs the main looper for the given time, for answers that change nothing on screen. */
    private EditText box() {
        // The search field every test types into.
        return search.findViewById(R.id.search_box);
    }

    private void type(String text) {
        box().setText(text);
        // waitFor is given a condition that holds at once, so the test moves on only after waitFor
        // returns.
        waitFor(() -> true);
    }

    private void submit(String text) {
        box().setText(text);
        // Sends the keyboard's search action, which is what starts a search rather than a
        // suggestion lookup.
        box().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> true);
    }

    private ViewPager pager() {
        return search.findViewById(R.id.search_viewpager);
    }

    private View page(int i) {
        // Returns the view of the pager's fragment at position i; the adapter exists only after a
        // search has run.
        return ((SearchViewPagerAdapter) pager().getAdapter()).getItem(i).getView();
    }
}
