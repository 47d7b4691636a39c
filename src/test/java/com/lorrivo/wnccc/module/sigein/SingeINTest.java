/*
 * Robolectric tests of the points sign-in screen and its history screen, for a user who has 12
 * earlier records worth 70 points. The first test checks that opening the screen signs in, marks
 * today on the week strip, shows task progress and lets study points be claimed. It also checks
 * that the server's weekday numbering doesn't depend on the machine's locale. The history tests
 * page through every record with loadAll, filter by month through a picker found by view search,
 * and check that resuming the screen neither duplicates rows nor drops the chosen month. until
 * advances the main looper by 100 ms per poll so that refresh and load-more animations complete.
 */
package com.lorrivo.wnccc.module.sigein;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.Screens;
import com.lorrivo.wnccc.data.source.remote.UserRepository;
import com.lorrivo.wnccc.module.common.WebViewActivity;
import com.lorrivo.wnccc.module.course.TopCourseActivity;
import com.lorrivo.wnccc.module.sigein.detil.DetilActivity;
import com.lorrivo.wnccc.util.RetrofitUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SingeINTest {

    /**
     * The seven day labels, indexed by Calendar.DAY_OF_WEEK - 1: Sunday (1) maps to tv_data and
     * Saturday (7) to tv_data6.
     */
    private static final int[] WEEK = {R.id.tv_data, R.id.tv_data1, R.id.tv_data2, R.id.tv_data3, R.id.tv_data4,
            R.id.tv_data5, R.id.tv_data6};

    private StubServer server;

    @Before
    public void setUp() {
        server = Screens.startServer();
        // 张晓明 has 12 earlier sign-in records worth 70 points, none from today
        Screens.login(server, "13800138000");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** As the me tab's points entry starts it. */
    private static SingeINActivity open() {
        return Robolectric.buildActivity(SingeINActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SingeINActivity.class)).setup().visible().get();
    }

    @Test
    public void openingSignsInMarksTodayAndStudyPointsCanBeClaimed() throws Exception {
        UserRepository users = RetrofitUtil.create(UserRepository.class);
        for (int pgId = 1; pgId <= 3; pgId++) {
            // These requests go straight through the app's Retrofit interface, and blockingFirst
            // waits for each reply, so all three lessons are recorded before the screen opens.
            users.getCourseTask(1, pgId, 1).blockingFirst(); // three lessons studied today
        }
        SingeINActivity sign = open();
        View root = sign.getWindow().getDecorView();
        // The sign-in on opening adds 5 points today, so the total becomes 70 + 5 = 75.
        Screens.idleUntil(() -> text(root, R.id.tv_lj).equals("今日累计积分：5"));
        assertEquals("75", text(root, R.id.tv_singein));
        TextView today = root.findViewById(WEEK[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1]);
        assertEquals(new SimpleDateFormat("MM.dd").format(new Date()), today.getText().toString());
        // Today's label carries a top compound drawable and the accent text colour, which is how
        // the strip marks the signed day.
        assertNotNull(today.getCompoundDrawables()[1]);
        assertEquals(sign.getResources().getColor(R.color.colorAccent), today.getCurrentTextColor());
        assertEquals("已完成3/3", text(root, R.id.tv_kc_studySign));
        assertEquals("已完成0/2", text(root, R.id.tv_fx_shareSign));
        assertEquals("去分享", text(root, R.id.tv_fx));
        // the server's week starts on Sunday on a machine whose weeks start on Monday too
        Locale machine = Locale.getDefault();
        // Under Locale.GERMANY the week starts on Monday, but Calendar's DAY_OF_WEEK constants
        // don't change. Today's history weekday must still equal DAY_OF_WEEK - 1, with Sunday as
        // 0.
        Locale.setDefault(Locale.GERMANY);
        try {
            List<Integer> marked = new ArrayList<>();
            for (SignHistory day : users.getHomeUserSign(1).blockingFirst().getResult().getSignHistory()) {
                marked.add(day.getWeekday());
            }
            assertTrue(marked.contains(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1));
        } finally {
            // The default locale is restored in finally, so a failed assertion doesn't leave other
            // tests running under the German locale.
            Locale.setDefault(machine);
        }

        // Claiming the 3/3 study task adds 10 points: today's total goes from 5 to 15 and the
        // overall total from 75 to 85.
        sign.findViewById(R.id.tv_kc).performClick();
        Screens.idleUntil(() -> "领取积分成功".equals(ShadowToast.getTextOfLatestToast())
                && text(root, R.id.tv_lj).equals("今日累计积分：15"));
        assertEquals("已领取", text(root, R.id.tv_kc));
        assertEquals("85", text(root, R.id.tv_singein));

        sign.findViewById(R.id.ll_sharee).performClick();
        assertEquals(TopCourseActivity.class.getName(), shadowOf(sign).getNextStartedActivity().getComponent().getClassName());
        sign.findViewById(R.id.tv_rule).performClick();
        WebViewActivity rules = Screens.follow(sign);
        assertEquals("规则", rules.getSupportActionBar().getTitle());
        String url = shadowOf((WebView) rules.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "rules/integral", url);
        // The rules URL is also fetched directly, to check that the stub server serves it with
        // HTTP 200.
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }

    /** Screens.idleUntil, with the clock moving on so the pull-to-refresh animation runs its listener. */
    private static void until(Callable<Boolean> done) throws Exception {
        Screens.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.call();
        });
    }

    /** Scrolls to the end of the list until the footer says there is no more. */
    private static void loadAll(RecyclerView list) throws Exception {
        until(() -> {
            // The last position is recomputed on each poll, because each load-more adds rows and
            // moves the footer.
            int last = list.getAdapter().getItemCount() - 1;
            list.scrollToPosition(last);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            // While a page is loading, the footer is not a TextView with the end text, so the poll
            // returns false and scrolling continues.
            RecyclerView.ViewHolder footer = list.findViewHolderForAdapterPosition(last);
            return footer != null && footer.itemView instanceof TextView
                    && "没有更多了".equals(((TextView) footer.itemView).getText().toString());
        });
    }

    /** The picker's submit button (its views have no ids). */
    private static View withText(View root, String text) {
        // A depth-first search that returns the first TextView whose whole text matches, or null.
        // Buttons are TextViews, so the picker's submit button matches too.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The picker's first wheel. */
    private static NumberPicker yearWheel(View root) {
        // A depth-first search that returns the first NumberPicker found, or null if there is
        // none.
        if (root instanceof NumberPicker) return (NumberPicker) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                NumberPicker found = yearWheel(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void historyPagesThroughEveryRecordThenShowsOneMonth() throws Exception {
        SingeINActivity sign = open();
        Screens.idleUntil(() -> text(sign.getWindow().getDecorView(), R.id.tv_lj).equals("今日累计积分：5"));
        sign.findViewById(R.id.tv_detil).performClick();
        DetilActivity history = Screens.follow(sign);
        RecyclerView list = history.findViewById(R.id.course_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        loadAll(list);
        // 13 is the 12 earlier records plus today's sign-in from opening the screen. The last row,
        // at position 12, is a daily sign-in.
        assertEquals(13, adapter.getData().size());
        assertEquals("每日签到", text(list.findViewHolderForAdapterPosition(12).itemView, R.id.tv_usMessage));

        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        history.findViewById(R.id.ll_onclick).performClick();
        // Confirming the picker without changing it picks the current month, which tv_time shows
        // as yyyy-MM.
        withText(history.getWindow().getDecorView(), "确定").performClick();
        assertEquals(month, text(history.getWindow().getDecorView(), R.id.tv_time));
        // The filtered list shrinks below the full 13 rows before loadAll pages through the month.
        until(() -> adapter.getData().size() < 13);
        loadAll(list);
        for (int i = 0; i < adapter.getData().size(); i++) {
            list.scrollToPosition(i);
            // Idling after each scroll lets the list lay out row i, so its view holder exists.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(text(list.findViewHolderForAdapterPosition(i).itemView, R.id.tv_time).startsWith(month));
        }

        // a month with no points (the year wheel's first year, 2018) shows no rows
        history.findViewById(R.id.ll_onclick).performClick();
        yearWheel(history.getWindow().getDecorView()).setValue(0);
        withText(history.getWindow().getDecorView(), "确定").performClick();
        // month.substring(4) keeps the -MM part, so only the year changes to 2018.
        assertEquals("2018" + month.substring(4), text(history.getWindow().getDecorView(), R.id.tv_time));
        until(() -> adapter.getData().isEmpty());
    }

    @Test
    public void historyShownAgainHoldsEachRecordOnceAndOnlyThePickedMonth() throws Exception {
        ActivityController<DetilActivity> screen = Robolectric.buildActivity(DetilActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetilActivity.class)).setup().visible();
        DetilActivity history = screen.get();
        RecyclerView list = history.findViewById(R.id.course_list);
        // The history screen is opened on its own, with no sign-in, so only the 12 earlier records
        // exist. The first page holds 10 of them.
        until(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 10);
        // Pausing and resuming, then loading the rest, must give 12 rows, each record once, with
        // no rows repeated by a reload on resume.
        screen.pause().resume(); // back from another app
        loadAll(list);
        assertEquals(12, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());

        history.findViewById(R.id.ll_onclick).performClick();
        yearWheel(history.getWindow().getDecorView()).setValue(0); // 2018: no points
        withText(history.getWindow().getDecorView(), "确定").performClick();
        until(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        screen.pause().resume();
        // After a resume, the list still holds only the picked 2018 month and stays empty.
        assertTrue(((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
    }
}
