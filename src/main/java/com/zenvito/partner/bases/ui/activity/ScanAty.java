/*
 * Full-screen QR scanner whose result goes back to the activity that started it. The camera is
 * opened in onStart and released in onStop, and recognition is started in onResume. The QRCodeView
 * delegate callbacks handle a decoded code or a camera failure. After a successful scan it
 * vibrates, puts the text in the "scanResult" extra with RESULT_OK and finishes. The title bar's
 * back and close buttons and the finish broadcast all end the screen through onFinishBroadcast.
 */
package com.zenvito.partner.bases.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.utils.log.LogUtil;
import com.zenvito.partner.bases.widget.CommonTitleWidget;

public class ScanAty extends BaseActivity implements QRCodeView.Delegate, CommonTitleWidget.OnClickBackListener {
    /**
     * Only compared against in onActivityResult; no call shown here starts an activity with it.
     */
    private static final int REQUEST_CODE_SCAN = 666;
    @BindView(R.id.zxingview)
    QRCodeView mQRCodeView;
    @BindView(R.id.cvTilteCustom)
    CommonTitleWidget ctv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_scan_layout);
        // Must follow setContentView, because the bound views are looked up in the layout it
        // inflates and stay null before this.
        ButterKnife.bind(this);
        ctv.initLeftView();
        ctv.initRightView();
        ctv.setMiddelContent("扫描");
        ctv.setOnClickBackListener(this);
        // Without the delegate no success or camera-error callback reaches this activity.
        mQRCodeView.setDelegate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Opening here and closing in onStop keeps the camera held only while the screen is
        // visible.
        mQRCodeView.startCamera();
        mQRCodeView.showScanRect();
    }

    @Override
    protected void onStop() {
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recognition restarts on every resume, after the camera was opened in onStart.
        mQRCodeView.startSpot();
    }

    @Override
    protected void onDestroy() {
        // The scanner view is torn down before the base onDestroy dismisses the dialog and
        // unregisters the receiver.
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrator.vibrate takes milliseconds, so this is a 200 ms buzz.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        LogUtil.e("Scan","onScanQRCodeSuccess  result "+result);
        vibrate();//震动提醒
        mQRCodeView.startSpot();
        Intent intent = new Intent();
        // Callers read the decoded text from the "scanResult" extra once they get RESULT_OK.
        intent.putExtra("scanResult", result);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void onScanQRCodeOpenCameraError() {
        showToast("打开相机出错");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        mQRCodeView.showScanRect();

        // Both the result code and REQUEST_CODE_SCAN must match; the scan frame is shown again
        // either way.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SCAN) {
            // Decoding runs on a background thread, and onPostExecute shows the toast back on the
            // main thread.
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    return QRCodeDecoder.syncDecodeQRCode("");
                }

                @Override
                protected void onPostExecute(String result) {
                    // A null or empty decode gives the "no QR code found" toast; otherwise the
                    // decoded text itself is shown.
                    if (TextUtils.isEmpty(result)) {
                        Toast.makeText(ScanAty.this, "未发现二维码", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ScanAty.this, result, Toast.LENGTH_SHORT).show();
                    }
                }
            }.execute();
        }
    }


    @Override
    public void onBackClick() {
        // Back and close both end the screen the same way as the finish broadcast.
        onFinishBroadcast();
    }

    @Override
    public void onCloseClick() {
        onFinishBroadcast();
    }

    @Override
    protected void onFinishBroadcast() {
        finish();
    }
}
