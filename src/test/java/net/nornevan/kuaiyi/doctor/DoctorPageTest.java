/*
 * Drives the doctor page and its reviews list under Robolectric against the stub server from
 * server(), checking shown texts, view visibility and the intent each tap starts. The static
 * helpers open, text, row, rowTexts and logIn are shared with FindDoctorTest through a static
 * import. Every test begins logged out. Within a test, state carries over through the logged-in
 * person and the SpUtils strings user_info and fav_doctor. A failure is arranged by adding a path
 * to the server's down list, and a reply is reshaped by a function put in its rewrite map, both
 * before the screen that asks is opened.
 */
package net.nornevan.kuaiyi.doctor;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.FeedbackListActivity;
import net.nornevan.kuaiyi.activity.WebViewActivity;
import net.nornevan.kuaiyi.activity.appointment.doctor.DoctorIndexActivity;
import net.nornevan.kuaiyi.activity.user.RealNameAuthActivity;
import net.nornevan.kuaiyi.activity.user.v2.RegisterPhoneActivity;
import net.nornevan.kuaiyi.stubserver.StubServer;
import net.nornevan.kuaiyi.utils.OnResponseListener;
import net.nornevan.kuaiyi.utils.SpUtils;
import net.nornevan.kuaiyi.utils.httputils.DataInterface;
import net.nornevan.kuaiyi.utils.httputils.MYHUserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static net.nornevan.kuaiyi.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 20 to 25: a doctor's page, its favourite star, services, practice sites and reviews. */
@RunWith(RobolectricTestRunner.class)
public class DoctorPageTest {

    /**
     * Runs before each test: server() comes first, then the stored person is removed, so screens
     * that gate on login start from the logged-out case.
     */
    @Before
    public void loggedOut() {
        server();
        MYHUserUtils.getInstance().removePerson();
    }

    static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent();
        // Extras come as key, value pairs, so ("ddid", "2001") puts one extra. An odd count throws
        // ArrayIndexOutOfBoundsException on the missing value.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        // setup() takes the activity through create, start and resume, so its views exist when
        // this returns. Results that arrive later still need a wait by the caller.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String text(Activity a, int id) {
        // Throws ClassCastException if the view with that id is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The row of a list at the position, once the list holds more than that many. */
    static View row(RecyclerView list, int position) {
        // A holder exists only for a laid-out row, so rows off screen must be scrolled to first,
        // as rowTexts does. Position 0 needs a count of at least 1. The assertion fails the test
        // if the condition never turns true within waitFor.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position
                && list.findViewHolderForAdapterPosition(position) != null));
        // Looked up again after the wait, since the holder found inside the lambda is not kept.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of every row of a list, scrolled to one by one. */
    static java.util.List<String> rowTexts(RecyclerView list) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling first gets the row bound. Without it, findViewHolderForAdapterPosition
            // returns null for rows off screen and the wait in row fails.
            list.scrollToPosition(i);
            out.addAll(texts(row(list, i)));
        }
        return out;
    }

    /** Logs the seeded user in through the app's own client. */
    static void logIn() {
        Map<String, String> params = new HashMap<>();
        params.put("phone", "13800138000");
        params.put("password", "123456");
        // Any error or failure callback fails the test with the server's message. Success does
        // nothing here, because completion is checked below through isLogin.
        DataInterface.getInstance().login(params, new OnResponseListener() {
            public void onSuccess(Object msg) { }
            public void onError(int code, String msg) { fail(msg); }
            public void onFailed(int code, String msg) { fail(msg); }
        });
        assertTrue(waitFor(() -> MYHUserUtils.getInstance().isLogin(false)));
    }

    private static DoctorIndexActivity doctor(String ddid) {
        // Opens the page for one doctor id and waits for the loading overlay to be GONE. The page
        // hides the overlay after a failed request too, as the end of
        // shortSkillsStayAndADoctorWithoutReviewsHidesTagsAndReviews relies on.
        DoctorIndexActivity page = open(DoctorIndexActivity.class, "ddid", ddid);
        assertTrue(waitFor(() -> page.findViewById(R.id.loading).getVisibility() == View.GONE));
        return page;
    }

    private static Intent next(Activity a, Class<?> expected) {
        // Takes the next started intent off the activity's shadow queue, so two calls in a row
        // check two separate starts. A tap that started nothing gives null and fails with the
        // expected class name.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull("expected " + expected.getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void showsTheServersDoctorFoldsLongSkillsAndLeadsToItsReviews() {
        // Doctor 2001 is the full case: a name with title, a practice site, a review count line,
        // disease tags and reviews.
        DoctorIndexActivity page = doctor("2001");
        assertEquals("张建国 主任医师", text(page, R.id.doctor_name));
        assertEquals("北京协和示范医院", text(page, R.id.doctor_address));
        assertTrue(text(page, R.id.patient_num).startsWith("4位患者发表了以下诊疗经验"));
        RecyclerView reviews = page.findViewById(R.id.hospital_evaluate);
        assertTrue(waitFor(() -> reviews.getAdapter() != null));
        // The reviews adapter is expected to hold one item more than the three reviews shown.
        assertEquals(3 + 1, reviews.getAdapter().getItemCount());
        RecyclerView tags = page.findViewById(R.id.doctor_evaluate_mark);
        assertEquals("高血压(2)", ((TextView) row(tags, 0).findViewById(R.id.title_mark)).getText().toString());

        TextView skills = page.findViewById(R.id.doctor_adept);
        // The arrow toggles the skills text between 4 and 20 lines, and a second click returns it
        // to 4.
        assertEquals(4, skills.getMaxLines());
        click(page.findViewById(R.id.doctor_adept_arrow));
        assertEquals(20, skills.getMaxLines());
        click(page.findViewById(R.id.doctor_adept_arrow));
        assertEquals(4, skills.getMaxLines());

        // A tag opens the reviews list filtered by the tag's word and keeps the doctor id.
        click(row(tags, 0));
        Intent byTag = next(page, FeedbackListActivity.class);
        assertEquals("高血压", byTag.getStringExtra("keyword"));
        assertEquals("2001", byTag.getStringExtra("ddid"));
        // The more button passes the doctor's name, while the experience button opens a web page
        // whose URL is built from the id 2001.
        click(page.findViewById(R.id.doctor_evaluate_more));
        assertEquals("张建国", next(page, FeedbackListActivity.class).getStringExtra("doctor_name"));
        click(page.findViewById(R.id.doctor_experience_more));
        assertEquals("https://ms.clinic-portal.example/doctor_2001/index.html",
                next(page, WebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void shortSkillsStayAndADoctorWithoutReviewsHidesTagsAndReviews() {
        // Doctor 2003 has short skills, so the arrow leaves 4 lines. It also has no reviews, so
        // the tags and the review block are hidden and the empty notice shows.
        DoctorIndexActivity page = doctor("2003");
        click(page.findViewById(R.id.doctor_adept_arrow));
        assertEquals(4, ((TextView) page.findViewById(R.id.doctor_adept)).getMaxLines());
        assertEquals(View.GONE, page.findViewById(R.id.doctor_adept_title2).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.doctor_evaluate_mark).getVisibility());
        // The review block hides only after its data arrives, so this one is waited for.
        assertTrue(waitFor(() -> page.findViewById(R.id.hospital_evaluate_layout).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, page.findViewById(R.id.not_article_list).getVisibility());
        // An unknown id yields the server's error message as a toast.
        assertEquals("医生不存在", errorToastOf("9999"));
        // With doctor/info down, doctor() still returns only because the page hides its overlay on
        // failure. Otherwise the wait inside it fails the test.
        server().down.add("/services/doctor/info");
        doctor("2001"); // a failed request also takes the loading overlay away
    }

    private static String errorToastOf(String ddid) {
        // There is no wait for the overlay here: the toast is the result, read as soon as any
        // toast exists.
        open(DoctorIndexActivity.class, "ddid", ddid);
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void articlesLoadTheNextPageUntilTheLast() {
        // Doctor 2005 has 11 articles: a first page of 10, then one more on load-more.
        RecyclerView articles = doctor("2005").findViewById(R.id.article_list);
        assertTrue(waitFor(() -> articles.getAdapter() != null && articles.getAdapter().getItemCount() == 10));
        SmartRefreshLayout more = (SmartRefreshLayout) articles.getRootView().findViewById(R.id.doctor_list_refreshLayout);
        more.autoLoadmore();
        assertTrue(waitFor(() -> articles.getAdapter().getItemCount() == 11));
        // A further load-more past the last page is expected to give the end-of-list toast, read
        // without a wait.
        more.autoLoadmore();
        assertEquals("没有更多文章了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void servicesGateOnLoginAndBookingAlsoOnRealName() {
        DoctorIndexActivity page = doctor("2001");
        RecyclerView services = page.findViewById(R.id.doctor_service_list_layout);
        // The end of the booking service's URL. Row 0 of the services is booking and row 2 is a
        // phone service.
        String booking = "/services/kuaiyi_choose_2001.html";
        // Logged out, both services lead to phone login and carry the service URL as returnUrl.
        click(row(services, 0));
        assertTrue(next(page, RegisterPhoneActivity.class).getStringExtra("returnUrl").endsWith(booking));
        click(row(services, 2));
        assertTrue(next(page, RegisterPhoneActivity.class).getStringExtra("returnUrl").contains("phone_doctor_2001"));

        logIn();
        // Logged in but with no cached user_info, booking opens nothing, while the phone service
        // opens its page directly. So only booking looks at real-name status.
        click(row(services, 0));
        assertNull("no cached user_info: nothing opens", shadowOf(page).getNextStartedActivity());
        click(row(services, 2));
        assertTrue(next(page, WebViewActivity.class).getStringExtra("url").contains("phone_doctor_2001"));
        // Fetching the user info fills user_info. With that info, booking is expected to lead to
        // real-name auth.
        MYHUserUtils.getInstance().getUserInfo();
        assertTrue(waitFor(() -> !SpUtils.getStr("user_info").isEmpty()));
        click(row(services, 0));
        Intent auth = next(page, RealNameAuthActivity.class);
        // Coming back from auth with request code 1, isNull false and the returnUrl sends the page
        // on to the booking page.
        shadowOf(page).receiveResult(auth, 1, new Intent().putExtra("isNull", false).putExtra("returnUrl", auth.getStringExtra("returnUrl")));
        assertTrue(next(page, WebViewActivity.class).getStringExtra("url").endsWith(booking));

        // A cached user with isAuthentication 1 skips the auth step.
        SpUtils.setStr("user_info", "{\"id\":\"10001\",\"isAuthentication\":1}");
        click(row(services, 0));
        assertTrue(next(page, WebViewActivity.class).getStringExtra("url").endsWith(booking));

        // Row 1 of the practice sites opens the same booking page under its full http URL.
        click(row(page.findViewById(R.id.doctor_address_list), 1));
        assertEquals("http://m.clinic.example/services/kuaiyi_choose_2001.html",
                next(page, WebViewActivity.class).getStringExtra("url"));

        // Doctor 2003's service at row 1 is not open: it shows a toast and no activity starts.
        DoctorIndexActivity closed = doctor("2003");
        click(row(closed.findViewById(R.id.doctor_service_list_layout), 1));
        assertEquals("暂未开通该服务", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(closed).getNextStartedActivity());
    }

    @Test
    public void theStarAsksToLogInThenFavouritesAndUnfavourites() {
        // Logged out, the star opens a login dialog instead of favouriting.
        DoctorIndexActivity page = doctor("2002");
        click(page.findViewById(R.id.right_button1));
        assertEquals("您尚未登录，请登录康途", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());

        logIn();
        // The star is tried on a newly opened page once the user is logged in.
        DoctorIndexActivity again = doctor("2002");
        click(again.findViewById(R.id.right_button1));
        assertTrue(waitFor(() -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast())));
        // Each toggle's result is kept in SpUtils under fav_doctor: 2002 is added, then removed.
        assertTrue(SpUtils.getStr("fav_doctor").contains("2002"));
        click(again.findViewById(R.id.right_button1));
        assertTrue(waitFor(() -> "收藏取消！".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(SpUtils.getStr("fav_doctor").contains("2002"));
    }

    @Test
    public void reviewsPageListsTheDoctorsReviewsFilteredByTagAndEnds() {
        // Without a keyword the list holds all four reviews of doctor 2001 on one page, so
        // load-more ends at once.
        FeedbackListActivity all = open(FeedbackListActivity.class, "ddid", "2001", "doctor_name", "张建国");
        RecyclerView list = all.findViewById(R.id.feedback_list);
        View first = row(list, 0);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("评论列表", text(all, R.id.app_title_text));
        // Each row names the doctor passed in as doctor_name.
        assertEquals("就诊医生：张建国", ((TextView) first.findViewById(R.id.textView10)).getText().toString());
        // rowTexts scrolls to every row, so an anonymous patient anywhere in the list is found.
        assertTrue(rowTexts(list).contains("患者：匿名"));
        ((SmartRefreshLayout) all.findViewById(R.id.feedback_refreshLayout)).autoLoadmore();
        assertEquals("没有更多内容了", ShadowToast.getTextOfLatestToast());

        // With the keyword 高血压 only the two reviews of that disease remain, and every disease line
        // must name it.
        FeedbackListActivity byTag = open(FeedbackListActivity.class, "ddid", "2001", "doctor_name", "张建国", "keyword", "高血压");
        RecyclerView tagged = byTag.findViewById(R.id.feedback_list);
        row(tagged, 0);
        assertEquals(2, tagged.getAdapter().getItemCount());
        assertTrue(rowTexts(tagged).stream().filter(t -> t.startsWith("疾病：")).allMatch("疾病：高血压"::equals));
    }

    @Test
    public void reviewsPageAsksAgainForAPageThatFailedToLoad() {
        // Counts the replies the rewrite reshapes. Setting pages to 2 makes a second page worth
        // asking for after the first four reviews.
        AtomicInteger answers = new AtomicInteger();
        StubServer s = server();
        s.rewrite.put("/services/feedback/lists", d -> {
            answers.incrementAndGet();
            ((JSONObject) d).put("pages", 2); // a second page to ask for
            return d;
        });
        FeedbackListActivity all = open(FeedbackListActivity.class, "ddid", "2001", "doctor_name", "张建国");
        RecyclerView list = all.findViewById(R.id.feedback_list);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4));
        SmartRefreshLayout more = all.findViewById(R.id.feedback_refreshLayout);
        // Page two is asked for while the path is down, and the pause gives that failure time to
        // arrive before the path comes back.
        s.down.add("/services/feedback/lists");
        more.autoLoadmore();
        pause(500); // the failure lands
        s.down.clear();
        more.autoLoadmore();
        // Two reshaped replies are expected in all: the first page and the repeated request for
        // page two.
        assertTrue(waitFor(() -> answers.get() == 2));
    }
}
