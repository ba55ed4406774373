/* Stand-in for the cytalin camera SDK's CameraManager (not served here): there is no camera, so it
   delivers blank NV21 preview frames of the size asked for, about 15 a second, on the main thread. */
package com.cytalin.camerasdk;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

public class CameraManager {
    private static final long FRAME_INTERVAL_MS = 66;

    public interface CameraPreviewDataCallback {
        void onPreviewFrame(byte[] data, CameraProxy camera, int angle);
    }

    /**
     * The device the frames come from; its parameters tell the preview size.
     */
    public static class CameraProxy {
        private final Parameters parameters;

        CameraProxy(int width, int height) {
            this.parameters = new Parameters(width, height);
        }

        public Parameters getParameters() {
            return parameters;
        }
    }

    public static class Parameters {
        private final Camera.Size previewSize;

        Parameters(int width, int height) {
            previewSize = newSize(width, height);
        }

        public Camera.Size getPreviewSize() {
            return previewSize;
        }

        /**
         * Camera.Size is an inner class of Camera, and without a camera there is no Camera to
         * make it with; Size itself only keeps width and height, so it is made without one.
         */
        private static Camera.Size newSize(int width, int height) {
            try {
                return Camera.Size.class.getConstructor(Camera.class, int.class, int.class)
                        .newInstance(null, width, height);
            } catch (Exception e) {
                throw new IllegalStateException("Camera.Size", e);
            }
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraProxy camera;
    private CameraPreviewDataCallback callback;
    private boolean previewing;

    private final Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            if (!previewing) {
                return;
            }
            Camera.Size size = camera.getParameters().getPreviewSize();
            // NV21: a full-size luminance plane and a half-size chroma plane, all blank.
            callback.onPreviewFrame(new byte[size.width * size.height * 3 / 2], camera, 0);
            handler.postDelayed(this, FRAME_INTERVAL_MS);
        }
    };

    /**
     * Starts delivering frames of width x height to the callback until stopPreview.
     */
    public void startPreview(int width, int height, CameraPreviewDataCallback callback) {
        stopPreview();
        this.camera = new CameraProxy(width, height);
        this.callback = callback;
        this.previewing = true;
        handler.postDelayed(frameTask, FRAME_INTERVAL_MS);
    }

    public void stopPreview() {
        previewing = false;
        handler.removeCallbacks(frameTask);
    }
}
