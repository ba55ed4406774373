/*
 * Sends SMS messages through an SmsClientApiImpl whose host and port come from the "sms"
 * properties. Each call rereads the properties and builds a new client. The synchronous variants
 * report true only when the response flag is SUCCESS, while sendSmsAsyn ignores the response and
 * always returns true. The optional host prefix puts the local host name and a colon before the
 * content.
 */
package com.pay.common.util;

import com.lefu.smsplatform.isms.bean.SmsBean;
import com.lefu.smsplatform.isms.bean.SmsResponse;
import com.lefu.smsplatform.isms.enums.SmsSendFlag;
import com.lefu.smsplatform.smsclient.SmsClientApiImpl;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SmsUtil {

	private static final Log log = LogFactory.getLog(SmsUtil.class);

	public static boolean send(SmsBean smsBean, boolean flag) {

		PropertyUtil propertiesUtil = PropertyUtil.getInstance("sms");
		String host = propertiesUtil.getProperty("server.host");
		int port = Integer.parseInt(propertiesUtil.getProperty("server.port"));
		SmsClientApiImpl clientApi = new SmsClientApiImpl(host, port);
		SmsResponse response = clientApi.send(smsBean, flag);
		// False for a null response as well as for any flag other than SUCCESS.
		return !(response == null) && SmsSendFlag.SUCCESS.equals(response.getResponseFlag());
	}

	public static boolean send(SmsBean smsBean, boolean flag, boolean isAddHost) {
        String hostName = "";
        if (isAddHost) {
            try {
                // If the lookup fails the name stays empty, so the content becomes ":" followed by
                // the text.
                hostName = InetAddress.getLocalHost().getHostName();
            } catch (UnknownHostException e) {
                log.error("", e);
            }
            // Mutates the caller's bean, so sending the same bean again adds a second prefix.
            smsBean.setContent(hostName + ":" + smsBean.getContent());
        }
        return send(smsBean, flag);
    }


	public static boolean sendContentSms(String to, String content) {
		boolean sent = false;
		log.info("Send sms to " + to + " ,content=" + content);
		PropertyUtil propertiesUtil = PropertyUtil.getInstance("sms");
		String host = propertiesUtil.getProperty("server.host");
		int port = Integer.parseInt(propertiesUtil.getProperty("server.port"));
		SmsBean smsBean = new SmsBean();
		smsBean.setTo(to);
		smsBean.setContent(content);
		SmsClientApiImpl clientApi = new SmsClientApiImpl(host, port);
		// The flag is fixed to false here, unlike send, which takes it from the caller.
		SmsResponse response = clientApi.send(smsBean, false);
		if (!(response == null) && SmsSendFlag.SUCCESS.equals(response.getResponseFlag())) {
			log.info("send sms success");
			sent = true;
		}

		return sent;

	}

	public static boolean sendSmsAsyn(String to, String content, boolean isAddHost) {
		log.info("Send sms to " + to + " ,content=" + content);
		PropertyUtil propertiesUtil = PropertyUtil.getInstance("sms");
		String host = propertiesUtil.getProperty("server.host");
		int port = Integer.parseInt(propertiesUtil.getProperty("server.port"));
		String hostName = "";
		SmsBean smsBean = new SmsBean();
		if (isAddHost) {
			try {
				hostName = InetAddress.getLocalHost().getHostName();
			} catch (UnknownHostException e) {
				log.error("", e);
			}
			smsBean.setContent(hostName + ":" + content);
		} else {
			smsBean.setContent(content);
		}
		smsBean.setTo(to);
		SmsClientApiImpl clientApi = new SmsClientApiImpl(host, port);
		// The response is discarded, so the return value says nothing about delivery.
		clientApi.send(smsBean, false);
		return true;
	}

}
