package com.lorrivo.wnccc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.lorrivo.wnccc.data.model.UserInfo;
import com.lorrivo.wnccc.data.source.local.prefs.AppPreferences;
import com.lorrivo.wnccc.data.source.local.prefs.SecretPreferences;
import com.lorrivo.wnccc.data.source.remote.UserRepository;
import com.lorrivo.wnccc.util.RetrofitUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** Drives screens under Robolectric the way a user reaches them: waits for the server's answers, follows started activities. */
public final class Screens {

    private Screens() {
    }

    /** Starts the stub server in-process on the port of the app's base URL setting. */
    public static StubServer startServer() {
        Uri baseUrl = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url));
        StubServer server = new StubServer(baseUrl.getPort());
        server.start();
        return server;
    }

    /** Logs the seed user with this mobile in through the server, storing the user as LoginActivity does. */
    public static UserInfo login(StubServer server, String mobile) {
        Context context = RuntimeEnvironment.getApplication();
        UserRepository users = RetrofitUtil.create(UserRepository.class);
        users.getCode(mobile).blockingFirst();
        UserInfo user = users.login(1, mobile, server.lastCode(mobile), "").blockingFirst().getResult();
        SecretPreferences.saveUser(user);
        AppPreferences.setUserKey(context, user.getUKey());
        AppPreferences.setUserUId(context, user.getUId());
        App.resetNetWork(context);
        return user;
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), or fails after 15 s. */
    public static void idleUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("screen did not reach the expected state");
            }
            Thread.sleep(50);
        }
    }

    /** Starts the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        }
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup().visible();
        return controller.get();
    }

    /** Writes what the activity's window shows to target/screens/NAME.png (needs @GraphicsMode(NATIVE)). */
    public static void shot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
