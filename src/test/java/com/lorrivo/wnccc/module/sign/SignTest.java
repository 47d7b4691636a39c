/*
 * Drives the sign-in screens under Robolectric against a local server that is started before each
 * test and stopped after it. The tests cover login, registration, the weixin login with phone
 * binding, and the agreement pages. Small helpers type into fields, read labels and wait for a
 * toast. code() asks the server for an SMS code and reads back the code the server recorded for
 * that number, so a test can type the right code or a deliberately wrong one. After a screen
 * finishes, the tests read the resulting login state from AppPreferences and SecretPreferences.
 */
package com.lorrivo.wnccc.module.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.lorrivo.wnccc.MainActivity;
import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.Screens;
import com.lorrivo.wnccc.data.source.local.prefs.AppPreferences;
import com.lorrivo.wnccc.data.source.local.prefs.SecretPreferences;
import com.lorrivo.wnccc.module.sign.login.LoginActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SignTest {

    /**
     * Application context used to read the stored login state through AppPreferences.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() {
        // Each test gets a new server. The field keeps it so tearDown can stop it and code() can
        // ask it for the last code sent.
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        // Stops the server this test started, so no test leaves one running.
        server.stop();
    }

    private static Activity loginScreen() {
        // setup() runs the activity through create, start and resume, so its views exist and
        // accept clicks.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        // Also reads EditText fields, since EditText is a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void toast(String text) throws Exception {
        // Only the most recent toast is compared, and the match must be exact.
        Screens.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Asks for a code on the screen's username field and returns the code the server sent. */
    private String code(Activity screen, String mobile) throws Exception {
        // The screen sends whatever is in the username field, so the number must be typed before
        // the click.
        type(screen, R.id.username, mobile);
        screen.findViewById(R.id.auth_code_tv).performClick();
        // Waiting for the success toast makes sure the request has reached the server before
        // lastCode is read.
        toast("获取验证码成功、请您查看手机信息");
        return server.lastCode(mobile);
    }

    @Test
    public void getCodeLocksTheLinkForAMinuteAndAnEmptyPhoneGetsTheServersRefusal() throws Exception {
        Activity login = loginScreen();
        // With the username empty the request is refused. The toast asks for a valid number and
        // the link keeps its idle text.
        login.findViewById(R.id.auth_code_tv).performClick();
        toast("请输入正确的手机号");
        assertEquals("获取验证码", text(login, R.id.auth_code_tv));

        code(login, "13800138000");
        // While the countdown runs, the link shows a bracketed number of seconds followed by the
        // retry text.
        assertTrue(text(login, R.id.auth_code_tv).matches("\\(\\d+\\)秒后重试"));
        assertFalse(login.findViewById(R.id.auth_code_tv).isClickable());
        // Moving the main looper 61 seconds ahead, one past a minute, runs every pending tick so
        // the countdown can finish and restore the link.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", text(login, R.id.auth_code_tv));
        assertTrue(login.findViewById(R.id.auth_code_tv).isClickable());
    }

    @Test
    public void theMeTabOpensLoginWhichLogsInAndTheTabShowsTheUser() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((TabLayout) main.get().findViewById(R.id.main_tabs)).getTabAt(5).select();
        // Lets the tab selection's posted work run, so the login screen start is recorded before
        // follow() looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        Activity login = Screens.follow(main.get());
        assertTrue(login instanceof LoginActivity);

        String code = code(login, "13800138000");
        // Prefixing "1" makes the typed code differ from the one sent, so login must fail with the
        // wrong-code toast and the screen must stay open.
        type(login, R.id.password, "1" + code);
        login.findViewById(R.id.login).performClick();
        toast("验证码错误");
        assertFalse(login.isFinishing());

        type(login, R.id.password, code);
        login.findViewById(R.id.login).performClick();
        Screens.idleUntil(login::isFinishing);
        // The server gives this number the user id 1.
        assertEquals(1, AppPreferences.getUserUId(app));
        assertTrue(AppPreferences.isLogin(app));

        // Pausing and resuming makes the main screen read the stored user again, so the tab's name
        // label can update.
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SecretPreferences.getUser().getUNickname(), text(main.get(), R.id.user_name_tv));
    }

    @Test
    public void registerFromLoginWithAnInviteCodeThenLogIn() throws Exception {
        Activity login = loginScreen();
        login.findViewById(R.id.register_tv).performClick();
        Activity register = Screens.follow(login);
        String code = code(register, "13900000001");
        // With only the code requested and no password typed, the register button stays disabled.
        assertFalse(register.findViewById(R.id.register_btn).isEnabled());
        type(register, R.id.password, code);
        type(register, R.id.invite_code_et, "439563");
        register.findViewById(R.id.register_btn).performClick();
        toast("注册成功");
        assertTrue(register.isFinishing());

        // Login needs a new code for the same number, requested from the login screen itself.
        type(login, R.id.password, code(login, "13900000001"));
        login.findViewById(R.id.login).performClick();
        Screens.idleUntil(login::isFinishing);
        assertEquals("13900000001", SecretPreferences.getUser().getUMobile());
        // The stored user and the stored uid must agree after logging in with the new account.
        assertEquals(SecretPreferences.getUser().getUId(), AppPreferences.getUserUId(app));
    }

    @Test
    public void weixinLoginWithoutABoundPhoneBindsOneAndComesBackLoggedIn() throws Exception {
        Activity login = loginScreen();
        login.findViewById(R.id.weixin_login).performClick();
        // The weixin click finishes asynchronously, so the test waits until a start-for-result has
        // been recorded.
        Screens.idleUntil(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        // peek leaves the recorded intent in place, so its request code and extras can still be
        // checked and the bind screen still followed.
        ShadowActivity.IntentForResult bindIntent = shadowOf(login).peekNextStartedActivityForResult();
        assertEquals(LoginActivity.REQUEST_CODE_BIND, bindIntent.requestCode);
        Activity bind = Screens.follow(login);

        type(bind, R.id.password, code(bind, "13900000002"));
        bind.findViewById(R.id.bind_btn).performClick();
        Screens.idleUntil(bind::isFinishing);
        // Robolectric does not route results between activities by itself. The bind screen's
        // result code and intent are passed to login by hand, which then finishes.
        shadowOf(login).receiveResult(bindIntent.intent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertTrue(login.isFinishing());
        assertEquals("13900000002", SecretPreferences.getUser().getUMobile());
        // The login ends up storing, as its uid, the same value the bind intent carried as
        // "unionid".
        assertEquals(bindIntent.intent.getStringExtra("unionid"), String.valueOf(AppPreferences.getUserUId(app)));
        assertTrue(AppPreferences.isLogin(app));
    }

    @Test
    public void agreementAndPrivacyOpenTheServersPagesFromLoginAndRegister() throws Exception {
        Activity login = loginScreen();
        login.findViewById(R.id.user_agreement_tv).performClick();
        page(Screens.follow(login), "用户协议", "protocol/introduce");

        login.findViewById(R.id.register_tv).performClick();
        Activity register = Screens.follow(login);
        register.findViewById(R.id.privacy_protection_tv).performClick();
        page(Screens.follow(register), "隐私保护政策", "protocol/policy");
    }

    private void page(Activity web, String title, String path) throws Exception {
        // Each page screen shows its title in the support action bar.
        assertEquals(title, ((AppCompatActivity) web).getSupportActionBar().getTitle());
        // The WebView shadow records the last URL it was asked to load; no real page rendering
        // takes place.
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The page URL is the server's base URL plus a relative path.
        assertEquals(server.baseUrl() + path, url);
        // Fetches the same URL over HTTP to check that the server really serves an HTML page with
        // an h2 heading there.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h2>"));
        }
    }
}
