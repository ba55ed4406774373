package com.cytalin.face.livenessdetectionviewsdk.callback;

import com.cytalin.face.livenessdetectorsdk.prestart.PrestartEventListener;

/**
 * PrestartController的回调监听器, 负责管理SDK的初始化.
 * 
 */
public interface InitListener extends PrestartEventListener {
	/**
	 * 初始化失败回调
	 * 
	 * @param e
	 *            错误
	 */
	public void onInitFailure(Throwable e);

	/**
	 * 初始化成功回调
	 */
	public void onInitSuccess();
}
