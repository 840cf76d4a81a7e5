/*
 * Converts Retrofit bodies with one Gson that has DynamicBeanAdapter registered. Request bodies go
 * through GsonConverterFactory, built on that same Gson. A response is parsed first as the
 * requested type. Only if that throws JsonSyntaxException is the text reparsed as a tree, and a
 * JSON object with a data field and a non-200 code is then parsed again without data.
 */
package com.lanvelor;

import com.app.dynamic.api.adapter.DynamicBeanAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.melrivel.common.entity.dynamic.DynamicBean;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's Gson converter for the backend's replies. It registers DynamicBeanAdapter for the
 * dynamic lists, and a failed reply (code other than 200) whose data does not fit the bean, such
 * as "" or [], still reaches the caller with its code and msg instead of as a network error.
 */
public class GsonErrorAdapter extends Converter.Factory {

    private final Gson gson;
    private final GsonConverterFactory delegate;

    private GsonErrorAdapter(Gson gson) {
        this.gson = gson;
        this.delegate = GsonConverterFactory.create(gson);
    }

    public static GsonErrorAdapter create() {
        return new GsonErrorAdapter(new GsonBuilder()
                .registerTypeAdapter(DynamicBean.class, new DynamicBeanAdapter())
                .create());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                // The whole body is read once as text and kept, so the fallback can parse it
                // again.
                String json = value.string();
                try {
                    return gson.fromJson(json, type);
                } catch (JsonSyntaxException e) {
                    JsonElement element = JsonParser.parseString(json);
                    if (element.isJsonObject()) {
                        JsonObject reply = element.getAsJsonObject();
                        JsonElement code = reply.get("code");
                        // For example, {"code":500,"msg":"x","data":""} fails as an object field;
                        // removing data lets it parse with code and msg set and data left unset.
                        if (reply.has("data") && code != null && code.isJsonPrimitive() && code.getAsInt() != 200) {
                            reply.remove("data");
                            return gson.fromJson(reply, type);
                        }
                    }
                    // Any other failure, such as a 200 reply that does not fit or a body that is
                    // not an object, is rethrown unchanged.
                    throw e;
                } finally {
                    // The body is closed in finally, so it is released whether parsing succeeds or
                    // throws.
                    value.close();
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
