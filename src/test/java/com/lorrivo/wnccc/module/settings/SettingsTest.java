/*
 * Robolectric tests of the settings screens against a StubServer that each test starts and stops.
 * They cover changing the phone number and logging in again, a refused code request, going back
 * during the code countdown, feedback submission, and the help articles. commitStep goes from
 * settings to the change-phone screen and confirms its first step. The other helpers type into and
 * read views, and toast polls until a given toast is the latest one. Verification codes come from
 * server.lastCode for the number that requested them.
 */
package com.lorrivo.wnccc.module.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrivo.wnccc.MainActivity;
import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.Screens;
import com.lorrivo.wnccc.data.source.local.prefs.AppPreferences;
import com.lorrivo.wnccc.module.sign.login.LoginActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The application context is used to read AppPreferences for login state and user id.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static <T extends Activity> T start(Class<T> screen) {
        // Only setup() is called, without visible(), so the screen is created and resumed but not
        // attached to a visible window.
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void toast(String text) throws Exception {
        Screens.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The change-phone screen, reached from settings, past its first step confirmed with the given number. */
    private static Activity commitStep(String mobile) throws Exception {
        Activity settings = start(SettingsActivity.class);
        settings.findViewById(R.id.change_phone_tv).performClick();
        Activity change = Screens.follow(settings);
        type(change, R.id.confirm_et, mobile);
        change.findViewById(R.id.confirm_btn).performClick();
        // Idling the main looper runs the work the confirm click posted before the caller inspects
        // the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return change;
    }

    @Test
    public void changePhoneNumberLogsOutAndLoginGoesHome() throws Exception {
        Screens.login(server, "13800138001");
        // 13800138000 is not the logged-in number, so the first step doesn't pass and the
        // phone_number field is absent. Retyping the logged-in number then passes it.
        Activity change = commitStep("13800138000");
        assertNull(change.findViewById(R.id.phone_number));
        type(change, R.id.confirm_et, "13800138001");
        change.findViewById(R.id.confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        type(change, R.id.phone_number, "13900000003");
        change.findViewById(R.id.auth_code_tv).performClick();
        toast("获取成功");
        // The code link stops being clickable once a code has been sent, and stays that way while
        // the countdown runs.
        assertFalse(change.findViewById(R.id.auth_code_tv).isClickable());
        type(change, R.id.auth_code_et, server.lastCode("13900000003"));
        change.findViewById(R.id.verify_btn).performClick();
        toast("修改手机号成功，请重新登录");
        // A successful number change clears the login, so the app is logged out before the login
        // screen is followed.
        assertFalse(AppPreferences.isLogin(app));

        Activity login = Screens.follow(change);
        assertTrue(login instanceof LoginActivity);
        type(login, R.id.username, "13900000003");
        login.findViewById(R.id.auth_code_tv).performClick();
        toast("获取验证码成功、请您查看手机信息");
        type(login, R.id.password, server.lastCode("13900000003"));
        login.findViewById(R.id.login).performClick();
        // The login screen finishes after logging in. The new number belongs to user id 2, and the
        // next screen started is MainActivity.
        Screens.idleUntil(login::isFinishing);
        assertEquals(2, AppPreferences.getUserUId(app));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedCodeRequestLeavesTheChangePhoneCodeLinkFree() throws Exception {
        Screens.login(server, "13800138001");
        // Here the first step passes with the logged-in number. Requesting a code with no new
        // number typed draws the 请输入正确的手机号 toast.
        Activity change = commitStep("13800138001");
        change.findViewById(R.id.auth_code_tv).performClick();
        toast("请输入正确的手机号");
        // After a refused request, the link stays clickable and keeps its original label, so no
        // countdown has started.
        assertTrue(change.findViewById(R.id.auth_code_tv).isClickable());
        assertEquals("获取验证码", text(change, R.id.auth_code_tv));
    }

    @Test
    public void goingBackDuringTheCodeCountdownIsSafe() throws Exception {
        Screens.login(server, "13800138001");
        Activity change = commitStep("13800138001");
        type(change, R.id.phone_number, "13900000003");
        change.findViewById(R.id.auth_code_tv).performClick();
        toast("获取成功");
        change.onBackPressed();
        // The clock moves 61 seconds, past the countdown, after going back. The screen's views are
        // still found, and nothing the countdown runs on its ticks breaks the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertNotNull(change.findViewById(R.id.confirm_et));
    }

    @Test
    public void feedbackIgnoresAnEmptyTextAndSendsTheRest() throws Exception {
        Screens.login(server, "13800138000");
        Activity feedback = start(FeedbackActivity.class);
        feedback.findViewById(R.id.submit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An empty feedback text sends nothing and shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.feedback_et, "课程播放很流畅");
        feedback.findViewById(R.id.submit_btn).performClick();
        toast("提交成功");
        // A successful submit finishes the feedback screen.
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void helpListOpensAnArticleWithItsHtml() throws Exception {
        Activity help = start(HelpActivity.class);
        RecyclerView list = help.findViewById(R.id.recyclerView);
        // The help list fills asynchronously. Its first child is read only once at least one row
        // is laid out.
        Screens.idleUntil(() -> list.getChildCount() > 0);
        assertEquals("如何成为VIP会员？", ((TextView) list.getChildAt(0).findViewById(R.id.item_text)).getText().toString());
        list.getChildAt(0).performClick();
        Activity article = Screens.follow(help);
        WebView web = article.findViewById(R.id.web_view);
        // The article's HTML is given to the WebView through loadDataWithBaseURL. The test checks
        // that the loaded data holds the article text.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("请进入对应页面按提示操作"));
    }
}
