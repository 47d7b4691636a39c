/*
 * Opens the activity centre as a logged-in user and checks that its online and offline tabs each
 * load a first row from the stub server. It then checks that tapping the offline row starts
 * WebViewActivity with that activity's title and share URL. firstRow switches the pager and waits
 * for a bound first row, and setUp starts the server and logs in, so every test here runs signed
 * in.
 */
package com.lorrivo.wnccc.module.centre;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.Screens;
import com.lorrivo.wnccc.module.common.WebViewActivity;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CentreActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Screens.startServer();
        // Login runs in setUp, before any activity is built, so the centre loads as this user.
        Screens.login(server, "13800138000");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The first row of the tab's list, once the tab has loaded it. */
    private static View firstRow(ViewPager pager, int tab) throws Exception {
        pager.setCurrentItem(tab);
        RecyclerView list = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(tab).getView().findViewById(R.id.list);
        Screens.idleUntil(() -> {
            // Idling the main looper for 100 ms each pass lets the page's answer arrive and the
            // list lay out before position 0 is looked up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.findViewHolderForAdapterPosition(0) != null;
        });
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void listsOnlineAndOfflineActivitiesAndOpensTheirPages() throws Exception {
        // visible() attaches the window, so the RecyclerView lays out rows and
        // findViewHolderForAdapterPosition can find one.
        CentreActivity centre = Robolectric.buildActivity(CentreActivity.class).setup().visible().get();
        ViewPager pager = centre.findViewById(R.id.viewpager);
        View online = firstRow(pager, 0);
        assertEquals("线上直播：家庭教育公益讲座 第1场", ((TextView) online.findViewById(R.id.title_tv)).getText().toString());
        View offline = firstRow(pager, 1);
        assertEquals("线下沙龙：幸福家庭论坛 第23场", ((TextView) offline.findViewById(R.id.title_tv)).getText().toString());
        offline.performClick();
        Intent page = shadowOf(centre).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("线下沙龙：幸福家庭论坛 第23场", page.getStringExtra("title"));
        // The expected URL is the stub server's own base URL followed by the share path for the
        // tapped activity.
        assertEquals(server.baseUrl() + "share/centre/23", page.getStringExtra("url"));
    }
}
