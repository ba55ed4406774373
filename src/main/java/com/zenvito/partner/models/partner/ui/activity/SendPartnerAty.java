/*
 * Invite-partner screen: on creation it binds views, sets up the title bar, loads a QR image from
 * a signed invite URL built locally, and separately requests invite data from PartnerRepo. The
 * loaded RespinviteModel, kept in inviteModel, fills the invite code text and backs the share
 * dialog and the income-explanation link, so those actions work only once the request has
 * succeeded. Before that the title link does nothing and the share button shows a toast. The
 * subscription is cleared in onDestroy, and activity results are passed on to UMShareAPI.
 */
package com.zenvito.partner.models.partner.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvito.partner.R;
import com.zenvito.partner.bases.MainApplication;
import com.zenvito.partner.bases.rx.ApiSubscriber;
import com.zenvito.partner.bases.rx.RxHelper;
import com.zenvito.partner.bases.data.reqmodel.ReqCommonModel;
import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.bases.exception.ApiException;
import com.zenvito.partner.bases.ui.dialog.ShareDialog;
import com.zenvito.partner.bases.ui.activity.BaseActivity;
import com.zenvito.partner.bases.utils.CustomTost;
import com.cytalin.liveness.sample.utils.SignUtil;
import com.zenvito.partner.bases.utils.system.SystemUtil;
import com.zenvito.partner.bases.widget.CommonTitleWidget;
import com.zenvito.partner.models.h5.ui.activity.CommonWebViewActivity;
import com.zenvito.partner.models.partner.data.PartnerRepo;
import com.zenvito.partner.models.partner.data.model.respmodel.RespinviteModel;
import com.umeng.socialize.UMShareAPI;

/**
 * 邀请合伙人
 */

public class SendPartnerAty extends BaseActivity implements CommonTitleWidget.OnClickBackListener {
	
	@BindView(R.id.cvTilteCustom)
	CommonTitleWidget ctv;
	//复制邀请码
	@BindView(R.id.copySendCodeBtn)
	Button			  copySendCodeBtn;
	@BindView(R.id.sendPartnerBtn)
	Button			  sendPartnerBtn;
	@BindView(R.id.sendCodeTxt)
	TextView		  sendCodeTxt;
	@BindView(R.id.sendQrCodeImg)
	ImageView         sendQrCodeImg;

	/**
	 * Null until the invite request succeeds, and also null when the response carries no data;
	 * each place that reads it checks for null first.
	 */
	RespinviteModel inviteModel;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_sendpartner_layout);
		// Must follow setContentView, since binding looks the views up in the inflated layout; the
		// ctv calls below would otherwise hit null fields.
		ButterKnife.bind(this);
		ctv.showRightView();
		ctv.showBackView();
		ctv.setMiddelContent("合伙人");
		ctv.setRightContent("收益说明");
		ctv.setOnClickBackListener(this);
		ctv.getRightObj().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With no invite data yet, a tap on the right title view is ignored without any
				// message.
				if (inviteModel!=null){
					Intent intent = new Intent(SendPartnerAty.this, CommonWebViewActivity.class);
					intent.putExtra("url",inviteModel.getExplainIncomeUrl());
					startActivity(intent);
				}
			}
		});
		// The QR image is fetched straight from buildInviteUrl without waiting for the invite
		// request, with disk caching off so no copy is kept on disk; the placeholder shows until
		// it loads.
		Glide.with(this).load(buildInviteUrl()).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.sendqrcode_icon).into(sendQrCodeImg);


		copySendCodeBtn.setOnClickListener(v -> {
			// Tests the shown code text rather than inviteModel, so while that text is empty the
			// failure toast is shown instead of copying.
			if(!TextUtils.isEmpty(String.valueOf(sendCodeTxt.getText()))) {
				
				ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				// The whole code text is put on the clipboard as plain text.
				clipboard.setText(String.valueOf(sendCodeTxt.getText()));
				CustomTost.makeText(this, "复制成功", Toast.LENGTH_LONG).show();
			}else {
				showToast("请求数据合伙人数据失败");
			}
			
		});

		sendPartnerBtn.setOnClickListener(v -> {
			if (inviteModel!=null){
				// Sharing uses only the server-provided title, URL, content and image; the fourth
				// argument is passed as null.
				new ShareDialog(this,inviteModel.getShareTitle(),inviteModel.getShareUrl(),inviteModel.getShareContent(),
						null,inviteModel.getShareImage()).show();
			}else {
				showToast("请求数据合伙人数据失败");
			}
		});
		// Issued once per onCreate; until it returns, the title link and share button see a null
		// inviteModel.
		addSubscription(PartnerRepo.getInstance().inviteUrl()
				.compose(RxHelper.defaultTransformer())
				.subscribe(new ApiSubscriber() {
					@Override
					public void onSuccessNext(Object response) {
						// Same unchecked cast as in the presenter: it relies on the declared type
						// of inviteUrl.
						onInviteDataLoaded((BaseResponseModel<RespinviteModel>)response);
					}

					@Override
					public void onCommonError(Throwable e) {
						showToast(getString(R.string.network_error));
					}

					@Override
					public void onApiError(ApiException e) {
						// Shows the exception's retMessage field to the user.
						showToast(e.retMessage);
					}
					public void onInviteDataLoaded(BaseResponseModel<RespinviteModel> responseModel) {
						inviteModel = responseModel.getData();
						if (inviteModel != null) {
							// Only the user number is shown; the other fields are read later by
							// the click handlers.
							sendCodeTxt.setText(inviteModel.getUserNo());
						}
					}
				}));
	}

	/**
	 * Builds the QR image address from the login key, a fixed app code, OS type, the device model,
	 * a fixed version and a signature over a request model holding only the login key. If signing
	 * throws, the exception is discarded and the sign parameter is left blank, so the URL is still
	 * built.
	 */
	private String buildInviteUrl(){
		ReqCommonModel reqCommonModel = new ReqCommonModel();
		reqCommonModel.setLoginKey(MainApplication.getLoginInfo().getLoginKey());
		String sign = "";
		try {
			sign = SignUtil.getSign(reqCommonModel);
		} catch (Exception e) {

		}
		return "https://ds.invite-host.example/direct-selling-front/recommender/inviteCode?loginKey="
				+MainApplication.getLoginInfo().getLoginKey()
				+"&appCode=KY_PARTNER"
				+"&osType=Android"
				+"&deviceType="+ SystemUtil.getPhoneMODEL()
				+"&version=1.0.0"
				+"&sign="
				+ sign;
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

	@Override
	protected void onDestroy() {
		// The invite request ends with the screen.
		clearSubscriptions();
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes every result on to UMShareAPI after the base class has handled it, which the
		// share SDK needs to finish flows that return through an activity result.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
}
