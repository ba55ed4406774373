/* Stand-in for the BGA QR code library (not served here): a camera preview with a scan frame that
   hands preview frames to a decoder and reports the text to its Delegate. */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    private final SurfaceView surfaceView;
    private final View scanRect;
    private Delegate delegate;
    private Camera camera;
    private boolean surfaceReady;
    private boolean previewing;
    private boolean spotting;
    private boolean decoding;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The frame drawn here is fixed and ignores attrs. In the BGA library, by contrast, the
        // scan box takes its size and colours from the qrcv_ layout attributes.
        scanRect = new ScanRectView(context);
        scanRect.setVisibility(GONE);
        addView(scanRect, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** Opens the back camera; if it can't be opened the Delegate is told. */
    public void startCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
        } catch (Exception e) {
            camera = null;
        }
        if (camera == null) {
            if (delegate != null) {
                delegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        startPreview();
    }

    public void stopCamera() {
        spotting = false;
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            if (previewing) {
                camera.stopPreview();
                previewing = false;
            }
            camera.release();
            camera = null;
        }
    }

    public void showScanRect() {
        scanRect.setVisibility(VISIBLE);
    }

    /** Starts looking for a code in the preview frames. */
    public void startSpot() {
        spotting = true;
        requestFrame();
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /** Decodes one preview frame (NV21); null or empty when it holds no code. */
    protected abstract String processData(byte[] data, int width, int height);

    private void startPreview() {
        if (camera == null || !surfaceReady || previewing) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.setDisplayOrientation(90);
            camera.startPreview();
            previewing = true;
            requestFrame();
        } catch (Exception e) {
            if (delegate != null) {
                delegate.onScanQRCodeOpenCameraError();
            }
        }
    }

    private void requestFrame() {
        if (spotting && previewing && camera != null && !decoding) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        if (!spotting || camera == null) {
            return;
        }
        final Camera.Size size = cam.getParameters().getPreviewSize();
        decoding = true;
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return processData(data, size.width, size.height);
            }

            @Override
            protected void onPostExecute(String result) {
                decoding = false;
                if (!spotting) {
                    return;
                }
                if (!TextUtils.isEmpty(result)) {
                    spotting = false;
                    if (delegate != null) {
                        delegate.onScanQRCodeSuccess(result);
                    }
                } else {
                    requestFrame();
                }
            }
        }.execute();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
        }
    }

    /** A square frame in the middle of the preview. */
    private static class ScanRectView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ScanRectView(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int side = Math.min(getWidth(), getHeight()) * 2 / 3;
            int left = (getWidth() - side) / 2;
            int top = (getHeight() - side) / 2;
            canvas.drawRect(left, top, left + side, top + side, paint);
        }
    }
}
