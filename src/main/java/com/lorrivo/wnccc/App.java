/*
 * On start, initializes RxTool, builds the encrypted preferences as a singleton keyed by the
 * package name, sets up NetWorkManager with the base URL and a fresh interceptor set, and
 * registers the default pull-to-refresh header. resetNetWork later rebuilds the same network stack
 * from the same interceptors helper.
 */
package com.lorrivo.wnccc;

import android.app.Application;
import android.content.Context;
import android.widget.ProgressBar;

import com.lorrivo.wnccc.data.source.local.prefs.AppPreferences;
import com.lorrivo.wnccc.manager.NetWorkManager;
import com.lorrivo.wnccc.manager.retrofit.CacheInterceptor;
import com.lorrivo.wnccc.manager.retrofit.RequestInterceptor;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper;
import com.vondear.rxtool.RxTool;

import java.util.HashSet;

import okhttp3.Interceptor;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        RxTool.init(this);
        new EncryptedPreferences.Builder(this)
                .withEncryptionPassword(getPackageName())
                .withSaveAsSingleton(true)
                .build();
        // The interceptor set is built here, so the uKey header carries whatever user key is
        // stored at start-up.
        NetWorkManager.init(getString(R.string.base_url), this, interceptors(this));
        // The refresh layouts' pull header: without one, autoRefresh never reaches onRefresh.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new RefreshHeaderWrapper(new ProgressBar(context)));
    }

    /**
     * Rebuilds the network stack so later requests carry the user key stored at login.
     */
    public static void resetNetWork(Context context) {
        NetWorkManager.reset(context.getString(R.string.base_url), interceptors(context));
    }

    /**
     * Builds a new set on each call. The uKey value is read once, at this moment, so a key saved
     * later reaches requests only after resetNetWork builds the set again.
     */
    private static HashSet<Interceptor> interceptors(Context context) {
        HashSet<Interceptor> interceptors = new HashSet<>();
        interceptors.add(new RequestInterceptor.Builder()
                .addHeaderParam("uKey", AppPreferences.getUserKey(context))
                .build());
        interceptors.add(new CacheInterceptor());
        return interceptors;
    }
}
