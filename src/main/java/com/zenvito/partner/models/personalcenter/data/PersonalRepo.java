/*
 * Builds and sends the account-related remote requests. Each method copies its arguments into a
 * request model and returns the matching PersonalService Observable without subscribing to it.
 * Most methods also attach the login key, read from MainApplication.getLoginInfo() at call time.
 * The exceptions are login, sendCheckCode, register, findPassword, resetPassword and the three
 * region lookups. Because the key is read per call, a request made after LoginViewHelper.logOut
 * carries the empty key it stored. One instance is created lazily, and its constructor fetches a
 * single PersonalService from the default RetrofitCreator, which all methods share.
 */
package com.zenvito.partner.models.personalcenter.data;

import com.zenvito.partner.bases.MainApplication;
import com.zenvito.partner.bases.data.reqmodel.ReqCommonModel;
import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.bases.network.RetrofitCreator;
import com.zenvito.partner.models.personalcenter.data.model.reqmodel.ReqChangeReceiveAddressModel;
import com.zenvito.partner.models.personalcenter.data.model.reqmodel.ReqEditInformationModel;
import com.zenvito.partner.models.personalcenter.data.model.reqmodel.ReqFindPasswordModel;
import com.zenvito.partner.models.personalcenter.data.model.reqmodel.ReqFindSabkNameByCardNoModel;
import com.zenvito.partner.models.personalcenter.data.model.reqmodel.ReqLogOutModel;
import com.zenvito.partner.models.personalcenter.data.model.reqmodel.ReqLoginModel;
import com.zenvito.partner.models.personalcenter.data.model.reqmodel.ReqQueryBranchInfoModel;
import com.zenvito.partner.models.personalcenter.data.model.reqmodel.ReqRegisterModel;
import com.zenvito.partner.models.personalcenter.data.model.reqmodel.ReqResetPasswordModel;
import com.zenvito.partner.models.personalcenter.data.model.reqmodel.ReqSaveFeedbackModel;
import com.zenvito.partner.models.personalcenter.data.model.reqmodel.ReqSendRegisterCheckCodeModel;
import com.zenvito.partner.models.personalcenter.data.model.reqmodel.ReqUpdatePasswordModel;
import com.zenvito.partner.models.personalcenter.data.model.reqmodel.ReqUpdateTelCheckCodeModel;
import com.zenvito.partner.models.personalcenter.data.model.respmodel.RespAccountInfoModel;
import com.zenvito.partner.models.personalcenter.data.model.respmodel.RespFindInformationModel;
import com.zenvito.partner.models.personalcenter.data.model.respmodel.RespFindSabkNameByCardNoModel;
import com.zenvito.partner.models.personalcenter.data.model.respmodel.RespLoginModel;
import com.zenvito.partner.models.personalcenter.data.model.respmodel.RespQueryBranchInfoModel;
import com.zenvito.partner.models.personalcenter.data.model.respmodel.RespSettleStatusModel;
import com.zenvito.partner.models.personalcenter.data.model.respmodel.RespToUserEditModel;
import com.zenvito.partner.models.personalcenter.data.service.PersonalService;
import com.google.gson.JsonArray;

import java.util.List;

import rx.Observable;

public class PersonalRepo {

    /**
     * Retrofit proxy for the endpoints; assigned once in the private constructor and used by every
     * request method.
     */
    private PersonalService personalService;

    /**
     * Holds the instance built on the first getInstance call; every later call returns this same
     * object.
     */
    private static PersonalRepo personalRepo;

    public static PersonalRepo getInstance() {
        if (personalRepo == null) {
            personalRepo = new PersonalRepo();
        }
        return personalRepo;
    }


    /**
     * Private so instances come only from getInstance; the service is obtained here once rather
     * than per request.
     */
    private PersonalRepo() {
        personalService = RetrofitCreator.getDefaultRetrofitCreator().getService(PersonalService.class);
    }


    /**
     * No login key is attached because none exists before login; the response body is typed as
     * RespLoginModel.
     */
    public Observable<BaseResponseModel<RespLoginModel>> login(String userName, String password) {
        ReqLoginModel reqLoginModel = new ReqLoginModel();
        reqLoginModel.setUserName(userName);
        reqLoginModel.setPassword(password);
        return personalService.login(reqLoginModel);
    }

    /**
     * businessType is passed through unchanged, so one endpoint serves every caller; the response
     * carries no typed body.
     */
    public Observable<BaseResponseModel> sendCheckCode(String phoneNo, String businessType) {
        ReqSendRegisterCheckCodeModel reqSendRegisterCheckCodeModel = new ReqSendRegisterCheckCodeModel();
        reqSendRegisterCheckCodeModel.setPhoneNo(phoneNo);
        reqSendRegisterCheckCodeModel.setBusinessType(businessType);
        return personalService.sendCheckCode(reqSendRegisterCheckCodeModel);
    }

    /**
     * parentUserNo is sent exactly as given; the result uses the same RespLoginModel type as
     * login.
     */
    public Observable<BaseResponseModel<RespLoginModel>> register(String phoneNo, String password, String parentUserNo, String checkCode) {
        ReqRegisterModel reqRegisterModel = new ReqRegisterModel();
        reqRegisterModel.setPhoneNo(phoneNo);
        reqRegisterModel.setPassword(password);
        reqRegisterModel.setParentUserNo(parentUserNo);
        reqRegisterModel.setCheckCode(checkCode);
        return personalService.register(reqRegisterModel);
    }

    /**
     * Sends phone number and code only; resetPassword below sends phone number and new password
     * but no code.
     */
    public Observable<BaseResponseModel> findPassword(String phoneNo, String code) {
        ReqFindPasswordModel reqFindPasswordModel = new ReqFindPasswordModel();
        reqFindPasswordModel.setPhoneNo(phoneNo);
        reqFindPasswordModel.setCode(code);
        return personalService.findPassword(reqFindPasswordModel);
    }

    public Observable<BaseResponseModel> resetPassword(String phoneNo, String password) {
        ReqResetPasswordModel reqResetPasswordModel = new ReqResetPasswordModel();
        reqResetPasswordModel.setPhoneNo(phoneNo);
        reqResetPasswordModel.setPassword(password);
        return personalService.resetPassword(reqResetPasswordModel);
    }

    /**
     * Only notifies the server; the locally stored key is left as is, and LoginViewHelper.logOut
     * is what empties it.
     */
    public Observable<BaseResponseModel> logOut() {
        ReqLogOutModel reqLogOutModel = new ReqLogOutModel();
        reqLogOutModel.setLoginKey(MainApplication.getLoginInfo().getLoginKey());
        return personalService.logOut(reqLogOutModel);
    }

    /**
     * Like settleStatus, accountInfo, toUserEdit and unbinding, this sends a ReqCommonModel in
     * which only the login key is set here.
     */
    public Observable<BaseResponseModel<RespFindInformationModel>> findInformation() {
        ReqCommonModel reqFindInformationModel = new ReqCommonModel();
        reqFindInformationModel.setLoginKey(MainApplication.getLoginInfo().getLoginKey());
        return personalService.findInformation(reqFindInformationModel);
    }

    /**
     * Sends the card number together with the current login key.
     */
    public Observable<BaseResponseModel<RespFindSabkNameByCardNoModel>> findSabkNameByCardNo(String cardNo){
        ReqFindSabkNameByCardNoModel reqFindSabkNameByCardNoModel = new ReqFindSabkNameByCardNoModel();
        reqFindSabkNameByCardNoModel.setLoginKey(MainApplication.getLoginInfo().getLoginKey());
        reqFindSabkNameByCardNoModel.setCardNo(cardNo);
        return personalService.findSabkNameByCardNo(reqFindSabkNameByCardNoModel);
    }

    /**
     * The region lookups take no request model or login key and return raw Gson JsonArray values
     * rather than a BaseResponseModel; getCity takes a province code and getDistrict a city code.
     */
    public Observable<JsonArray> getAllProvince() {
        return personalService.getAllProvince();
    }

    public Observable<JsonArray> getCity(String provinceCode) {
        return personalService.getCity(provinceCode);
    }

    public Observable<JsonArray> getDistrict(String cityCode) {
        return personalService.getDistrict(cityCode);
    }

    /**
     * The parameter order (bankName, bankCode, areaCode) differs from the order of the setters
     * below; the result is a list of branch entries.
     */
    public Observable<BaseResponseModel<List<RespQueryBranchInfoModel>>> findAllBankInfo(String bankName, String bankCode, String areaCode) {
        ReqQueryBranchInfoModel reqQueryBranchInfoModel = new ReqQueryBranchInfoModel();
        reqQueryBranchInfoModel.setLoginKey(MainApplication.getLoginInfo().getLoginKey());
        reqQueryBranchInfoModel.setAreaCode(areaCode);
        reqQueryBranchInfoModel.setBankCode(bankCode);
        reqQueryBranchInfoModel.setBankName(bankName);
        return personalService.findAllBankInfo(reqQueryBranchInfoModel);
    }


    /**
     * Ten positional String arguments are copied one-to-one into the request. Because they share a
     * type, swapping two of them at a call site still compiles, so argument order must match this
     * signature exactly.
     */
    public Observable<BaseResponseModel> editInformation(String alliedBankCode, String bankAccountName, String bankAccountNo, String bankCode, String bankName, String city, String province, String sabkCode,String cityName,String provinceName) {
        ReqEditInformationModel reqEditInformationModel = new ReqEditInformationModel();
        reqEditInformationModel.setLoginKey(MainApplication.getLoginInfo().getLoginKey());
        reqEditInformationModel.setAlliedBankCode(alliedBankCode);
        reqEditInformationModel.setBankAccountName(bankAccountName);
        reqEditInformationModel.setBankAccountNo(bankAccountNo);
        reqEditInformationModel.setBankCode(bankCode);
        reqEditInformationModel.setBankName(bankName);
        reqEditInformationModel.setCity(city);
        reqEditInformationModel.setProvince(province);
        reqEditInformationModel.setSabkCode(sabkCode);
        reqEditInformationModel.setCityName(cityName);
        reqEditInformationModel.setProvinceName(provinceName);

        return personalService.editInformation(reqEditInformationModel);
    }

    public Observable<BaseResponseModel<RespSettleStatusModel>> settleStatus() {
        ReqCommonModel reqSettleStatusModel = new ReqCommonModel();
        reqSettleStatusModel.setLoginKey(MainApplication.getLoginInfo().getLoginKey());
        return personalService.settleStatus(reqSettleStatusModel);
    }

    public Observable<BaseResponseModel<RespAccountInfoModel>> accountInfo() {
        ReqCommonModel reqAccountInfoModel = new ReqCommonModel();
        reqAccountInfoModel.setLoginKey(MainApplication.getLoginInfo().getLoginKey());
        return personalService.accountInfo(reqAccountInfoModel);
    }

    /**
     * Sends the password and newPassword values along with the login key.
     */
    public Observable<BaseResponseModel> updatePassword(String password, String newPassword) {
        ReqUpdatePasswordModel reqUpdatePasswordModel = new ReqUpdatePasswordModel();
        reqUpdatePasswordModel.setLoginKey(MainApplication.getLoginInfo().getLoginKey());
        reqUpdatePasswordModel.setPassword(password);
        reqUpdatePasswordModel.setNewPassword(newPassword);
        return personalService.updatePassword(reqUpdatePasswordModel);
    }

    public Observable<BaseResponseModel<RespToUserEditModel>> toUserEdit() {
        ReqCommonModel reqToUserEditModel = new ReqCommonModel();
        reqToUserEditModel.setLoginKey(MainApplication.getLoginInfo().getLoginKey());
        return personalService.toUserEdit(reqToUserEditModel);
    }

    /**
     * The code comes first and phoneNo second, the reverse of the order used by findPassword.
     */
    public Observable<BaseResponseModel> changePhoneNo(String code, String phoneNo) {
        ReqUpdateTelCheckCodeModel reqUpdateTelCheckCodeModel = new ReqUpdateTelCheckCodeModel();
        reqUpdateTelCheckCodeModel.setLoginKey(MainApplication.getLoginInfo().getLoginKey());
        reqUpdateTelCheckCodeModel.setPhoneNo(phoneNo);
        reqUpdateTelCheckCodeModel.setCode(code);
        return personalService.changePhoneNo(reqUpdateTelCheckCodeModel);
    }

    /**
     * Each argument goes to the request field of the same name; city and province are sent both as
     * names and as codes.
     */
    public Observable<BaseResponseModel> changeReceiveAddress(String addressId, String name, String phoneNo, String city,String cityCode,String province,String provinceCode, String receiveDetail) {
        ReqChangeReceiveAddressModel reqChangeReceiveAddressModel = new ReqChangeReceiveAddressModel();
        reqChangeReceiveAddressModel.setAddressId(addressId);
        reqChangeReceiveAddressModel.setLoginKey(MainApplication.getLoginInfo().getLoginKey());
        reqChangeReceiveAddressModel.setName(name);
        reqChangeReceiveAddressModel.setPhoneNo(phoneNo);
        reqChangeReceiveAddressModel.setCity(city);
        reqChangeReceiveAddressModel.setCityCode(cityCode);
        reqChangeReceiveAddressModel.setProvince(province);
        reqChangeReceiveAddressModel.setProvinceCode(provinceCode);
        reqChangeReceiveAddressModel.setReceiveDetail(receiveDetail);
        return personalService.changeReceiveAddress(reqChangeReceiveAddressModel);
    }

    /**
     * Sends the feedback text along with the login key.
     */
    public Observable<BaseResponseModel> saveFeedback(String content) {
        ReqSaveFeedbackModel reqSaveFeedbackModel = new ReqSaveFeedbackModel();
        reqSaveFeedbackModel.setLoginKey(MainApplication.getLoginInfo().getLoginKey());
        reqSaveFeedbackModel.setContent(content);
        return personalService.saveFeedback(reqSaveFeedbackModel);
    }

    public Observable<BaseResponseModel> unbinding() {
        ReqCommonModel reqUnbindingModel = new ReqCommonModel();
        reqUnbindingModel.setLoginKey(MainApplication.getLoginInfo().getLoginKey());
        return personalService.unbinding(reqUnbindingModel);
    }

}
