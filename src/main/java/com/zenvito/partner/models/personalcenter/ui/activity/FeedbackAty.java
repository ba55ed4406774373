/*
 * Collects free-text feedback and submits it. A counter shows the remaining characters against a
 * 500 budget after each edit. Submitting empty text is refused with a toast; otherwise
 * PersonalRepo.saveFeedback is called. On success the server's message is shown and the screen
 * closes. An API error shows the server's retMessage, and any other failure shows a generic
 * network error.
 */
package com.zenvito.partner.models.personalcenter.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.bases.exception.ApiException;
import com.zenvito.partner.bases.rx.ApiSubscriber;
import com.zenvito.partner.bases.rx.RxHelper;
import com.zenvito.partner.bases.ui.activity.BaseActivity;
import com.zenvito.partner.bases.widget.CommonTitleWidget;
import com.zenvito.partner.models.personalcenter.data.PersonalRepo;

/**
 * <p/>
 * 描述：意见反馈
 */
public class FeedbackAty extends BaseActivity implements CommonTitleWidget.OnClickBackListener {
    @BindView(R.id.cvTilteCustom)
    CommonTitleWidget titleWidget;

    @BindView(R.id.feeback)
    EditText feeback;

    @BindView(R.id.surplusNumberTxt)
    TextView surplusNumberTxt;

    /**
     * Used only to build the counter text; this class puts no length limit on the input field.
     */
    int maxLength = 500;
    @BindView(R.id.submitFeebackBtn)
    Button submitFeebackBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_feeback_layout);
        ButterKnife.bind(this);
        createSubscriptions();
        titleWidget.initBackView();
        titleWidget.initTitleView();
        titleWidget.setMiddelContent("意见反馈");
        titleWidget.setOnClickBackListener(this);
        // The counter is refreshed only from this watcher, so it shows the layout's initial text
        // until the first edit.
        feeback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // For example, 120 typed characters give 500 - 120 = 380 and the label "380/500";
                // typing past 500 makes the first number negative.
                int remaining = maxLength - length;

                surplusNumberTxt.setText(remaining + "/" + maxLength);
            }
        });

        submitFeebackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isEmpty checks only for zero length, so text made only of spaces is still
                // submitted.
                if (TextUtils.isEmpty(String.valueOf(feeback.getText()))) {
                    showToast("内容不能为空");
                } else {
                    submitFeedback();
                }
            }
        });


    }

    private void submitFeedback() {

        // The text is sent exactly as typed, with no trimming.
        addSubscription(PersonalRepo.getInstance().saveFeedback(String.valueOf(feeback.getText())).compose(RxHelper.defaultTransformer()).subscribe(new ApiSubscriber() {
            @Override
            public void onSuccessNext(Object o) {
                onSaveSuccess((BaseResponseModel) o);
            }

            @Override
            public void onCommonError(Throwable throwable) {
                showToast(getString(R.string.network_error));
            }

            @Override
            public void onApiError(ApiException apiException) {
                // The server-supplied message is shown unchanged.
                showToast(apiException.retMessage);
            }

            public void onSaveSuccess(BaseResponseModel responseModel) {

                showToast(responseModel.getMsg());
                // Closes the screen only after a successful save; on errors the user stays on the
                // form with the text intact.
                onFinishBroadcast();

            }
        }));

    }

    @Override
    public void onBackClick() {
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
