/*
 * Lets the user take a photo of themselves holding an ID card and submit it for real-name
 * verification. On creation it binds the views and sets up the title bar. It then asks the
 * repository for any earlier submission, which fills uploadedInfo and handCardPath and shows the
 * stored image. Tapping the card area opens the camera, and takeSuccess replaces handCardPath with
 * the compressed local file. On submit, a path that differs from the stored one is uploaded as a
 * file, while an unchanged path is resent as the stored path; success returns to MainActivity.
 * Back, close and a successful submit all end through onFinishBroadcast.
 */
package com.zenvito.partner.models.realname.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zenvito.partner.R;
import com.zenvito.partner.bases.MainApplication;
import com.zenvito.partner.bases.rx.ApiSubscriber;
import com.zenvito.partner.bases.rx.RxHelper;
import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.bases.exception.ApiException;
import com.zenvito.partner.bases.ui.activity.BaseTakePhotoActivity;
import com.zenvito.partner.bases.utils.TakePhotoUtils;
import com.zenvito.partner.bases.utils.log.PromptUtil;
import com.zenvito.partner.bases.widget.CommonTitleWidget;
import com.zenvito.partner.models.main.ui.MainActivity;
import com.zenvito.partner.models.realname.data.RealNameRepo;
import com.zenvito.partner.models.realname.data.model.reqmodel.ReqUploadingHandIdCardModel;
import com.zenvito.partner.models.realname.data.model.respmodel.RespUploadingHandIdCardModel;
import com.jph.takephoto.model.TResult;

import java.util.HashMap;

import rx.Subscription;

/**
 * 上传手持身份证照片
 */

public class UploadingHandIdCardAty extends BaseTakePhotoActivity implements CommonTitleWidget.OnClickBackListener {
    /**
     * Either the stored server path from loadAuditState or a local compressed file path from
     * takeSuccess; submission is refused while it is null or empty.
     */
    private String handCardPath;
    @BindView(R.id.cvTilteCustom)
    CommonTitleWidget ctv;
    @BindView(R.id.handCardLLyt)
    LinearLayout handCardLLyt;
    @BindView(R.id.handCardImg)
    ImageView handCardImg;
    @BindView(R.id.realnameSubmitBtn)
    Button submitBtn;
    /**
     * Stays null until the audit-state request succeeds; while null, submit treats any photo as
     * new and uploads it as a file.
     */
    RespUploadingHandIdCardModel uploadedInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_uploadinghandidcard_layout);
        ButterKnife.bind(this);
        createSubscriptions();
        ctv.showBackView();
        ctv.showCloseView();
        ctv.setMiddelContent("实名认证");
        ctv.setOnClickBackListener(this);
        // A returning user sees the photo already on record and can resubmit it without taking a
        // new one.
        loadAuditState();

        handCardLLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses camera capture mode; the outcome arrives in takeSuccess or takeFail.
                TakePhotoUtils.getInstance().onPickFromCaptureOrGallery(getTakePhoto(), TakePhotoUtils.TYPE_CAPTURE);
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isEmpty covers both null, when there is no photo and no record, and an empty
                // stored path.
                if (TextUtils.isEmpty(handCardPath)) {
                    PromptUtil.getInstance(UploadingHandIdCardAty.this).showLong("请上传手持身份证照片");
                } else {
                    submitHandIdCard();
                }
            }
        });
    }

    private void submitHandIdCard() {
        ReqUploadingHandIdCardModel model = new ReqUploadingHandIdCardModel();
        model.setLoginKey(MainApplication.getLoginInfo().getLoginKey());
        Subscription subscription = null;
        HashMap<String, String> imgMap = new HashMap<>();
        // Example: the stored path is "a/b.jpg" and the user did not retake, so handCardPath
        // equals it, the path goes on the model and imgMap stays empty. After a retake,
        // handCardPath is a local file path that differs, so the file goes into imgMap under
        // identityCardFile3.
        if (uploadedInfo == null || !TextUtils.equals(handCardPath, uploadedInfo.getIdentityCardFilePath3())) {
            imgMap.put("identityCardFile3", handCardPath);
        } else {
            model.setIdentityCardFilePath3(uploadedInfo.getIdentityCardFilePath3());
        }
        try {
            // The subscription is registered below so clearSubscriptions in onFinishBroadcast
            // covers this request too.
            subscription = RealNameRepo.getInstance().uploadinghandIdCard(model, imgMap).compose(RxHelper.withLoading(this)).subscribe(new ApiSubscriber() {
                @Override
                public void onSuccessNext(Object t) {
                    handleSuccess((BaseResponseModel) t);
                }

                @Override
                public void onCommonError(Throwable e) {
                    showToast(getString(R.string.network_error));
                }

                @Override
                public void onApiError(ApiException e) {
                    showToast(e.retMessage);
                }

                public void handleSuccess(BaseResponseModel rspModel) {
                    showToast(rspModel.getMsg());
                    Intent intent = new Intent(UploadingHandIdCardAty.this, MainActivity.class);
                    // If MainActivity is already in the back stack, CLEAR_TOP removes the
                    // activities above it, so this verification screen is not left on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    onFinishBroadcast();
                }
            });
        } catch (Exception e) {
        }
        addSubscription(subscription);
    }

    private void loadAuditState() {
        addSubscription(RealNameRepo.getInstance().toSubmitAudit().compose(RxHelper.withLoading(this)).subscribe(new ApiSubscriber() {
            @Override
            public void onSuccessNext(Object t) {
                handleAuditState((BaseResponseModel<RespUploadingHandIdCardModel>) t);
            }

            @Override
            public void onCommonError(Throwable e) {
                showToast(getString(R.string.network_error));
            }

            @Override
            public void onApiError(ApiException e) {
                showToast(e.retMessage);
            }

            public void handleAuditState(BaseResponseModel<RespUploadingHandIdCardModel> responseModel) {
                uploadedInfo = responseModel.getData();
                // Seeding the stored path lets submit pass the empty check and, if the photo is
                // unchanged, resend the path instead of a file.
                handCardPath = uploadedInfo.getIdentityCardFilePath3();
                // The stored path is appended as the filePath query parameter of the download URL,
                // and an error icon replaces the image if loading fails.
                if (!TextUtils.isEmpty(uploadedInfo.getIdentityCardFilePath3()))
                    Glide.with(UploadingHandIdCardAty.this)
                            .load("https://files.example/direct-selling-front/file/downloadFile?filePath=" + uploadedInfo.getIdentityCardFilePath3())
                            .error(R.drawable.net_error_icon)
                            .into(handCardImg);
            }
        }));
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // The local path replaces any stored path, so the comparison in submitHandIdCard no longer
        // matches and this file gets uploaded.
        handCardPath = result.getImage().getCompressPath();
        Glide.with(UploadingHandIdCardAty.this)
                .load(result.getImage().getCompressPath())
                .into(handCardImg);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        // Shows the message passed back by the photo library in a short toast.
        PromptUtil.getInstance(this).show(msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onBackClick() {
        onFinishBroadcast();
    }

    @Override
    public void onCloseClick() {
        onFinishBroadcast();
    }

    /**
     * Every exit from this screen comes through here, so subscriptions are cleared whether the
     * user backs out, closes, or submits successfully.
     */
    @Override
    protected void onFinishBroadcast() {
        finish();
        clearSubscriptions();
    }
}
