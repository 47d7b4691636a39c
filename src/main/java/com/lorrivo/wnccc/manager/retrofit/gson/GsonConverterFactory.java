/*
 * Retrofit converter factory whose Gson uses LongDefaultAdapter for both boxed and primitive long.
 * Each response type gets its adapter from that Gson, wrapped in GsonResponseBodyConverter.
 * Request bodies are not handled here, so Retrofit asks its other factories for them.
 */
package com.lorrivo.wnccc.manager.retrofit.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class GsonConverterFactory extends Converter.Factory {

    public static GsonConverterFactory create() {
        // Both are registered because Gson looks up Long and long as separate types.
        return new GsonConverterFactory(new GsonBuilder()
                .registerTypeAdapter(Long.class, new LongDefaultAdapter())
                .registerTypeAdapter(long.class, new LongDefaultAdapter())
                .create());
    }

    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new GsonResponseBodyConverter<>(gson, gson.getAdapter(TypeToken.get(type)));
    }
}
