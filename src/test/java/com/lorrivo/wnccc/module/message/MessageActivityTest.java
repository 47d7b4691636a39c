/*
 * Starts a stub server, logs in a user, opens the message screen and checks that each of its two
 * pager tabs has the expected title and lists its first notice. The firstTitle helper selects a
 * tab, takes that page's RecyclerView, then polls while advancing the main looper clock until row
 * 0 is bound, and reads that row's title text.
 */
package com.lorrivo.wnccc.module.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.Screens;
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
public class MessageActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Screens.startServer();
        // Each test runs logged in as this number's user before any activity is built.
        Screens.login(server, "13800138000");
    }

    @After
    public void tearDown() {
        // The server is stopped after every test, so each test starts against a newly started one.
        server.stop();
    }

    /** The first row's title in the tab's list, once the tab has loaded it. */
    private static String firstTitle(ViewPager pager, int tab) throws Exception {
        pager.setCurrentItem(tab);
        // The list is looked up once, right after selecting the tab; only its rows are awaited
        // below.
        RecyclerView list = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(tab).getView().findViewById(R.id.list);
        Screens.idleUntil(() -> {
            // Each poll advances the main looper clock by 100 ms, so delayed main-thread work can
            // run between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Both the holder for position 0 and its title view must exist before the text is
            // read.
            return list.findViewHolderForAdapterPosition(0) != null && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_title) != null;
        });
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_title)).getText().toString();
    }

    @Test
    public void showsSystemAndUserNoticesInTheirTabs() throws Exception {
        ViewPager pager = Robolectric.buildActivity(MessageActivity.class).setup().visible().get().findViewById(R.id.viewpager);
        assertEquals("系统消息", pager.getAdapter().getPageTitle(0));
        assertEquals("系统升级通知（第24期）", firstTitle(pager, 0));
        assertEquals("用户消息", pager.getAdapter().getPageTitle(1));
        assertEquals("新成员加入", firstTitle(pager, 1));
    }
}
