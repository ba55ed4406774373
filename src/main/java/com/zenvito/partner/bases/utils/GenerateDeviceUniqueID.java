/*
 * Derives a device identifier by joining Android Build properties with the telephony device id and
 * hashing the text with MD5 into a 32-character lowercase hex string. uniqueId builds the input,
 * getMd5Bytes computes the digest and getMd5Str turns it into hex, so the same device and build
 * yield the same value.
 */
package com.zenvito.partner.bases.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@SuppressLint("InlinedApi")
public class GenerateDeviceUniqueID
{
    public String uniqueId (Context context)
    {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Without a TelephonyManager the empty string is appended, and the id then rests on Build
        // values alone.
        String tmDevice = tm != null ? tm.getDeviceId() : "";//IMEI码

        return getMd5Str(Build.BOARD
                +Build.BRAND
                +Build.CPU_ABI
                +Build.DEVICE
                +Build.DISPLAY
                +Build.FINGERPRINT
                +Build.HOST
                +Build.ID
                +Build.MANUFACTURER
                +Build.MODEL
                +Build.PRODUCT
                +Build.TAGS
                +Build.TIME
                +Build.TYPE
                +Build.USER
                +Build.TYPE
                +Build.BOOTLOADER
                +Build.CPU_ABI2
                +Build.HARDWARE
                +Build.VERSION.CODENAME
                +Build.VERSION.INCREMENTAL
                +Build.VERSION.RELEASE
                +Build.VERSION.SDK_INT
                +tmDevice);
    }

    // 获取32位md5值
    public static String getMd5Str(String str)
    {
        byte[] md5Byte = getMd5Bytes(str);
        StringBuilder md5StrBuff = new StringBuilder("");
        // A null digest, which happens when MD5 is unavailable, leaves the buffer empty, so the
        // result is "".
        if (md5Byte != null)
        {
            for (int i = 0; i < md5Byte.length; i++)
            {
                // Masking maps the signed byte to 0-255, and values under 16 get a leading zero so
                // each byte gives two hex digits: byte -1 becomes 255, "ff"; byte 10 becomes "0a".
                // Sixteen bytes give 32 characters.
                int v = md5Byte[i] & 0xFF;
                if (v < 16)
                    md5StrBuff.append("0");
                md5StrBuff.append(Integer.toHexString(v));
            }
        }
        return md5StrBuff.toString();
    }

    // 计算传入字符串的MD5摘要
    public static byte[] getMd5Bytes(String str)
    {
        byte[] digest = null;
        try
        {
            // 使用MD5创建MessageDigest对象
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes encodes with the platform default charset.
            md.update(str.getBytes());
            // 通过摘要方法digest()得到摘要信息，存在byte数组内
            digest = md.digest();
        }
        catch (NoSuchAlgorithmException e)
        {
            Log.e("Exception", "getMd5Bytes" + e.getMessage());
        }

        return digest;
    }
}
