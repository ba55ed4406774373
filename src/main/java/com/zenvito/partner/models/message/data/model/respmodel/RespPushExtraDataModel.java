/*
 * Parsed jump parameters of a push message. jumpType chooses between a native page named by
 * androidModel, whose extras sit in androidProperties, and a web page at h5Url. Every value is a
 * read-only string, nested one level.
 */
package com.zenvito.partner.models.message.data.model.respmodel;

/**
 * 推送通知附带的跳转参数 (redirectParams)
 */

public class RespPushExtraDataModel {
    private String jumpType; //NATIVE / H5 / LINK
    private String androidModel; //原生页面，如 MessageDetailAty
    private String h5Url;
    private AndroidProperties androidProperties;

    public String getJumpType() {
        return jumpType;
    }

    public String getAndroidModel() {
        return androidModel;
    }

    public String getH5Url() {
        return h5Url;
    }

    public AndroidProperties getAndroidProperties() {
        return androidProperties;
    }

    /**
     * Extras for the native page; strings, as MessageDetailAty reads them with getString.
     */
    public static class AndroidProperties {
        /**
         * The id of the message or notice the native page opens.
         */
        private String msgDetailId;
        private String msgDetailType; //NOTICE, or a personal message

        public String getMsgDetailId() {
            return msgDetailId;
        }

        public String getMsgDetailType() {
            return msgDetailType;
        }
    }
}
