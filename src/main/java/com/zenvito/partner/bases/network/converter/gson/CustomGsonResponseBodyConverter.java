/*
 * Turns an HTTP response body into the requested type, after first checking the server's status
 * field and turning any non-success status into an ApiException. The body is read once into a
 * string, inspected with org.json, then re-encoded and fed to the Gson TypeAdapter supplied by the
 * factory. Two envelope styles are handled: code with msg, where success is "0000", and
 * responseCode with showMsg, where success is "0". JSON errors raised during the check are logged
 * and swallowed, so such bodies still go on to Gson.
 */
package com.zenvito.partner.bases.network.converter.gson;

import com.zenvito.partner.bases.exception.ApiException;
import com.zenvito.partner.bases.utils.log.LogUtil;
import com.zenvito.partner.models.personalcenter.widgets.LoginViewHelper;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Converter;

/**
 * 自定义Json响应体转换器
 */

final class CustomGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    CustomGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() consumes the body stream, which is why the text is kept and re-wrapped for Gson
        // below.
        String response = value.string();
        JSONTokener jsonTokener = new JSONTokener(response);
        //错误码检测，服务端返回的错误包装为ApiException
        try {
            // Only a top-level object is checked; arrays and scalars skip straight to Gson
            // parsing.
            Object nextValue = jsonTokener.nextValue();
            if (nextValue instanceof JSONObject) {
                JSONObject jsonObject = new JSONObject(response);
                String code = "";
                String responseCode = "";
                // The envelope style is chosen by a plain substring search over the whole body
                // text, not by a key lookup.
                if (response.contains("code")) {
                    code = jsonObject.getString("code");
                    // 1002 logs the user out, then throws like any other error code, so the
                    // caller gets an ApiException rather than an empty success.
                    if ("1002".equalsIgnoreCase(code)){//退出登录
                        LoginViewHelper.logOut();
                    }
                    // Example: {"code":"2001","msg":"busy"} throws ApiException("2001","busy"),
                    // while "0000" falls through to normal parsing.
                    if (!"0000".equalsIgnoreCase(code)) {
                        value.close();
                        throw new ApiException(
                                code,
                                jsonObject.getString("msg"));
                    }
                } else {
                    responseCode = jsonObject.getString("responseCode");
                    if ("1002".equalsIgnoreCase(responseCode)){//退出登录
                        LoginViewHelper.logOut();
                    }
                    // Example: responseCode "0" passes, and "3" throws with showMsg as the
                    // message.
                    if (!"0".equalsIgnoreCase(responseCode)) {
                        value.close();
                        throw new ApiException(
                                responseCode,
                                jsonObject.getString("showMsg"));
                    }
                }
                LogUtil.e("CustomGsonResponseBodyConverter--->", " code = " + code + " responseCode =" + responseCode);
            } else if (nextValue instanceof JSONArray) {

            }
        } catch (JSONException e) {
            LogUtil.e("CustomGsonResponseBodyConverter--->", "JSON解析失败");
        }

        MediaType contentType = value.contentType();
        // Falls back to UTF-8 when the response has no content type or its content type has no
        // charset.
        Charset charset = contentType != null ? contentType.charset(Charset.forName("UTF-8"))
                : Charset.forName("UTF-8");
        ByteArrayInputStream bais = new ByteArrayInputStream(response.getBytes(charset));
        InputStreamReader isr = new InputStreamReader(bais, charset);
        JsonReader jsonReader = gson.newJsonReader(isr);
        try {
            return adapter.read(jsonReader);
        } finally {
            // Closed in finally so the body is released whether Gson succeeds or throws.
            value.close();
        }
    }

}
