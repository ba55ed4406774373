/*
 * Checks bank card numbers with the Luhn algorithm. checkBankCard takes the last character as the
 * check digit, computes the expected one from the rest, and compares them.
 */
package com.zenvito.partner.bases.utils;

/**
 * 本类是校验银行卡的工具类，主要校验银行卡数字是否符合Luhn算法
 * 
 */
public class CheckBankCardUtil {

	/**
	 * 校验银行卡卡号
	 */
	public static boolean checkBankCard(String cardId) {
		// A null cardId throws NullPointerException, and an empty one throws
		// StringIndexOutOfBoundsException from substring(0, -1).
		char bit = getBankCardCheckCode(cardId.substring(0, cardId.length() - 1));
		if (bit == 'N') {
			return false;
		}
		if (cardId.charAt(cardId.length() - 1) == bit) {
			return true;
		} else
			return false;
	}

	/**
	 * 从不含校验位的银行卡卡号采用 Luhm 校验算法获得校验位
	 */
	public static char getBankCardCheckCode(String nonCheckCodeCardId) {
		if (nonCheckCodeCardId == null || nonCheckCodeCardId.trim().length() == 0
				|| !nonCheckCodeCardId.matches("\\d+")) {
			// 如果传的不是数据返回N
			return 'N';
		}
		char[] chs = nonCheckCodeCardId.trim().toCharArray();
		int luhmSum = 0;
		// j counts from the rightmost digit of the body, so that digit and every second one to its
		// left are doubled.
		for (int i = chs.length - 1, j = 0; i >= 0; i--, j++) {
			int k = chs[i] - '0';
			if (j % 2 == 0) {
				k *= 2;
				// Sums the digits of a doubled value, e.g. 8 becomes 16 and then 1 + 6 = 7.
				k = k / 10 + k % 10;
			}
			luhmSum += k;
		}
		// Example: body "7992739871" sums to 67, 67 % 10 is 7, so the check digit is '3'.
		return (luhmSum % 10 == 0) ? '0' : (char) ((10 - luhmSum % 10) + '0');
	}

}
