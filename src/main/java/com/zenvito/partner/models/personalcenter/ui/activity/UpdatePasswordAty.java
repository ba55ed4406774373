/*
 * Changes the logged-in user's password. The button click checks the three inputs locally and,
 * only when all checks pass, sends the old and new password to PersonalRepo. On success the
 * server's message is shown and the screen finishes; on failure it stays open with a toast so the
 * user can retry. The back and close title actions also finish it, clearing registered
 * subscriptions.
 */
package com.zenvito.partner.models.personalcenter.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.rx.ApiSubscriber;
import com.zenvito.partner.bases.rx.RxHelper;
import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.bases.exception.ApiException;
import com.zenvito.partner.bases.ui.UiActionListener;
import com.zenvito.partner.bases.ui.activity.BaseActivity;
import com.zenvito.partner.bases.widget.CommonTitleWidget;
import com.zenvito.partner.models.personalcenter.data.PersonalRepo;

import rx.Subscription;

public class UpdatePasswordAty extends BaseActivity implements UiActionListener, CommonTitleWidget.OnClickBackListener {

    @BindView(R.id.cvTilteCustom)
    CommonTitleWidget ctv;
    @BindView(R.id.updateOldPwdEt)
    EditText updateOldPwdEt;
    @BindView(R.id.updateNewPwdEt)
    EditText updateNewPwdEt;
    @BindView(R.id.updateConfirmPwdEt)
    EditText updateConfirmPwdEt;
    @BindView(R.id.updatePwdBtn)
    Button updatePwdBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_updatepassword_layout);
        ButterKnife.bind(this);
        createSubscriptions();
        ctv.initBackView();
        ctv.initMiddleView();
        ctv.setMiddelContent("修改密码");
        ctv.setOnClickBackListener(this);
        updatePwdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure, so only one toast appears;
                // with all fields empty, only the old-password message is shown.
                if (TextUtils.isEmpty(String.valueOf(updateOldPwdEt.getText()))) {
                    showToast("原密码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(String.valueOf(updateNewPwdEt.getText()))) {
                    showToast("新密码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(String.valueOf(updateConfirmPwdEt.getText()))) {
                    showToast("确认新密码不能为空");
                    return;
                }
                // Exact, case-sensitive comparison in which surrounding spaces count, so "abc "
                // and "abc" are rejected as different. The old password is not compared with the
                // new one here.
                if (!String.valueOf(updateNewPwdEt.getText()).equals(String.valueOf(updateConfirmPwdEt.getText()))) {
                    showToast("两次输入的密码不一致");
                    return;
                }

                // Only the old and new passwords are sent; the confirmation field is used only for
                // the local check above.
                Subscription subscription = PersonalRepo.getInstance().updatePassword(
                        String.valueOf(updateOldPwdEt.getText()),
                        String.valueOf(updateNewPwdEt.getText())
                ).compose(RxHelper.withLoading(UpdatePasswordAty.this))
                        .subscribe(new ApiSubscriber() {
                            @Override
                            public void onSuccessNext(Object data) {
                                onUpdatePasswordSuccess((BaseResponseModel) data);
                            }

                            @Override
                            public void onCommonError(Throwable e) {
                                // Network-level failures show a generic string, server-side errors
                                // show the server's message, and neither clears the inputs or
                                // closes the screen.
                                showToast(getString(R.string.network_error));
                            }

                            @Override
                            public void onApiError(ApiException e) {
                                showToast(e.retMessage);
                            }

                            public void onUpdatePasswordSuccess(BaseResponseModel data) {
                                showToast(data.getMsg());
                                // Qualified with UpdatePasswordAty.this because the call is made
                                // from inside the anonymous subscriber.
                                UpdatePasswordAty.this.onFinishBroadcast();

                            }
                        });
                // Each click that passes validation registers another subscription, so repeated
                // taps send repeated requests.
                addSubscription(subscription);
            }
        });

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
        // Clears the subscriptions added by the button handler after finishing.
        clearSubscriptions();
    }
}
