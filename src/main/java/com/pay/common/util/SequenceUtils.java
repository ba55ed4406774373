/*
 * Turns a numeric id into a fixed-width scrambled digit string. incremental zero-pads the id to
 * the offset length and adds each offset digit modulo 10; displacement then swaps character
 * positions pair by pair. createSequence chains the two in that order.
 */
package com.pay.common.util;

public class SequenceUtils {

	public static String createSequence(long id, int[] offset, int[]... swaps) {
		return displacement(incremental(id, offset), swaps);
	}

	public static String incremental(long id, int[] offset) {
		String digits = String.valueOf(id);
		// An id with more digits than the offset array is returned unchanged, without shifting.
		if (digits == null || offset == null || digits.length() > offset.length) {
			return digits;
		}
		StringBuffer buffer = new StringBuffer();
		for (int index = 0; index < offset.length - digits.length(); index++) {
			buffer.append("0");
		}
		buffer.append(digits);
		StringBuffer shifted = new StringBuffer();
		char[] chars = buffer.toString().toCharArray();
		for (int index = 0; index < chars.length; index++) {
			// E.g. id 42 with offset {1,2,3,4}: padded "0042" becomes 1, 2, (4+3)%10=7,
			// (2+4)%10=6, giving "1276".
			shifted.append(
					(Long.parseLong(String.valueOf(chars[index])) + offset[index]) % 10);
		}
		return shifted.toString();
	}

	public static String displacement(String id, int[]... swaps) {
		if (swaps != null) {
			char[] chars = id.toCharArray();
			StringBuffer buffer = new StringBuffer();
			for (int pair = 0; pair < swaps.length; pair++) {
				// Each swap must be a pair of 1-based positions within the string; any bad pair
				// returns the original id and discards earlier swaps.
				if (!(swaps[pair].length == 2 && chars.length >= swaps[pair][0]
						&& chars.length >= swaps[pair][1])) {
					return id;
				}
				// E.g. "1276" with swap {1,4} exchanges the first and last characters, giving
				// "6271".
				char pivot = chars[swaps[pair][0] - 1];
				chars[swaps[pair][0] - 1] = chars[swaps[pair][1] - 1];
				chars[swaps[pair][1] - 1] = pivot;
			}
			id = buffer.append(chars).toString();
		}
		return id;
	}

}
