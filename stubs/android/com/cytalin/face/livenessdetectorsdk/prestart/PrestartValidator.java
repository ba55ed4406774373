/* Stand-in for the cytalin liveness SDK's PrestartValidator (not served here): takes preview frames
   through doDetection, reports each through the listener and, after a few frames, reports success with
   a DetectionResult built from them; release() stops it. It runs no face model. */
package com.cytalin.face.livenessdetectorsdk.prestart;

import android.content.Context;
import android.os.Handler;

import com.cytalin.face.livenessdetectorsdk.liveness.datatype.DetectionConfig;
import com.cytalin.face.livenessdetectorsdk.liveness.datatype.DetectionContext;
import com.cytalin.face.livenessdetectorsdk.liveness.datatype.DetectionResult;
import com.cytalin.face.livenessdetectorsdk.liveness.datatype.FrameProcessParams;
import com.cytalin.face.livenessdetectorsdk.prestart.datatype.FrameData;

import java.util.ArrayList;
import java.util.Arrays;

public class PrestartValidator {
    /** Frames taken before the prestart check passes. */
    private static final int FRAMES_TO_PASS = 5;
    /** Code reported with a frame that was taken. */
    private static final int FRAME_OK = 0;

    private Handler handler;
    private PrestartEventListener listener;
    private int frameCount;
    private boolean passed;
    private volatile boolean released;
    private float[] regionOfInterest = {-1f, -1f, -1f, -1f};

    /**
     * Listener calls are posted to handler. Once init returns the detector is ready.
     */
    public void init(Context context, Handler handler, PrestartEventListener listener,
            FrameProcessParams params, DetectionConfig config) {
        this.handler = handler;
        this.listener = listener;
        DetectionContext.ensureInstance();
    }

    public void setRegionOfInterest(float left, float top, float right, float bottom) {
        regionOfInterest = new float[]{left, top, right, bottom};
    }

    /**
     * @return whether the frame was taken: false once passed or released
     */
    public boolean doDetection(byte[] data, int width, int height) {
        if (released || passed) {
            return false;
        }
        frameCount++;
        final FrameData frame = new FrameData(data, width, height);
        final ArrayList<Integer> faceBox = faceBox(width, height);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onPrestartFrameDetected(frame, FRAME_OK, faceBox);
            }
        });
        // Here the check passes with the fifth frame, whatever it shows, every frame is reported
        // with code 0 and onPrestartFail is never called; the SDK's validator checks the face in
        // the frames before it passes.
        if (frameCount >= FRAMES_TO_PASS) {
            passed = true;
            final DetectionResult result = DetectionResult.fromFrames(frameCount, width, height, data);
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onPrestartSuccess(result);
                }
            });
        }
        return true;
    }

    public void release() {
        released = true;
    }

    /**
     * The face box reported: the region of interest when one is set, else the middle of the frame.
     */
    private ArrayList<Integer> faceBox(int width, int height) {
        float[] roi = regionOfInterest;
        if (roi[0] >= 0 && roi[1] >= 0 && roi[2] > roi[0] && roi[3] > roi[1]) {
            return new ArrayList<>(Arrays.asList((int) roi[0], (int) roi[1], (int) roi[2], (int) roi[3]));
        }
        return new ArrayList<>(Arrays.asList(width / 4, height / 4, width * 3 / 4, height * 3 / 4));
    }

    /** Calls posted before release but run after it are dropped. */
    private void post(final Runnable call) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!released) {
                    call.run();
                }
            }
        });
    }
}
