/* Stand-in for the lefu SMS platform client (not served here): sends one SMS to the SMS platform at
 * host:port as an HTTP POST to /sms/send with the form fields to, content and flag (UTF-8); the
 * platform answers the flag's name as plain text, SUCCESS when it took the SMS. Any other answer,
 * an HTTP error or no connection gives FAIL. */
package com.lefu.smsplatform.smsclient;

import com.lefu.smsplatform.isms.bean.SmsBean;
import com.lefu.smsplatform.isms.bean.SmsResponse;
import com.lefu.smsplatform.isms.enums.SmsSendFlag;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class SmsClientApiImpl {

    private final String host;
    private final int port;

    public SmsClientApiImpl(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public SmsResponse send(SmsBean smsBean, boolean flag) {
        HttpURLConnection connection = null;
        try {
            byte[] body = ("to=" + URLEncoder.encode(String.valueOf(smsBean.getTo()), "UTF-8")
                    + "&content=" + URLEncoder.encode(String.valueOf(smsBean.getContent()), "UTF-8")
                    + "&flag=" + flag).getBytes("UTF-8");
            connection = (HttpURLConnection) new URL("http", host, port, "/sms/send").openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return new SmsResponse(SmsSendFlag.FAIL);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buf = new byte[256];
            int n;
            while ((n = in.read(buf)) != -1) {
                answer.write(buf, 0, n);
            }
            in.close();
            String text = answer.toString("UTF-8").trim();
            return new SmsResponse(SmsSendFlag.SUCCESS.name().equals(text) ? SmsSendFlag.SUCCESS : SmsSendFlag.FAIL);
        } catch (IOException e) {
            return new SmsResponse(SmsSendFlag.FAIL);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
