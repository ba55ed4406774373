/*
 * Drives ScanAty under Robolectric twice: once with a camera fed a generated QR frame, and once
 * with a shadowed camera that cannot open. The first test raises surfaceCreated itself and feeds
 * the frame through the shadow camera, then runs the main looper until the scan finishes the
 * activity. The second checks the error toast and a cancelled close.
 */
package com.zenvito.partner.bases.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zenvito.partner.Backend;
import com.zenvito.partner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanAtyTest {

    /** A device whose camera can't be opened (in use, or the permission refused). */
    @Implements(Camera.class)
    public static class RefusingCamera extends ShadowCamera {
        @Implementation
        protected static Camera open() {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    public void aScannedCodeVibratesAndComesBackAsScanResult() throws Exception {
        ScanAty scan = Robolectric.buildActivity(ScanAty.class).setup().get();
        QRCodeView view = scan.findViewById(R.id.zxingview);
        // the preview surface comes up; the camera opened in onStart starts its preview
        SurfaceView surface = (SurfaceView) view.getChildAt(0);
        // Robolectric never creates the surface by itself, so each registered callback is invoked
        // by hand.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // The camera is read from the view's private field named camera, so renaming that field
        // breaks this test.
        Camera camera = ReflectionHelpers.getField(view, "camera");
        assertTrue(shadowOf(camera).isPreviewing());

        // the camera delivers a frame showing a QR code
        shadowOf(camera).invokePreviewCallback(frame("PARTNER:10001", 640, 480));
        // The result is checked only once the activity is finishing, which waitUntil polls while
        // it runs the main looper.
        Backend.waitUntil("the scan to close the screen", scan::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("PARTNER:10001", shadowOf(scan).getResultIntent().getStringExtra("scanResult"));
        // The shadow vibrator reports the length of the last vibration, 200 ms here.
        assertEquals(200, shadowOf((Vibrator) scan.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    @Config(shadows = RefusingCamera.class)
    public void aCameraThatWontOpenShowsItsToastAndBackClosesWithNoResult() {
        ScanAty scan = Robolectric.buildActivity(ScanAty.class).setup().get();
        // Opening the camera fails during setup, which shows the toast and leaves the screen open.
        assertEquals("打开相机出错", ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());

        scan.findViewById(R.id.tv_title_widget_back).performClick();
        assertTrue(scan.isFinishing());
        // Back finishes the screen with RESULT_CANCELED and no result intent.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scan).getResultCode());
        assertNull(shadowOf(scan).getResultIntent());
    }

    /** A camera preview frame (NV21) of the given size with the text's QR code in its middle. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        // NV21 holds a width*height luma plane followed by interleaved chroma half that size, so
        // 640x480 needs 460,800 bytes.
        byte[] nv21 = new byte[width * height * 3 / 2];
        // Luma 0xFF is white and chroma 0x80 is neutral, which gives a plain white frame.
        Arrays.fill(nv21, (byte) 0xFF);
        Arrays.fill(nv21, width * height, nv21.length, (byte) 0x80);
        // The code is centred. For 640x480 and a 300-pixel code, left is 170 and top is 90, and
        // each set module writes a black luma pixel.
        int left = (width - code.getWidth()) / 2, top = (height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) nv21[(top + y) * width + left + x] = 0;
            }
        }
        return nv21;
    }
}
