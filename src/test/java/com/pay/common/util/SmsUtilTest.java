/*
 * Sends messages through SmsUtil to the SMS platform that the stub backend runs, then reads back
 * through the stub the last text the platform took for each number. The stub is reset before each
 * test, so a number nothing was sent to reads as the text null.
 */
package com.pay.common.util;

import com.lefu.smsplatform.isms.bean.SmsBean;
import com.zenvito.partner.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.UnknownHostException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** SmsUtil on the SMS client, sending to the SMS platform the backend stand-in runs (sms.properties). */
@RunWith(RobolectricTestRunner.class)
public class SmsUtilTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    @Test
    public void eachSendReachesThePlatformAndItsSuccessIsReturned() {
        assertTrue(SmsUtil.send(sms("13800138000", "您的验证码是123456"), true));
        assertEquals("您的验证码是123456", lastSmsTo("13800138000"));

        // With the last flag true, the text gets the local host name and a colon in front. With it
        // false, the text goes out as given.
        assertTrue(SmsUtil.send(sms("13800138001", "对账完成"), false, false));
        assertEquals("对账完成", lastSmsTo("13800138001"));
        assertTrue(SmsUtil.send(sms("13800138001", "对账完成"), false, true));
        assertEquals(localHost() + ":对账完成", lastSmsTo("13800138001"));

        assertTrue(SmsUtil.sendContentSms("13800138002", "余额不足"));
        assertEquals("余额不足", lastSmsTo("13800138002"));

        // The async send is checked straight after it returns, so the test relies on the message
        // having reached the platform by then.
        assertTrue(SmsUtil.sendSmsAsyn("13800138003", "日终完成", true));
        assertEquals(localHost() + ":日终完成", lastSmsTo("13800138003"));
    }

    @Test
    public void aRefusedSmsIsReportedAsNotSent() {
        // A short number and blank content are both refused, and nothing is recorded for either
        // number.
        assertFalse(SmsUtil.send(sms("12345", "您的验证码是123456"), false));
        assertFalse(SmsUtil.sendContentSms("13800138004", " "));
        assertEquals("null", lastSmsTo("12345"));
        assertEquals("null", lastSmsTo("13800138004"));
    }

    private static SmsBean sms(String to, String content) {
        SmsBean bean = new SmsBean();
        bean.setTo(to);
        bean.setContent(content);
        return bean;
    }

    /** The text of the last SMS the platform took for the number ("null" when none). */
    private static String lastSmsTo(String phone) {
        return Backend.get("https://ds.example/stub/smsSent?to=" + phone);
    }

    private static String localHost() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            // With no host name, the expected text starts with a bare colon.
            return "";
        }
    }
}
