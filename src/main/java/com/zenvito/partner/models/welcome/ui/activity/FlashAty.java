/*
 * Shows the splash layout, then opens MainActivity after splashDelay milliseconds and finishes
 * itself. On Android 6.0 and later, it first asks MPermissionUtils for external-storage write and
 * read permissions with request code 2. If granted, the delayed switch starts. If denied, the
 * whole app exits through ActivityStack. Below 6.0 the delayed switch starts straight away. The
 * system's permission results are handed to MPermissionUtils in onRequestPermissionsResult. All
 * delayed posts on the handler are dropped in onDestroy.
 */
package com.zenvito.partner.models.welcome.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.ActivityStack;
import com.zenvito.partner.bases.ui.activity.BaseActivity;
import com.zenvito.partner.bases.utils.MPermissionUtils;
import com.zenvito.partner.models.main.ui.MainActivity;

/**
 * Aty名称:FlashAty
 * 功能描述:闪屏页面
 * 请注意:1、只有当跳转最终要跳转的页面时，记得finish()这个Aty
 */
public class FlashAty extends BaseActivity {
    /**
     * With 1500 ms, the main screen opens one and a half seconds after the grant, or after
     * onCreate on older versions.
     */
    private int splashDelay = 1500;
    /**
     * Made with the activity, on the main thread, so the delayed switch runs there.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_flash_layout);
        //获取写sd卡、读sd卡权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MPermissionUtils.requestPermissionsResult(this, 2,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    new MPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {//当请求写入、读取权限后就跳转到app首页
                            navigateToMain();
                        }

                        @Override
                        public void onPermissionDenied() {
                            // Denial ends the app rather than only this screen, so on this path
                            // the main screen is never opened.
                            ActivityStack.getInstance().exitApp();
                        }
                    });
        } else {//版本小于6.0就直接跳转到首页
            navigateToMain();
        }
    }

    private void navigateToMain() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(FlashAty.this, MainActivity.class));//跳转到主界面
                // Finishing after startActivity takes the splash off the back stack, so Back from
                // the main screen does not return to it.
                finish();
            }
        }, splashDelay);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Every permission result is passed to MPermissionUtils before the default handling runs.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash within the delay cancels the switch to the main screen.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onFinishBroadcast() {
        // Closes the splash when the base class triggers this hook.
        finish();
    }
}
