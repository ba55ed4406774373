package com.cytalin.face.livenessdetectionviewsdk.callback;

import com.cytalin.face.livenessdetectorsdk.liveness.LivenessEventListener;
import com.cytalin.face.livenessdetectorsdk.prestart.PrestartEventListener;

/**
 * 通用的监听器，继承自预检测监听器和活体检测监听器
 */
public interface InitResultListener extends LivenessEventListener, PrestartEventListener {
  /**
   * 初始化成功回调
   */
  public void onInitializeSucc();

  /**
   * 初始化失败回调
   * 
   * @param e
   *          错误
   */
  public void onInitializeFail(Throwable e);
}
