/*
 * Shows the outcome of a withdrawal from a RespWithdrawModel passed as the "WithdrawInfo"
 * serializable extra. onCreate binds the views and fills the bank, amount and fee text once. The
 * title bar's back and close and the complete button all route to onFinishBroadcast, which
 * finishes the activity.
 */
package com.zenvito.partner.models.account.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.ui.activity.BaseActivity;
import com.zenvito.partner.bases.widget.CommonTitleWidget;
import com.zenvito.partner.models.account.data.model.respmodel.RespWithdrawModel;

/**
 * 可提现金额提现   提现成功界面
 */

public class WithdrawalSuccesAty extends BaseActivity implements CommonTitleWidget.OnClickBackListener {

    @BindView(R.id.cvTilteCustom)
    CommonTitleWidget ctv;//标准标头
    @BindView(R.id.tv_account_bank_name_two)
    TextView bankCard;//收款银行
    @BindView(R.id.tv_account_extract_number)
    TextView settleAmountTxt;//到账金额
    @BindView(R.id.tv_account_poundage)
    TextView feeTxt;//提现手续费

    @BindView(R.id.btn_account_succes)
    Button completeBtn;

    RespWithdrawModel withdrawInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_withdrawal_succes_layout);
        ButterKnife.bind(this);//初始化视图
        ctv.setOnClickBackListener(this);

        // The intent must carry a RespWithdrawModel under "WithdrawInfo"; a missing Bundle throws
        // here, and a missing key yields null and throws on the next line.
        withdrawInfo = (RespWithdrawModel) getIntent().getExtras().getSerializable("WithdrawInfo");
        // The bank name is joined directly to the last four card characters with no separator; a
        // card number of length 8 uses substring(4). A number shorter than four characters makes
        // substring throw.
        bankCard.setText(withdrawInfo.getBankName() + withdrawInfo.getBankCardNo().substring(withdrawInfo.getBankCardNo().length() - 4));
        settleAmountTxt.setText(withdrawInfo.getSettleAmount());
        feeTxt.setText(withdrawInfo.getFee());
        completeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinishBroadcast();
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
    }
}
