/*
 * Request body for the latest-version query, holding the OS type and current version name that
 * UpdateService fills in before posting it.
 */
package com.zenvito.partner.bases.utils.upgrade.data.model.reqmodel;

import com.zenvito.partner.bases.data.reqmodel.BaseRequestModel;

/**
 * 查询最新版本请求model
 */

public class ReqVersionModel extends BaseRequestModel {
    private String osType; //系统类型 Android
    private String version; //当前版本号

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
