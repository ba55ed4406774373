/*
 * Read-only holder of the user's profile; there are no setters.
 */
package com.zenvito.partner.models.personalcenter.data.model.respmodel;

/**
 * Data of user/toUserEdit: the user's details and receiving address.
 */
public class RespToUserEditModel {
    /**
     * realName and name are separate fields, as are userName and userNo, so a screen must pick the
     * right getter for each.
     */
    private String realName;
    private String identityNo;
    private String userName;
    private String userNo;
    private String name;
    private String phoneNo;
    /**
     * These address fields carry the same names as those in ReqChangeReceiveAddressModel, so the
     * address can be copied field by field into that request.
     */
    private String province;
    private String provinceCode;
    private String city;
    private String cityCode;
    private String receiveDetail;
    private String addressId;

    public String getRealName() {
        return realName;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNo() {
        return userNo;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getProvince() {
        return province;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getReceiveDetail() {
        return receiveDetail;
    }

    public String getAddressId() {
        return addressId;
    }
}
