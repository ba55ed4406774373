/*
 * Carries a server error code and its message as an IOException, so a response converter can fail
 * a call through the normal I/O error path.
 */
package com.zenvito.partner.bases.exception;

import java.io.IOException;

/**
 * 服务端返回错误码时抛出异常
 */

public class ApiException extends IOException {

    public String retCode = "";
    public String retMessage = "";

    public ApiException(String retCode, String retMessage) {
        super(retMessage);
        this.retCode = retCode;
        this.retMessage = retMessage;
    }

    @Override
    public String toString() {
        // The message comes before the code, so retMessage "busy" with retCode "2001" prints as
        // busy:2001.
        return String.format("%s:%s", this.retMessage, this.retCode);
    }
}
