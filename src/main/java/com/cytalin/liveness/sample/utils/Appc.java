/*
 * Holds the shared constants for the liveness flow. The String codes are put under the errorCode
 * result extra, and the ints serve as Handler message codes and as the launch request code. It
 * also keeps a static counter used by CountDownTimerUtils and deletes the external
 * encryptionpic.txt file.
 */
package com.cytalin.liveness.sample.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class Appc {
	public static final String ID_VERIFICATION_ERROR="ID_verification_error";
	public static final String IMAGE_CONTRAST_ERROR="image_contrast_error";
	public static final String OUT_LIMIT="out_limit_error";
	public static final String NET_ERROR="Net_error";
	public static final int REQUEST_SUCCESS_ID_CARD=30096;
	public static final int REQUEST_FAIL_ID_CARD=30097;
	/**
	 * Has the same value, 30097, as REQUEST_FAIL_ID_CARD; this one is used as a request code and
	 * that one as a message code.
	 */
	public static final int GET_LIVENESS_RESULT=30097;
	public static final int REQUEST_SUCCESS=30099;
	public static final int REQUEST_FAIL=30098;
	/**
	 * Static and mutable, so the count is shared across every timer and persists until
	 * CountDownTimerUtils resets it at 3.
	 */
	public static int AUTHENTICATIONCOUNT=0;
	
	
	private static String filePath = Environment.getExternalStorageDirectory().toString() + File.separator + "encryptionpic.txt";
	public static boolean deleteEncryptedPic(){
		File file = new File(filePath);
		// Deletes only an existing regular file, and returns true without checking what delete()
		// returned.
		if (file != null && file.exists() && file.isDirectory() == false) {
			file.delete();
			Log.e("face","删除成功");
			return true;
		}
		return false;
	}
}
