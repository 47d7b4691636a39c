/*
 * Checks the VIP purchase screen against the stub server with a logged-in user. loaded waits until
 * the price and a Payment tag on the first payment icon show the data arrived. One test pays once
 * with each of two payment options and reads the order number the server kept after each. The
 * other passes a payment list straight to getPaymentsSucceed and checks the first option's check
 * mark.
 */
package com.lorrivo.wnccc.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.Screens;
import com.lorrivo.wnccc.data.model.Payment;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BuyVIPActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Screens.startServer();
        Screens.login(server, "13800138000");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private BuyVIPActivity loaded() throws Exception {
        BuyVIPActivity buy = Robolectric.buildActivity(BuyVIPActivity.class).setup().visible().get();
        // The price text and the Payment tag both come from replies, so both are waited on.
        Screens.idleUntil(() -> "365.00".equals(((TextView) buy.findViewById(R.id.price_tv)).getText().toString())
                && buy.findViewById(R.id.ali_pay_iv).getTag() instanceof Payment);
        return buy;
    }

    @Test
    public void ordersTheUsersVipAndTheStandInsLeaveItUnpaid() throws Exception {
        BuyVIPActivity buy = loaded();
        // Choosing the first option and paying must create an order on the server while the screen
        // reports failure in a toast.
        buy.findViewById(R.id.ali_pay_label).performClick();
        buy.findViewById(R.id.pay_btn_tv).performClick();
        Screens.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        String alipayOrder = server.lastOrderNo(1);
        assertNotNull(alipayOrder);

        // Resetting toasts lets the second attempt prove that it shows none.
        ShadowToast.reset();
        buy.findViewById(R.id.weixin_pay_label).performClick();
        buy.findViewById(R.id.pay_btn_tv).performClick();
        // A changed order number shows the second request reached the server; afterwards no toast
        // and an open screen are expected.
        Screens.idleUntil(() -> !alipayOrder.equals(server.lastOrderNo(1)));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(buy.isFinishing());
    }

    @Test
    public void onlyAlipayShownCarriesTheCheckMark() throws Exception {
        BuyVIPActivity buy = loaded();
        Payment alipay = new Payment();
        alipay.setPayCode("alipay");
        alipay.setEnabled(1);
        Payment wxpay = new Payment();
        wxpay.setPayCode("wxpay");
        // Only the first entry is enabled; the second keeps its default.
        buy.getPaymentsSucceed(Arrays.asList(alipay, wxpay));
        ImageView check = buy.findViewById(R.id.ali_pay_select_iv);
        // The first option's select icon must show the check-mark drawable and carry tag 1.
        assertEquals(R.mipmap.duihao, shadowOf(check.getDrawable()).getCreatedFromResId());
        assertEquals(1, check.getTag());
    }
}
