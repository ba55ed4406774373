/*
 * Rewrites each outgoing request before it is sent. A urlName header selects the target base URL,
 * and the body decides the method. A JSON body is turned into form fields plus a sign field,
 * computed by SignUtil over the same key/value map. Any other body is posted unchanged, and a
 * request with no body becomes a GET. The header is stripped so the server never receives it, and
 * only two header values lead to a new host.
 */
package com.zenvito.partner.bases.network.interceptor;

import android.util.Log;

import com.zenvito.partner.bases.utils.log.LogUtil;
import com.cytalin.liveness.sample.utils.SignUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONObject;

/**
 * 网络请求拦截器
 * 按header重设BaseUrl，将JSON请求体转为表单并签名
 */

public class RequestInterceptor implements Interceptor {

    public RequestInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        LogUtil.e("RequestInterceptor---->", "intercept ");
        // 获取请求
        Request request = chain.request();
        //原有的url
        HttpUrl url = request.url();
        //创建获得新的builder
        Request.Builder builder = request.newBuilder();
        //新的url: without the urlName header the original one
        HttpUrl newHttpUrl = url;
        //获取header中用于动态设置baseUrl的名称
        List<String> headerValues = request.headers("urlName");
        LogUtil.e("RequestInterceptor---->", "headerValue size  = " + headerValues.size());
        // When the header repeats, only its first value is used.
        if (headerValues != null && headerValues.size() > 0) {
            builder.removeHeader("urlName");
            String headerValue = headerValues.get(0);
            LogUtil.e("RequestInterceptor---->", "headerValue = " + headerValue);
            //匹配获得新的BaseUrl
            HttpUrl newBaseUrl = null;
            // Unknown names fall back to the request's own URL, so the rebuild below leaves the
            // URL as it was.
            if("directSellingFrontUrl".equals(headerValue)){
                newBaseUrl = HttpUrl.parse("https://ds.example/direct-selling-front/");
            }else if("dataservice".equals(headerValue)){
                newBaseUrl = HttpUrl.parse("https://vip.example/dataservice/");
            }else{
                newBaseUrl = url;
            }
            LogUtil.e("RequestInterceptor---->", "newBaseUrl.host() = " + newBaseUrl.host() + " newBaseUrl.port() = " + newBaseUrl.port() + "  newBaseUrl " );
            //重建新的HttpUrl，需要重新设置的url部分
            if (newBaseUrl.pathSegments() != null && newBaseUrl.pathSegments().size()>0 && url.pathSegments() != null && url.pathSegments().size()>0){
                if (!newBaseUrl.pathSegments().get(0).equals(url.pathSegments().get(0))){
                    newHttpUrl = url.newBuilder()
                            .scheme(newBaseUrl.scheme())//schem
                            .host(newBaseUrl.host())//host

                            .port(newBaseUrl.port())//port
                            .setPathSegment(0,newBaseUrl.pathSegments().get(0))//pathseg
                            .build();
                }else {
                    // The context path already matches, so only the scheme, host and port change.
                    newHttpUrl = url.newBuilder()
                            .scheme(newBaseUrl.scheme())//schem
                            .host(newBaseUrl.host())//host

                            .port(newBaseUrl.port())//port
                            .build();
                }
            }else {
                // With no path segments to compare, only the scheme, host and port are copied.
                newHttpUrl = url.newBuilder()
                        .scheme(newBaseUrl.scheme())//schem
                        .host(newBaseUrl.host())//host
                        .port(newBaseUrl.port())//port
                        .build();
            }
        }

        RequestBody requestBody = request.body();
        // A failure here fails the call: the request is not sent unconverted and unsigned.
        try {
            if (requestBody != null) {
                //获取contentType
                String subtype = requestBody.contentType().subtype();
                //如果是json格式，则转为表单参数
                if (subtype.contains("json")) {
                    requestBody = processJsonRequestBody(requestBody);
                } else if (!subtype.contains("form-data") && subtype.contains("form")) {
                }
                //创建post请求
                request = requestBody == null ? request :
                        builder.url(newHttpUrl).post(requestBody).build();//newUrl修改的url
            } else {
                //如果没有请求参数
                request =
                        builder.url(newHttpUrl).get().build();//newUrl修改的url
            }
        } catch (Exception e) {
            throw new IOException("the request could not be converted and signed", e);
        }

        return chain.proceed(request);
    }

    /**
     * 将JSON格式的Post请求参数转为表单，并加入签名
     *
     * @param oldBody
     * @return
     * @throws Exception
     */
    private RequestBody processJsonRequestBody(RequestBody oldBody) throws Exception {
        // bodyMap feeds the signature and bodyBuilder feeds the request; the same loop fills both
        // with the same pairs, so they stay in step.
        Map<String, String> bodyMap = new HashMap<>();
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        JSONObject jo = new JSONObject(bodyToString(oldBody));

        Iterator it = jo.keys();
        // 遍历jsonObject数据，添加到Map对象
        while (it.hasNext()) {
            String key = it.next().toString();
            // Only top-level keys are read, so a nested value is sent as its JSON text:
            // {"a":{"b":1}} gives the field a={"b":1}.
            bodyMap.put(key, jo.get(key).toString());
            bodyBuilder.add(key, jo.get(key).toString());
        }

        // The sign field is added after the map is filled, so the signature covers every body
        // field but not the sign itself.
        bodyBuilder.add("sign", SignUtil.getSign(bodyMap));

        Log.e("RequestInterceptor---->", "sign = " + SignUtil.getSign(bodyMap));
        return bodyBuilder.build();
    }

    /**
     * 将Post请求体转换为字符串
     *
     * @param request 请求体
     * @return 请求体字符串
     */
    private String bodyToString(final RequestBody request) {
        // A null body gives an empty string, and a write failure gives a non-JSON text; either way
        // the JSONObject constructor above throws and the call fails.
        try {
            final Buffer buffer = new Buffer();
            if (request != null)
                request.writeTo(buffer);
            else
                return "";
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }

}
