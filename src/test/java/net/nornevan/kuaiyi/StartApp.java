/*
 * Walks one first launch from start to end and prints the visible texts of each screen: welcome,
 * each guide page, the privacy dialog, welcome after accepting, then the main screen. server()
 * runs first, so the app's server settings point at the local server before any activity loads.
 * Each step runs the main looper or follows the intent that was started before it reads the next
 * screen.
 */
package net.nornevan.kuaiyi;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;

import net.nornevan.kuaiyi.activity.MainActivity;
import net.nornevan.kuaiyi.activity.welcome.GuideActivity;
import net.nornevan.kuaiyi.activity.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static net.nornevan.kuaiyi.AppDriver.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app as a phone would, under Robolectric (its host), against the stand-in
 * server on loopback, and prints what each screen shows. Run with: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() {
        System.out.println("stand-in server: " + server().baseUrl());
        server().logCalls = true;
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        show(welcome);
        GuideActivity guide = follow(welcome, GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page);
            // A condition that is already true still idles the main looper once, so the page
            // change settles before its texts are printed.
            waitFor(() -> true);
            show(guide);
        }
        click(guide.findViewById(R.id.guide_text));
        welcome = follow(guide, WelcomeActivity.class);
        Dialog privacy = ShadowDialog.getLatestDialog();
        System.out.println("== dialog: " + texts(privacy.getWindow().getDecorView()));
        click(privacy.findViewById(R.id.dialog_right_btn));
        final WelcomeActivity started = welcome;
        // The accepted dialog starts the next activity only after more looper work. This waits
        // until an intent is queued, because follow throws if none has been started.
        waitFor(() -> shadowOf(started).peekNextStartedActivity() != null);
        show(welcome);
        MainActivity main = follow(welcome, MainActivity.class);
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("推荐"));
        show(main);
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + texts(activity.getWindow().getDecorView()));
    }
}
