/*
 * Drives face checking on camera preview frames through four states: idle, prestart, liveness,
 * done. One constructor builds a PrestartValidator and a LivenessDetector on a background thread
 * and posts onInitializeSucc or onInitializeFail through the handler. The other constructor takes
 * detectors the caller has already built. The caller moves the state forward with advanceState or
 * advanceIfPrestartPassed, and onPreviewFrame sends each frame to the detector for the current
 * state, using the region set by setRegionOfInterest. Detector callbacks are passed on to
 * resultListener, and release() shares this object's monitor with the init thread.
 */
package com.cytalin.face.livenessdetectionviewsdk.controller;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Handler;
import android.view.Surface;

import com.cytalin.camerasdk.CameraManager;
import com.cytalin.face.livenessdetectionviewsdk.callback.InitResultListener;
import com.cytalin.face.livenessdetectorsdk.liveness.LivenessDetector;
import com.cytalin.face.livenessdetectorsdk.liveness.LivenessEventListener;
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
 * LivenessController的状态管理和流程控制
 * <p>
 *
 * 整体控制流，管理活体检测器的状态切换，
 * 初始化->预检测->活体检测->完成
 */
public class LivenessController implements CameraManager.CameraPreviewDataCallback, LivenessEventListener, PrestartEventListener {
  /**
   * Receives every forwarded detector event, and receives the init outcome when the first
   * constructor is used; release() sets it to null.
   */
  private InitResultListener resultListener;
  private Activity activity;
  private Handler handler;
  /**
   * -1 means the rotation has not been computed yet; onPreviewFrame computes it once and then
   * keeps the value.
   */
  private int cameraRotation = -1;
  /**
   * All four region bounds start at -1 and are passed to the detectors unchanged until
   * setRegionOfInterest is called.
   */
  private float roiLeft = -1f;
  private float roiTop = -1f;
  private float roiRight = -1f;
  private float roiBottom = -1f;

  // 各个检测和预处理模块
  /**
   * 预检测模块
   */
  private PrestartValidator prestartDetector;

  /**
   * 活体检测模块
   */
  private LivenessDetector livenessDetector;

  // 状态变量
  private int state = STATE_IDLE; // 当前状态

  /**
   * 初始状态
   */
  public static final int STATE_IDLE = 0;

  /**
   * 预检测中
   */
  public static final int STATE_PRESTART = 1;

  /**
   * 活体检测中
   */
  public static final int STATE_LIVENESS = 2;

  /**
   * 活体检测完成
   */
  public static final int STATE_DONE = 3;
  /**
   * Set only by onPrestartSuccess and never reset; advanceIfPrestartPassed checks it.
   */
  private boolean prestartPassed = false;

  /**
   * Counts frames only after DetectionContext.instance exists, so frames that arrive before that
   * do not count toward the dropped frames.
   */
  private int frameCount = 0; // 帧计数器

  private static final String TAG = LivenessController.class.getSimpleName();

  /**
   * 构造函数，负责初始化模块
   *
   * @param resultListener           回调函数比如onLivenessSuccess
   * @param frameProcessParams       帧处理参数
   * @param livenessDetectionConfig  活体检测模块的参数
   * @param activity                 关联的程序主Activity
   * @param handler                  关联的Handler
   */
  public LivenessController(InitResultListener resultListener,
      FrameProcessParams frameProcessParams,
      DetectionConfig livenessDetectionConfig, Activity activity, Handler handler) {
    // junit Assert throws AssertionFailedError here, so a null argument stops construction before
    // any thread starts.
    Assert.assertNotNull(resultListener);
    Assert.assertNotNull(activity);
    Assert.assertNotNull(handler);

    this.activity = activity;
    this.handler = handler;
    this.resultListener = resultListener;

    // Both detectors are built off the calling thread, and the listener hears the result only
    // through handler posts.
    Thread newThread = new Thread(new Runnable() {
      @Override
      public void run() {
        // release() waits until the detectors are set up and the outcome is posted, so it releases
        // what is made here; once it has run, nothing is made.
        synchronized (LivenessController.this) {
          // A null handler means release() got the monitor first, so building detectors now would
          // leave them unreleased.
          if (LivenessController.this.handler == null) {
            return;
          }
          try {
            prestartDetector = new PrestartValidator();
            DetectionConfig detectionConfig = new DetectionConfig();
            // The prestart validator gets its own config with mode 4, while the liveness detector
            // gets the caller's livenessDetectionConfig.
            detectionConfig.setMode(4);
            // Integer.MAX_VALUE is the largest timeout the int field can hold.
            detectionConfig.timeout = Integer.MAX_VALUE;
            prestartDetector.init(
              LivenessController.this.activity, LivenessController.this.handler,
              LivenessController.this, frameProcessParams,
              detectionConfig);

            livenessDetector = new LivenessDetector();
            livenessDetector.init(
              LivenessController.this.activity, LivenessController.this.handler,
              LivenessController.this,
              frameProcessParams, livenessDetectionConfig);
            // Sets the state to idle once both detectors are built; frames are still not processed
            // until advanceState is called.
            state = STATE_IDLE;
          } catch (final Exception e) {
            LogUtil.logError(TAG, "无法初始化LivenessDetector...", e);
          
            // Each listener call is wrapped in try/catch, so an exception from the listener is
            // logged and does not reach the handler's thread.
            LivenessController.this.handler.post(new Runnable() {
              @Override
              public void run() {
                try {
                  LivenessController.this.resultListener.onInitializeFail(e);
                } catch (Exception e) {
                  LogUtil.logError(TAG, "onInitializeFail函数出错，请检查您的事件处理代码", e);
                }
              }
            });
            // Returns so the success post below is skipped; if the liveness init failed, the
            // prestart validator built earlier stays assigned.
            return;
          }
        
          // Posted only after both init calls have returned without throwing.
          LivenessController.this.handler.post(new Runnable() {
            @Override
            public void run() {
              try {
                LivenessController.this.resultListener.onInitializeSucc();
              } catch (Exception e) {
                LogUtil.logError(TAG, "onInitializeSucc函数出错，请检查您的事件处理代码", e);
              }
            }
          });
        }
      }
    });
    newThread.setName("InitControllerThread");
    newThread.start();
  }

  /**
   * 构造函数，对外暴露的构造函数，允许用户自控活体检测器的初始化过程 对该函数的传参需要确保所有的对象都是已经初始化的。
   *
   * @param resultListener   回调函数比如onLivenessSuccess
   * @param prestartDetector 人脸预检测器
   * @param livenessDetector 活体检测器
   * @param activity         关联的程序主Activity
   * @param handler          关联的Handler
   */
  public LivenessController(InitResultListener resultListener,
      PrestartValidator prestartDetector,
      LivenessDetector livenessDetector, Activity activity, Handler handler) {
    // Nothing is posted and no thread starts, so the caller must not wait for onInitializeSucc
    // when using this constructor.
    Assert.assertNotNull(resultListener);
    Assert.assertNotNull(prestartDetector);
    Assert.assertNotNull(livenessDetector);
    Assert.assertNotNull(activity);
    Assert.assertNotNull(handler);

    this.resultListener = resultListener;
    this.prestartDetector = prestartDetector;
    this.livenessDetector = livenessDetector;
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
   * 立即推进状态机进入下一个阶段
   */
  public void advanceState() {
    // IDLE → PRESTART → LIVENESS → DONE; calling this in DONE, or in any other value, changes
    // nothing.
    switch (this.state) {
    case STATE_IDLE:
      this.state = STATE_PRESTART;
      break;
    case STATE_PRESTART:
      // The state changes before the validator is released, so the next frame goes to the liveness
      // detector even if release throws.
      this.state = STATE_LIVENESS;
      try {
        this.prestartDetector.release();
        // This line runs only when release succeeds; if release throws, the field keeps its
        // reference and releaseDetectors tries again later.
        this.prestartDetector = null;
      } catch (Exception e) {
        LogUtil.logError(TAG, "无法销毁预检测对象...", e);
      }
      break;
    case STATE_LIVENESS:
      this.state = STATE_DONE;
      break;
    }
  }

  /**
   * 只有当人脸预检测通过的情况下，立即推进状态机进入下一个阶段。否则，没有任何效果。
   */
  public void advanceIfPrestartPassed() {
    // For example, in STATE_PRESTART with prestartPassed still false, this call does nothing and
    // the state stays the same.
    if (this.state == STATE_PRESTART && this.prestartPassed) {
      this.advanceState();
    }
  }

  /**
   * 释放资源，包括活体检测相关模块
   */
  public synchronized void release() {
    // Because the method is synchronized, it waits for a running init block to finish, and it
    // makes a later init block return early.
    try {
      this.releaseDetectors();
      this.livenessDetector = null;
      this.prestartDetector = null;
      this.activity = null;
      this.handler = null;
      this.resultListener = null;
    } catch (Exception e) {
      LogUtil.logError(TAG, "无法销毁VerificationManager...", e);
    }
  }

  /**
   * 销毁检测器对象
   */
  private void releaseDetectors() {
    // Each detector is released in its own try block, so a failure on the prestart validator does
    // not skip the liveness detector.
    try {
      if (this.prestartDetector != null) {
        this.prestartDetector.release();
      }
    } catch (Exception e) {
      LogUtil.logError(TAG, "无法销毁预检测对象...", e);
    }

    try {
      if (this.livenessDetector != null) {
        this.livenessDetector.release();
      }
    } catch (Exception e) {
      LogUtil.logError(TAG, "无法销毁活体检测对象...", e);
    }

    this.prestartDetector = null;
    this.livenessDetector = null;
  }

  @Override
  public void onPreviewFrame(final byte[] data, CameraManager.CameraProxy camera,
      int angle) {
    // 检测上下文初始化完成之后才处理帧
    if (DetectionContext.instance == null) {
      return;
    }

      // The rotation is worked out on the first frame that gets past the context check and is
      // reused after that.
      if (this.cameraRotation == -1) {
          Camera.CameraInfo info = new Camera.CameraInfo();
          int numCameras = Camera.getNumberOfCameras();
          // Stops at the first front-facing camera; if there is none, info holds the data of the
          // last camera checked.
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

          int rotationDegrees;
          // Front camera, or a device with one camera: for example, a display at 90° and a sensor
          // at 270° give (360 − 360 % 360) % 360 = 0.
          if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
              || numCameras == 1) {
            rotationDegrees = (360 - (degrees + info.orientation) % 360) % 360;
          } else {
            // Other cameras: for example, a sensor at 90° and a display at 0° give (90 − 0 + 360)
            // % 360 = 90.
            rotationDegrees = (info.orientation - degrees + 360) % 360;
          }

          // The field is assigned before the context call, so an exception there still keeps the
          // rotation from being computed again.
          try {
              this.cameraRotation = rotationDegrees;
              if(DetectionContext.instance != null) {
                  DetectionContext.instance.setCameraRotation(this.cameraRotation);
              }

          } catch (Exception e1) {/* 忽略 */}

          LogUtil.logDebug(TAG, "Camera Rotation: " + this.cameraRotation
                  + " & info.facing: " + info.facing);
      }

    // 丢弃前10帧
    this.frameCount++;
    // frameCount is incremented first, so frames 1 to 9 return here and frame 10 is the first one
    // processed.
    if (this.frameCount < 10) {
      LogUtil.logDebug(TAG, "onPreviewFrame, drop frame id: " + this.frameCount);
      return;
    }

    LogUtil.logDebug(TAG, "[BEGIN] onPreviewFrame, frame id: " + this.frameCount);

    boolean isSuccess = false;
    // The detectors get the current preview size as the frame dimensions.
    Camera.Size size = camera.getParameters().getPreviewSize();
    // In IDLE and DONE no detector runs, and the log reports false for the frame.
    switch (this.state) {
    case STATE_PRESTART:
      try {
        LogUtil.logDebug(TAG, "mPrestartValidator.doDetection...");
        // The region is set again on every frame, so a new setRegionOfInterest call takes effect
        // on the next frame.
        this.prestartDetector.setRegionOfInterest(this.roiLeft, this.roiTop, this.roiRight,
            this.roiBottom);
        isSuccess = this.prestartDetector.doDetection(data, size.width, size.height);
      } catch (Exception e) {
        LogUtil.logError(TAG, "[预检模块] 无法处理当前帧...", e);
      }
      break;
    case STATE_LIVENESS:
      try {
        LogUtil.logDebug(TAG, "mLivenessDetector.doDetection...");
        this.livenessDetector.setRegionOfInterest(this.roiLeft, this.roiTop, this.roiRight,
            this.roiBottom);
        isSuccess = this.livenessDetector.doDetection(data, size.width,
            size.height);
      } catch (Exception e) {
        LogUtil.logError(TAG, "[活体检测] 无法处理当前帧...", e);
      }
      break;
    }
    LogUtil.logDebug(TAG, "[END] onPreviewFrame, 当前帧处理是否处理成功: " + isSuccess);
  }

  /**
   * 设置感兴趣区域，在预检测和活体检测处理每一帧时传给对应的检测器。
   *
   * @param left   左边界的坐标位置
   * @param top    上边界的坐标位置
   * @param right  右边界的坐标位置
   * @param bottom 下边界的坐标位置
   * @return 始终为true
   */
  public boolean setRegionOfInterest(float left, float top, float right,
      float bottom) {
    // Values are stored as given and are not checked for order or range.
    this.roiLeft = left;
    this.roiTop = top;
    this.roiRight = right;
    this.roiBottom = bottom;

    return true;
  }

  @Override
  public void onPrestartFrameDetected(FrameData frame, int code,
      ArrayList<Integer> faceBBoxes) {
    this.resultListener.onPrestartFrameDetected(frame, code, faceBBoxes);
  }

  @Override
  public void onPrestartSuccess(DetectionResult result) {
    LogUtil.logDebug(TAG, "[BEGIN] onPrestartSuccess");
    // Only records the pass; the state stays in PRESTART until the caller calls
    // advanceIfPrestartPassed.
    this.prestartPassed = true;
    this.resultListener.onPrestartSuccess(result);
    LogUtil.logDebug(TAG, "[END] onPrestartSuccess");
  }

  @Override
  public void onPrestartFail(int code) {
    // Only logs; unlike the other events, a prestart failure is not passed on to resultListener.
    LogUtil.logDebug(TAG, "[BEGIN] onPrestartFail");
    LogUtil.logDebug(TAG, "[END] onPrestartFail");
  }

  @Override
  public void onLivenessSuccess(DetectionResult info) {
    this.resultListener.onLivenessSuccess(info);
  }

  @Override
  public void onLivenessFail(int errorCode, DetectionResult info) {
    this.resultListener.onLivenessFail(errorCode, info);
  }

  @Override
  public void onActionChanged(int failureCode, int usageFlags,
      int maxFramePerAction, int currentFrameIndex) {
    this.resultListener.onActionChanged(failureCode, usageFlags,
        maxFramePerAction, currentFrameIndex);
  }

  @Override
  public void onFrameDetected(int quality, int state, int currentFrameIndex,
      int currentActionIndex, ArrayList<Integer> faceBBoxes) {
    this.resultListener.onFrameDetected(quality, state, currentFrameIndex,
        currentActionIndex, faceBBoxes);
  }
}
