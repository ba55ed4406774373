/*
 * Plugs into Retrofit as a Converter.Factory. For each declared body type it asks one shared Gson
 * for that type's TypeAdapter. It wraps the adapter in CustomGsonResponseBodyConverter for
 * incoming bodies or in CustomGsonRequestBodyConverter for outgoing ones, so every converter from
 * one factory uses the same Gson configuration.
 */
package com.zenvito.partner.bases.network.converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson转换器工厂：响应体检查错误码，请求体写为JSON
 */
public final class CustomGsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    /**
     * The only way to build the factory, because the constructor is private; it uses a
     * default-configured Gson.
     */
    public static CustomGsonConverterFactory create() {
        return new CustomGsonConverterFactory(new Gson());
    }

    private CustomGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // The annotations and the Retrofit instance are ignored, so every body type is handled by
        // this factory's converters.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new CustomGsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new CustomGsonRequestBodyConverter<>(gson, adapter);
    }
}
