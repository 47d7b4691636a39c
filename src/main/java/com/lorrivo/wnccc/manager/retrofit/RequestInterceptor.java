/*
 * Adds fixed headers, query parameters and body parameters to every outgoing request. Headers are
 * appended first. Query parameters then go into the URL and the request is rebuilt, so the body
 * step starts from the updated URL. Body parameters are appended to an existing form-encoded POST
 * body, and for any other request they are added to the URL instead. Instances come only from the
 * nested Builder, whose calls fill the three maps before the interceptor is installed.
 */
package com.lorrivo.wnccc.manager.retrofit;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class RequestInterceptor implements Interceptor {

    /**
     * These maps are package-visible so that Builder can fill them. Putting an existing key
     * replaces its value, and HashMap gives no order for the added parameters.
     */
    Map<String, String> queryParamsMap = new HashMap<>();
    Map<String, String> bodyParamsMap = new HashMap<>();
    Map<String, String> headerParamsMap = new HashMap<>();

    /**
     * Private, so Builder is the only way to create an instance.
     */
    private RequestInterceptor() {

    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        //创建request
        Request request = chain.request();
        //获取request的创建者builder
        Request.Builder builder = request.newBuilder();
        //请求头Headers增加固定参数
        if (!headerParamsMap.isEmpty()) {
            // addHeader keeps any header of the same name already on the request, so both values
            // are sent.
            for (String key : headerParamsMap.keySet()) {
                String headerValue = headerParamsMap.get(key);
                builder.addHeader(key, headerValue);
            }
        }

        //请求参数param增加固定参数
        if (queryParamsMap.size() > 0) {
            injectParamsIntoUrl(request, builder, queryParamsMap);
            // The rebuild matters because the body step reads request.url(). Without it, the query
            // parameters would be lost when the body parameters rewrite the URL.
            request = builder.build();
        }

        String method = request.method();
        // A POST with no body or no content type is not a form, so its parameters go into the URL.
        if (method.equals("POST") && request.body() != null && request.body().contentType() != null
                && request.body().contentType().subtype().equals("x-www-form-urlencoded")) {
            //获取原有body
            FormBody.Builder formBodyBuilder = new FormBody.Builder();

            if (bodyParamsMap.size() > 0) {
                for (Map.Entry<String, String> entry : bodyParamsMap.entrySet()) {
                    formBodyBuilder.add(entry.getKey(), entry.getValue());
                }
            }

            FormBody formBody = formBodyBuilder.build();
            String postBodyString = bodyToString(request.body());
            // Example: an original body "a=1" plus extra form parameter b=2 gives "a=1&b=2"; with
            // an empty original body it gives "b=2".
            postBodyString += ((postBodyString.length() > 0) ? "&" : "") + bodyToString(formBody);
            // The joined string replaces the original body and carries a UTF-8 form-encoded
            // content type.
            builder.post(
                    RequestBody.create(
                            MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"),
                            postBodyString));

        } else {
            //非表单请求时，把body参数拼接到url中
            injectParamsIntoUrl(request, builder, bodyParamsMap);
        }
        //继续网络请求
        return chain.proceed(builder.build());
    }

    /**
     * 注入请求参数
     *
     * @param request
     * @param builder
     * @param paramsMap
     */
    private void injectParamsIntoUrl(Request request, Request.Builder builder, Map<String, String> paramsMap) {
        // Starts from the given request's URL, so existing query parameters stay and new ones are
        // appended after them; addQueryParameter encodes keys and values.
        HttpUrl.Builder httpUrlBuilder = request.url().newBuilder();
        if (paramsMap.size() > 0) {
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                httpUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        // Only the builder's URL changes here; the caller decides when to rebuild the request.
        builder.url(httpUrlBuilder.build());
    }

    /**
     * Turns a body into a UTF-8 string by writing it into an okio Buffer; a null body gives an
     * empty string.
     */
    private static String bodyToString(final RequestBody body) {
        try {
            final Buffer buffer = new Buffer();
            if (body != null)
                body.writeTo(buffer);
            else
                return "";
            return buffer.readUtf8();
        } catch (IOException e) {
            return "did not work";
        }
    }

    /**
     * Each Builder wraps one interceptor, and build returns that same instance, so add calls made
     * after build still change it.
     */
    public static class Builder {

        private RequestInterceptor interceptor;

        public Builder() {
            interceptor = new RequestInterceptor();
        }

        public Builder addBodyParam(String key, String value) {
            this.interceptor.bodyParamsMap.put(key, value);
            return this;
        }

        public Builder addBodyParamsMap(Map<String, String> paramsMap) {
            this.interceptor.bodyParamsMap.putAll(paramsMap);
            return this;
        }

        public Builder addHeaderParam(String key, String value) {
            this.interceptor.headerParamsMap.put(key, value);
            return this;

        }

        public Builder addHeaderParamsMap(Map<String, String> paramsMap) {
            this.interceptor.headerParamsMap.putAll(paramsMap);
            return this;
        }

        public Builder addQueryParam(String key, String value) {
            this.interceptor.queryParamsMap.put(key, value);
            return this;
        }

        public Builder addQueryParamsMap(Map<String, String> paramsMap) {
            this.interceptor.queryParamsMap.putAll(paramsMap);
            return this;
        }

        public RequestInterceptor build() {
            return this.interceptor;
        }
    }


}
