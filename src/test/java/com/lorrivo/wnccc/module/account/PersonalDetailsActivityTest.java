/*
 * Drives the profile editing screen end to end against the stub server with a logged-in user.
 * Edits go through the screen's own dialogs and picker overlays, which pick finds by position in
 * the view tree. An avatar is then chosen from the album, and the test plays the system's part: it
 * writes a PNG to the cache directory, returns it as the pick result and runs the crop screen that
 * follows. After the upload the user is read back from the server, then the screen is saved and
 * its texts and the stored user are compared.
 */
package com.lorrivo.wnccc.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.Screens;
import com.lorrivo.wnccc.data.source.local.prefs.SecretPreferences;
import com.lorrivo.wnccc.data.source.remote.UserRepository;
import com.lorrivo.wnccc.util.RetrofitUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PersonalDetailsActivityTest {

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

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Sets the columns of the picker overlay shown last and taps its submit text. */
    private static void pick(Activity activity, int... values) {
        // The overlay is the content view's last child; its first child is the panel, holding the
        // wheels at index 1 and a bar at index 0 whose child 2 is the submit text.
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup panel = (ViewGroup) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
        ViewGroup wheels = (ViewGroup) panel.getChildAt(1);
        // i walks the wheel container's children and k the values, so children that are not
        // NumberPickers are skipped and values go to the pickers in order.
        for (int i = 0, k = 0; k < values.length; i++) {
            if (wheels.getChildAt(i) instanceof NumberPicker) {
                ((NumberPicker) wheels.getChildAt(i)).setValue(values[k++]);
            }
        }
        ((ViewGroup) panel.getChildAt(0)).getChildAt(2).performClick();
    }

    /** Taps the photo and the given row of the avatar menu. */
    private static void chooseAvatarSource(Activity activity, int row) {
        activity.findViewById(R.id.photo_iv).performClick();
        // The menu is the latest dialog, an AlertDialog with a list; performItemClick needs a row
        // view, taken from the adapter.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Runs the crop screen the details screen started and hands its result back, as the system would. */
    private static void crop(Activity details) throws Exception {
        // Takes the next intent started for a result, builds the named activity from it and passes
        // its result back; the result is read straight after setup, so it must be set by then.
        ShadowActivity.IntentForResult request = shadowOf(details).getNextStartedActivityForResult();
        Activity crop = Robolectric.buildActivity(Class.forName(request.intent.getComponent().getClassName()).asSubclass(Activity.class),
                request.intent).setup().get();
        shadowOf(details).receiveResult(request.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    private static void writePicture(OutputStream out) throws Exception {
        // The stream is closed after a 400 by 300 bitmap is written as PNG.
        try (OutputStream o = out) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    @Test
    public void editsTheProfileWithAnAlbumAvatarAndSavesIt() throws Exception {
        // The album needs only the storage permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity details = Robolectric.buildActivity(PersonalDetailsActivity.class).setup().visible().get();
        assertEquals("张晓明", text(details, R.id.nick_name_tv));
        // The location row must be clickable before any edits start.
        Screens.idleUntil(() -> details.findViewById(R.id.location_layout).isClickable());

        details.findViewById(R.id.nick_name_layout).performClick();
        ((EditText) details.findViewById(R.id.et_input)).setText("晓明");
        details.findViewById(R.id.tv_confirm).performClick();
        details.findViewById(R.id.sex_layout).performClick();
        details.findViewById(R.id.radioButton1).performClick();
        details.findViewById(R.id.confirm_tv).performClick();
        details.findViewById(R.id.birth_layout).performClick();
        // Three birth wheels set to 100, 0 and 2, which the save check later expects to show as
        // 2000-01-03.
        pick(details, 100, 0, 2);
        details.findViewById(R.id.location_layout).performClick();
        // Two location wheels, read back at once in the location text.
        pick(details, 2, 1);
        assertEquals("广东省 深圳市", text(details, R.id.location_tv));

        chooseAvatarSource(details, 0);
        // peek checks the album intent is a pick action and leaves it queued for the get below.
        Intent album = shadowOf(details).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        File picture = new File(details.getCacheDir(), "album.png");
        writePicture(new FileOutputStream(picture));
        // The picture goes back as a file URI with RESULT_OK, which makes the screen start the
        // crop screen.
        shadowOf(details).receiveResult(shadowOf(details).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        crop(details);
        // The crop result starts the upload, whose success is the toast.
        Screens.idleUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server keeps an upload typed avatar as the user's avatar.
        String avatar = RetrofitUtil.create(UserRepository.class).getUserInfo(1).blockingFirst().getResult().getUAvatar();
        // The avatar URL the server now holds must lie under its uploads path.
        assertTrue(avatar.startsWith(server.baseUrl() + "uploads/"));

        details.findViewById(R.id.save_btn).performClick();
        Screens.idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("晓明", text(details, R.id.nick_name_tv));
        assertEquals("男", text(details, R.id.sex_tv));
        assertEquals("2000-01-03", text(details, R.id.birth_tv));
        assertEquals("广东省 深圳市", text(details, R.id.location_tv));
        // Saving must also store the uploaded avatar in the user kept by SecretPreferences.
        assertEquals(avatar, SecretPreferences.getUser().getUAvatar());
    }
}
