/*
 * Gson serializer and deserializer for Long that reads an empty JSON string as 0 and otherwise
 * uses Gson's own numeric conversion.
 */
package com.lorrivo.wnccc.manager.retrofit.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class LongDefaultAdapter implements JsonSerializer<Long>, JsonDeserializer<Long> {
    @Override
    public JsonElement serialize(Long src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }

    @Override
    public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // getAsString throws for objects, arrays and null; the exception is ignored here so
            // those inputs reach the numeric parse below.
            if (json.getAsString().equals("")) {//定义为long类型,如果后台返回"",则返回0
                return 0L;
            }
        } catch (Exception ignore) {
        }
        try {
            // A string such as "42" parses to 42, while "abc" raises NumberFormatException, which
            // is rethrown as JsonSyntaxException.
            return json.getAsLong();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }

    }

}
