/*
 * Runs the app under Robolectric against a stub server started fresh for each test. The test opens
 * the app through to MainActivity, checks its six tabs and waits for the course title to be
 * filled, then launches LaunchActivity again and checks that no confirm view appears and that
 * MainActivity is started within four seconds of simulated time.
 */
package com.lorrivo.wnccc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.lorrivo.wnccc.module.launch.LaunchActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstOpenAsksForTheAgreementThenShowsTheHomeTab() throws Exception {
        Activity main = StartApp.launchToMain(null);
        assertTrue(main instanceof MainActivity);
        TabLayout tabs = main.findViewById(R.id.main_tabs);
        assertEquals(6, tabs.getTabCount());
        // Screens.idleUntil polls the main looper because network answers reach it asynchronously;
        // a single idle could check before the title is filled.
        Screens.idleUntil(() -> {
            TextView title = main.findViewById(R.id.course_title_tv);
            return title != null && !TextUtils.isEmpty(title.getText());
        });

        Activity later = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(later.findViewById(R.id.confirm_tv));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }
}
