/*
 * Sends URL-encoded form POSTs through Apache HttpClient. doPost2 builds a new client per call
 * with 20-second timeouts and returns the body stream only for HTTP 200, and null otherwise.
 * convertStreamToString turns that stream into text, keeping null as null, and getJsonString
 * chains the two. It also posts Handler messages and manages one static progress dialog, which is
 * shown on the UI thread and closed by closeDialog.
 */
package com.cytalin.liveness.sample.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public class HttpUtils {

	public static String getJsonString(Map<String, String> param, String loadUrl) throws Exception {
		return convertStreamToString(doPost2(param, loadUrl));
	}

	public static InputStream doPost2(Map<String, String> param, String url) throws Exception {
		InputStream in = null;
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// A null map posts an empty form.
		if (param != null) {
			for (String key : param.keySet()) {
				list.add(new BasicNameValuePair(key, param.get(key)));
				// Only parameter names are logged, not their values.
				Log.i("face:", key);
			}
		}
		SSLSocketFactory sf = null;
		HttpEntity entity = null;
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			trustStore.load(null, null);
			// The empty store only satisfies the superclass constructor; the sockets come from
			// SSLSocketFactoryEx's own context.
			sf = new SSLSocketFactoryEx(trustStore);
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			entity = new UrlEncodedFormEntity(list, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			throw new AssertionError(e1);
		}
		
		HttpPost request = new HttpPost(url);
		// Copies the form-urlencoded content type from the entity onto the request.
		request.addHeader(entity.getContentType());
		request.setEntity(entity);
		
		// Both values are in milliseconds: 20 seconds to connect and 20 seconds of read
		// inactivity.
		int timeoutConnection = 20000;
		int timeoutSocket = 20000;
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		HttpProtocolParams.setVersion(httpParameters, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(httpParameters, HTTP.UTF_8);
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		registry.register(new Scheme("https", sf, 443));

		// Each call builds its own manager and client, so nothing is shared between requests.
		ClientConnectionManager ccm = new ThreadSafeClientConnManager(httpParameters, registry);
		HttpClient client = new DefaultHttpClient(ccm, httpParameters);
		HttpResponse response = client.execute(request);
		// Any status other than 200, or a reply with no entity, returns null, which callers treat
		// as an empty reply.
		if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
			HttpEntity resEntity = response.getEntity();
			if (resEntity != null) {
				in = resEntity.getContent();
			}
		}
		return in;
	}

	
	/**
	 * HttpClient creates https sockets through the two createSocket overloads that delegate to
	 * sslContext.
	 */
	static class SSLSocketFactoryEx extends SSLSocketFactory {
		
		/**
		 * Field initializers run after super(truststore), so sslContext exists before the
		 * constructor body initializes it.
		 */
		SSLContext sslContext = SSLContext.getInstance("TLS");
		
		public SSLSocketFactoryEx(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
			super(truststore);
			// use the platform's default trusted certificates
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init((KeyStore) null);
			// No key managers means no client certificate is offered; a null SecureRandom leaves
			// the default source.
			sslContext.init(null, tmf.getTrustManagers(), null);
		}
		@Override
		public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
			return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		}
		@Override
		public Socket createSocket() throws IOException {
			return sslContext.getSocketFactory().createSocket();
		}

		public String[] getDefaultCipherSuites() {
			
			return null;
		}

		public String[] getSupportedCipherSuites() {
			
			return null;
		}

		public Socket createSocket(String host, int port) throws IOException {
			
			return null;
		}

		public Socket createSocket(InetAddress host, int port) throws IOException {
			
			return null;
		}

		public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
			
			return null;
		}

		public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
			
			return null;
		}
		
		
		
	}

	/**
	 * Decodes with the platform default charset and appends a newline after every line. For
	 * example, a stream holding a\r\nb becomes a\nb\n. An IOException mid-read returns the text
	 * read so far, and the stream is closed in every case.
	 */
	public static String convertStreamToString(InputStream is) {
		if (is == null) { return null; }
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
	
    /**
     * A null handler silently drops the message.
     */
    public static void sendMsgToHandler(Handler handler, int what) {
        if (handler != null) {
            Message msg = new Message();
            msg.what = what;
            handler.sendMessage(msg);
        }
    }

    public static void sendMsgToHandler(Handler handler, int what, Object obj) {
        if (handler != null) {
            Message msg = new Message();
            msg.what = what;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
    }
    
	/**
	 * One dialog shared by all activities; each show dismisses the one before.
	 */
	private static volatile ProgressDialog waitingDialog;
	private static ProgressDialog getWaitingDialog(Activity act) {
		if (waitingDialog != null) {
			waitingDialog.dismiss();
		}
		waitingDialog = new ProgressDialog(act);
		waitingDialog.setMessage("请稍后");
		waitingDialog.setIndeterminate(false);
		// The back key can cancel it, but touches outside it cannot.
		waitingDialog.setCancelable(true);
		waitingDialog.setCanceledOnTouchOutside(false);
		return waitingDialog;
	}
	
	/**
	 * The dialog is created on the UI thread, so callers may run on any thread; it appears only
	 * once the posted Runnable runs.
	 */
	public static void showDialog(final Activity act) {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				waitingDialog = getWaitingDialog(act);
				waitingDialog.show();
			}
		});
	}
	
	/**
	 * Same as showDialog, except the back key cannot cancel it.
	 */
	public static void showDialogUnCancelable(final Activity act) {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				waitingDialog = getWaitingDialog(act);
				waitingDialog.setCancelable(false);
				waitingDialog.show();
			}
		});
	}
	
	/**
	 * The dialog is shown later on the UI thread, so if this runs before a pending show Runnable,
	 * that dialog still appears afterwards.
	 */
	public static synchronized void closeDialog() {
		if (waitingDialog != null) {
			if (waitingDialog.isShowing()) {
				waitingDialog.cancel();
			}
			waitingDialog = null;
		}
	}
	
}
