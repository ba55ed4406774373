/* Stand-in for the lefu SMS platform client (not served here): the platform's answer to one send. */
package com.lefu.smsplatform.isms.bean;

import com.lefu.smsplatform.isms.enums.SmsSendFlag;

public class SmsResponse {

    private final SmsSendFlag responseFlag;

    public SmsResponse(SmsSendFlag responseFlag) {
        this.responseFlag = responseFlag;
    }

    public SmsSendFlag getResponseFlag() {
        return responseFlag;
    }
}
