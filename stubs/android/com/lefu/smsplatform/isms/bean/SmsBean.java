/* Stand-in for the lefu SMS platform client (not served here): one SMS, its recipient and text. */
package com.lefu.smsplatform.isms.bean;

public class SmsBean {

    private String to;
    private String content;

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
