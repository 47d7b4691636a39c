package com.lorrivo.wnccc.manager.retrofit;

import android.text.TextUtils;

import com.lorrivo.wnccc.manager.NetWorkManager;
import com.lorrivo.wnccc.util.RetrofitUtil;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 有网络时去拉去缓存, 没有网络取读取缓存数据 来实现接口的缓存设计
 * 注意：因为okhttp的缓存底下基于http缓存协议的，所以网络请求是get的话，直接通过缓存即可完成，如果送的是post请求就需要将缓存设置拦截器进行缓存了。
 */
public class CacheInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // An empty string here means the request set no cache directives.
        String cacheControl = request.cacheControl().toString();

        // 无网络，去除网络请求，直接读取缓存(强制使用缓存)
        if (!RetrofitUtil.isOpenInternet(NetWorkManager.getContext())) {
            // Requests without directives are not forced to the cache, so offline they still go to
            // the network.
            if (!TextUtils.isEmpty(cacheControl)) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }
        }

        // An empty header, or one that lists no-store among its directives, keeps the response out
        // of the cache.
        if (TextUtils.isEmpty(cacheControl) || cacheControl.contains("no-store")) {
            cacheControl = "no-store";
        } else if (RetrofitUtil.isOpenInternet(NetWorkManager.getContext())) {
            cacheControl = "public, max-age=0"; // 开网络时设置0，标识需要走网络获取数据。
        }

        // 在response中重写响应头，以便走缓存。
        return chain.proceed(request).newBuilder()
                .header("Cache-Control", cacheControl)
                .removeHeader("Pragma") // 清除头信息，因为服务器如果不支持，会返回一些干扰信息，不清除下面无法生效
                .build();
    }
}
