/*
 * Holds process-wide network settings as static state: base URL, application context, interceptor
 * set and two default timeouts. init stores the first three and calls RetrofitUtil.init. reset
 * does the same without the context and refuses to run before init. Accessors expose the values to
 * other code.
 */
package com.lorrivo.wnccc.manager;

import android.app.Application;

import com.lorrivo.wnccc.util.RetrofitUtil;

import java.util.HashSet;

import okhttp3.Interceptor;

public final class NetWorkManager {


    private static int DEFAULT_READ_TIME_OUT = 30;

    private static int DEFAULT_CONNECT_TIME_OUT = 5;

    /**
     * Starts empty so addInterceptor works before init, but init and reset replace the whole set,
     * which drops any interceptors added earlier.
     */
    private static HashSet<Interceptor> mInterceptors = new HashSet<>();

    private static String BASE_URL;

    private static Application mContext;

    private NetWorkManager() {

    }

    public static void init(String baseUrl, Application context, HashSet<Interceptor> interceptors) {
        BASE_URL = baseUrl;
        mContext = context;
        // The caller's set is kept by reference, so addInterceptor later adds to that same set; a
        // null set makes addInterceptor throw NullPointerException.
        mInterceptors = interceptors;
        RetrofitUtil.init();
    }

    public static void reset(String baseUrl, HashSet<Interceptor> interceptors) {
        // mContext doubles as the initialized flag.
        if (mContext == null) {
            throw new RuntimeException("NetWorkManager must be initialized");
        }
        BASE_URL = baseUrl;
        mInterceptors = interceptors;
        RetrofitUtil.init();
    }

    public static int getDefaultReadTimeOut() {
        return DEFAULT_READ_TIME_OUT;
    }

    public static void setDefaultReadTimeOut(int DEFAULT_READ_TIME_OUT) {
        NetWorkManager.DEFAULT_READ_TIME_OUT = DEFAULT_READ_TIME_OUT;
    }

    public static int getDefaultConnectTimeOut() {
        return DEFAULT_CONNECT_TIME_OUT;
    }

    public static void setDefaultConnectTimeOut(int DEFAULT_CONNECT_TIME_OUT) {
        NetWorkManager.DEFAULT_CONNECT_TIME_OUT = DEFAULT_CONNECT_TIME_OUT;
    }

    public static void addInterceptor(Interceptor interceptor) {
        mInterceptors.add(interceptor);
    }

    public static Application getContext() {
        return mContext;
    }

    public static HashSet<Interceptor> getInterceptors() {
        return mInterceptors;
    }

    public static String getBaseUrl() {
        return BASE_URL;
    }

}
