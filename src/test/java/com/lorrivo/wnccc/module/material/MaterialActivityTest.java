/*
 * Tests the materials screen, which holds an image tab and a video tab, each backed by a fragment
 * with a refreshable list. A stub server with a logged-in user feeds both tabs. The tests cover
 * storage-permission denial, the category drop-downs and the date filter, and the per-row save,
 * copy, praise, share, preview and play actions. They also cover rows whose image list is null or
 * empty, and failures once storage is unmounted or the server stops. Helpers find each tab's list
 * by fragment class, read adapter data, bind rows by scrolling, and walk view trees for wheels and
 * labels.
 */
package com.lorrivo.wnccc.module.material;

import static com.lorrivo.wnccc.module.navigation.point.PointFragmentTwoTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.Screens;
import com.lorrivo.wnccc.module.excellentcourse.ImagePreviewActivity;
import com.lorrivo.wnccc.module.material.bean.Material;
import com.lorrivo.wnccc.module.material.image.MaterialFragment;
import com.lorrivo.wnccc.module.material.video.MaterialVieoActivity;
import com.lorrivo.wnccc.module.material.video.MaterialVieoFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDrawable;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.TestMaterials;

/** 每日精品, opened as home navigation 5 and the me tab open it: the filters, the image tab and the video tab. */
@RunWith(RobolectricTestRunner.class)
public class MaterialActivityTest {

    private StubServer server;
    /**
     * The application context is shared by the launch intent, popup lookups and clipboard reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = Screens.startServer();
        Screens.login(server, "13800138000");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void storageDenialShowsTheSettingsDialogAndBothFiltersReplaceTheRows() throws Exception {
        MaterialActivity activity = open();
        // The activity requests a permission on start, and the request code must equal
        // PermConstant.PERM_CODE so that the result sent below reaches its handler.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(PermConstant.PERM_CODE, asked.requestCode);
        // A denial fed back directly must show the app's permission dialog, whose config button
        // must open the system app-details settings.
        activity.onRequestPermissionsResult(PermConstant.PERM_CODE, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_my_perm_config).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        RecyclerView images = list(activity, MaterialFragment.class);
        RecyclerView videos = list(activity, MaterialVieoFragment.class);
        // Ten rows in each tab is one first page from the stub server.
        Screens.idleUntil(() -> data(images).size() == 10 && data(videos).size() == 10);
        // Material 3's update time, in epoch milliseconds, is kept so its day can be picked in the
        // date filter later.
        String day3 = data(images).get(2).getUpdateTime();
        assertEquals(3, data(images).get(2).getId());

        // the first tap on the tab header opens the category drop-down
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        PopupWindow categories = tapHeader(tabs, 0);
        // The drop-down content is a ListView. Picking the category must show its name in a toast
        // and reload the image rows to class id 1, of which there are three.
        shadowOf((ListView) categories.getContentView()).clickFirstItemContainingText("每日早安");
        assertEquals("每日早安", ShadowToast.getTextOfLatestToast());
        Screens.idleUntil(() -> data(images).size() == 3);
        for (Material m : data(images)) {
            assertEquals("1", m.getClassId());
        }

        // the video tab: its header selects it and opens its own categories
        PopupWindow videoCategories = tapHeader(tabs, 1);
        // Tapping the second header must both move the pager to page 1 and show that tab's own
        // category popup.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        shadowOf((ListView) videoCategories.getContentView()).clickFirstItemContainingText("短视频");
        Screens.idleUntil(() -> data(videos).size() == 3);
        for (Material m : data(videos)) {
            assertEquals("4", m.getClassId());
        }

        // the date goes to both tabs; no short video is of that day
        activity.findViewById(R.id.ll_screen).performClick();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(Long.parseLong(day3));
        List<NumberPicker> wheels = views(activity.findViewById(android.R.id.content), NumberPicker.class);
        // The wheels use the same encoding as the feed filter: years since 2013, zero-based month,
        // and day minus one.
        wheels.get(0).setValue(day.get(Calendar.YEAR) - 2013);
        wheels.get(1).setValue(day.get(Calendar.MONTH));
        wheels.get(2).setValue(day.get(Calendar.DAY_OF_MONTH) - 1);
        // The confirm button is found by its label among shown text views, because the wheel panel
        // sits inside the content view.
        click(activity.findViewById(android.R.id.content), "确定");
        // The date is applied while both category filters are still set. Only material 3 matches
        // among the images, and the short-video category has nothing on that day.
        Screens.idleUntil(() -> data(images).size() == 1 && data(videos).isEmpty());
        assertEquals(3, data(images).get(0).getId());

    }

    @Test
    public void imageMaterialsPreviewSaveCopyPraiseAndShare() throws Exception {
        MaterialActivity activity = open();
        RecyclerView images = list(activity, MaterialFragment.class);
        RecyclerView videos = list(activity, MaterialVieoFragment.class);
        Screens.idleUntil(() -> data(images).size() == 10 && data(videos).size() == 10);
        Material first = data(images).get(0);

        // Row 5's tv_img saves its pictures, and the toast is polled because the download finishes
        // later.
        row(images, 5).findViewById(R.id.tv_img).performClick();
        Screens.idleUntil(() -> ShadowToast.showedToast("图片下载成功"));

        row(images, 0).findViewById(R.id.tv_copy).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals(first.getDescription(), clipboard());

        // each praised row shows the praised icon
        praise(images, 0);
        praise(images, 1);

        // one picture goes to the chosen platform through the share stand-in
        row(images, 5).findViewById(R.id.tv_trasmit).performClick();
        ShadowAlertDialog board = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        board.clickOnItem(0);
        Screens.idleUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // Sharing to item 0 also copies the text, so both toasts must have been shown.
        assertTrue(ShadowToast.showedToast("复制成功"));

        // a picture of the nine-grid opens the preview at that picture
        ViewGroup grid = row(images, 0).findViewById(R.id.nineimagelayout);
        // Child 1 of the nine-grid is the second picture. The preview must hold all of the row's
        // pictures and start at index 1.
        grid.getChildAt(1).performClick();
        ImagePreviewActivity preview = Screens.follow(activity);
        ViewPager pager = preview.findViewById(R.id.image_view_pager);
        assertEquals(first.getContent().size(), pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void videoMaterialsPlaySaveCopyPraiseAndShare() throws Exception {
        // Storage is mounted so the video save can write; the failure test unmounts it instead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MaterialActivity activity = open();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        RecyclerView videos = list(activity, MaterialVieoFragment.class);
        Screens.idleUntil(() -> data(videos).size() == 10);
        Material first = data(videos).get(0);

        row(videos, 0).findViewById(R.id.image_video).performClick();
        MaterialVieoActivity player = Screens.follow(activity);
        // Some text view inside the player's video view must show the row's URL.
        assertTrue(texts(player.findViewById(R.id.video_view)).contains(first.getUrl()));

        row(videos, 0).findViewById(R.id.tv_video).performClick();
        Screens.idleUntil(() -> "视频保存成功".equals(ShadowToast.getTextOfLatestToast()));

        row(videos, 1).findViewById(R.id.tv_copy).performClick();
        assertEquals(data(videos).get(1).getDescription(), clipboard());

        praise(videos, 0);
        praise(videos, 1);

        row(videos, 0).findViewById(R.id.tv_trasmit).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Screens.idleUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rowsWithoutPicturesShowNoneAndShareTheirText() throws Exception {
        MaterialActivity activity = open();
        RecyclerView images = list(activity, MaterialFragment.class);
        Screens.idleUntil(() -> data(images).size() == 10);
        // Row 0 starts with two pictures in its grid, so the empty-grid check below shows a real
        // change.
        assertEquals(2, ((ViewGroup) row(images, 0).findViewById(R.id.nineimagelayout)).getChildCount());

        // material 1 comes without an image list, material 2 with an empty one
        TestMaterials.setContent(server, 1, null);
        TestMaterials.setContent(server, 2, new JsonArray());
        SmartRefreshLayout refresh = (SmartRefreshLayout) images.getParent();
        refresh.autoRefresh();
        // Waiting for a null content list makes sure the refreshed data is bound, not the old
        // data.
        waitFor(() -> !refresh.isRefreshing() && data(images).get(0).getContent() == null);
        assertEquals(0, ((ViewGroup) row(images, 0).findViewById(R.id.nineimagelayout)).getChildCount());
        row(images, 0).findViewById(R.id.tv_img).performClick(); // nothing to save, no crash

        // Row 1 now has an empty picture list, so sharing to item 0 must copy its description.
        row(images, 1).findViewById(R.id.tv_trasmit).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals(data(images).get(1).getDescription(), clipboard());
    }

    @Test
    public void failedLoadsAndSavesEndTheirSpinnersAndDialogs() throws Exception {
        // With storage unmounted, the first video save must fail before any download.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        MaterialActivity activity = open();
        RecyclerView images = list(activity, MaterialFragment.class);
        RecyclerView videos = list(activity, MaterialVieoFragment.class);
        Screens.idleUntil(() -> data(images).size() == 10 && data(videos).size() == 10);
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        saveFails(videos);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // With storage mounted again and the server stopped, the second save fails on the network
        // instead.
        server.stop();
        saveFails(videos);
        // a failed load-more leaves later pulls working
        row(videos, 10);
        waitFor(() -> !((BaseQuickAdapter<?, ?>) videos.getAdapter()).isLoading());
        // After the failed load-more clears isLoading, a pull must still run and then stop.
        pullFails(videos);
        // the image tab has paged to its end already
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(0);
        pullFails(images);
    }

    /** The download dialog closes with a message instead of staying up. */
    private void saveFails(RecyclerView videos) throws Exception {
        // Clearing old toasts means showedToast only sees toasts from this save.
        ShadowToast.reset();
        row(videos, 0).findViewById(R.id.tv_video).performClick();
        // The progress dialog is captured right after the tap, before the failure can dismiss it.
        Dialog progress = ShadowDialog.getLatestDialog();
        Screens.idleUntil(() -> ShadowToast.showedToast("视频下载失败"));
        assertFalse(progress.isShowing());
    }

    /** With the server gone, the pull's spinner stops. */
    private void pullFails(RecyclerView rv) throws Exception {
        SmartRefreshLayout refresh = (SmartRefreshLayout) rv.getParent();
        ShadowToast.reset();
        refresh.autoRefresh();
        waitFor(() -> ShadowToast.showedToast("网络请求失败") && !refresh.isRefreshing());
    }

    private MaterialActivity open() {
        return Robolectric.buildActivity(MaterialActivity.class, new Intent(app, MaterialActivity.class)).setup().visible().get();
    }

    private PopupWindow tapHeader(TabLayout tabs, int index) throws Exception {
        // The previous popup is remembered so the wait only accepts a new popup that is showing.
        PopupWindow before = shadowOf(app).getLatestPopupWindow();
        ((View) tabs.getTabAt(index).getCustomView().getParent()).performClick();
        Screens.idleUntil(() -> {
            PopupWindow now = shadowOf(app).getLatestPopupWindow();
            return now != null && now != before && now.isShowing();
        });
        return shadowOf(app).getLatestPopupWindow();
    }

    private void praise(RecyclerView rv, int position) throws Exception {
        row(rv, position).findViewById(R.id.tv_praise).performClick();
        row(rv, position).findViewById(R.id.tv_copy).performClick(); // before the praise answers
        // isPraise is polled on the data item, and the row is fetched again afterwards because the
        // holder may have been rebound in the meantime.
        Screens.idleUntil(() -> data(rv).get(position).getIsPraise() == 1);
        TextView praise = row(rv, position).findViewById(R.id.tv_praise);
        ShadowDrawable icon = shadowOf(praise.getCompoundDrawables()[1]);
        assertEquals(R.mipmap.icon_ok_praise, icon.getCreatedFromResId());
    }

    private String clipboard() {
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    /**
     * Returns the list of the first fragment of the given class in the fragment manager; both tab
     * fragments use R.id.course_list. It throws AssertionError if no such fragment is attached.
     */
    private static RecyclerView list(MaterialActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView().findViewById(R.id.course_list);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    private static List<Material> data(RecyclerView rv) {
        return ((BaseQuickAdapter<Material, ?>) rv.getAdapter()).getData();
    }

    /**
     * Scrolling and then advancing the looper lets the RecyclerView lay out and bind the holder.
     * Scrolling past the loaded rows also triggers load-more.
     */
    private static View row(RecyclerView rv, int position) throws Exception {
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Screens.idleUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(View root, String text) {
        for (TextView v : views(root, TextView.class)) {
            // contentEquals compares directly against the CharSequence, and isShown skips hidden
            // views that carry the same label.
            if (text.contentEquals(v.getText()) && v.isShown()) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    private static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        for (TextView v : views(root, TextView.class)) {
            sb.append(v.getText()).append('\n');
        }
        return sb.toString();
    }

    /**
     * Walks the tree depth-first with each parent before its children, so results follow layout
     * order. This is why the first three NumberPickers are taken as year, month and day.
     */
    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }
}
