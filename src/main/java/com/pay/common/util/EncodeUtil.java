/*
 * Converts between hex strings and byte arrays, writing two uppercase hex digits per byte.
 */
package com.pay.common.util;

public class EncodeUtil {    
	private static byte toByte(char c) {
        // Any character outside 0-9/A-F gives -1.
        return (byte) "0123456789ABCDEF".indexOf(Character.toUpperCase(c));
    }
	
	public static byte[] hexStringToByte(String hex) {
        // An odd-length input silently drops its last character.
        int len = (hex.length() / 2);
        byte[] result = new byte[len];
        char[] chars = hex.toCharArray();
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            // For example, "3F" gives 3 << 4 | 15 = 0x3F.
            result[i] = (byte) (toByte(chars[pos]) << 4 | toByte(chars[pos + 1]));
        }
        return result;
    }
	
	public static String bytesToHexString(byte[] bytes) {
		StringBuilder stringBuilder = new StringBuilder("");
		// Null or empty input yields null, not "".
		if (bytes == null || bytes.length <= 0) {
			return null;
		}
		int l = bytes.length;
		for (int i = 0; i < l; i++) {
			int v = bytes[i] & 0xFF;
			String hv = Integer.toHexString(v);
			// Pads single digits, e.g. byte 10 gives "a", written as "0A".
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv.toUpperCase());
		}
		return stringBuilder.toString();
	}
}
