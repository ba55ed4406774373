/*
 * Lazily created, process-wide repository for the partner screens. It builds PartnerService once
 * from the default Retrofit creator and wraps both of its calls, filling each request body with
 * the current login key before returning the service's Observable to the caller, who composes and
 * subscribes it.
 */
package com.zenvito.partner.models.partner.data;

import com.zenvito.partner.bases.MainApplication;
import com.zenvito.partner.bases.data.reqmodel.ReqCommonModel;
import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.bases.network.RetrofitCreator;
import com.zenvito.partner.models.partner.data.model.reqmodel.ReqPartnerHomeModel;
import com.zenvito.partner.models.partner.data.model.respmodel.RespPartnerHomeDataModel;
import com.zenvito.partner.models.partner.data.model.respmodel.RespinviteModel;
import com.zenvito.partner.models.partner.data.service.PartnerService;

import rx.Observable;

/**
 * 合伙人
 */

public class PartnerRepo {
	/**
	 * Volatile so the double-checked locking in getInstance publishes a fully built instance to
	 * other threads.
	 */
	private static volatile PartnerRepo mPartnerRepo;
	private String TAG = "partnerRepo";

	private PartnerService mPartnerService;

	private PartnerRepo() {
		mPartnerService = RetrofitCreator.getDefaultRetrofitCreator()
				.getService(PartnerService.class);
	}

	public static PartnerRepo getInstance() {
		if (mPartnerRepo == null) {
			synchronized (PartnerRepo.class) {
				// The second null check inside the lock stops two threads that both saw null from
				// each building a repo.
				if (mPartnerRepo == null)
					mPartnerRepo = new PartnerRepo();
			}
		}
		return mPartnerRepo;
	}

	public Observable<BaseResponseModel<RespPartnerHomeDataModel>> loadPartnerData() {
		ReqPartnerHomeModel reqPartnerHomeModel = new ReqPartnerHomeModel();
		// The login key is read at call time, so a request made after a new login carries the new
		// key; a null login info would throw here.
		reqPartnerHomeModel.setLoginKey(MainApplication.getLoginInfo().getLoginKey());
		return mPartnerService.loadPartnerData(reqPartnerHomeModel);
	}
	public Observable<BaseResponseModel<RespinviteModel>> inviteUrl() {
		ReqCommonModel reqCommonModel = new ReqCommonModel();
		reqCommonModel.setLoginKey(MainApplication.getLoginInfo().getLoginKey());
		return mPartnerService.inviteUrl(reqCommonModel);
	}

}
