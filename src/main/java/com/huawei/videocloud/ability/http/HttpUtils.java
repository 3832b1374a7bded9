/*
 * Helper routines for the HTTP layer: classifying status codes and request paths, building
 * URL-encoded query strings, reading response bodies, finding the device's MAC and IP addresses,
 * and opening HTTPS connections. Two static tables, filled once by the static initialiser, back
 * the status-code and path checks. The MAC lookup reads a value cached in private preferences.
 * When that fails it starts a background thread that switches Wi-Fi on, stores any MAC it sees in
 * the same cache, and switches Wi-Fi off, so a later call can succeed where the first returned an
 * empty string. HTTPS connections come either with a plain TLS socket factory or wrapped in
 * MySocketFactory, which narrows the enabled protocols.
 */
package com.huawei.videocloud.ability.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.SparseArray;

import com.huawei.videocloud.ability.http.exception.HuaweiClientException;
import com.huawei.videocloud.ability.http.exception.UnhandleException;
import com.elrotec.framework.plugable.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.NameValuePair;
import org.apache.http.conn.util.InetAddressUtils;

public final class HttpUtils {
	private static final String TAG = "HttpUtils";

	/**
	 * Name of the private preferences file that caches the MAC; getMacAddress reads it and the
	 * openWifi thread writes it.
	 */
	private static final String MAC_SHAREPREFERENCES = "MAC_SHAREPREFERENCES";

	/**
	 * Key of the cached MAC inside that file; openWifi stores the value with its colons already
	 * removed.
	 */
	private static final String PREFERENCE_MACADDRESS = "MAC_ADDRESS";

	private static final String CACERTSPATH = "cacerts.bks";

	/**
	 * Handed out only as a copy through getTrustManagers.
	 */
	private static TrustManager[] trustAllCerts = null;

	private static KeyManagerFactory kmf = null;

	private static HostnameVerifier hostnameVerifier = null;

	// 需要https访问的接口
	private static Map<String, Integer> httpsMap = new HashMap<String, Integer>();

	/**
	 * Status code to reason phrase; isHttpError checks only whether a code is present, never the
	 * phrase.
	 */
	private static SparseArray<String> httpErrMap = new SparseArray<String>();

	private HttpUtils() {
	}

	static {
		// Static initialisers run in textual order, so both map fields above already exist here;
		// moving this block above their declarations would make these calls hit null maps.
		setHttpsInterface();
		setHttpErrMap();
	}

	/**
	 * 初始化httpErrMap
	 */
	private static void setHttpErrMap() {
		httpErrMap.put(400, "Bad Request");
		httpErrMap.put(401, "Unauthorized");
		httpErrMap.put(402, "Payment Required");
		httpErrMap.put(403, "Forbidden");
		httpErrMap.put(404, "Not Found");
		httpErrMap.put(405, "Method Not Allowed");
		httpErrMap.put(406, "Not Acceptable");
		httpErrMap.put(407, "Proxy Authentication Required");
		httpErrMap.put(408, "Request Timeout");
		httpErrMap.put(409, "Conflict");
		httpErrMap.put(410, "Gone");
		httpErrMap.put(411, "Length Required");
		httpErrMap.put(412, "Precondition Failed");
		httpErrMap.put(413, "Request Entity Too Large");
		httpErrMap.put(414, "Request-URI Too Long");
		httpErrMap.put(415, "Unsupported Media Type");
		httpErrMap.put(416, "Requested Range Not Satisfiable");
		httpErrMap.put(417, "Expectation Failed");
		httpErrMap.put(500, "Internal Server Error");
		httpErrMap.put(501, "Not Implemented");
		httpErrMap.put(502, "Bad Gateway");
		httpErrMap.put(503, "Service Unavailable");
		httpErrMap.put(504, "Gateway Timeout");
		httpErrMap.put(505, "HTTP Version Not Supported");
	}

	private static void setHttpsInterface() {
		httpsMap.put("/EPG/XML/Authenticate", 1);
		httpsMap.put("/EPG/XML/Subscribe", 31);
		httpsMap.put("/EPG/XML/Play", 32);
		httpsMap.put("/EPG/XML/CBGAuthenticate", 46);
	}

	/**
	 * 
	 * @description 判断是否为合法的Http错误码
	 */
	public static boolean isHttpError(int status) {
		// True only for the codes in the table, 400 to 417 and 500 to 505; for example 404 gives
		// true, while 418 and 200 give false.
		return httpErrMap.get(status) != null;
	}

	/**
	 * 
	 * @description 判断当前请求的Url是否需要https安全协议
	 */
	public static boolean isMemHttps(String pathSuffix) {
		// Exact string match on the path, so "/EPG/XML/Play" is true but "/EPG/XML/Play?x=1" or a
		// trailing slash is false; the numbers stored as map values are not read here.
		if (httpsMap.containsKey(pathSuffix)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 功 能: 获取MAC地址(去掉冒号) 参 数: context 返回值: 字符串，获取失败时为空串
	 */
	public static String getMacAddress(Context context) {
		String mac = null;
		// The cache is checked first, so once openWifi has stored a MAC no Wi-Fi query is made
		// again.
		SharedPreferences sPreferences = context.getSharedPreferences(
				MAC_SHAREPREFERENCES, Context.MODE_PRIVATE);
		mac = sPreferences.getString(PREFERENCE_MACADDRESS, null);
		if (TextUtils.isEmpty(mac)) {
			int i = 0;
			// Up to five reads in a row with no pause between them; the loop ends early once a
			// non-empty MAC is read.
			while (TextUtils.isEmpty(mac) && (i++ < 5)) {
				WifiManager wifi = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);
				// 执行如下代码后，将能获取到MAC。
				WifiInfo info = wifi.getConnectionInfo();
				if (info != null) {
					mac = info.getMacAddress();

				}

			}
			// Colons are stripped, so "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF".
			if (!TextUtils.isEmpty(mac)) {
				mac = mac.replaceAll(":", "");
			} else {
				// Nothing was found: the background Wi-Fi attempt is started and this call returns
				// an empty string at once instead of waiting for it.
				openWifi(context);
				mac = "";
			}
		} else {
			// A value written by openWifi is already colon-free, so for it this replace changes
			// nothing.
			mac = mac.replaceAll(":", "");
		}

		return mac;
	}

	/**
	 * 功 能：打开Wifi并取MAC地址，取完后关闭Wifi 参 数：context
	 */
	private static void openWifi(final Context context) {
		final WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		// Acts only when Wi-Fi is off; with Wi-Fi already on, nothing is done.
		if (!wifi.isWifiEnabled()) {
			new Thread(new Runnable() {
				public void run() {
					wifi.setWifiEnabled(true);
					String mac = null;
					int i = 0;
					// Polls at most 100 times; the 100 ms pause follows only a non-null info with
					// an empty MAC, so the sleeping adds up to at most about ten seconds.
					while (i++ < 100) {
						WifiInfo info = wifi.getConnectionInfo();
						if (info != null) {
							mac = info.getMacAddress();
							if (!TextUtils.isEmpty(mac)) {
								mac = mac.replaceAll(":", "");
								
								SharedPreferences sPreferences = context
										.getSharedPreferences(
												MAC_SHAREPREFERENCES,
												Context.MODE_PRIVATE);
								// commit writes synchronously, which is acceptable on this
								// background thread.
								sPreferences
										.edit()
										.putString(PREFERENCE_MACADDRESS,
												mac).commit();
								break;
							}
							try {
								Thread.sleep(100);
							} catch (InterruptedException e) {
								Logger.e(TAG, "openWifi, InterruptedException:"
										+ e);
							}
						}
					}
					// Wi-Fi is turned off again whether or not a MAC was found, including after
					// the break.
					wifi.setWifiEnabled(false);
				}
			}).start();
		}

	}

	/**
	 * 
	 * @description http请求的query
	 */
	public static String getQuery(List<NameValuePair> params) {
		// A null list gives an empty query rather than an exception.
		if (params == null) {
			return "";
		}

		StringBuilder query = new StringBuilder();
		boolean first = true;
		for (NameValuePair tmp : params) {
			try {
				String key = tmp.getName();
				String value = tmp.getValue();
				// A pair with a null name or value is dropped entirely, not sent as an empty
				// value.
				if (key == null || value == null) {
					continue;
				}

				// Both parts are form-encoded, so ("c", "x y") becomes "c=x+y".
				key = URLEncoder.encode(key, "UTF-8");
				value = URLEncoder.encode(value, "UTF-8");
				// The flag puts "&" only between kept pairs, so [("a","1"), ("b",null), ("c","x
				// y")] yields "a=1&c=x+y" with no stray separator.
				if (first) {
					first = false;
				} else {
					query.append("&");
				}
				query.append(key).append("=").append(value);
			} catch (UnsupportedEncodingException e) {
				Logger.e(TAG, "getQuery, UnsupportedEncodingException:" + e);
			}

		}
		return query.toString();
	}

	/**
	 * 
	 * @description 将读取的流转换为String
	 */
	public static String streamToString(InputStream inputStream)
			throws IOException {
		// readLine drops line terminators, so "a\nb" comes back as "ab"; the bytes are always
		// decoded as UTF-8, and the stream is left open for the caller to close.
		StringBuilder sb = new StringBuilder();
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				inputStream, Charset.forName("UTF-8")));
		String line = reader.readLine();
		while (line != null) {
			sb.append(line);
			line = reader.readLine();
		}

		return sb.toString();
	}

	/**
	 * 
	 * @description 获取IP地址，useIPv4为true时取IPV4地址，否则取IPV6地址
	 */
	public static String getIPAddress(boolean useIPv4) {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface
					.getNetworkInterfaces();
			// No interfaces at all gives an empty string, the same as finding no match.
			if (interfaces == null) {
				return "";
			}
			while (interfaces.hasMoreElements()) {
				Enumeration<InetAddress> addrs = interfaces.nextElement()
						.getInetAddresses();
				while (addrs.hasMoreElements()) {
					InetAddress addr = addrs.nextElement();
					if (!addr.isLoopbackAddress()) {
						// The address is upper-cased before classification, so any returned IPv6
						// address has upper-case hex digits.
						String sAddr = addr.getHostAddress().toUpperCase(
								Locale.ENGLISH);
						boolean isIPv4 = InetAddressUtils.isIPv4Address(sAddr);
						if (useIPv4) {
							if (isIPv4) {
								return sAddr;
							}
						} else {
							if (!isIPv4) {
								// The zone suffix is cut off, so "FE80::1%WLAN0" becomes
								// "FE80::1".
								int delim = sAddr.indexOf('%');
								return delim < 0 ? sAddr : sAddr.substring(0,
										delim);
							}
						}
					}
				}
			}
		} catch (SocketException e) {
			Logger.e(TAG, "getIPAddress, SocketException:" + e);
		}
		// Reached when no non-loopback address of the requested family exists or enumeration
		// failed.
		return "";
	}

	// 华为云环境
	public static synchronized HttpsURLConnection getHiCloudHttpsURLConnection(
			URL url) {

		// The URL must be https: for another scheme the cast throws ClassCastException, which none
		// of the catch clauses handle. The socket factory comes from a new TLS context with the
		// platform's default key and trust managers, and its enabled protocols are left unchanged.
		try {
			HttpsURLConnection httpsURLConnection = (HttpsURLConnection) url
					.openConnection();
			if (httpsURLConnection == null) {
				throw new UnhandleException(
						"httpsURLConnection is null in getHttpsURLConnection");
			}
           SSLContext sslContext = null;
           sslContext = SSLContext.getInstance("TLS");
           sslContext.init(null, null, new SecureRandom());
           SSLSocketFactory socketFactory = sslContext.getSocketFactory();

			httpsURLConnection.setSSLSocketFactory(socketFactory);
			return httpsURLConnection;
		} catch (NoSuchAlgorithmException e) {
			Logger.e(TAG, "getHiCloudHttpsURLConnection, NoSuchAlgorithmException:" + e);
			throw new UnhandleException(e);
		} catch (KeyManagementException e) {
			Logger.e(TAG, "getHiCloudHttpsURLConnection, KeyManagementException:" + e);
			throw new UnhandleException(e);
		} catch (IOException e) {
			Logger.e(TAG, "getHiCloudHttpsURLConnection, IOException:" + e);
			throw new HuaweiClientException(e);
		}

	}

	/**
	 * Same steps as the method above, except that the factory is a MySocketFactory around the
	 * context from createTrustAllSSLContext, so every socket it makes has only TLSv1.2 and TLSv1.3
	 * enabled; both methods lock the class, so they never run at the same time.
	 */
	public static synchronized HttpsURLConnection getHttpsURLConnection(URL url) {

		try {
			HttpsURLConnection httpsURLConnection = (HttpsURLConnection) url
					.openConnection();
			if (httpsURLConnection == null) {
				throw new UnhandleException(
						"httpsURLConnection is null in getHttpsURLConnection");
			}
			SSLContext sslcontext=createTrustAllSSLContext();
			SSLSocketFactory socketFactory = new MySocketFactory(sslcontext);
			httpsURLConnection.setSSLSocketFactory(socketFactory);
			return httpsURLConnection;
		} catch (NoSuchAlgorithmException e) {
			Logger.e(TAG, "getHttpsURLConnection, NoSuchAlgorithmException:" + e);
			throw new UnhandleException(e);
		} catch (KeyManagementException e) {
			Logger.e(TAG, "getHttpsURLConnection, KeyManagementException:" + e);
			throw new UnhandleException(e);
		} catch (IOException e) {
			Logger.e(TAG, "getHttpsURLConnection, IOException:" + e);
			throw new HuaweiClientException(e);
		}

	}

	/**
	 * 
	 * @description 创建使用系统默认证书校验的SSLContext
	 */
	private static SSLContext createTrustAllSSLContext()
			throws NoSuchAlgorithmException, KeyManagementException {

		// Passing null managers to init makes the context use the platform's default key and trust
		// managers; each call builds a new context.
		SSLContext context = SSLContext.getInstance("TLS");
		/** 使用系统默认证书校验 **/
		context.init(null, null, new SecureRandom());
		return context;
	}

	public static synchronized TrustManager[] getTrustManagers() {
		// A copy is returned so callers cannot replace entries in the shared array; null when it
		// was never set.
		return trustAllCerts == null ? null : trustAllCerts.clone();
	}

	private static void closeStream(InputStream inputstream) {
		if (null != inputstream) {
			try {
				inputstream.close();
			} catch (Exception e) {
				Logger.e(TAG, "closeStream, IPTV Error:" + e);
			}
		}
	}
}
