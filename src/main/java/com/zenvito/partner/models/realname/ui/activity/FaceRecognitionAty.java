/*
 * Runs the face-liveness step of real-name verification. It reads the name, card number and time
 * mark that RealNameAuthenticationAty passes in. When the start button is tapped, it builds a
 * ParamBean from them plus the login key and two server endpoints, then calls
 * ChooseWay.ActivityCheck once camera permission is settled. The outcome returns through
 * onActivityResult. On success it sets MainApplication.processName to SUCCESS and opens
 * MainActivity; on cancel it sets SUBMISSION, shows a message chosen by error code and, for the
 * limit case, opens UploadingHandIdCardAty. Back and close only finish this screen.
 */
package com.zenvito.partner.models.realname.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.ActivityStack;
import com.zenvito.partner.bases.MainApplication;
import com.zenvito.partner.bases.ui.activity.BaseActivity;
import com.zenvito.partner.bases.utils.MPermissionUtils;
import com.zenvito.partner.bases.utils.log.LogUtil;
import com.zenvito.partner.bases.utils.system.IntentUtil;
import com.zenvito.partner.bases.widget.CommonTitleWidget;
import com.zenvito.partner.models.main.ui.MainActivity;
import com.cytalin.liveness.sample.utils.Appc;
import com.cytalin.liveness.sample.utils.ChooseWay;
import com.cytalin.liveness.sample.utils.ParamBean;

/**
 * 人脸识别
 */
public class FaceRecognitionAty extends BaseActivity implements CommonTitleWidget.OnClickBackListener {

    /**
     * Assigned during ButterKnife.bind in onCreate; null before that and after unbind.
     */
    @BindView(R.id.cvTilteCustom)
    CommonTitleWidget titleWidget;
    @BindView(R.id.btn_detection_start)
    Button detectionBtn;

    /**
     * 姓名
     */
    private String userName;
    /**
     * 身份证号码
     */
    private String idCardNum;
    /**
     * 时间标记
     */
    private String timeMark;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_facerecognition_layout);
        ButterKnife.bind(this);
        // Extras can be absent; then all three values stay null and go into the ParamBean as null.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // These keys must stay equal to KEY_NAME, KEY_ID_CARD_NUM and KEY_TIME_MARK, which
            // RealNameAuthenticationAty uses when it starts this screen.
            userName = bundle.getString("name");
            idCardNum = bundle.getString("idCardNum");
            timeMark = bundle.getString("timeMark");
        }
        titleWidget.showBackView();
        titleWidget.showCloseView();
        titleWidget.setMiddelContent("实名认证");
        titleWidget.setOnClickBackListener(this);
        detectionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh ParamBean is built on each tap, so the login key is read at tap time,
                // not when the screen opened.
                ParamBean paramBean = new ParamBean();
                paramBean.setSource("KY_PARTNER");
                paramBean.setLoginKey(MainApplication.getLoginInfo().getLoginKey());
                paramBean.setName(userName);
                paramBean.setTimeMark(timeMark);
                paramBean.setCitizenId(idCardNum);
                paramBean.setAppCode("KY_PARTNER");
                paramBean.setUrl1("https://ds.directsales.example/direct-selling-front/user/faceRecoIdentify");
                paramBean.setUrl2("https://ds.directsales.example/direct-selling-front/user/faceRecoPairVerify");
                // Runtime permission requests exist from API 23 on; on older versions the camera
                // is used straight away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The system answer is handed to MPermissionUtils in
                    // onRequestPermissionsResult; without that forwarding this listener would not
                    // be reached.
                    MPermissionUtils.requestPermissionsResult(FaceRecognitionAty.this, 1, new String[]{Manifest.permission.CAMERA}, new MPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            ChooseWay.ActivityCheck(FaceRecognitionAty.this, paramBean);
                            LogUtil.e("fk", "onPermissionGranted ");
                        }

                        @Override
                        public void onPermissionDenied() {
                            LogUtil.e("fk", "onPermissionGranted ");
                            // Refusing the camera calls ActivityStack.exitApp rather than
                            // finishing just this screen.
                            ActivityStack.getInstance().exitApp();
                        }
                    });
                } else {
                    LogUtil.e("fk", "Build.VERSION.SDK_INT >= 23");
                    ChooseWay.ActivityCheck(FaceRecognitionAty.this, paramBean);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded before the superclass call so the listener registered in onCreate gets the
        // result.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Only the liveness request code is handled; other codes are ignored whatever the result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK and RESULT_CANCELED lead anywhere; any other result code does nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Appc.GET_LIVENESS_RESULT:
                    // 认证通过
                    showToast("实名认证已通过");
                    //跳转首页
                    final Intent mainIntent = new Intent(FaceRecognitionAty.this, MainActivity.class);
                    // CLEAR_TOP removes any activities above an existing MainActivity in the task
                    // instead of stacking a new one on top.
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mainIntent);
                    // processName is a static field on MainApplication, so the value set here
                    // outlives this screen.
                    MainApplication.processName = "SUCCESS";
                    // Reports success to an activity that started this screen for a result, before
                    // this screen closes.
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {//认证失败
            switch (requestCode){
                case Appc.GET_LIVENESS_RESULT:
                    // Set before the null check, so a cancel without data still records SUBMISSION
                    // but shows no message.
                    MainApplication.processName = "SUBMISSION";
                    if(null != data){
                        String errorCode = data.getStringExtra("errorCode");
                        //活体识别失败
                        if("ID_verification_error".equals(errorCode)){
                            showToast("活体识别失败，请重新认证");
                        } else if("image_contrast_error".equals(errorCode)){
                            //图片对比失败
                            showToast("图片对比失败");
                        } else if("Net_error".equals(errorCode)){
                            // 网络超时
                            showToast("网络超时");
                        }else if("out_limit_error".equals(errorCode)){
                            // 人脸识别达到限制
                            showToast("达到限制");
                            // Only the limit case moves on to the hand-held card upload screen;
                            // this screen is not finished and stays beneath it.
                            IntentUtil.startActivity(this, UploadingHandIdCardAty.class);

                        }else {
                            // A null or unknown error code falls through to this branch, since
                            // none of the equals checks match it.
                            showToast("活体识别失败，请重新认证");
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackClick() {
        // Back and close both go through onFinishBroadcast, which here only finishes this screen.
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
