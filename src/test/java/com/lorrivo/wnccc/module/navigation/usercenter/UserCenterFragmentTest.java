/*
 * Tests the "me" tab, position 5 of MainActivity, against a stub server, with a user logged in.
 * selectTab idles the main looper once instead of polling. meTab searches only the fragment tagged
 * "tab5", because hidden tabs hold views with the same ids. The first test covers profile fields,
 * the banner, the VIP line after a tab switch, every entry's target activity, and the avatar flow
 * through album, crop and upload. The other tests cover a missing referral code and an offline
 * start.
 */
package com.lorrivo.wnccc.module.navigation.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorrivo.wnccc.MainActivity;
import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.Screens;
import com.lorrivo.wnccc.data.model.UserInfo;
import com.lorrivo.wnccc.data.source.local.prefs.SecretPreferences;
import com.lorrivo.wnccc.data.source.remote.UserRepository;
import com.lorrivo.wnccc.module.account.AccountActivity;
import com.lorrivo.wnccc.module.account.BuyVIPActivity;
import com.lorrivo.wnccc.module.account.PersonalDetailsActivity;
import com.lorrivo.wnccc.module.businesstogether.BusinessTogetherActivity;
import com.lorrivo.wnccc.module.centre.CentreActivity;
import com.lorrivo.wnccc.module.collect.CollectActivity;
import com.lorrivo.wnccc.module.course.CourseDetailActivity;
import com.lorrivo.wnccc.module.discountcoupon.DiscountCouponActivity;
import com.lorrivo.wnccc.module.excellentcourse.ExcellentCourseActivity;
import com.lorrivo.wnccc.module.history.CourseHistoryActivity;
import com.lorrivo.wnccc.module.material.MaterialActivity;
import com.lorrivo.wnccc.module.message.MessageActivity;
import com.lorrivo.wnccc.module.pk.PkActActivity;
import com.lorrivo.wnccc.module.retailteam.RetailTeamActivity;
import com.lorrivo.wnccc.module.settings.FeedbackActivity;
import com.lorrivo.wnccc.module.settings.HelpActivity;
import com.lorrivo.wnccc.module.settings.SettingsActivity;
import com.lorrivo.wnccc.module.share.ShareActivity;
import com.lorrivo.wnccc.module.sigein.SingeINActivity;
import com.lorrivo.wnccc.module.team.TeamActivity;
import com.lorrivo.wnccc.module.tickets.EventTicketsActivity;
import com.lorrivo.wnccc.util.RetrofitUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.TestPayments;

@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void selectTab(MainActivity main, int position) {
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(position).select();
        // A single idle runs the work already queued on the main thread. It does not advance the
        // clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The me tab's view: the hidden tabs hold views with the same ids. */
    private static View meTab(MainActivity main) {
        selectTab(main, 5);
        return main.getSupportFragmentManager().findFragmentByTag("tab5").getView();
    }

    private static String text(View root, int id) {
        // Same lookup as PointFragmentTwoTest.text for a view root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheRefreshedProfileAndBannerAndOpensEveryEntry() throws Exception {
        // The logged-in user's id is used for the VIP payment and the avatar check at the end.
        int uId = Screens.login(server, "13800138000").getUId();
        // 30 days is 30 × 24 × 3600 × 1000 = 2,592,000,000 ms, above the int range, so the leading
        // 30L keeps the product in long arithmetic.
        TestPayments.makeVip(server, uId, System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        View me = meTab(main);
        assertEquals("张晓明", text(me, R.id.user_name_tv));
        assertEquals("推广码：439563", text(me, R.id.generalize_code_tv));
        assertEquals("代理商", text(me, R.id.member_level_tv));
        ViewPager banner = (ViewPager) ((ViewGroup) me.findViewById(R.id.convenientBanner)).getChildAt(0);
        // The banner must have all three ads before its first page is clicked.
        Screens.idleUntil(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3);

        // getUserInfo stored the VIP state; the next resume of the tab shows it.
        Screens.idleUntil(() -> SecretPreferences.getUser().getUIsVip() == 1);
        selectTab(main, 0);
        meTab(main);
        assertEquals(View.VISIBLE, me.findViewById(R.id.member_end_time_tv).getVisibility());
        // Expects a four-digit year and two-digit month and day in the VIP expiry line.
        assertTrue(text(me, R.id.member_end_time_tv).matches("VIP：\\d{4}年\\d\\d月\\d\\d日到期"));

        // Each pair is a view id and the activity its click must start. invite_friends_tv and
        // qr_code_iv both open ShareActivity, and history_iv on this tab opens SettingsActivity.
        Object[][] entries = {
                {R.id.accrued_tv, SingeINActivity.class}, {R.id.team_list_layout, RetailTeamActivity.class},
                {R.id.tv_material, MaterialActivity.class}, {R.id.tv_course, ExcellentCourseActivity.class},
                {R.id.invite_friends_tv, ShareActivity.class}, {R.id.user_info_layout, PersonalDetailsActivity.class},
                {R.id.team_tv, TeamActivity.class}, {R.id.history_iv, SettingsActivity.class},
                {R.id.account_tv, AccountActivity.class}, {R.id.message_iv, MessageActivity.class},
                {R.id.user_center_ad_layout, BuyVIPActivity.class}, {R.id.collection_tv, CollectActivity.class},
                {R.id.feedback_tv, FeedbackActivity.class}, {R.id.help_layout, HelpActivity.class},
                {R.id.record_tv, CourseHistoryActivity.class}, {R.id.activity_center_tv, CentreActivity.class},
                {R.id.qr_code_iv, ShareActivity.class}, {R.id.chuangye_tv, BusinessTogetherActivity.class},
                {R.id.pk_tv, PkActActivity.class}, {R.id.buy_tickets_tv, EventTicketsActivity.class},
                {R.id.coupons_tv, DiscountCouponActivity.class}};
        for (Object[] entry : entries) {
            me.findViewById((Integer) entry[0]).performClick();
            // Each click's intent is consumed right away, so every entry is checked against its
            // own start by full class name.
            assertEquals(((Class<?>) entry[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        banner.getChildAt(0).performClick();
        assertEquals(CourseDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        me.findViewById(R.id.photo_iv).performClick();
        // Tapping the avatar shows a list dialog whose first item is the album choice.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("从手机相册选择", dialog.getListView().getAdapter().getItem(0));

        // album, crop, upload: the server keeps the new avatar, so the next refresh shows it too
        shadowOf(main.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ListView rows = dialog.getListView();
        // Clicking item 0 with its adapter view picks the album choice, which starts a pick
        // request.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        File picture = new File(main.getExternalCacheDir(), "album.png");
        writePicture(picture);
        // Answers the pending album request with the picture's file Uri as a successful result.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        // The album result leads to a crop request, and its output directory must already exist.
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertTrue(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).getParentFile().isDirectory());
        // Writes the crop output file before the crop request is answered.
        writePicture(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, null);
        // Waits for the upload toast before reading the stored user.
        Screens.idleUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String avatar = SecretPreferences.getUser().getUAvatar();
        // The stored avatar points under the server's uploads path.
        assertTrue(avatar.startsWith(server.baseUrl() + "uploads/"));
        // Reads the user straight from the server. Matching the stored avatar shows that the
        // server kept it.
        assertEquals(avatar, RetrofitUtil.create(UserRepository.class).getUserInfo(uId).blockingFirst().getResult().getUAvatar());
    }

    private static void writePicture(File file) throws Exception {
        // Creates the parent directory so the stream can open the file.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // A 400×300 ARGB_8888 bitmap is written as PNG.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void withoutAReferralCodeTheCodeLineHidesAndTheVipLineStays() throws Exception {
        UserInfo user = Screens.login(server, "13800138000");
        user.setUIsVip(1);
        // The expiry is one day ahead: 24 × 3600 × 1000 = 86,400,000 ms.
        user.setUVipEndTime(System.currentTimeMillis() + 24L * 3600 * 1000);
        user.setUReferralCode(0);
        // The changed user is saved locally before the activity is built, so the tab reads it.
        SecretPreferences.saveUser(user);
        View me = meTab(Robolectric.buildActivity(MainActivity.class).setup().visible().get());
        assertEquals(View.VISIBLE, me.findViewById(R.id.member_end_time_tv).getVisibility());
        // INVISIBLE, not GONE: the code line is hidden but keeps its space.
        assertEquals(View.INVISIBLE, me.findViewById(R.id.generalize_code_tv).getVisibility());
    }

    @Test
    public void offlineTheTabShowsTheStoredUserAndRaisesNoUnhandledError() throws Exception {
        Screens.login(server, "13800138000");
        List<Throwable> unhandled = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(unhandled::add);
        try {
            // The server stops after login, so the tab's refresh request fails.
            server.stop();
            View me = meTab(Robolectric.buildActivity(MainActivity.class).setup().visible().get());
            // Real sleep lets the failed call return before idle delivers its result on the main
            // thread.
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            // The name shown comes from the user stored at login.
            assertEquals("张晓明", text(me, R.id.user_name_tv));
            assertTrue(unhandled.isEmpty());
        } finally {
            RxJavaPlugins.reset();
        }
    }
}
