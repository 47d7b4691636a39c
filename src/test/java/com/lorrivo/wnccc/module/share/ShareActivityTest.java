/*
 * A Robolectric test of the share screen for a logged-in user. It checks the referral code label,
 * then reads the QR image's pixels and decodes them with ZXing, expecting the invite link under
 * the stub server's base URL.
 */
package com.lorrivo.wnccc.module.share;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheReferralCodeAndTheQrCodeOfTheInviteLink() throws Exception {
        Screens.login(server, "13800138000");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().visible().get();
        assertEquals("我的推广码：439563", ((TextView) share.findViewById(R.id.share_referral_code_tv)).getText().toString());
        ImageView qr = share.findViewById(R.id.share_qr_code_iv);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // getPixels fills the array row by row, with a stride equal to the bitmap width, giving
        // the ARGB layout that RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // RGBLuminanceSource turns the pixels into luminance, HybridBinarizer thresholds them to
        // black and white, and QRCodeReader decodes the result.
        BinaryBitmap code = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        assertEquals(server.baseUrl() + "share/invite/1", new QRCodeReader().decode(code).getText());
    }
}
