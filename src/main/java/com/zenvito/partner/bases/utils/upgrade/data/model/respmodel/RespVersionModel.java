/*
 * Latest-version data from the server. UpdateService compares version with the installed one and
 * passes version, url, description and status to UpdateActivity as intent extras.
 */
package com.zenvito.partner.bases.utils.upgrade.data.model.respmodel;

/**
 * 最新版本信息
 */

public class RespVersionModel {
    private String version; //最新版本号
    private String url; //apk下载地址
    private String description; //更新描述
    private boolean status; //true表示强制升级

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isStatus() {
        return status;
    }
}
