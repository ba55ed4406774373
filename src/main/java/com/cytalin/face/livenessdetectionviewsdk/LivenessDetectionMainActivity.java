/*
 * Runs the check on a 320 by 240 preview, with the activity acting as both the camera's frame
 * callback and the liveness controller's listener. Where frames go depends on shared state:
 * prestartController stays set until its prestart passes, and prestartReady holds it back until
 * its init succeeds. livenessController is made only after the first controller is released. Both
 * controllers share one FrameProcessParams and one Handler bound to the main looper, and finished
 * keeps the camera off once a result or an init failure has come.
 */
package com.cytalin.face.livenessdetectionviewsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.cytalin.camerasdk.CameraManager;
import com.cytalin.face.livenessdetectionviewsdk.callback.InitListener;
import com.cytalin.face.livenessdetectionviewsdk.callback.InitResultListener;
import com.cytalin.face.livenessdetectionviewsdk.controller.LivenessController;
import com.cytalin.face.livenessdetectionviewsdk.controller.PrestartController;
import com.cytalin.face.livenessdetectorsdk.liveness.datatype.DetectionConfig;
import com.cytalin.face.livenessdetectorsdk.liveness.datatype.DetectionResult;
import com.cytalin.face.livenessdetectorsdk.liveness.datatype.FrameProcessParams;
import com.cytalin.face.livenessdetectorsdk.prestart.datatype.FrameData;
import com.zenvito.partner.R;

import java.util.ArrayList;

/**
 * 活体检测界面: the camera preview and a hint line.
 * <p>
 * The camera's preview frames go first to a PrestartController, which waits for a face. Once it
 * passes, a LivenessController is set up; when it is ready onInitializeSucc is called, and
 * startVerification runs its prestart and liveness stages. The outcome comes through
 * onLivenessSuccess / onLivenessFail, which a subclass overrides. Backing out ends the screen with
 * RESULT_CANCELED.
 */
public class LivenessDetectionMainActivity extends Activity implements InitResultListener,
        CameraManager.CameraPreviewDataCallback {
    private static final int PREVIEW_WIDTH = 320;
    private static final int PREVIEW_HEIGHT = 240;

    private TextView hintTxt;
    /**
     * Given to both controllers; onPrestartSuccess also posts the switch between them through it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CameraManager cameraManager = new CameraManager();
    private final FrameProcessParams frameProcessParams = new FrameProcessParams();

    /** Gets frames from its init success until its prestart passes. */
    private PrestartController prestartController;
    /**
     * False until the prestart controller's init succeeds; onPreviewFrame drops frames until then.
     */
    private boolean prestartReady;
    /** Gets frames once the prestart controller is done. */
    private LivenessController livenessController;
    /** Set when a result or failure has come; no more frames are needed. */
    private boolean finished;

    private final InitListener prestartListener = new InitListener() {
        @Override
        public void onInitSuccess() {
            // Set first, so onPreviewFrame starts forwarding frames once the controller has been
            // advanced.
            prestartReady = true;
            prestartController.advanceState();
            showHint(R.string.liveness_hint_face_in_frame);
        }

        @Override
        public void onInitFailure(Throwable e) {
            // An init failure in either controller ends the screen the same way.
            onInitializeFail(e);
        }

        @Override
        public void onPrestartFrameDetected(FrameData frame, int code, ArrayList<Integer> faceBBoxes) {
        }

        @Override
        public void onPrestartSuccess(DetectionResult result) {
            showHint(R.string.liveness_hint_preparing);
            // The controller releases its detector after this call returns, so the switch comes
            // after it.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    startLivenessController();
                }
            });
        }

        @Override
        public void onPrestartFail(int code) {
            // A failed prestart only resets the hint; the controller stays and keeps getting
            // frames.
            showHint(R.string.liveness_hint_face_in_frame);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_liveness_detection_layout);
        hintTxt = findViewById(R.id.livenessHintTxt);
        showHint(R.string.liveness_hint_initializing);
        prestartController = new PrestartController(prestartListener, frameProcessParams, this, handler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a result or an init failure, coming back to the front does not restart the camera.
        if (!finished) {
            cameraManager.startPreview(PREVIEW_WIDTH, PREVIEW_HEIGHT, this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraManager.stopPreview();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The preview is stopped first, then each controller is released and its field cleared, so
        // the null checks in onPreviewFrame pass nothing further on.
        cameraManager.stopPreview();
        releasePrestartController();
        if (livenessController != null) {
            livenessController.release();
            livenessController = null;
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onPreviewFrame(byte[] data, CameraManager.CameraProxy camera, int angle) {
        // While a prestart controller exists it alone is considered, even before it is ready.
        // Frames reach the liveness controller only once the prestart controller is cleared, and
        // while both are null, frames are dropped.
        if (prestartController != null) {
            if (prestartReady) {
                prestartController.onPreviewFrame(data, camera, angle);
            }
        } else if (livenessController != null) {
            livenessController.onPreviewFrame(data, camera, angle);
        }
    }

    private void startLivenessController() {
        // Released first so frames stop going to it; if the activity is finishing, no liveness
        // controller is made and frames keep being dropped.
        releasePrestartController();
        if (isFinishing()) {
            return;
        }
        livenessController = new LivenessController(this, frameProcessParams, new DetectionConfig(), this, handler);
    }

    private void releasePrestartController() {
        if (prestartController != null) {
            prestartController.release();
            prestartController = null;
        }
    }

    /**
     * Starts the check: the liveness controller's prestart, then its liveness stage.
     */
    public void startVerification() {
        // Does nothing until the liveness controller exists and is in STATE_IDLE, so an early or
        // repeated call changes nothing.
        if (livenessController != null && livenessController.getState() == LivenessController.STATE_IDLE) {
            livenessController.advanceState();
            showHint(R.string.liveness_hint_face_in_frame);
        }
    }

    @Override
    public void onInitializeSucc() {
        showHint(R.string.liveness_hint_ready);
    }

    @Override
    public void onInitializeFail(Throwable e) {
        // Marked finished so onResume does not start the camera again.
        finished = true;
        cameraManager.stopPreview();
        showHint(R.string.liveness_hint_init_fail);
    }

    @Override
    public void onPrestartFrameDetected(FrameData frame, int code, ArrayList<Integer> faceBBoxes) {
    }

    @Override
    public void onPrestartSuccess(DetectionResult result) {
        // This success comes from the liveness controller, not the prestart one, and is handed
        // back to it so it can move on.
        livenessController.advanceIfPrestartPassed();
    }

    @Override
    public void onPrestartFail(int code) {
        showHint(R.string.liveness_hint_face_in_frame);
    }

    @Override
    public void onActionChanged(int failureCode, int usageFlags, int maxFramePerAction, int currentFrameIndex) {
        showHint(R.string.liveness_hint_hold_still);
    }

    @Override
    public void onFrameDetected(int quality, int state, int currentFrameIndex, int currentActionIndex,
            ArrayList<Integer> faceBBoxes) {
    }

    @Override
    public void onLivenessSuccess(DetectionResult result) {
        finished = true;
        cameraManager.stopPreview();
        // Only success advances the controller; a liveness failure just stops the camera.
        livenessController.advanceState();
        showHint(R.string.liveness_hint_success);
    }

    @Override
    public void onLivenessFail(int errorCode, DetectionResult result) {
        finished = true;
        cameraManager.stopPreview();
        showHint(R.string.liveness_hint_fail);
    }

    private void showHint(int resId) {
        // Needs hintTxt, which onCreate finds before the first call here.
        hintTxt.setText(resId);
    }
}
