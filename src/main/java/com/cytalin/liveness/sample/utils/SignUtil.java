/*
 * Builds a request signature from the non-null declared fields of an object or from a given map.
 * The pairs are joined in case-insensitive key order, leaving out any "sign" entry. A fixed key is
 * appended and the result goes to DigestUtil.md5. Both getSign overloads share the
 * sortRequestParam then getHmac path; setSortMap only feeds the object overload.
 */
package com.cytalin.liveness.sample.utils;

import android.util.Log;

import com.pay.common.util.DigestUtil;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SignUtil {
    public static String getSign(Object paramObject)throws Exception{
        String sign = "";
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        Class<?> cls = paramObject.getClass();
        // Only fields declared on the runtime class itself are read, so inherited fields never
        // enter the signature.
        Field[] declaredFields = cls.getDeclaredFields();

        paramsMap = setSortMap(declaredFields, paramObject, paramsMap);

        for(Map.Entry<String,String> entry : paramsMap.entrySet()){
            Log.e("fk", "getSign Key = "+entry.getKey()+", Value = "+entry.getValue());
        }

        String signString = sortRequestParam(paramsMap);
        sign = getHmac(signString, "YOUR_SIGN_KEY");

        return sign;
    }

    /**
     * The raw Map is passed on as Map<String, String>, so its keys and values are expected to be
     * Strings.
     */
    public static String getSign(Map paramsMap)throws Exception{
        String sign = "";

        String signString = sortRequestParam(paramsMap);
        sign = getHmac(signString, "YOUR_SIGN_KEY");

        return sign;
    }

    public static HashMap<String, String> setSortMap(Field[] declaredFields, Object paramObject, HashMap<String, String> paramsMap) throws IllegalAccessException {
        for (int index = 0; index < declaredFields.length; index++) {
            Field field = declaredFields[index];
            // Needed so private fields can be read by field.get.
            field.setAccessible(true);
            Object v = field.get(paramObject);
            // Null fields are left out entirely, so they do not appear as "name=null".
            if(v != null){
                String key = field.getName();
                String value = String.valueOf(v);
                paramsMap.put(key, value);
            }
        }

        return paramsMap;
    }

    private static String sortRequestParam(Map<String, String> paramMap) throws Exception {
        StringBuilder returnValue = new StringBuilder("");

        if (paramMap == null || paramMap.isEmpty()) {
            return returnValue.toString();
        }
        String[] keys = paramMap.keySet().toArray(new String[0]);

        // Keys differing only in case keep no fixed relative order. For example, {b=2, A=1} sorts
        // to A, b and yields "A=1b=2".
        Arrays.sort(keys, String.CASE_INSENSITIVE_ORDER);
        for (String key : keys) {
            // Skipping "sign" means a map that already holds its signature produces the same
            // string again.
            if ("sign".equals(key)) {
                continue;
            }
            String value_str = paramMap.get(key);
            // Pairs are concatenated with no separator between them.
            returnValue.append(key).append("=").append(value_str);
        }
        return returnValue.toString();
    }

    private static String getHmac(String data, String hmacKey) throws Exception{
        // Only the key is checked; empty data still gets digested.
        if (hmacKey == null || "".equals(hmacKey))
            throw new Exception("所需加密散列源为空");

        return DigestUtil.md5(data + hmacKey);
    }
}
