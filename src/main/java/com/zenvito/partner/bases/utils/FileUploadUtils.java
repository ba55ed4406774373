/*
 * Builds a multipart form body from a map of form keys to file paths, plus the non-null field
 * values of an object, then appends a signature. Files go first, each as an image/jpeg part. Next
 * come fields declared by the object's direct superclass, then its own fields. Each field is added
 * both as a text part and to a map that SignUtil.getSign turns into the closing "sign" part, so
 * the signature covers field values only, not the files.
 */
package com.zenvito.partner.bases.utils;

import com.cytalin.liveness.sample.utils.SignUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 可用于上传文件的上传类
 */

public class FileUploadUtils {
    public static RequestBody sendRequestPostFile(Object obj, Map<String, String> maps) throws Exception {
       //创建一个RequestBody的构建类
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // A null or empty map adds no file parts; the body still carries the fields and the sign.
        if (maps == null || maps.size() <= 0) {
        } else {
            for (String key : maps.keySet()) {
                String path = maps.get(key);
                //构建文件类
                File f = new File(path);

                if (f != null) {
                    //将请求的文件添加到请求内容内
                    builder.addFormDataPart(
                            key,
                            f.getName(),
                            //构建一个RequestBody类
                            RequestBody.create(
                                    // 多媒体类型
                                    MediaType.parse("image/jpeg"), f)
                    );
                }

            }
        }
        // Holds the same name/value pairs that are sent as text parts, so the signature is
        // computed over exactly them. A subclass field named like a superclass field overwrites it
        // here, while both still go out as parts.
        Map param = new HashMap();
        // Only one level up is read; getDeclaredFields also returns static fields, so their
        // non-null values are sent too.
        Field[] superclassFields = obj.getClass().getSuperclass().getDeclaredFields();
        if (superclassFields != null) {
            for (int j = 0; j < superclassFields.length; j++) {
                Field field = superclassFields[j];
                field.setAccessible(true);
                Object fieldValue = field.get(obj);
                if (fieldValue != null) {
                    param.put(field.getName(), (String.valueOf(fieldValue)));
                    builder.addFormDataPart(field.getName(), String.valueOf(fieldValue));
                }
            }
        }

        Field[] ownFields = obj.getClass().getDeclaredFields();
        for (int i = 0; i < ownFields.length; i++) {
            Field field = ownFields[i];
            field.setAccessible(true);
            Object fieldValue = field.get(obj);
            if (fieldValue != null) {
                param.put(field.getName(), (String.valueOf(fieldValue)));
                builder.addFormDataPart(field.getName(), String.valueOf(fieldValue));
            }
        }
        builder.addFormDataPart("sign", SignUtil.getSign(param));
        return builder.build();
    }


}
