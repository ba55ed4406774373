/*
 * Builds request models for the partner account endpoints and hands them to a Retrofit-made
 * AccountService. Each method returns that service call's Observable unchanged, and the presenters
 * subscribe to it. Every method first stamps the request with the login key, read from
 * MainApplication at call time, then adds its own fields. No response is read or changed here. One
 * shared instance, made lazily through getInstance, owns the single service object.
 */
package com.zenvito.partner.models.account.data;

import com.zenvito.partner.bases.MainApplication;
import com.zenvito.partner.bases.data.reqmodel.ReqCommonModel;
import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.bases.network.RetrofitCreator;
import com.zenvito.partner.models.account.data.model.reqmodel.ReqAccountHistoriesModel;
import com.zenvito.partner.models.account.data.model.reqmodel.ReqGetDictByTypeModel;
import com.zenvito.partner.models.account.data.model.reqmodel.ReqWithdrawFeeModel;
import com.zenvito.partner.models.account.data.model.reqmodel.ReqWithdrawProcessModel;
import com.zenvito.partner.models.account.data.model.respmodel.RespAccountHistoriesMode;
import com.zenvito.partner.models.account.data.model.respmodel.RespAccountInfoModel;
import com.zenvito.partner.models.account.data.model.respmodel.RespGetDictByTypeModel;
import com.zenvito.partner.models.account.data.model.respmodel.RespValidateWithdrawStatusModel;
import com.zenvito.partner.models.account.data.model.respmodel.RespWithdrawFeeModel;
import com.zenvito.partner.models.account.data.model.respmodel.RespWithdrawModel;
import com.zenvito.partner.models.account.data.model.respmodel.RespWithdrawProcessModel;
import com.zenvito.partner.models.account.data.service.AccountService;

import java.util.List;

import rx.Observable;

public class AccountRepo {
    /**
     * Holds the one instance; it stays null until getInstance is first called.
     */
    private static AccountRepo accountRepo;

    /**
     * Created once in the constructor and reused by every request method below.
     */
    private AccountService accountService;

    private AccountRepo() {
        accountService = RetrofitCreator.getDefaultRetrofitCreator().getService(AccountService.class);
    }

    /**
     * Creates the repo on the first call and returns that same object on every later call. The
     * constructor is private, so this is the only way to get one.
     */
    public static AccountRepo getInstance()
    {
        if (accountRepo == null)
        {
            accountRepo = new AccountRepo();
        }

        return accountRepo;
    }

    /**
     * MainApplication.getLoginInfo() must not return null here or in any method below, because
     * getLoginKey is called on its result directly.
     */
    public Observable<BaseResponseModel<RespAccountInfoModel>> accountInfo(){
        ReqCommonModel reqAccount = new ReqCommonModel();
        reqAccount.setLoginKey(MainApplication.getLoginInfo().getLoginKey());
        return accountService.accountInfo(reqAccount);
    }

    /**
     * The amount goes through as the caller's string, with no parsing or check. WithdrawPresenter
     * calls this to price a withdrawal before submitting it.
     */
    public Observable<BaseResponseModel<RespWithdrawFeeModel>> withdrawFee(String amount){
        ReqWithdrawFeeModel reqWithdrawFee = new ReqWithdrawFeeModel();
        reqWithdrawFee.setLoginKey(MainApplication.getLoginInfo().getLoginKey());
        reqWithdrawFee.setAmount(amount);
        return accountService.withdrawFee(reqWithdrawFee);
    }
    /**
     * Reuses ReqWithdrawFeeModel, so the withdrawal request carries the same fields as the fee
     * request: the login key and the amount.
     */
    public Observable<BaseResponseModel<RespWithdrawModel>> withdraw(String amount){
        ReqWithdrawFeeModel reqWithdraw = new ReqWithdrawFeeModel();
        reqWithdraw.setLoginKey(MainApplication.getLoginInfo().getLoginKey());
        reqWithdraw.setAmount(amount);
        return accountService.withdraw(reqWithdraw);
    }
    /**
     * requestId is passed through unchanged and names the withdrawal request whose progress is
     * asked for.
     */
    public Observable<BaseResponseModel<RespWithdrawProcessModel>> withdrawProcess(String requestId){
        ReqWithdrawProcessModel reqProcess = new ReqWithdrawProcessModel();
        reqProcess.setLoginKey(MainApplication.getLoginInfo().getLoginKey());
        reqProcess.setRequestId(requestId);
        return accountService.withdrawProcess(reqProcess);
    }

    public Observable<BaseResponseModel<RespValidateWithdrawStatusModel>> validateWithdrawStatus(){
        ReqCommonModel reqCommon = new ReqCommonModel();
        reqCommon.setLoginKey(MainApplication.getLoginInfo().getLoginKey());
        return accountService.validateWithdrawStatus(reqCommon);
    }



    /**
     * busCode is the entry type asked for, or "ALL" for every type.
     */
    public Observable<BaseResponseModel<List<RespAccountHistoriesMode>>> accountHistories(String startDate,String busCode){
        // startDate is sent as given, with no format check.
        ReqAccountHistoriesModel reqHistories = new ReqAccountHistoriesModel();
        reqHistories.setLoginKey(MainApplication.getLoginInfo().getLoginKey());
        reqHistories.setStartDate(startDate);
        reqHistories.setBusCode(busCode);
        return accountService.accountHistories(reqHistories);
    }


    public Observable<BaseResponseModel<List<RespGetDictByTypeModel>>> getDictByType(){
        ReqGetDictByTypeModel reqDict = new ReqGetDictByTypeModel();
        reqDict.setLoginKey(MainApplication.getLoginInfo().getLoginKey());
        // The dictionary type is fixed, so every call asks the server for the same dictionary.
        // Fetching another type needs a new parameter or method.
        reqDict.setDictType("IncomeQueryType");
        return accountService.getDictByType(reqDict);
    }

}
