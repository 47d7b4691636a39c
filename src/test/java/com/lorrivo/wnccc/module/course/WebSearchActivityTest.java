/*
 * Drives the search screen that the main screen's toolbar opens. It types words into the search
 * field, checks the URL the web view loaded, and fetches that page from the stub server to confirm
 * it lists the matches. It then calls the page's native bridge handler directly: a non-numeric id
 * must start nothing, while a numeric one opens the family list for that category. search() is
 * static so other tests can reuse it.
 */
package com.lorrivo.wnccc.module.course;

import static com.lorrivo.wnccc.module.course.CourseTypesActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lorrivo.wnccc.MainActivity;
import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.Screens;
import com.lorrivo.wnccc.module.navigation.family.two.FamilyListActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WebSearchActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Types the words into the toolbar's search field and taps its go button. */
    static void search(Activity activity, String words) throws Exception {
        // The search field's inner text view may be inflated after the activity starts, so setText
        // would hit null without this wait.
        Screens.idleUntil(() -> activity.findViewById(R.id.search_src_text) != null);
        ((TextView) activity.findViewById(R.id.search_src_text)).setText(words);
        activity.findViewById(R.id.search_go_btn).performClick();
    }

    @Test
    public void searchPageListsMatchesAndATapOpensTheirCategory() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.toolbar_search_view).performClick();
        WebSearchActivity search = Screens.follow(main);
        search(search, "心理");
        BridgeWebView web = search.findViewById(R.id.web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        // The query goes in the userName parameter, encoded with Uri.encode, so the Chinese word
        // becomes UTF-8 percent escapes after the stub server's base URL.
        assertEquals(server.baseUrl() + "search?userName=" + Uri.encode("心理"), url);
        String page;
        try (InputStream in = new URL(url).openStream()) {
            // The "\\A" delimiter makes Scanner return the whole stream as one token, which is the
            // full page body.
            page = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
        assertTrue(page, page.contains("心理学入门") && page.contains("toStudyLesson(1005)") && page.contains("幸福心理学"));

        // The bridge registered under "JsBridgeNative" is taken from the shadow, so handlers can
        // be called as the page's JavaScript would call them.
        BridgeWebView.NativeBridge bridge = (BridgeWebView.NativeBridge) shadowOf(web).getJavascriptInterface("JsBridgeNative");
        // A non-numeric lesson id with an empty callback id must be ignored, so no activity is
        // queued.
        bridge.callHandler("toStudyLesson", "心理", "");
        assertNull(shadowOf(search).peekNextStartedActivity());
        // Id 1005 matches the toStudyLesson(1005) call found in the page, and the first row title
        // of the list it opens is checked below.
        bridge.callHandler("toStudyLesson", "1005", "cb_1");
        FamilyListActivity list = Screens.follow(search);
        assertEquals("心理学入门", rows(list.findViewById(R.id.list)).getData().get(0).getPgTitle());
    }
}
