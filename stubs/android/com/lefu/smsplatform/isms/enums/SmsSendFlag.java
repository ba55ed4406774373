/* Stand-in for the lefu SMS platform client (not served here): whether the platform took the SMS. */
package com.lefu.smsplatform.isms.enums;

public enum SmsSendFlag {
    SUCCESS,
    FAIL
}
