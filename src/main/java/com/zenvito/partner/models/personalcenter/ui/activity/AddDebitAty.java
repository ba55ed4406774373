/*
 * Screen for entering a settlement debit card: it shows the holder's name and ID number, looks up
 * the bank from the typed card number, and has the user pick the bank's province and city, then a
 * branch, before saving. The name and ID come from a "findInformation" extra or, without extras,
 * from the presenter, which calls back into the FindInformationView methods here. The two pickers
 * return through onActivityResult; their codes are stored as view tags on the address and branch
 * fields, and the looked-up bank is kept in bankInfo. On save, all six text fields are checked for
 * text, then the codes, the tags and the address names go to the presenter's editInformation.
 */
package com.zenvito.partner.models.personalcenter.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.bases.ui.activity.BaseActivity;
import com.zenvito.partner.bases.utils.ViewUtil;
import com.zenvito.partner.bases.utils.log.PromptUtil;
import com.zenvito.partner.bases.widget.CommonTitleWidget;
import com.zenvito.partner.models.personalcenter.data.model.respmodel.RespFindInformationModel;
import com.zenvito.partner.models.personalcenter.data.model.respmodel.RespFindSabkNameByCardNoModel;
import com.zenvito.partner.models.personalcenter.presenter.PersonalInfoPresenter;
import com.zenvito.partner.models.personalcenter.ui.views.FindInformationView;

public class AddDebitAty extends BaseActivity implements CommonTitleWidget.OnClickBackListener, FindInformationView {
    @BindView(R.id.cvTilteCustom)
    CommonTitleWidget ctv;
    @BindView(R.id.accountNameExt)
    TextView accountNameExt;
    @BindView(R.id.idCardExt)
    TextView idCardExt;
    @BindView(R.id.bankNumExt)
    EditText bankNumExt;
    @BindView(R.id.openBankExt)
    TextView openBankExt;
    @BindView(R.id.openBankAdressExt)
    TextView openBankAdressExt;
    @BindView(R.id.openBankBranchInfoExt)
    TextView openBankBranchInfoExt;
    @BindView(R.id.errorToastTxt)
    TextView errorToastTxt;
    @BindView(R.id.saveDebitcardBtn)
    Button saveDebitcardBtn;


    /**
     * Created with this activity in onCreate and destroyed in onFinishBroadcast, which every exit
     * path here goes through.
     */
    PersonalInfoPresenter presenter;

    /**
     * The two request codes tell the province picker's result from the branch picker's in
     * onActivityResult.
     */
    public final static int PROVINCE_REQUEST_CODE = 0;
    public final static String PROVINCE_ADR_KEY = "provinceAdr";
    public final static String CITY_ADR_KEY = "cityAdr";
    /**
     * Raw "name@code" strings from the province picker; null until it first returns, and split
     * again on save for the names.
     */
    private String provinceAddress;
    private String cityAddress;

    /**
     * The branch search intent carries the provider and city code keys, and its result is read
     * through the clearing code and branch name keys.
     */
    public final static int BRANCH_REQUEST_CODE = 1;
    public final static String PROVIDER_CODE_KEY = "providerCode";
    public final static String CITY_CODE_KEY = "cityCode";
    public final static String CLEARING_CODE_KEY = "clearingCode";
    public final static String BRANCH_NAME_KEY = "branchName";

    /**
     * Latest bank lookup result, null until showSabkName first runs; its provider code feeds the
     * branch search and its agency and provider codes feed the save.
     */
    RespFindSabkNameByCardNoModel bankInfo;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; whenever the returned intent has extras, they are applied.
        if (requestCode == PROVINCE_REQUEST_CODE) {
            if (data != null && data.getExtras() != null) {
                // Address extras come as "name@code"
                provinceAddress = data.getExtras().getString(PROVINCE_ADR_KEY);
                cityAddress = data.getExtras().getString(CITY_ADR_KEY);
                // Before "@" is the display name and after it the code; for "A@1" and "B@2" the
                // field shows "AB" with provinceCode tag "1" and cityCode tag "2".
                openBankAdressExt.setText(provinceAddress.split("@")[0] + cityAddress.split("@")[0]);
                openBankAdressExt.setTag(R.id.provinceCode, provinceAddress.split("@")[1]);
                openBankAdressExt.setTag(R.id.cityCode, cityAddress.split("@")[1]);
            }
        } else if (requestCode == BRANCH_REQUEST_CODE) {
            if (data != null && data.getExtras() != null) {
                openBankBranchInfoExt.setText(data.getExtras().getString(BRANCH_NAME_KEY));
                // The clearing code rides on the branch field as a tag so the save can send it
                // without another field.
                openBankBranchInfoExt.setTag(R.id.clearingCode, data.getExtras().getString(CLEARING_CODE_KEY));
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_debit_layout);
        ButterKnife.bind(this);
        // The presenter is started before the view is attached, so nothing it reports can reach
        // this activity until setView runs.
        presenter = new PersonalInfoPresenter(this);
        presenter.onStart();
        presenter.setView(this);
        ctv.initTitleBar();
        ctv.initBackView();
        ctv.setMiddelContent("结算卡");
        ctv.setOnClickBackListener(this);
        // With any extras present, the "findInformation" extra is read directly and no information
        // request is made; the server call happens only when there are no extras.
        if (getIntent().getExtras() != null) {
            RespFindInformationModel findInformation = (RespFindInformationModel) getIntent().getExtras().getSerializable("findInformation");
            accountNameExt.setText(findInformation.getName());
            idCardExt.setText(findInformation.getIdentityNo());
        } else {
            presenter.loadInformation();
        }
        SpannableString spannableString = new SpannableString("银行卡信息(银行卡必须与以上姓名匹配）");
        // The first five characters keep the default colour, and from index 5 to the end the
        // bracketed note is drawn in #ff8d40.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff8d40")), 5, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        errorToastTxt.setText(spannableString);
        bankNumExt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Empty text changes nothing, so a cleared card field leaves the bank name and
                // bankInfo as they were.
                if (!"".equals(ViewUtil.getStr(bankNumExt))) {
                    // A lookup fires each time the text reaches exactly 19 characters; any other
                    // length clears the shown bank name but leaves bankInfo set.
                    if (ViewUtil.getStr(bankNumExt).length() == 19) {
                        presenter.findSabkName(String.valueOf(bankNumExt.getText()));
                    } else {
                        openBankExt.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        openBankExt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!"".equals(ViewUtil.getStr(bankNumExt))) {
                    // Tapping accepts 15 or more characters, so a 16-digit card that never reaches
                    // the watcher's 19 can still be looked up this way; the old name is cleared
                    // first.
                    if (ViewUtil.getStr(bankNumExt).length() >= 15) {
                        openBankExt.setText("");
                        presenter.findSabkName(String.valueOf(bankNumExt.getText()));
                    } else {
                        showToast("请输入正确的结算卡号");
                    }
                } else {
                    showToast("请输入结算卡号");
                }
            }
        });

        openBankAdressExt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddDebitAty.this, ProvinceAty.class);
                startActivityForResult(intent, PROVINCE_REQUEST_CODE);
            }
        });

        openBankBranchInfoExt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The branch search needs the city code from the address picker and the provider
                // code from a bank lookup, so both must be present before it opens.
                if (TextUtils.isEmpty((String) openBankAdressExt.getTag(R.id.cityCode))) {
                    showToast("请选择开户行地址");
                    return;
                }
                // The empty-name check also catches a bankInfo left over after the card number was
                // edited to another length, which clears the name.
                if (bankInfo == null || TextUtils.isEmpty(String.valueOf(openBankExt.getText()))) {
                    showToast("请选择开户行名称");
                    return;
                }
                Intent intent = new Intent(AddDebitAty.this, SearchBranchAty.class);
                intent.putExtra(PROVIDER_CODE_KEY, bankInfo.getProviderCode());
                intent.putExtra(CITY_CODE_KEY, (String) openBankAdressExt.getTag(R.id.cityCode));
                startActivityForResult(intent, BRANCH_REQUEST_CODE);
            }
        });


        saveDebitcardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(String.valueOf(accountNameExt.getText()))) {
                    PromptUtil.getInstance(AddDebitAty.this).showLong("请输入开户人姓名");
                    return;
                }

                if (TextUtils.isEmpty(String.valueOf(idCardExt.getText()))) {
                    PromptUtil.getInstance(AddDebitAty.this).showLong("请输入开户人身份证号码");
                    return;
                }

                if (TextUtils.isEmpty(String.valueOf(bankNumExt.getText()))) {
                    PromptUtil.getInstance(AddDebitAty.this).showLong("请输入银行卡卡号");
                    return;
                }

                // In this class the bank name field gets text only from showSabkName, so passing
                // this check means bankInfo is set.
                if (TextUtils.isEmpty(String.valueOf(openBankExt.getText()))) {
                    PromptUtil.getInstance(AddDebitAty.this).showLong("请输入开户行名称");
                    return;
                }

                // Likewise, the address field gets text only in onActivityResult, so
                // provinceAddress and cityAddress are set whenever this check passes.
                if (TextUtils.isEmpty(String.valueOf(openBankAdressExt.getText()))) {
                    PromptUtil.getInstance(AddDebitAty.this).showLong("请输入开户行省市地址");
                    return;
                }

                if (TextUtils.isEmpty(String.valueOf(openBankBranchInfoExt.getText()))) {
                    PromptUtil.getInstance(AddDebitAty.this).showLong("请输入开户行分行名称");
                    return;
                }

                // The address tags supply the codes, while the names are split back out of the
                // stored "name@code" strings.
                presenter.editInformation(bankInfo.getAgencyCode(), String.valueOf(accountNameExt.getText()), String.valueOf(bankNumExt.getText()),
                        bankInfo.getProviderCode(), String.valueOf(openBankBranchInfoExt.getText()), (String) openBankAdressExt.getTag(R.id.cityCode),
                        (String) openBankAdressExt.getTag(R.id.provinceCode), (String) openBankBranchInfoExt.getTag(R.id.clearingCode),
                        cityAddress.split("@")[0], provinceAddress.split("@")[0]);

            }
        });
    }

    @Override
    public void showSabkName(BaseResponseModel<RespFindSabkNameByCardNoModel> resultModel) {
        RespFindSabkNameByCardNoModel before = bankInfo;
        bankInfo = resultModel.getData();
        // A card of another bank drops the branch picked for the bank before.
        if (before != null && !TextUtils.equals(before.getProviderCode(), bankInfo.getProviderCode())) {
            openBankBranchInfoExt.setText("");
            openBankBranchInfoExt.setTag(R.id.clearingCode, null);
        }
        openBankExt.setText(resultModel.getData().getAgencyName());
    }

    @Override
    public void clearFindInformation() {
        onFinishBroadcast();
    }

    @Override
    public void showFindInformation(RespFindInformationModel findInformationModel) {
        accountNameExt.setText(findInformationModel.getName());
        idCardExt.setText(findInformationModel.getIdentityNo());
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
        presenter.onDestroy();
    }
}
