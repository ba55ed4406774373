/*
 * Runs only the prestart check on camera preview frames, moving from idle to prestart to done. One
 * constructor builds a PrestartValidator on a background thread and posts onInitSuccess or
 * onInitFailure to the InitListener through the handler. The other constructor takes a validator
 * the caller has already built. After the caller calls advanceState to enter prestart, each frame
 * goes to the validator, and onPrestartSuccess moves the state to done by itself, which releases
 * the validator.
 */
package com.cytalin.face.livenessdetectionviewsdk.controller;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Handler;
import android.view.Surface;

import com.cytalin.camerasdk.CameraManager;
import com.cytalin.face.livenessdetectionviewsdk.callback.InitListener;
import com.cytalin.face.livenessdetectorsdk.liveness.datatype.DetectionConfig;
import com.cytalin.face.livenessdetectorsdk.liveness.datatype.DetectionContext;
import com.cytalin.face.livenessdetectorsdk.liveness.datatype.DetectionResult;
import com.cytalin.face.livenessdetectorsdk.liveness.datatype.FrameProcessParams;
import com.cytalin.face.livenessdetectorsdk.prestart.PrestartEventListener;
import com.cytalin.face.livenessdetectorsdk.prestart.PrestartValidator;
import com.cytalin.face.livenessdetectorsdk.prestart.datatype.FrameData;
import com.cytalin.libcommon.utility.LogUtil;

import java.util.ArrayList;

import junit.framework.Assert;

/**
 * 预检测的状态管理和流程控制
 * 
 * <p/>
 * 整体控制流，管理预检测器的状态切换， 初始化->预检测-> (IDLE STATE)
 * 
 */
public class PrestartController implements CameraManager.CameraPreviewDataCallback, PrestartEventListener {
  /**
   * Receives the init outcome and all forwarded prestart events; release() sets it to null.
   */
  private InitListener callback;
  private Activity activity;
  private Handler handler;
  /**
   * -1 until the first frame, when onPreviewFrame computes the rotation and keeps it.
   */
  private int cameraRotation = -1;

  // 各个检测和预处理模块
  private PrestartValidator prestartDetector; // 预检测模块

  // 状态变量
  private int state = STATE_IDLE; // 当前状态

  /**
   * Unlike LivenessController, there is no liveness state; DONE comes right after PRESTART.
   */
  public static final int STATE_IDLE = 0; // 初始状态
  public static final int STATE_PRESTART = 1; // 预检测中
  public static final int STATE_DONE = 2; // 预检测完成

  private int frameCount = 0; // 帧计数器

  private static final String TAG = PrestartController.class.getSimpleName();

  /**
   * Builds the validator with mode 4 on a thread named InitControllerThread and reports the
   * outcome through handler posts.
   */
  public PrestartController(InitListener callback, FrameProcessParams frameProcessParams,
      Activity activity, Handler handler) {
    Assert.assertNotNull(callback);
    Assert.assertNotNull(activity);
    Assert.assertNotNull(handler);

    this.activity = activity;
    this.handler = handler;
    this.callback = callback;

    // This block does not synchronize on the controller, so it can run alongside release().
    Thread newThread = new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          prestartDetector = new PrestartValidator();
          DetectionConfig detectionConfig = new DetectionConfig();
          detectionConfig.setMode(4);
          prestartDetector.init(
            PrestartController.this.activity,
            PrestartController.this.handler, PrestartController.this, frameProcessParams,
            detectionConfig);
          // Sets the state to idle after a successful init; advanceState must still be called
          // before frames are processed.
          state = STATE_IDLE;
        } catch (final Exception e) {
          LogUtil.logError(TAG, "无法初始化LivenessDetector...", e);
          
          // Failures from the listener are caught and logged so they do not reach the handler's
          // thread.
          PrestartController.this.handler.post(new Runnable() {
            @Override
            public void run() {
              try {
                PrestartController.this.callback.onInitFailure(e);
              } catch (Exception e) {
                LogUtil.logError(TAG, "onInitializeFail函数出错，请检查您的事件处理代码", e);
              }
            }
          });
          // Returns so onInitSuccess is not posted after a failure.
          return;
        }
        
        PrestartController.this.handler.post(new Runnable() {
          @Override
          public void run() {
            try {
              PrestartController.this.callback.onInitSuccess();
            } catch (Exception e) {
              LogUtil.logError(TAG, "onInitializeSucc函数出错，请检查您的事件处理代码", e);
            }
          }
        });
      }
    });
    newThread.setName("InitControllerThread");
    newThread.start();
  }

  /**
   * 构造函数
   * 
   * @param callback
   *          回调函数
   * @param prestartDetector
   *          预检测器
   * @param activity
   *          关联的程序主Activity
   * @param handler
   *          关联的Handler
   */
  public PrestartController(InitListener callback, PrestartValidator prestartDetector,
      Activity activity, Handler handler) {
    // Posts no init callbacks; the caller already holds a validator that has been initialized.
    Assert.assertNotNull(callback);
    Assert.assertNotNull(prestartDetector);
    Assert.assertNotNull(activity);
    Assert.assertNotNull(handler);

    this.callback = callback;
    this.prestartDetector = prestartDetector;
    this.activity = activity;
    this.handler = handler;
  }

  /**
   * 获取当前处于的状态
   * 
   * @return 状态
   */
  public int getState() {
    return this.state;
  }

  /**
   * 推进状态切换周期
   */
  public void advanceState() {
    // IDLE → PRESTART → DONE; in DONE this call does nothing.
    switch (this.state) {
    case STATE_IDLE:
      this.state = STATE_PRESTART;
      break;
    case STATE_PRESTART:
      // Leaving prestart always releases the validator, so once DONE is reached the validator
      // cannot be used again.
      this.state = STATE_DONE;

      try {
        this.prestartDetector.release();
        this.prestartDetector = null;
      } catch (Exception e) {
        LogUtil.logError(TAG, "无法销毁预检测对象...", e);
      }
      break;
    }
  }

  /**
   * 释放资源，包括预检测模块
   */
  public void release() {
    // Releases the validator and drops every reference to the activity, handler and callback.
    try {
      this.releaseDetector();
      this.prestartDetector = null;
      this.activity = null;
      this.handler = null;
      this.callback = null;
    } catch (Exception e) {
      LogUtil.logError(TAG, "无法销毁VerificationManager...", e);
    }
  }

  /**
   * 销毁检测器对象
   */
  private void releaseDetector() {
    // Release errors are logged, and the field is set to null either way.
    try {
      if (this.prestartDetector != null) {
        this.prestartDetector.release();
      }
    } catch (Exception e) {
      LogUtil.logError(TAG, "无法销毁预检测对象...", e);
    }

    this.prestartDetector = null;
  }

  @Override
  public void onPreviewFrame(final byte[] data, final CameraManager.CameraProxy camera,
      int angle) {
    // 首帧时计算摄像头图像相对屏幕的旋转角度
    if (this.cameraRotation == -1) {
      Camera.CameraInfo info = new Camera.CameraInfo();
      int numCameras = Camera.getNumberOfCameras();
      // Stops at the first front camera; if there is none, info holds the last camera checked.
      for (int i = 0; i < numCameras; i++) {
        Camera.getCameraInfo(i, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
          break;
        }
      }

      int degrees = 0;
      int rotation = activity.getWindowManager().getDefaultDisplay()
          .getRotation();
      switch (rotation) {
      case Surface.ROTATION_0:
        degrees = 0;
        break;
      case Surface.ROTATION_90:
        degrees = 90;
        break;
      case Surface.ROTATION_180:
        degrees = 180;
        break;
      case Surface.ROTATION_270:
        degrees = 270;
        break;
      }

      if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
          || numCameras == 1) {
        this.cameraRotation = (360 - (degrees + info.orientation) % 360) % 360;
      } else {
        this.cameraRotation = (info.orientation - degrees + 360) % 360;
      }
      // The rotation is pushed to the shared DetectionContext so the validator can read it.
      DetectionContext.instance.setCameraRotation(this.cameraRotation);
      LogUtil.logDebug(TAG, "Camera Rotation: " + this.cameraRotation + " & info.facing: "
          + info.facing);

    }
    // 丢弃前10帧
    this.frameCount++;
    // Frames 1 to 9 are dropped; frame 10 is the first one processed.
    if (this.frameCount < 10) {
      LogUtil.logDebug(TAG, "onPreviewFrame, drop frame id: " + this.frameCount);
      return;
    }

    LogUtil.logDebug(TAG, "[BEGIN] onPreviewFrame, frame id: " + this.frameCount);

    boolean isSuccess = false;
    Camera.Size size = camera.getParameters().getPreviewSize();
    // Only PRESTART runs detection, and no region of interest is applied here.
    switch (this.state) {
    case STATE_PRESTART:
      try {
        LogUtil.logDebug(TAG, "mPrestartValidator.doDetection...");
        isSuccess = this.prestartDetector.doDetection(data, size.width, size.height);
      } catch (Exception e) {
        LogUtil.logError(TAG, "[预检模块] 无法处理当前帧...", e);
      }
      break;
    }
    LogUtil.logDebug(TAG, "[END] onPreviewFrame, 当前帧处理是否处理成功: " + isSuccess);
  }

  @Override
  public void onPrestartFrameDetected(FrameData frame, int code,
      ArrayList<Integer> faceBBoxes) {
    this.callback.onPrestartFrameDetected(frame, code, faceBBoxes);
  }

  @Override
  public void onPrestartSuccess(DetectionResult result) {
    LogUtil.logDebug(TAG, "[BEGIN] onPrestartSuccess");
    // The listener sees the success while the state is still PRESTART, and then advanceState moves
    // to DONE and releases the validator.
    this.callback.onPrestartSuccess(result);
    this.advanceState();
    LogUtil.logDebug(TAG, "[END] onPrestartSuccess");
  }

  @Override
  public void onPrestartFail(int code) {
    LogUtil.logDebug(TAG, "[BEGIN] onPrestartFail");
    // Failures are passed on, and the state stays in PRESTART, so later frames keep being checked.
    this.callback.onPrestartFail(code);
    LogUtil.logDebug(TAG, "[END] onPrestartFail");
  }
}
