/*
 * Converts a Retrofit response body to T with a Gson adapter. When the adapter throws, it falls
 * back to a BaseResponse that holds only the JSON's code and message, with a null result.
 */
package com.lorrivo.wnccc.manager.retrofit.gson;

import com.lorrivo.wnccc.manager.retrofit.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // The body is read fully into a string first, because it can be consumed only once and the
        // fallback parses the same text after the body is closed.
        String json = value.string();
        try {
            return adapter.fromJson(json);
        } catch (Exception e) {
            e.fillInStackTrace();
        } finally {
            value.close();
        }

        // 解析失败时只取出code和message
        JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
        int code = jsonObject.get("code").getAsInt();
        String message = jsonObject.get("message").getAsString();
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setCode(code);
        baseResponse.setMessage(message);
        baseResponse.setResult(null);

        return (T) baseResponse;
    }
}
