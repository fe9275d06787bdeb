/*
 * Tests the launch path: the guide on first run, the privacy dialog that holds the welcome screen
 * until the user answers, the step to the main screen and its tabs, the splash ad, and splashes
 * closed early. Each test sets the guide and privacy preference flags itself, builds
 * WelcomeActivity and follows the intents it starts. Tests that reach the network call server()
 * first, so the app talks to the local server.
 */
package net.nornevan.kuaiyi;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import net.nornevan.kuaiyi.activity.MainActivity;
import net.nornevan.kuaiyi.activity.WebViewActivity;
import net.nornevan.kuaiyi.activity.welcome.GuideActivity;
import net.nornevan.kuaiyi.activity.welcome.WelcomeActivity;
import net.nornevan.kuaiyi.fragment.HomeSimpleFragment;
import net.nornevan.kuaiyi.fragment.MeFragment;
import net.nornevan.kuaiyi.fragment.OrderFragment;
import net.nornevan.kuaiyi.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static net.nornevan.kuaiyi.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Test
    public void firstRunShowsTheGuideWhoseLastPageLeadsBackToWelcome() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        GuideActivity guide = follow(welcome, GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        View enter = guide.findViewById(R.id.guide_text);
        // The enter view stays hidden until the last page is current, and setting that item shows
        // it at once, with no looper run.
        assertEquals(View.GONE, enter.getVisibility());
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        assertEquals(View.VISIBLE, enter.getVisibility());
        // The guide flag is already stored while the guide is still open, before the enter click.
        assertTrue(SpUtils.getBool("app_guide"));
        click(enter);
        assertTrue(guide.isFinishing());
        follow(guide, WelcomeActivity.class);
    }

    @Test
    public void privacyDialogBlocksUntilAcceptedAndDecliningFinishes() {
        SpUtils.setBool("app_guide", true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        assertTrue(texts(privacy.getWindow().getDecorView()).contains("服务协议和隐私政策"));
        // Five seconds of main-looper time pass with the dialog up, and nothing may start in that
        // time. Declining then finishes the screen without storing agreement.
        shadowOf(welcome.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertNull(shadowOf(welcome).getNextStartedActivity());
        click(privacy.findViewById(R.id.dialog_left_btn));
        assertTrue(welcome.isFinishing());
        assertFalse(SpUtils.getBool("is_agree_privacy"));
    }

    @Test
    public void acceptingLeadsToMainActivityWhoseTabsSwitch() {
        server();
        SpUtils.setBool("app_guide", true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The right button is the accept button, as the stored agreement checked next shows.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_btn));
        assertTrue(SpUtils.getBool("is_agree_privacy"));
        assertTrue(waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null));
        MainActivity main = follow(welcome, MainActivity.class);
        // visibleTab returns the first fragment whose isVisible is true, so a tab counts only when
        // it is added and shown.
        assertTrue(visibleTab(main) instanceof HomeSimpleFragment);
        click(main.findViewById(R.id.tab_me));
        assertTrue(visibleTab(main) instanceof MeFragment);
        // The order entry on the me tab moves the main screen to the order tab and marks that
        // tab's button selected.
        click(main.findViewById(R.id.user_order));
        assertTrue(visibleTab(main) instanceof OrderFragment);
        assertTrue(main.findViewById(R.id.tab_order).isSelected());
    }

    @Test
    public void theSplashAdOpensItsPageThenMainAndTheConfigIsKept() {
        server();
        SpUtils.setBool("app_guide", true);
        SpUtils.setBool("is_agree_privacy", true);
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity welcome = controller.get();
        View skip = welcome.findViewById(R.id.welcome_btn_time);
        // The skip button becoming visible is the sign that the splash answers arrived, and the
        // SMS timeout stored from the config is checked right after.
        assertTrue(waitFor(() -> skip.getVisibility() == View.VISIBLE));
        assertEquals("60", SpUtils.getStr("app_timeout_sms_time"));
        click(welcome.findViewById(R.id.ad_viewpager));
        Intent ad = shadowOf(welcome).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), ad.getComponent().getClassName());
        assertTrue(ad.getStringExtra("url").endsWith("/page/ad_9.html") && ad.getBooleanExtra("isClick", false));
        // After the ad click, five seconds of looper time start nothing more. Only pause then
        // resume, as when coming back from the ad page, leads on to the main screen.
        shadowOf(welcome.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertNull(shadowOf(welcome).getNextStartedActivity());
        controller.pause().resume();
        follow(welcome, MainActivity.class);
    }

    @Test
    public void aSplashClosedDuringTheCountdownOrBeforeTheAdAnswersOpensNothingLater() {
        AtomicInteger ads = new AtomicInteger();
        CountDownLatch slow = new CountDownLatch(1); // the second splash's ad answers only once it is closed
        // Counts startup-ad requests. The second one blocks the server's answer on the latch for
        // up to five seconds, so that splash is destroyed before its ad answer comes.
        server().rewrite.put("/advert/appStartup", d -> {
            if (ads.incrementAndGet() == 2) {
                try {
                    slow.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            return d;
        });
        SpUtils.setBool("app_guide", true);
        SpUtils.setBool("is_agree_privacy", true);
        ActivityController<WelcomeActivity> counting = Robolectric.buildActivity(WelcomeActivity.class).setup();
        View skip = counting.get().findViewById(R.id.welcome_btn_time);
        assertTrue(waitFor(() -> skip.getVisibility() == View.VISIBLE));
        // The first splash is closed while its countdown runs, and the second right after setup,
        // before its ad can answer.
        counting.get().finish();
        counting.pause().stop().destroy();
        ActivityController<WelcomeActivity> loading = Robolectric.buildActivity(WelcomeActivity.class).setup();
        loading.get().finish();
        loading.pause().stop().destroy();
        // Waiting for two requests makes sure the second splash really asked before the latch is
        // released.
        assertTrue(waitFor(() -> ads.get() == 2));
        slow.countDown();
        // The late answer gets wall-clock time to arrive, then five seconds of looper time for any
        // countdown. Neither closed splash may start anything.
        pause(500);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertNull(shadowOf(counting.get()).getNextStartedActivity());
        assertNull(shadowOf(loading.get()).getNextStartedActivity());
    }

    private static Fragment visibleTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) return f;
        }
        return null;
    }
}
