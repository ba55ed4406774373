/*
 * Takes a withdraw amount, checks it against a minimum and against the balance passed from
 * AccountInfoAty, and submits it through WithdrawPresenter after a confirmation dialog. The
 * incoming bundle supplies the withdraw status, which gives the bank name and account number, and
 * the balance string, whose commas are stripped so it parses as a number. Each text change re-runs
 * the checks, turns canWithdraw and the button on only for a valid amount, and asks for the fee.
 * The fee and the withdraw result come back through WithdrawView. A successful withdraw opens
 * WithdrawalSuccesAty with the result and closes this screen.
 */
package com.zenvito.partner.models.account.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.ui.activity.BaseActivity;
import com.zenvito.partner.bases.widget.CommonTitleWidget;
import com.zenvito.partner.models.account.data.model.respmodel.RespValidateWithdrawStatusModel;
import com.zenvito.partner.models.account.data.model.respmodel.RespWithdrawFeeModel;
import com.zenvito.partner.models.account.data.model.respmodel.RespWithdrawModel;
import com.zenvito.partner.models.account.presenter.WithdrawPresenter;
import com.zenvito.partner.models.account.ui.callback.WithdrawView;
import com.zenvito.partner.models.personalcenter.widgets.LoginViewHelper;

/**
 * 提现界面
 *
 */
public class WithdrawAty extends BaseActivity implements CommonTitleWidget.OnClickBackListener, WithdrawView {
    /**
     * Has the same value as AccountInfoAty.WITHDRAW_INFO_KEY. It is used both to read the incoming
     * status and to pass the withdraw result on.
     */
    public static final String WITHDRAW_INFO_KEY = "WithdrawInfo";

    //提现金额
    @BindView(R.id.ed_account_money)
    EditText withdrawMoney;
    RespValidateWithdrawStatusModel withdrawStatus;

    //提示信息
    @BindView(R.id.tv_account_prompt)
    TextView prompt;
    @BindView(R.id.cvTilteCustom)
    CommonTitleWidget ctv;

    //银行信息
    @BindView(R.id.tv_account_bank_name)
    TextView bankName;
    @BindView(R.id.tv_account_bank_code)
    TextView bankCardNum;
    //提现按钮、全部提现
    @BindView(R.id.btn_account_ok)
    Button withdrawBtn;
    @BindView(R.id.ll_account_all_give)
    LinearLayout allWithdraw;

    WithdrawPresenter presenter;
    AlertDialog confirmDialog;
    /**
     * True only while the current text passes both checks. The button click and
     * onWithdrawFeeLoaded both test it.
     */
    private boolean canWithdraw = false;
    /**
     * Amounts below this are rejected, and the prompt shows it as "100.0".
     */
    private Double minWithdrawAmount = 100.0;
    /**
     * The balance with commas removed, so "1,250.00" becomes "1250.00". It stays null when no
     * status extra was passed.
     */
    private String balance;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_withdraw_layout);
        ButterKnife.bind(this);
        ctv.initRightView();
        ctv.initLeftView();
        ctv.setMiddelContent("提现");
        ctv.setOnClickBackListener(this);
        presenter = new WithdrawPresenter(this);
        presenter.onStart();
        presenter.setView(this);

        // The button starts disabled and is only enabled by a valid amount in afterTextChanged.
        LoginViewHelper.setButtonState(withdrawBtn, false);
        if (getIntent().getExtras() != null) {
            withdrawStatus = (RespValidateWithdrawStatusModel) getIntent().getExtras().getSerializable(WITHDRAW_INFO_KEY);
        }
        if (withdrawStatus != null) {
            // The balance is read only when the status extra exists, since both come from the
            // bundle AccountInfoAty builds.
            balance = getIntent().getExtras().getString(AccountInfoAty.BALANCE_KEY).replace(",", "");
            bankName.setText(withdrawStatus.getBankName());
            // Keeps the last four characters of the account number; an account ending in 1234
            // gives "1234".
            String bankNum = withdrawStatus.getBankAccountNo().substring(withdrawStatus.getBankAccountNo().length() - 4);
            bankCardNum.setText("尾号" + bankNum + "的储蓄卡");
        }
        prompt.setText("可提取金额:" + "¥" + balance);
        prompt.setTextColor(Color.parseColor("#666666"));
        //设置输入类型
        withdrawMoney.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        //过滤
        withdrawMoney.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        String dValue = dest.toString();
                        if (source.equals(".") && dValue.length() == 0) {
                            return "0.";
                        }
                        if (dValue.contains(".")) {
                            int pos = dValue.indexOf(".");
                            String decimals = dValue.substring(pos);
                            if (decimals.length() == 3) {
                                return "";
                            }
                        }
                        return null;
                    }
                },
                new InputFilter.LengthFilter(10)
        });

        withdrawMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Resets the button and canWithdraw first, so every path that does not reach the
                // valid branch leaves withdrawing off.
                LoginViewHelper.setButtonState(withdrawBtn, false);
                canWithdraw = false;
                try {
                    String text = s.toString();
                    if(!TextUtils.isEmpty(text)) {
                        double amount = Double.parseDouble(text);
                        // With the minimum 100.0 and a balance of "500", "50" warns about the
                        // minimum, "600" warns about the balance, and "200" enables the button.
                        // Amounts equal to the minimum or to the balance pass.
                        if (amount < minWithdrawAmount) {
                            prompt.setText("提现金额不得少于" + minWithdrawAmount);
                            prompt.setTextColor(Color.parseColor("#ff5865"));
                        } else if (amount > Double.parseDouble(balance)) {
                            prompt.setText("提现金额不得大于账户余额");
                            prompt.setTextColor(Color.parseColor("#ff5865"));
                        } else {
                            prompt.setText("可提取金额:" + "¥" + balance);
                            prompt.setTextColor(Color.parseColor("#666666"));
                            canWithdraw = true;
                            LoginViewHelper.setButtonState(withdrawBtn, true);
                            // A fee request is sent on every change that leaves a valid amount.
                            presenter.requestWithdrawFee(text);
                        }
                    } else {
                        prompt.setText("可提取金额:" + "¥" + balance);
                        prompt.setTextColor(Color.parseColor("#666666"));
                    }
                } catch (Exception e) {
                    // Text that does not parse as a number, such as "1..", only shows this toast;
                    // the button stays off.
                    showToast("请输入正确的金额");
                }
            }
        });
        allWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the text triggers afterTextChanged, so the full balance goes through the
                // same checks and fee request as typed input.
                withdrawMoney.setText(balance);
                withdrawMoney.setSelection(balance.length());
            }
        });
        withdrawBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks canWithdraw as well, rather than relying only on how the button looks.
                if (canWithdraw) {
                    showConfirmDialog();
                }
            }
        });
    }

    /**
     * Shows the entered text for confirmation and sends it unchanged to requestWithdraw. The dialog is
     * kept so onWithdrawLoaded can dismiss it.
     */
    public void showConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_withdraw_layout, null);
        TextView text = view.findViewById(R.id.withdrawMoneyTxt);
        text.setText(String.valueOf(withdrawMoney.getText()));
        builder.setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.requestWithdraw(String.valueOf(withdrawMoney.getText()));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        confirmDialog = builder.show();
        // getButton only returns buttons after show(), so colours are set after builder.show().
        confirmDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#007aff"));
        confirmDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#007aff"));
    }

    @Override
    public void onWithdrawFeeLoaded(RespWithdrawFeeModel respModel) {
        // A fee that comes after the amount turned invalid would hide the warning.
        if (!canWithdraw) {
            return;
        }
        // Replaces the balance prompt with the fee for the current amount.
        prompt.setText("代扣税款 :" + respModel.getFee());
        prompt.setTextColor(Color.parseColor("#666666"));
    }

    @Override
    public void onWithdrawLoaded(RespWithdrawModel model) {
        // Relies on the dialog from showConfirmDialog, since requestWithdraw is only called from it.
        confirmDialog.dismiss();
        // Passes the result model under WITHDRAW_INFO_KEY, then finishes this screen so that back
        // from the success screen does not return here.
        Intent intent = new Intent(WithdrawAty.this, WithdrawalSuccesAty.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(WITHDRAW_INFO_KEY, model);
        intent.putExtras(bundle);
        startActivity(intent);
        onFinishBroadcast();
    }

    @Override
    protected void onFinishBroadcast() {
        finish();
    }

    @Override
    public void onBackClick() {
        // Back and close in the title bar both just finish this screen.
        onFinishBroadcast();
    }

    @Override
    public void onCloseClick() {
        onFinishBroadcast();
    }

}
