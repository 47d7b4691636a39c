/*
 * Drives the app's first launch under Robolectric and saves screenshots through Screens. main runs
 * this class through JUnitCore, prints each failure's trace and turns the outcome into an exit
 * code. launchToMain builds the launcher activity and checks that the agreement page loads from
 * the server. It then accepts the agreement, runs the guide screen the launcher starts for a
 * result and hands that result back, then advances the clock before following to the next
 * activity. The start test selects every main tab in turn, lets each settle, and shoots it, plus
 * the login screen when one was started.
 */
package com.lorrivo.wnccc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.google.android.material.tabs.TabLayout;
import com.lorrivo.wnccc.manager.NetWorkManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the app from its launcher under Robolectric against the stub server (started first, see README), follows it
 * into MainActivity and writes a PNG of each screen it reaches to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {

    /**
     * Lets the class run as a plain program; the exit status is 0 only when every test passed,
     * otherwise 1.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Runs the launcher to MainActivity as a first-time user (agreement accepted, guide skipped, countdown ended); shots when the prefix is not null. */
    public static Activity launchToMain(String shotPrefix) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher activity is taken from the package manager's launch intent, so the flow
        // starts at whatever class the manifest marks as launcher.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        // setup() runs create, start and resume, and visible() attaches the window so views are
        // laid out for the shot; idling the main looper runs posted work before the first shot.
        Activity launch = Robolectric.buildActivity(cls, launcher).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        shot(launch, shotPrefix, "launch");
        // The agreement's confirm view must exist on this first open, or the rest of the flow
        // cannot go on.
        View accept = launch.findViewById(R.id.confirm_tv);
        if (accept == null) {
            throw new AssertionError("the first open shows no agreement");
        }
        // The web view's last URL must be exactly the base URL plus protocol/agreement, and a live
        // request to it must answer 200; an unreachable server throws from getResponseCode.
        String page = shadowOf((WebView) launch.findViewById(R.id.web_view)).getLastLoadedUrl();
        if (!page.equals(NetWorkManager.getBaseUrl() + "protocol/agreement")
                || ((HttpURLConnection) new URL(page).openConnection()).getResponseCode() != 200) {
            throw new AssertionError("the agreement shows no page: " + page);
        }
        accept.performClick();
        // The shadow only records the start for a result, so the guide activity is built here from
        // the recorded intent.
        ShadowActivity.IntentForResult guideIntent = shadowOf(launch).getNextStartedActivityForResult();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> guideClass = (Class<? extends Activity>) Class.forName(guideIntent.intent.getComponent().getClassName());
        Activity guide = Robolectric.buildActivity(guideClass, guideIntent.intent).setup().visible().get();
        shot(guide, shotPrefix, "guide");
        guide.findViewById(R.id.skip_iv).performClick();
        // Skipping sets the guide's result, which is delivered to the launcher the way the system
        // would.
        shadowOf(launch).receiveResult(guideIntent.intent, shadowOf(guide).getResultCode(), shadowOf(guide).getResultIntent());
        // Four seconds of looper time let the launcher's countdown finish before Screens.follow
        // supplies the activity it started next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return Screens.follow(launch);
    }

    /**
     * With a null prefix nothing is shot; otherwise the name is appended, so an empty prefix gives
     * names such as launch and guide.
     */
    private static void shot(Activity activity, String prefix, String name) throws Exception {
        if (prefix != null) {
            Screens.shot(activity, prefix + name);
        }
    }

    @Test
    public void start() throws Exception {
        // An empty prefix, not null, turns the launch shots on with unprefixed names.
        Activity main = launchToMain("");
        TabLayout tabs = main.findViewById(R.id.main_tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            // Real time passes here, idling every 100 ms for about three seconds, so replies
            // arriving from other threads can be posted and run before the shot.
            long end = System.currentTimeMillis() + 3000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            Screens.shot(main, "main-tab" + i);
        }
        // The me tab opens Login while nobody is logged in.
        if (shadowOf(main).peekNextStartedActivity() != null) {
            // peek leaves the started intent queued, so Screens.follow can still take it.
            Screens.shot(Screens.follow(main), "login");
        }
    }
}
