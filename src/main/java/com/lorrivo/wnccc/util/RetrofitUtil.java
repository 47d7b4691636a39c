/*
 * Holds one shared Retrofit built by init and hands out service proxies from it through create.
 * init must run before any create call, since until then the field is null; calling init again
 * affects only services created afterwards.
 */
package com.lorrivo.wnccc.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorrivo.wnccc.manager.NetWorkManager;
import com.lorrivo.wnccc.manager.retrofit.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds Retrofit from NetWorkManager's base URL, interceptors and timeouts (seconds).
 */
public final class RetrofitUtil {

    private static Retrofit mRetrofit;

    private RetrofitUtil() {
    }

    public static void init() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(NetWorkManager.getDefaultReadTimeOut(), TimeUnit.SECONDS)
                .connectTimeout(NetWorkManager.getDefaultConnectTimeOut(), TimeUnit.SECONDS);
        // Interceptors are added in the order NetWorkManager returns them, which is the order
        // OkHttp runs them in.
        for (Interceptor interceptor : NetWorkManager.getInterceptors()) {
            builder.addInterceptor(interceptor);
        }
        mRetrofit = new Retrofit.Builder()
                .baseUrl(NetWorkManager.getBaseUrl())
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }

    public static boolean isOpenInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // False when the system service is missing, there is no active network, or the active
        // network is not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
