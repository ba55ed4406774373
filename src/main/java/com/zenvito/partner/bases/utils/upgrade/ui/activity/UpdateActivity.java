/*
 * Shows an update dialog built from the intent extras "url", "description", "version" and
 * "status", then downloads and installs a new package. The update button switches the layout to
 * progress mode and starts downloadApk on a pool thread. That thread streams the file into the
 * public Downloads folder and posts progress messages to a main-thread Handler, which marks the
 * download done and enables the install button when 100 arrives. installApk opens the file with
 * ACTION_VIEW and exits the app. When status is true, a forced update, the close button, back key
 * and install all end the whole process through exitApp.
 */
package com.zenvito.partner.bases.utils.upgrade.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.utils.DensityUtil;
import com.zenvito.partner.bases.utils.MPermissionUtils;
import com.zenvito.partner.bases.utils.ThreadPoolUtil;
import com.zenvito.partner.bases.utils.log.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新
 */

public class UpdateActivity extends Activity {

    /**
     * ButterKnife fills these views in onCreate, so they are null until ButterKnife.bind has run.
     */
    @BindView(R.id.tv_update_code) TextView updateCode;
    @BindView(R.id.tv_update_context) TextView updateContext;
    @BindView(R.id.bt_update_immediately) Button updateImmediately;
    @BindView(R.id.bt_intall_immediately) Button intallImmediately;
    @BindView(R.id.iv_cancel) ImageView cancel;
    @BindView(R.id.layout_progress) RelativeLayout progressRLyt;
    @BindView(R.id.pb_update_down_load_progress) ProgressBar progressBar;
    @BindView(R.id.tv_update_file_size) TextView updateFileSize;
    @BindView(R.id.tv_update_percentage) TextView updatePercentage;

    /**
     * Folder and file paths are built once in onCreate; createFile and installApk both rely on
     * updateApkPath naming the same file.
     */
    private String updateFolderName;//apk文件夹路径
    private String updateApkPath;//apk名称路径
    private String description;//更新描述
    private String updatePath;//下载路径

    /**
     * Total size in megabytes with two decimals, written by the download thread before its first
     * progress message and read by the handler to finish the size label.
     */
    private String totalLen;//总大小

    /**
     * Set to true only by the handler, on the main thread, when a progress message reports 100;
     * both buttons check it before installing.
     */
    private boolean isDownLoad = false;//下载完成标识
    private boolean status;//升级强制状态 true表示强制升级

    /**
     * Checked before every read in the download loop; when it is true the loop ends early.
     */
    private boolean interceptFlag = false;

    /**
     * Message codes for handler: DOWN_UPDATE carries the percentage in arg1 and the
     * downloaded-size text in obj, while DOWN_FAIL carries neither.
     */
    private static final int DOWN_UPDATE = 1;
    private static final int DOWN_FAIL = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setFinishOnTouchOutside(false);
        setContentView(R.layout.update);
        // Binding must follow setContentView so that the bound views already exist in the window.
        ButterKnife.bind(this);
        updateFolderName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+
                "/cardinfo/appUpdate/";//apk文件夹路径
        updateApkPath = updateFolderName + "cardinfo_partner.apk";//apk名称路径

        updatePath = getIntent().getStringExtra("url");
        description = getIntent().getStringExtra("description");
       // A missing "status" extra defaults to true, so the dialog is then treated as a forced
       // update.
       status = getIntent().getBooleanExtra("status",true);
        if(status){
            forceUpdate();
        }else{
            optionalUpdate();
        }
        updateImmediately.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On Android M and above the download starts only after the storage permission is
                // granted, and a press after the download has finished installs instead of
                // downloading again.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    MPermissionUtils.requestPermissionsResult(UpdateActivity.this,1,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            new MPermissionUtils.OnPermissionListener() {
                                @Override
                                public void onPermissionGranted() {

                                    if (!isDownLoad) {
                                        channgeUpdateUI();
                                        downloadApk();
                                        // Install stays disabled while downloading; the handler
                                        // enables it once 100 arrives.
                                        intallImmediately.setEnabled(false);
                                    } else {
                                        installApk();
                                    }
                                }

                                @Override
                                public void onPermissionDenied() {
                                    Toast.makeText(UpdateActivity.this,"SD卡未授权",Toast.LENGTH_LONG).show();
                                }
                            });
                }else{
                    if (!isDownLoad) {
                        channgeUpdateUI();
                        downloadApk();
                        intallImmediately.setEnabled(false);
                    }
                }
            }
        });

        intallImmediately.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDownLoad) {
                    installApk();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A forced update cannot be dismissed on its own: closing also ends the process,
                // while an optional update just closes the dialog.
                if(status){
                    finish();
                    exitApp();
                }else{
                    finish();
                }
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to MPermissionUtils so it can call the listener passed in with request
        // code 1.
        MPermissionUtils.onRequestPermissionsResult(requestCode,permissions,grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 下载app
     */
    private void downloadApk() {
        // The network and file work runs off the main thread; it changes the UI only through
        // messages to handler.
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    URL url = new URL(updatePath);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // Asking for an uncompressed body keeps getContentLength equal to the number
                    // of bytes actually read and written.
                    conn.setRequestProperty("Accept-Encoding", "identity");
                    conn.connect();
                    // getContentLength returns -1 when the server sends no length.
                    int length = conn.getContentLength();
                    double bytesPerMb = 1024 * 1024;
                    // For example 5242880 bytes gives 5242880 / 1048576 = "5.00".
                    totalLen = String.format("%.2f",length / bytesPerMb);
                    is = conn.getInputStream();
                    File file = createFile();//创建apk路径
                    fos = new FileOutputStream(file);
                    int count = 0;
                    byte[] buf = new byte[1024];
                    int len;
                    while (!interceptFlag && (len = is.read(buf)) != -1) {
                        count += len;
                        // The float cast avoids integer division: 2621440 of 5242880 bytes gives
                        // 50. While the download runs, count stays below length, so this value
                        // stays below 100.
                        int value = (int) ((float) count / length * 100);
                        double progress = count / bytesPerMb;
                        String currVal = String.format("%.2f",progress);
                        fos.write(buf, 0, len);
                        // When the last chunk completes the file, the loop stops without sending
                        // progress, so 100 reaches the handler only through the send after the
                        // length check.
                        if (count == length) {
                            break;
                        }
                        sendMsgToHandler(handler, DOWN_UPDATE, value, currVal + "M/");
                    }
                    fos.flush();
                    is.close();
                    fos.close();
                    // 100 % enables install: only once the file is whole and closed. With no
                    // length given, the end of the stream ends the file.
                    if (length >= 0 && count != length) {
                        throw new IOException("downloaded " + count + " of " + length + " bytes");
                    }
                    sendMsgToHandler(handler, DOWN_UPDATE, 100, String.format("%.2f", count / bytesPerMb) + "M/");
                } catch (Exception e) {
                    sendMsgToHandler(handler, DOWN_FAIL, 0, null);
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e1) {

                    }
                }
            }
        });
    }

    /**
     * 改变更新的UI样式
     */
    private void channgeUpdateUI() {
        updateContext.setVisibility(View.GONE);
        updateImmediately.setVisibility(View.GONE);
        progressRLyt.setVisibility(View.VISIBLE);
        intallImmediately.setVisibility(View.VISIBLE);
        intallImmediately.setEnabled(false);
    }

    /**
     * Created during field setup on the main thread, so its messages are handled on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DOWN_UPDATE:
                    progressBar.setProgress(msg.arg1);
                    String currentSize = "0M/0M";
                    if(msg.obj == null){
                        currentSize = "0M/0M";
                    }else{
                        currentSize = (String)msg.obj;
                    }
                    // For example obj "2.50M/" and totalLen "5.00" give "2.50M/5.00M".
                    updateFileSize.setText(currentSize+totalLen+"M");
                    updatePercentage.setText(msg.arg1 + "%");
                    if(msg.arg1 == 100){
                        isDownLoad = true;
                        intallImmediately.setEnabled(true);
                        intallImmediately.setBackgroundResource(R.drawable.selector_trans_to_trans_stroke_red);
                        intallImmediately.setTextColor(Color.parseColor("#4886ff"));
                    }
                    break;
                case DOWN_FAIL:
                    // The update button comes back, so the download can be tried again.
                    Toast.makeText(UpdateActivity.this, "下载失败，请重试", Toast.LENGTH_LONG).show();
                    updateImmediately.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * 对Handler进行包装，方便使用
     */
    public static void sendMsgToHandler(Handler handler,int whatValue,int argValue,Object objValue){
        if(handler!=null){
            Message msg = Message.obtain();
            msg.what = whatValue;
            msg.arg1 = argValue;
            msg.obj = objValue;
            handler.sendMessage(msg);
        }
    }

    /**
     * 强制更新层样式
     */
    private void forceUpdate() {
        // The "version" extra is formatted into the update_code string resource.
        updateCode.setText(getString(R.string.update_code, getIntent().getStringExtra("version")));
        setUpdateContent();
        cancel.setVisibility(View.GONE);
    }

    /**
     * 非强制更新层样式
     */
    private void optionalUpdate(){
        updateCode.setText(getString(R.string.update_code, getIntent().getStringExtra("version")));
        setUpdateContent();
        cancel.setVisibility(View.VISIBLE);
    }

    /**
     * After the first layout pass, the description's height is fixed to its measured height, and
     * it gets 20 dp side margins and a 30 dp top margin. The listener removes itself first so that
     * this runs only once, even though setting new params causes another layout.
     */
    private void setUpdateContent(){
        updateContext.setText(description);
        try {
            updateContext.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            updateContext.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int realHeight = updateContext.getMeasuredHeight();
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, realHeight);
                            params.leftMargin = DensityUtil.dip2px(UpdateActivity.this, 20);
                            params.rightMargin = DensityUtil.dip2px(UpdateActivity.this, 20);
                            params.topMargin = DensityUtil.dip2px(UpdateActivity.this, 30);
                            updateContext.setLayoutParams(params);
                        }
                    });
        }catch (Exception e){
            LogUtil.e("UpdateAty","e "+e.getMessage());
        }
    }

    /**
     * Creates only the folder, never the file; the FileOutputStream in downloadApk creates or
     * truncates the file itself.
     */
    private File createFile() {
        File file = new File(updateFolderName);
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(updateApkPath);
    }

    /**
     * 安装apk
     */
    private void installApk() {
        // If the file is missing nothing happens; otherwise the installer is started and the
        // process exits, whatever the update status.
        try {
            File file = new File(updateApkPath);
            if (file.exists()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Lets the installer read the content URI that is used from Android N on.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(getUriForFile(file), "application/vnd.android.package-archive");
                startActivity(intent);
                exitApp();
            }
        } catch (Exception e) {
            LogUtil.e("installApk",e.getMessage());
        }
    }

    /**
     * From Android N the file is shared through FileProvider with this authority; earlier versions
     * get a plain file URI. A null file throws NullPointerException.
     */
    private Uri getUriForFile(File file) {
        if (file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.zenvito.partner.fileprovider", file);
        } else {
            uri = Uri.parse("file://" + file.toString());
        }
        return uri;
    }

    /**
     * 拦截返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For a forced update, back ends the process; otherwise the default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && status) {
            exitApp();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出app
     */
    public void exitApp() {
        // Broadcasts the finish action, then System.exit(0) ends the process, so nothing after a
        // call to this method runs.
        Intent intent = new Intent("com.zenvito.partner.ACTION_FINISH_RIGHTNOW");
        sendBroadcast(intent);
        System.exit(0);
    }
}
