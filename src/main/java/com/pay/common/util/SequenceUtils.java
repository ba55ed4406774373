package com.pay.common.util;

public class SequenceUtils {

	public static String createSequence(long id, int[] offset, int[]... negation) {
		return displacement(incremental(id, offset), negation);
	}

	/**
	 * Left-pads to offset.length, then adds offset[i] to each digit modulo 10. For example, 42
	 * with {1,2,3} becomes "042" and then "165". An id longer than offset is returned unchanged,
	 * and a negative id throws NumberFormatException.
	 */
	public static String incremental(long id, int[] offset) {
		String _id = String.valueOf(id);
		if (_id == null || offset == null || _id.length() > offset.length) {
			return _id;
		}
		StringBuffer buffer = new StringBuffer();
		for (int index = 0; index < offset.length - _id.length(); index++) {
			buffer.append("0");
		}
		buffer.append(_id);
		StringBuffer symmetries = new StringBuffer();
		char[] chars = buffer.toString().toCharArray();
		for (int index = 0; index < chars.length; index++) {
			symmetries.append(
					(Long.parseLong(String.valueOf(chars[index])) + offset[index]) % 10);
		}
		_id = symmetries.toString();
		return _id;
	}

	/**
	 * Pairs are 1-based positions, swapped in order. An invalid pair returns the id untouched and
	 * drops any earlier swaps.
	 */
	public static String displacement(String id, int[]... negation) {
		if (negation != null) {
			char[] chars = id.toCharArray();
			StringBuffer buffer = new StringBuffer();
			for (int symmetry = 0; symmetry < negation.length; symmetry++) {
				if (!(negation[symmetry].length == 2 && chars.length >= negation[symmetry][0]
						&& chars.length >= negation[symmetry][1])) {
					return id;
				}
				char pivot = chars[negation[symmetry][0] - 1];
				chars[negation[symmetry][0] - 1] = chars[negation[symmetry][1] - 1];
				chars[negation[symmetry][1] - 1] = pivot;
			}
			id = buffer.append(chars).toString();
		}
		return id;
	}

}
