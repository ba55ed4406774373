/*
 * Shows the user's profile and lets the user edit two parts of it in place: the account number and
 * the shipping address. onCreate binds the views and loads the profile through PersonalRepo into
 * userEditSubscriber, which fills the fields and records the account number; onCreate also wires
 * the buttons. Each part switches between a grey read-only mode and a dark editable mode. The
 * account part is submitted after a check code dialog, and the address part after a province/city
 * pick that comes back through onActivityResult. The fields userInfo, originalAccountNum, province
 * and city carry state between these callbacks, and requests added with addSubscription are
 * cleared when the screen closes.
 */
package com.zenvito.partner.models.personalcenter.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.rx.ApiSubscriber;
import com.zenvito.partner.bases.rx.RxHelper;
import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.bases.exception.ApiException;
import com.zenvito.partner.bases.ui.activity.BaseActivity;
import com.zenvito.partner.bases.widget.CommonTitleWidget;
import com.zenvito.partner.models.personalcenter.widgets.PhoneValidator;
import com.zenvito.partner.models.personalcenter.data.PersonalRepo;
import com.zenvito.partner.models.personalcenter.data.model.respmodel.RespToUserEditModel;

/**
 * 个人信息界面
 */

public class PersonalDetailsAty extends BaseActivity implements CommonTitleWidget.OnClickBackListener {

    @BindView(R.id.cvTilteCustom)
    CommonTitleWidget ctv;

    @BindView(R.id.updateBtn)
    Button updateBtn;

    @BindView(R.id.cancelBtn)
    Button cancelBtn;

    @BindView(R.id.completeBtn)
    Button completeBtn;

    @BindView(R.id.detailsNameTxt)
    TextView detailsNameTxt;

    @BindView(R.id.detailsIdCardTxt)
    TextView detailsIdCardTxt;

    @BindView(R.id.accountNumExt)
    EditText accountNumExt;

    @BindView(R.id.detailsSerialTxt)
    TextView detailsSerialTxt;

    @BindView(R.id.adrUpdateBtn)
    Button adrUpdateBtn;

    @BindView(R.id.adrCancelBtn)
    Button adrCancelBtn;

    @BindView(R.id.adrCompleteBtn)
    Button adrCompleteBtn;

    @BindView(R.id.recipientsExt)
    EditText recipientsExt;

    @BindView(R.id.telExt)
    EditText telExt;

    @BindView(R.id.shippingAdrExt)
    TextView shippingAdrExt;

    @BindView(R.id.detailedAdr)
    EditText detailedAdr;

    /**
     * Profile returned by the initial load; null until that request succeeds. The address submit
     * reuses its province and city codes when no new pick was made.
     */
    private RespToUserEditModel userInfo;

    /**
     * Account number to restore when editing is cancelled or a change request fails; it is
     * replaced only after a successful phone number change. While it is empty the complete button
     * does nothing.
     */
    private String originalAccountNum;

    /**
     * Raw picker results in the form name@code, e.g. "P@10" (display name before the '@', code
     * after). Both stay null until a pick comes back, which is how the address submit knows
     * whether to use them.
     */
    String province;
    String city;
    /**
     * Check code dialog layout, kept in a field so the positive button callback can find the code
     * input inside it.
     */
    View checkCodeView;

    /**
     * Handles the single profile load started in onCreate; on either kind of error only a toast is
     * shown, the fields keep their layout defaults and userInfo stays null.
     */
    ApiSubscriber<BaseResponseModel<RespToUserEditModel>> userEditSubscriber = new ApiSubscriber<BaseResponseModel<RespToUserEditModel>>() {
        @Override
        public void onSuccessNext(BaseResponseModel<RespToUserEditModel> data) {
            bindUserInfo(data);
        }

        @Override
        public void onCommonError(Throwable e) {
            showToast(getString(R.string.network_error));
        }

        @Override
        public void onApiError(ApiException e) {
            showToast(e.retMessage);
        }

        // Copies the profile into the views. The shipping text is set only when both province and
        // city are non-empty, joined with no separator. originalAccountNum is read back from the
        // field after setText, so later comparisons use the same text the user sees.
        public void bindUserInfo(BaseResponseModel<RespToUserEditModel> data) {
            userInfo = data.getData();

            detailsNameTxt.setText(userInfo.getRealName());
            detailsIdCardTxt.setText(userInfo.getIdentityNo());
            accountNumExt.setText(userInfo.getUserName());
            detailsSerialTxt.setText(userInfo.getUserNo());
            recipientsExt.setText(userInfo.getName());
            telExt.setText(userInfo.getPhoneNo());
            if (!TextUtils.isEmpty(userInfo.getProvince()) && !TextUtils.isEmpty(userInfo.getCity())) {
                shippingAdrExt.setText(userInfo.getProvince() + userInfo.getCity());
            }
            detailedAdr.setText(userInfo.getReceiveDetail());
            // 保存原始账号信息
            originalAccountNum = String.valueOf(accountNumExt.getText());
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // PROVINCE_REQUEST_CODE is the one used when the shipping address field launches ProvinceAty. Any
        // other result is ignored.
        if (requestCode == AddDebitAty.PROVINCE_REQUEST_CODE) {
            if (null != data) {
                if (null != data.getExtras()) {
                    province = data.getExtras().getString("provinceAdr");
                    city = data.getExtras().getString("cityAdr");
                    // Both extras must contain '@', since index 1 is read. The names are joined
                    // for display, and the codes are kept as view tags for the address submit to
                    // read back.
                    shippingAdrExt.setText(province.split("@")[0] + city.split("@")[0]);
                    shippingAdrExt.setTag(R.id.provinceCode, province.split("@")[1]);
                    shippingAdrExt.setTag(R.id.cityCode, city.split("@")[1]);
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_personaldetails_layout);
        ButterKnife.bind(this);

        // Runs before any request below is added through addSubscription; onFinishBroadcast later
        // calls clearSubscriptions.
        createSubscriptions();

        ctv.initView();
        ctv.initListener();
        ctv.setMiddelContent("个人信息");
        ctv.setOnClickBackListener(this);

        // Profile load; the result arrives in userEditSubscriber, which fills every field and sets
        // originalAccountNum.
        PersonalRepo.getInstance().toUserEdit()
                .compose(RxHelper.withLoading(this))
                .subscribe(userEditSubscriber);

        /* 账号方式updateBtn的处理*/
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAccountEditMode();
            }
        });
        /* 账号方式cancelBtn的处理*/
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 还原原始数据
                accountNumExt.setText(originalAccountNum);
                showAccountViewMode();
            }
        });
        /* 账号方式completeBtn的处理*/
        completeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outcome by case: an empty originalAccountNum does nothing; unchanged text
                // returns to view mode; empty text restores the old value and stays in edit mode;
                // an invalid number shows a toast and stays in edit mode; otherwise a check code
                // is requested and the dialog opens.
                if (!TextUtils.isEmpty(originalAccountNum)) {
                    if (!originalAccountNum.equals(String.valueOf(accountNumExt.getText()))) {
                        if (!TextUtils.isEmpty(String.valueOf(accountNumExt.getText()))) {
                            //验证账号是否合法
                            if (!PhoneValidator.isValid(String.valueOf(accountNumExt.getText()))) {
                                showToast("您输入的手机号码格式不正确");
                                return;
                            }

                            // Requests a check code for the new number with the "CHANGEPHONENO"
                            // purpose. Success does nothing beyond ending the loading indicator,
                            // and errors only show a toast.
                            addSubscription(PersonalRepo.getInstance().sendCheckCode(String.valueOf(accountNumExt.getText()), "CHANGEPHONENO")
                                    .compose(RxHelper.withLoading(PersonalDetailsAty.this))
                                    .subscribe(new ApiSubscriber<BaseResponseModel>() {
                                        @Override
                                        public void onSuccessNext(BaseResponseModel data) {
                                            onCheckCodeSent(data);
                                        }

                                        @Override
                                        public void onCommonError(Throwable e) {
                                            showToast(getString(R.string.network_error));
                                        }

                                        @Override
                                        public void onApiError(ApiException e) {
                                            showToast(e.retMessage);
                                        }

                                        public void onCheckCodeSent(BaseResponseModel data) {

                                        }
                                    }));

                            // The dialog is built and shown right away, without waiting for the
                            // code request to finish, so it opens even if that request fails.
                            AlertDialog.Builder builder = new AlertDialog.Builder(PersonalDetailsAty.this);
                            checkCodeView = View.inflate(PersonalDetailsAty.this, R.layout.dialog_update_userinfo_checkcode, null);
                            TextView sendCodeToTelTxt = checkCodeView.findViewById(R.id.sendCodeToTelTxt);
                            sendCodeToTelTxt.setText("验证码已发送至" + accountNumExt.getText());
                            builder.setView(checkCodeView).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Sends the typed code together with the number
                                            // currently in accountNumExt; an empty code is not
                                            // checked here.
                                            EditText checkCodeExt = checkCodeView.findViewById(R.id.checkCodeExt);
                                            String checkCode = String.valueOf(checkCodeExt.getText());
                                            addSubscription(PersonalRepo.getInstance().changePhoneNo(checkCode, String.valueOf(accountNumExt.getText()))
                                                    .compose(RxHelper.withLoading(PersonalDetailsAty.this))
                                                    .subscribe(new ApiSubscriber<BaseResponseModel>() {
                                                        @Override
                                                        public void onSuccessNext(BaseResponseModel data) {
                                                            onChangePhoneSuccess(data);
                                                        }

                                                        // Both error paths put the old number back and leave
                                                        // edit mode, so a failed change does not leave the
                                                        // new number in the field.
                                                        @Override
                                                        public void onCommonError(Throwable e) {
                                                            showToast(getString(R.string.network_error));
                                                            accountNumExt.setText(originalAccountNum);
                                                            showAccountViewMode();
                                                        }

                                                        @Override
                                                        public void onApiError(ApiException e) {
                                                            // 还原原始数据
                                                            showToast(e.retMessage);
                                                            accountNumExt.setText(originalAccountNum);
                                                            showAccountViewMode();
                                                        }

                                                        // On success the account part returns to view mode
                                                        // with the new number shown.
                                                        public void onChangePhoneSuccess(BaseResponseModel data) {
                                                            // The new number is the one to go back to.
                                                            originalAccountNum = String.valueOf(accountNumExt.getText());
                                                            showAccountViewMode();
                                                        }
                                                    }));
                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Cancel only closes the dialog; the account part
                                            // stays in edit mode with the new number still typed.
                                            dialog.dismiss();
                                        }
                                    })
                            ;
                            AlertDialog dialog = builder.show();
                            // getButton returns the buttons only once the dialog is shown, which
                            // is why the colours are set on the dialog returned by show().
                            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#007aff"));
                            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#007aff"));
                        } else {
                            // 还原原始数据
                            accountNumExt.setText(originalAccountNum);
                            showToast("账户不能为空");
                        }
                    } else {
                        // The text equals the saved number, so edit mode is left without any
                        // request.
                        showAccountViewMode();
                    }
                }
            }
        });


        /* 收货地址的处理*/

        shippingAdrExt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalDetailsAty.this, ProvinceAty.class);
                PersonalDetailsAty.this.startActivityForResult(intent, AddDebitAty.PROVINCE_REQUEST_CODE);
            }
        });
        // setOnClickListener makes a view clickable, so clickability is turned off again here.
        // showAddressEditMode turns it back on, so the picker opens only while editing.
        shippingAdrExt.setClickable(false);

        /* 地址修改按钮的处理*/

        adrUpdateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddressEditMode();

            }
        });


        // Leaves edit mode without restoring the address fields, province or city, so typed or
        // picked values stay on screen and a later submit still uses the last pick.
        adrCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddressViewMode();
            }
        });

        /* 提交地址修改的处理*/

        adrCompleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in screen order, and only the first empty one is reported.
                if (TextUtils.isEmpty(String.valueOf(recipientsExt.getText()))) {
                    showToast("收件人不能为空");
                } else if (TextUtils.isEmpty(String.valueOf(telExt.getText()))) {
                    showToast("电话不能为空");
                } else if (TextUtils.isEmpty(String.valueOf(shippingAdrExt.getText()))) {
                    showToast("收货地址不能为空");
                } else if (TextUtils.isEmpty(String.valueOf(detailedAdr.getText()))) {
                    showToast("详细地址不能为空");
                } else {
                    String cityName;
                    String cityCode;
                    String provinceName;
                    String provinceCode;
                    // onActivityResult sets province and city together, so both empty means no
                    // pick was made and the loaded profile's names and codes are reused. After a
                    // pick, the names come from the raw strings and the codes from the tags.
                    if (TextUtils.isEmpty(province) && TextUtils.isEmpty(city)) {
                        cityName = userInfo.getCity();
                        cityCode = userInfo.getCityCode();
                        provinceName = userInfo.getProvince();
                        provinceCode = userInfo.getProvinceCode();
                    } else {
                        cityName = city.split("@")[0];
                        cityCode = (String) shippingAdrExt.getTag(R.id.cityCode);
                        provinceName = province.split("@")[0];
                        provinceCode = (String) shippingAdrExt.getTag(R.id.provinceCode);
                    }

                    // addressId stays an empty string when the profile has not loaded.
                    String addressId = "";
                    if (userInfo != null) {
                        addressId = userInfo.getAddressId();
                    }
                    addSubscription(PersonalRepo.getInstance().changeReceiveAddress(addressId, String.valueOf(recipientsExt.getText()),
                            String.valueOf(telExt.getText()), cityName, cityCode, provinceName, provinceCode, String.valueOf(detailedAdr.getText()))
                            .compose(RxHelper.withLoading(PersonalDetailsAty.this))
                            .subscribe(new ApiSubscriber<BaseResponseModel>() {
                                @Override
                                public void onSuccessNext(BaseResponseModel data) {
                                    onAddressChanged(data);
                                }

                                @Override
                                public void onCommonError(Throwable e) {
                                    showToast(getString(R.string.network_error));
                                }

                                @Override
                                public void onApiError(ApiException e) {
                                    showToast(e.retMessage);
                                }

                                // Shows the server's message and returns to view mode. userInfo is
                                // not updated, so a later submit without a new pick sends the
                                // originally loaded province and city.
                                public void onAddressChanged(BaseResponseModel data) {
                                    showToast(data.getMsg());
                                    showAddressViewMode();
                                }
                            }));

                }
            }
        });

    }


    /**
     * Switches the account part to editing: it swaps the update button for cancel and complete,
     * darkens the text, and makes the field focusable before requestFocus, which a non-focusable
     * view would ignore.
     */
    void showAccountEditMode() {
        updateBtn.setVisibility(View.GONE);
        cancelBtn.setVisibility(View.VISIBLE);
        completeBtn.setVisibility(View.VISIBLE);
        accountNumExt.setTextColor(Color.parseColor("#333333"));
        accountNumExt.setFocusableInTouchMode(true);
        accountNumExt.setFocusable(true);
        accountNumExt.requestFocus();
    }


    /**
     * Reverse of showAccountEditMode; the field stays visible but can no longer take focus, so it
     * cannot be typed into.
     */
    void showAccountViewMode() {
        updateBtn.setVisibility(View.VISIBLE);
        cancelBtn.setVisibility(View.GONE);
        completeBtn.setVisibility(View.GONE);
        accountNumExt.setTextColor(Color.parseColor("#999999"));

        accountNumExt.setFocusable(false);
        accountNumExt.setFocusableInTouchMode(false);
    }


    /**
     * Applies the same pattern to all four address fields. Each requestFocus moves focus on, so
     * detailedAdr, the last one, ends up holding it. shippingAdrExt is also made clickable so its
     * picker listener fires.
     */
    void showAddressEditMode() {
        adrUpdateBtn.setVisibility(View.GONE);
        adrCancelBtn.setVisibility(View.VISIBLE);
        adrCompleteBtn.setVisibility(View.VISIBLE);

        recipientsExt.setTextColor(Color.parseColor("#333333"));
        recipientsExt.setFocusableInTouchMode(true);
        recipientsExt.setFocusable(true);
        recipientsExt.requestFocus();

        telExt.setTextColor(Color.parseColor("#333333"));
        telExt.setFocusableInTouchMode(true);
        telExt.setFocusable(true);
        telExt.requestFocus();


        shippingAdrExt.setTextColor(Color.parseColor("#333333"));
        shippingAdrExt.setClickable(true);
        shippingAdrExt.setFocusableInTouchMode(true);
        shippingAdrExt.setFocusable(true);
        shippingAdrExt.requestFocus();

        detailedAdr.setTextColor(Color.parseColor("#333333"));
        detailedAdr.setFocusableInTouchMode(true);
        detailedAdr.setFocusable(true);
        detailedAdr.requestFocus();
    }


    /**
     * Reverse of showAddressEditMode; shippingAdrExt becomes unclickable again, so the picker
     * cannot be opened in view mode.
     */
    void showAddressViewMode() {
        adrUpdateBtn.setVisibility(View.VISIBLE);
        adrCancelBtn.setVisibility(View.GONE);
        adrCompleteBtn.setVisibility(View.GONE);

        recipientsExt.setTextColor(Color.parseColor("#999999"));
        recipientsExt.setFocusable(false);
        recipientsExt.setFocusableInTouchMode(false);

        telExt.setTextColor(Color.parseColor("#999999"));
        telExt.setFocusable(false);
        telExt.setFocusableInTouchMode(false);

        shippingAdrExt.setTextColor(Color.parseColor("#999999"));
        shippingAdrExt.setClickable(false);
        shippingAdrExt.setFocusable(false);
        shippingAdrExt.setFocusableInTouchMode(false);

        detailedAdr.setTextColor(Color.parseColor("#999999"));
        detailedAdr.setFocusable(false);
        detailedAdr.setFocusableInTouchMode(false);
    }


    /**
     * Back and close in the title bar both end the screen the same way.
     */
    @Override
    public void onBackClick() {
        onFinishBroadcast();
    }

    @Override
    public void onCloseClick() {
        onFinishBroadcast();
    }

    /**
     * Finishes the activity, then calls clearSubscriptions for the requests added through
     * addSubscription.
     */
    @Override
    protected void onFinishBroadcast() {
        finish();
        clearSubscriptions();
    }
}
