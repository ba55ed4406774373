/*
 * Shows the real-name form and drives its submission. On create it asks RealNamePresenter to load
 * any stored details. These come back through showRealNameInfo and fill the name, card number and
 * both card images. Tapping a card area records the side in pickType and starts a capture, and
 * takeSuccess stores the compressed path for that side. onSubmitClick checks the inputs in order.
 * submitRealName then uploads only images whose paths differ from the stored ones and reuses
 * stored paths otherwise. When the presenter calls toFaceRecognition, the entered name, card
 * number and timeMark are passed on to FaceRecognitionAty.
 */
package com.zenvito.partner.models.realname.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zenvito.partner.R;
import com.zenvito.partner.bases.MainApplication;
import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.bases.ui.activity.BaseTakePhotoActivity;
import com.zenvito.partner.bases.utils.DataCleanManager;
import com.zenvito.partner.bases.utils.TakePhotoUtils;
import com.zenvito.partner.bases.utils.VerifyIdCard;
import com.zenvito.partner.bases.utils.log.LogUtil;
import com.zenvito.partner.bases.utils.log.PromptUtil;
import com.zenvito.partner.bases.utils.system.IntentUtil;
import com.zenvito.partner.bases.widget.CommonTitleWidget;
import com.zenvito.partner.models.h5.ui.activity.CommonWebViewActivity;
import com.zenvito.partner.models.realname.data.model.reqmodel.ReqRealNameModel;
import com.zenvito.partner.models.realname.data.model.respmodel.RespRealNameModel;
import com.zenvito.partner.models.realname.presenter.RealNamePresenter;
import com.zenvito.partner.models.realname.ui.view.RealNameView;
import com.jph.takephoto.model.TResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 功能:实名认证
 */
public class RealNameAuthenticationAty extends BaseTakePhotoActivity implements CommonTitleWidget.OnClickBackListener, RealNameView {
    public static final String TAG = "RealNameAuthenticationAty";

    /**
     * Public static handle to the open screen, set in onCreate and cleared by closePage and
     * onDestroy; null when no screen is open.
     */
    public static RealNameAuthenticationAty instance = null;
    /**
     * 身份证正面
     */
    public static final int TYPE_ID_FRONT = 1;
    /**
     * 身份证反面
     */
    public static final int TYPE_ID_REVERSE = 2;

    /**
     * Bundle keys read back by FaceRecognitionAty in onCreate; the strings there must match these.
     */
    public static final String KEY_NAME = "name";
    public static final String KEY_ID_CARD_NUM = "idCardNum";
    public static final String KEY_TIME_MARK = "timeMark";


    @BindView(R.id.cvTilte)
    CommonTitleWidget titleWidget;
    /**
     * 姓名
     */
    @BindView(R.id.nameEt)
    EditText nameEt;
    /**
     * 身份证号码
     */
    @BindView(R.id.idCardEt)
    EditText idCardEt;
    /**
     * 身份证正面布局
     */
    @BindView(R.id.idCardFontLLyt)
    LinearLayout idCardFontLLyt;
    /**
     * 身份证正面图片
     */
    @BindView(R.id.idCardFontImg)
    ImageView idCardFontImg;
    /**
     * 身份证反面布局
     */
    @BindView(R.id.idCardReverseLLyt)
    LinearLayout idCardReverseLLyt;
    /**
     * 身份证反面图片
     */
    @BindView(R.id.idCardReverseImg)
    ImageView idCardReverseImg;
    /**
     * 同意/不同意协议
     */
    @BindView(R.id.agreementCb)
    CheckBox agreementCb;
    /**
     * 协议布局
     */
    @BindView(R.id.agreementLLyt)
    LinearLayout agreementLLyt;
    /**
     * 协议名称
     */
    @BindView(R.id.protocolTxt)
    TextView protocolTxt;
    /**
     * 提交按钮
     */
    @BindView(R.id.submitBtn)
    Button submitBtn;

    /**
     * 选择类型
     */
    private int pickType = -1;
    /**
     * 身份证正面图片地址
     */
    private String frontImagePath;
    /**
     * 身份证反面图片地址
     */
    private String reverseImagePath;

    /**
     * 实名信息
     */
    RespRealNameModel realNameInfo;
    /**
     * Created in onCreate and released in onDestroy.
     */
    RealNamePresenter presenter;

    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Fixed once when the activity object is created, before onCreate, and sent unchanged to
     * FaceRecognitionAty however long the form stays open; the pattern gives second precision.
     */
    public String timeMark = dateFormat.format(new Date());

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_realname_authentication_layout);
        ButterKnife.bind(this);
        instance = this;
        titleWidget.showBackView();
        titleWidget.showCloseView();
        titleWidget.setMiddelContent("实名认证");
        titleWidget.setOnClickBackListener(this);
        presenter = new RealNamePresenter(this);
        // The view is attached before loadRealName runs, so it is in place when the reply arrives.
        presenter.setView(this);
        presenter.onStart();
        // Stored details arrive later in showRealNameInfo; until then realNameInfo is null, and
        // both onProtocolClick and submitRealName allow for that.
        presenter.loadRealName();
        // TakePhotoUtils is bound to this screen's TakePhoto before either card area can be
        // tapped.
        TakePhotoUtils.getInstance().init(getTakePhoto());

        //清裁剪后的缓存图片
        DataCleanManager.cleanDatAassignCache(this.getCacheDir().getAbsolutePath() + "/takephoto_cache");
        // Removes leftover files from earlier capture and crop runs, both in the app cache and in
        // the external temp folder.
        DataCleanManager.cleanDatAassignCache(Environment.getExternalStorageDirectory() + "/partner_app_temp/");
        submitBtn.setOnClickListener(this::onSubmitClick);
        idCardFontLLyt.setOnClickListener(this::onIdCardFrontClick);
        idCardReverseLLyt.setOnClickListener(this::onIdCardReverseClick);
        protocolTxt.setText("《示例支付用户使用协议》");
        agreementLLyt.setOnClickListener(this::onProtocolClick);
    }

    /**
     * 提交
     */
    final void onSubmitClick(View v) {
        // Checks stop at the first failure and show its message, in this order: name, card number
        // present, card number format, front image, back image, agreement; submitRealName runs
        // only when all of them pass.
        if (TextUtils.isEmpty(String.valueOf(nameEt.getText()))) {
            PromptUtil.getInstance(this).showLong("请填写您的姓名");
        } else if (TextUtils.isEmpty(String.valueOf(idCardEt.getText()))) {
            PromptUtil.getInstance(this).showLong("请填写您的身份证号码");
        } else if (!VerifyIdCard.verify(String.valueOf(idCardEt.getText()))) {
            PromptUtil.getInstance(this).showLong("您输入的身份证格式不正确");
        } else if (TextUtils.isEmpty(frontImagePath)) {
            // Reached when frontImagePath is null or empty; a stored path set by showRealNameInfo
            // counts as present, so resubmitting needs no new capture.
            PromptUtil.getInstance(this).showLong("请上传身份证正面照");
        } else if (TextUtils.isEmpty(reverseImagePath)) {
            PromptUtil.getInstance(this).showLong("请上传身份证反面照");
        } else if (!agreementCb.isChecked()) {
            PromptUtil.getInstance(this).showLong("请同意'示例支付用户使用协议'");
        } else {
            submitRealName();
        }
    }

    /**
     * 身份证正面
     */
    final void onIdCardFrontClick(View v) {
        // pickType remembers which side this capture is for, because takeSuccess receives only the
        // image.
        pickType = TYPE_ID_FRONT;
        TakePhotoUtils.getInstance().onPickFromCaptureOrGallery(getTakePhoto(), TakePhotoUtils.TYPE_CAPTURE);
    }

    /**
     * 身份证反面
     */
    final void onIdCardReverseClick(View v) {
        pickType = TYPE_ID_REVERSE;
        TakePhotoUtils.getInstance().onPickFromCaptureOrGallery(getTakePhoto(), TakePhotoUtils.TYPE_CAPTURE);
    }

    /**
     * 用户协议
     */
    final void onProtocolClick(View v) {
        // Tapping the agreement also ticks the box, even when the page then cannot be opened.
        if (!agreementCb.isChecked()) {
            agreementCb.setChecked(true);
        }
        // Without the loaded details the page address is unknown, so a network error message is
        // shown instead.
        if (null == realNameInfo) {
            PromptUtil.getInstance(this).showLong(getString(R.string.network_error));
            return;
        }
        Intent intent = new Intent(this, CommonWebViewActivity.class);
        intent.putExtra("title", "示例支付用户使用协议");
        intent.putExtra("url", realNameInfo.getProtocolNameUrl());
        startActivity(intent);
    }

    /**
     * 提交
     */
    private void submitRealName() {
        try {
            ReqRealNameModel model = new ReqRealNameModel();
            model.setLoginKey(MainApplication.getLoginInfo().getLoginKey());
            model.setRealName(String.valueOf(nameEt.getText()));
            model.setIdentityCardNo(String.valueOf(idCardEt.getText()));
            HashMap<String, String> imgMap = new HashMap<>();
            // The front image is added as a file when no details were loaded or its path differs
            // from the stored one; otherwise only the stored path is sent. Example: stored a.jpg
            // and frontImagePath a.jpg sends the path only, while after a new capture the local
            // compress path differs and the file goes into imgMap.
            if (null == realNameInfo || !TextUtils.equals(frontImagePath, realNameInfo.getIdentityCardFilePath1())) {
                imgMap.put("identityCardFile1", frontImagePath);
            } else {
                model.setIdentityCardFilePath1(realNameInfo.getIdentityCardFilePath1());
            }
            // Same rule for the back image, under its own keys.
            if (null == realNameInfo || !TextUtils.equals(reverseImagePath, realNameInfo.getIdentityCardFilePath2())) {
                imgMap.put("identityCardFile2", reverseImagePath);
            } else {
                model.setIdentityCardFilePath2(realNameInfo.getIdentityCardFilePath2());
            }
            // imgMap can hold zero, one or two files, mixed with stored paths set on the model.
            presenter.uploadRealName(model, imgMap);
        } catch (Exception ex) {
            // A failure while building the request is only logged; nothing is sent and the user
            // gets no message.
            LogUtil.e(TAG, "----->" + ex.getMessage());
        }
    }


    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // With pickType still -1 neither case matches, so the image is not stored.
        switch (pickType) {
            case TYPE_ID_FRONT:
                // The compressed path is the one kept for upload and shown in the image view.
                frontImagePath = result.getImage().getCompressPath();
                Glide.with(this).load(result.getImage().getCompressPath()).into(idCardFontImg);
                break;
            case TYPE_ID_REVERSE:
                reverseImagePath = result.getImage().getCompressPath();
                Glide.with(this).load(result.getImage().getCompressPath()).into(idCardReverseImg);
                break;
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        // Capture errors are shown briefly; the stored path for that side is left as it was.
        PromptUtil.getInstance(this).show(msg, Toast.LENGTH_SHORT);
    }


    /**
     * 到达人脸识别页面
     */
    @Override
    public void toFaceRecognition() {
        // 切换页面
        Bundle bundle = new Bundle();
        // Read from the fields at call time, so the values sent are whatever the form holds now.
        bundle.putString(KEY_NAME, String.valueOf(nameEt.getText()));
        bundle.putString(KEY_ID_CARD_NUM, String.valueOf(idCardEt.getText()));
        // The same timeMark fixed when this screen was created.
        bundle.putString(KEY_TIME_MARK, timeMark);
        IntentUtil.startActivity(this, FaceRecognitionAty.class, bundle);
    }

    /**
     * 展示实名信息
     */
    @Override
    public void showRealNameInfo(BaseResponseModel<RespRealNameModel> model) {
        // Stored paths are copied into frontImagePath and reverseImagePath even when empty, so an
        // empty stored path still forces a new capture before submit.
        realNameInfo = model.getData();
        nameEt.setText(realNameInfo.getRealName());
        idCardEt.setText(realNameInfo.getIdentityCardNo());
        frontImagePath = realNameInfo.getIdentityCardFilePath1();
        if (!TextUtils.isEmpty(realNameInfo.getIdentityCardFilePath1())) {
            // Stored images are fetched from the server by path, with a placeholder until they
            // load; frontImagePath keeps the server path, not a local file.
            Glide.with(this).load("https://ds.directsales.example/direct-selling-front/file/downloadFile?filePath=" + model.getData().getIdentityCardFilePath1())
                    .placeholder(R.drawable.home_menu_defualt).into(idCardFontImg);
        }
        reverseImagePath = realNameInfo.getIdentityCardFilePath2();
        if (!TextUtils.isEmpty(realNameInfo.getIdentityCardFilePath2())) {
            Glide.with(this).load("https://ds.directsales.example/direct-selling-front/file/downloadFile?filePath=" + model.getData().getIdentityCardFilePath2())
                    .placeholder(R.drawable.home_menu_defualt).into(idCardReverseImg);
        }
    }

    @Override
    public void onBackClick() {
        closePage();
    }

    @Override
    public void onCloseClick() {
        closePage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached on every destroy, including destroys that do not go through
        // closePage, and instance lets go of this screen.
        presenter.onDestroy();
        // Cleared only if it still points here, so the handle of a newer screen is kept.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onFinishBroadcast() {
        closePage();
    }

    /**
     * finish only asks for closing; onDestroy runs later and releases the presenter.
     */
    protected void closePage() {
        // Back and close both end here; onDestroy clears instance too.
        finish();
        instance = null;
    }
}
