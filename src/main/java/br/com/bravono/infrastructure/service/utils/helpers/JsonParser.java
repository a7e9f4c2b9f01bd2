/*
 * Holds one lazily built Gson, shared by every call, that reads dates as "yyyy-MM-dd HH:mm:ss" and
 * reads Double values through a deserializer that turns empty text into null. fromJson and toJson
 * delegate to it. convert copies an object into another type by writing it to JSON and reading
 * that back.
 */
package br.com.bravono.infrastructure.service.utils.helpers;

import br.com.bravono.extension.StringExtensionsKt;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class JsonParser {
    private static Gson gson;

    public static Gson getGson() {
        // Built on the first call and kept for the rest of the process.
        if (gson == null) {
            // Registered for the boxed Double type only, so primitive double fields keep Gson's
            // default parsing.
            Gson g = new GsonBuilder()
                    .registerTypeAdapter(Double.class, new DoubleDeserializer())
                    .setDateFormat("yyyy-MM-dd HH:mm:ss")
                    .create();
            gson = g;
        }

        return gson;
    }

    private static class DoubleDeserializer implements JsonDeserializer<Double> {
        @Override
        public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return parseDouble(json, typeOfT, context);
        }

        public Double parseDouble(JsonElement json, Type typeOfResult, JsonDeserializationContext context) throws JsonParseException {
            // Text that hasContent rejects yields null instead of an error. Otherwise getAsDouble
            // is tried first, and Double.parseDouble on the same text is the second attempt.
            if (StringExtensionsKt.hasContent(json.getAsString())) {
                try {
                    return json.getAsDouble();
                } catch (NumberFormatException numberFormatException) {
                    numberFormatException.printStackTrace();
                    return Double.parseDouble(json.getAsString());
                }
            } else {
                return null;
            }
        }
    }

    public static <T> T fromJson(String src, Class<T> classOfT) {
        return getGson().fromJson(src, classOfT);
    }

    public static <T> T fromJson(String src, Type typeOfT) {
        return getGson().fromJson(src, typeOfT);
    }

    public static String toJson(Object src) {
        return getGson().toJson(src);
    }

    // Conversao de tipos simples: A -> B
    public static <A, B> B convert(A a, Class<B> clazz) {
        // Matching is by JSON field names: fields of the target that the source lacks keep their
        // defaults. For example, a map {"id":1} converted to a class with an id field fills that
        // field.
        String json = getGson().toJson(a);
        return getGson().fromJson(json, clazz);
    }

    public static <A, B> B convert(A a, Type type) {
        String json = getGson().toJson(a);
        return getGson().fromJson(json, type);
    }

}
