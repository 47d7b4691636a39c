package com.lorrivo.wnccc.module.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.Screens;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BankCardActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Screens.startServer();
        Screens.login(server, "13800138001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Screens.idleUntil with the clock moving on, for the refresh layout's animation. */
    private static void until(Callable<Boolean> done) throws Exception {
        Screens.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.call();
        });
    }

    private static View row(Activity activity, int position) {
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static void type(Activity form, int position, String value) {
        ((EditText) row(form, position).findViewById(R.id.value_et)).setText(value);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bindsACardWithTheBankPicker() throws Exception {
        Activity account = Robolectric.buildActivity(AccountActivity.class).setup().visible().get();
        account.findViewById(R.id.bind_card_layout).performClick();
        BankCardActivity cards = Screens.follow(account);
        until(() -> cards.findViewById(R.id.add_card_layout).getVisibility() == View.VISIBLE);
        cards.findViewById(R.id.add_card_layout).performClick();
        Intent add = shadowOf(cards).getNextStartedActivityForResult().intent;
        Activity form = Robolectric.buildActivity(AddBankCardActivity.class, add).setup().visible().get();

        form.findViewById(R.id.submit_btn).performClick();
        assertEquals("卡号不能为空", ShadowToast.getTextOfLatestToast());
        type(form, 0, "6217000010002000300");
        type(form, 1, "李思雨");
        type(form, 2, "13800138001");
        row(form, 3).findViewById(R.id.value_et).performClick();
        Screens.idleUntil(() -> form.findViewById(android.R.id.content) != null
                && ((ViewGroup) form.findViewById(android.R.id.content)).getChildCount() > 1);
        ViewGroup content = form.findViewById(android.R.id.content);
        ViewGroup panel = (ViewGroup) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
        ((NumberPicker) ((ViewGroup) panel.getChildAt(1)).getChildAt(0)).setValue(1);
        ((ViewGroup) panel.getChildAt(0)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(form, 4, "110101199001011234");
        assertEquals("中国建设银行", ((TextView) row(form, 3).findViewById(R.id.value_et)).getText().toString());
        assertEquals("6217000010002000300", ((TextView) row(form, 0).findViewById(R.id.value_et)).getText().toString());
        form.findViewById(R.id.submit_btn).performClick();
        Screens.idleUntil(() -> "绑定银行卡成功".equals(ShadowToast.getTextOfLatestToast()));

        shadowOf(cards).receiveResult(add, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        until(() -> cards.findViewById(R.id.add_card_layout).getVisibility() == View.GONE);
        until(() -> ((RecyclerView) cards.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0) != null);
        assertEquals("中国建设银行", ((TextView) row(cards, 0).findViewById(R.id.bank_name_tv)).getText().toString());
        assertEquals("6217 0000 1000 2000 300", ((TextView) row(cards, 0).findViewById(R.id.bank_card_number_tv)).getText().toString());
    }
}
