/*
 * Hashes a string's UTF-8 bytes with MD5; the 16-byte digest becomes 32 hex characters.
 */
package com.pay.common.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要
 */
public class DigestUtil {

    /**
     * UTF-8字节的MD5，小写十六进制
     */
    public static String md5(String data) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        byte[] bytes = digest.digest(data.getBytes(Charset.forName("UTF-8")));
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // Masking turns a negative byte into a value from 0 to 255, so -1 prints as ff.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
