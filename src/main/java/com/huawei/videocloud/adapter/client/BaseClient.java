/*
 * Sends the app's platform requests over HttpURLConnection and turns the replies into response
 * objects, with a local MemStore cache alongside. The public request methods wrap a path, response
 * class and payload in a POST Wraper and pass it to execute. execute opens a connection on a base
 * address from the subclass and adds session cookies plus either XML or WSSE-signed JSON headers.
 * It then sends the body, follows 301/302 redirects, stores returned session cookies, parses the
 * body and caches successful replies. Session ids and tokens live in the shared SessionService and
 * are committed there. Each sent request also reports its delay and result code to StatManager.
 */
package com.huawei.videocloud.adapter.client;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.huawei.videocloud.ability.http.HttpMethod;
import com.huawei.videocloud.ability.http.HttpUtils;
import com.huawei.videocloud.ability.http.Wraper;
import com.huawei.videocloud.ability.http.exception.HuaweiClientException;
import com.huawei.videocloud.ability.http.exception.NetworkException;
import com.huawei.videocloud.ability.http.exception.UnhandleException;
import com.huawei.videocloud.ability.util.BroadcastManagerUtil;
import com.huawei.videocloud.ability.xml.SerializerService;
import com.huawei.videocloud.adapter.memstore.MemStore;
import com.huawei.videocloud.adapter.cache.Session;
import com.huawei.videocloud.adapter.cache.SessionService;
import com.huawei.videocloud.buypoints.BuypointUtil;
import com.huawei.videocloud.framework.component.eventbus.EventBusFactory;
import com.huawei.videocloud.framework.component.eventbus.data.EventMessage;
import com.huawei.videocloud.framework.component.googleAnalytics.AnalyticsInterfaceEvent;
import com.huawei.videocloud.framework.component.googleAnalytics.AnalyticsManager;
import com.huawei.videocloud.framework.component.stat.StatManager;
import com.huawei.videocloud.framework.component.stat.events.PlatformInterfaceCallEvent;
import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;
import com.huawei.videocloud.framework.utils.NetStateUtils;
import com.huawei.videocloud.framework.utils.system.EnvironmentEx;
import com.huawei.videocloud.sdk.SignUtil;
import com.huawei.videocloud.sdk.base.bean.CacheType;
import com.huawei.videocloud.sdk.base.bean.SessionExpiredException;
import com.huawei.videocloud.sdk.base.request.BaseRequest;
import com.huawei.videocloud.sdk.base.response.BaseResponse;
import com.huawei.videocloud.sdk.base.response.FallbackResponse;
import com.huawei.videocloud.sdk.mem.request.LogoutRequest;
import com.huawei.videocloud.sdk.mem.response.LogoutResponse;
import com.huawei.videocloud.sdk.mem.response.NullResponse;
import com.elrotec.framework.plugable.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.apache.commons.lang3.RandomStringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.simpleframework.xml.core.PersistenceException;

/**
 * Subclasses only choose the HTTP and HTTPS base addresses. The instance keeps no per-request
 * state apart from the reused stat event, and the retry counter is shared by the whole class.
 */
public abstract class BaseClient {

	/**
	 * Holds the Session that execute reads cookies and tokens from before sending, and that
	 * storeCookies updates and commits after login, authenticate and logout replies.
	 */
	protected final SessionService sessionService;

	/**
	 * Read once in the constructor and never changed. Only the exact string "1" selects the HTTPS
	 * base address; a missing or any other value selects the plain one.
	 */
	private final boolean useHttps;

	/**
	 * Static, so every client instance shares it. sendRequest sets it back to zero after each send
	 * that returns, and incrementRetry raises it on socket errors.
	 */
	private static int retryCount = 0;

	/**
	 * Used for the connectivity check, for every MemStore instance and for the session-timeout
	 * broadcasts.
	 */
	final protected Context context;

	public BaseClient(SessionService sessionService) {
		this.sessionService = sessionService;
		this.context = sessionService.getMyContext();
		// The config value is cast to String, so a non-String entry under this key throws
		// ClassCastException while the client is being built.
		String sUseHttps = (String) ConfigCenterWrapper.getInstance().get("cfg_use_https_switch");
		useHttps = "1".equals(sUseHttps);
	}

	/**
	 * Does no cache lookup. The result is whatever execute returns, which is null on Wi-Fi, on a
	 * caught network or client error, and for responses that are not parsed.
	 */
	public final <R, P> R post2(String urlPath, Class<R> responseClass, P payload) throws HuaweiClientException,
			NetworkException, SessionExpiredException {

		Wraper.Builder builder = new Wraper.Builder<>(responseClass, urlPath);
		builder.setMethod(HttpMethod.POST);
		builder.setPayload(payload);
		// Unchecked cast: the real type comes from the responseClass the caller passed in.
		return (R) execute(builder.create());
	}

	/**
	 * Posts the request to the interface of that name; the EPG base address ends in /EPG/XML/.
	 */
	public final <R, P> R request(String interfaceName, Class<R> responseClass, P payload)
			throws HuaweiClientException, NetworkException, SessionExpiredException {
		// Adds nothing of its own; the name is used directly as the path that openConnection2
		// appends to the base address.
		return post2(interfaceName, responseClass, payload);
	}

	/**
	 * A plain alias of request with the same behavior and the same exceptions.
	 */
	public final <R, P> R requestNew(String interfaceName, Class<R> responseClass, P payload)
			throws HuaweiClientException, NetworkException, SessionExpiredException {
		return request(interfaceName, responseClass, payload);
	}

	/**
	 * Like requestWithCache, for the interface the response class is named after (XxxResponse).
	 */
	public final <R, P> R requestNewWithCache(Class<R> responseClass, P payload)
			throws HuaweiClientException, NetworkException, SessionExpiredException {
		// Strips the 8-character "Response" suffix: "LogoutResponse" has 14 characters, so
		// substring(0, 6) gives "Logout". A class name shorter than 8 characters makes the end
		// index negative, and substring throws.
		String name = responseClass.getSimpleName();
		return requestWithCache(name.substring(0, name.length() - "Response".length()), responseClass, payload);
	}


	/**
	 * Uses the cache only as an offline fallback: there must be no active network and the
	 * request's cache type must not be CACHE_NONE. A cache miss, a null payload or any connected
	 * network goes to execute. A non-null payload must be a BaseRequest or the cast fails.
	 */
	public final <R, P> R requestWithCache(String urlPath, Class<R> responseClass, P payload)
			throws HuaweiClientException, NetworkException, SessionExpiredException {
		if (payload != null) {
			BaseRequest request = (BaseRequest) payload;
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// ConnectivityManager returns null here when there is no default network, and that
			// null is the only offline signal used.
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			// 缓存方式不为不缓存,并且没有网络的时候去取缓存数据
			if (!CacheType.CACHE_NONE.equals(request.getBufferCacheType()) && networkInfo == null) {
				MemStore db = new MemStore<>(context);
				Object readQueryRet = db.get(request, responseClass);
				if (readQueryRet != null) {
					Logger.i("BaseClient", "readQuery response:" + readQueryRet);
					return (R) readQueryRet;
				} else {
					Logger.i("BaseClient", "readQuery is NULL");
				}
			}
		}
		Wraper.Builder builder = new Wraper.Builder<>(responseClass, urlPath);
		builder.setMethod(HttpMethod.POST);
		builder.setPayload(payload);
		return (R) execute(builder.create());
	}

	/**
	 * 先取缓存数据,没有缓存再走网络
	 */
	public final <R, P> R readCacheThenRequest(String urlPath, Class<R> responseClass, P payload)
			throws HuaweiClientException, NetworkException, SessionExpiredException {
		// Unlike requestWithCache, this tests neither connectivity nor the cache type itself, so a
		// stored entry is returned even when the device is online. The network is used only on a
		// miss or a null payload.
		if (payload != null) {
			BaseRequest request = (BaseRequest) payload;
			MemStore db = new MemStore<>(context);
			Object readQueryRet = db.get(request, responseClass);
			if (readQueryRet != null) {
				Logger.i("BaseClient", "readQuery response:" + readQueryRet);
				return (R) readQueryRet;
			} else {
				Logger.i("BaseClient", "readQuery is NULL");
			}
		}
		Wraper.Builder builder = new Wraper.Builder<>(responseClass, urlPath);
		builder.setMethod(HttpMethod.POST);
		builder.setPayload(payload);
		return (R) execute(builder.create());
	}

	/**
	 * 纯粹读取DB缓存
	 */
	@SuppressWarnings("unchecked")
	public final <R, P> R readCache(Class<R> responseClass, P payload) throws HuaweiClientException,
			NetworkException, SessionExpiredException {
		// Never touches the network. The result is null when the payload is null or MemStore has
		// nothing stored for that request.
		if (payload != null) {
			BaseRequest request = (BaseRequest) payload;
			MemStore db = new MemStore<>(context);
			Object readQueryRet = db.get(request, responseClass);
			if (readQueryRet != null) {
				Logger.i("BaseClient", "readQuery response:" + readQueryRet);
				return (R) readQueryRet;
			} else {
				Logger.i("BaseClient", "readQuery is NULL");
			}
		}
		return null;
	}

	/**
	 * Builds the full URL in three steps: the request path, then "?" plus the query only when the
	 * params give a non-empty query, then the base address in front. For example, path "Foo" with
	 * params a=1 becomes base + "Foo?a=1". Login and login-EDS requests get no base address, so
	 * their path must already be a complete URL.
	 */
	private <P, R> HttpURLConnection openConnection2(final Wraper<P, R> request) {
		HttpURLConnection connection = null;
		String url = request.getPath();
		boolean isHttps = useHttps;
		String para = HttpUtils.getQuery(request.getParams());
		if (!TextUtils.isEmpty(para)) {
			url += "?" + para;
		}

		String baseUrl;
		if (isHttps) {
			// Login requests carry their own absolute address, and the saveEpgAddress step later
			// depends on that address.
			if (!request.isLogin() && !request.isLoginEDS()) {
				baseUrl = getHttpsBaseUrl();
				Logger.d("BaseClient", "HttpURLConnection generateConnection baseHttpsUrl():" + baseUrl);
				url = baseUrl + url;
			} 
		} else {
			if (!request.isLogin() && !request.isLoginEDS()) {
				baseUrl = getBaseUrl();
				Logger.d("BaseClient", "HttpURLConnection generateConnection baseUrl():" + baseUrl + ", urlPath is "
						+ url);
				url = baseUrl + url;
			}
		}

		try {
			URL urlInstance = new URL(url);
			if ("".equals(urlInstance.getProtocol().trim()))
			{
				connection = (HttpURLConnection) urlInstance.openConnection();
			} else {
				connection = HttpUtils.getHttpsURLConnection(urlInstance);
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			// This runs outside execute's try block, so this exception reaches execute's caller
			// directly, with no analytics or stat event.
			throw new HuaweiClientException(e);
		}

		Logger.d("BaseClient", "HttpURLConnection urlPath:" + url);
		Logger.d("BaseClient", "HttpURLConnection request:");
		return connection;
	}
	/**
	 * Acts only on login requests. The address is cut before "/EPG/XML/Login", and indexOf returns
	 * -1 when that marker is missing, which makes substring throw. So a login URL or redirect
	 * target must contain it. The cut value is only logged; the step that has an effect is the
	 * session commit.
	 */
	private static <P, R> void saveEpgAddress(Wraper<P, R> request, String newEPGAddress) {
		if (request.isLogin()) {
			int index = newEPGAddress.indexOf("/EPG/XML/Login");
			newEPGAddress = newEPGAddress.substring(0, index);
			Logger.d("BaseClient", "saveEPGAddress newEPGAddress:" + newEPGAddress);
			SessionService.getInstance().commitSession();
		}
	}

	/**
	 * Handles three reply kinds. Login keeps the first Set-Cookie as the session id. Authenticate
	 * scans every Set-Cookie for JSESSIONID and CSESSIONID. A type-1 logout clears the session id.
	 * Other requests leave the session untouched.
	 */
	private <P, R> void storeCookies(HttpURLConnection connection, Wraper<P, R> request) {
		if (request.isLogin()) {
			String tmpSessionId = connection.getHeaderField("Set-Cookie");
			Logger.d("BaseClient", request.getMsgID() + " tmpSessionId received: " + (tmpSessionId != null));
			if (tmpSessionId != null) {
				// Keeps the text before the first ';'. For example, "JSESSIONID=abc; Path=/"
				// becomes "JSESSIONID=abc", stored with its name so execute can send it unchanged
				// as a Cookie header.
				String sessionId = tmpSessionId.split("\\;")[0];
				sessionService.getSession().setSessionId(sessionId);
				SessionService.getInstance().commitSession();
			}
		} else if (request.isAuthenticate()) {
			// getHeaderFields gives every Set-Cookie line, whereas getHeaderField returns only one
			// value, so both session cookies can be picked up from one reply.
			Map<String, List<String>> headerFields = connection.getHeaderFields();
			List<String> headerField = headerFields.get("Set-Cookie");
			if (headerField != null && headerField.size() > 0) {
				for (String string : headerField) {
					String sessionId = string.split("\\;")[0];
					if (string.contains("JSESSIONID=")) {
						sessionService.getSession().setSessionId(sessionId);
					} else if (string.contains("CSESSIONID=")) {
						sessionService.getSession().setCsessionId(sessionId);
					}
				}
			}
			// Commits even when no cookie arrived, saving whatever the session already holds.
			SessionService.getInstance().commitSession();
		} else if (request.isLogout()) {
			// The payload of a logout request must be a LogoutRequest, or the cast throws. Only
			// type 1 clears the session id.
			LogoutRequest re = (LogoutRequest) request.getPayload();
			if (re.getType() == 1) {
				Logger.d("getSession", "request.isLogout() session.setSessionId(null)");
				sessionService.getSession().setSessionId(null);
				SessionService.getInstance().commitSession();
			}
		}
	}

	/**
	 * Created on first use and then reused by this instance; every field is overwritten in
	 * execute's final block before each send to StatManager.
	 */
	PlatformInterfaceCallEvent callEvent;

	private <P, R> R execute(final Wraper<P, R> request) throws HuaweiClientException, NetworkException,
			SessionExpiredException {

		InputStream in = null;
		HttpURLConnection connection = null;
		String buyPointRetCode = "";
		R response = null;
		// Sends only when Wi-Fi is not connected. On Wi-Fi nothing is sent: a "net_wifi" event is
		// posted and null is returned.
		if(!NetStateUtils.isWifiConnect(EnvironmentEx.getApplicationContext())){
			// The start time comes from elapsedRealtime, so the reported delay is in milliseconds
			// and is not affected by wall-clock changes.
			long startTime = SystemClock.elapsedRealtime();
			Logger.d("BaseClient", "TIME ANALYSIS, Send request, sequence:" + request.getMsgID() + ", url:" + request.getPath());
			// Called before the try block. A failure to open this first connection therefore skips
			// the catch blocks and the stat event below.
			connection = openConnection2(request);

			try {
				// 301/302重定向时用新连接重新发送请求
				while (true) {
					connection.setRequestProperty("Connection", "Keep-Alive");
					connection.setReadTimeout(FIFTEEN_SECONDS);
					connection.setConnectTimeout(FIFTEEN_SECONDS);
					connection.setRequestMethod(request.getMethod().name());
					connection.setDoInput(true);
					connection.setRequestProperty("Charset", "UTF-8");
					// Automatic redirects are off so that 301, 302 and 303 reach the code below,
					// which records the new address and handles 303 as session expiry.
					connection.setInstanceFollowRedirects(false);
					connection.setRequestProperty("User-Agent", "Android/1.0");
					connection.setRequestProperty("Accept-Encoding", "");
					connection.setUseCaches(false);
					connection.setDefaultUseCaches(false);

					// The stored token is sent as Basic auth: its UTF-8 bytes in Base64 with
					// NO_WRAP, so no line break ends up in the header. For JSON requests,
					// setRequestProperty below replaces this with the WSSE Authorization value.
					String authorizationToken = sessionService.getSession().getAuthorizationToken();
					if (authorizationToken != null && !authorizationToken.isEmpty()) {

						String userAgent = "Basic " + Base64.encodeToString(authorizationToken.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP).trim();
						connection.setRequestProperty("Authorization", userAgent);

					}
					// add cookie
					if (!request.isLogin()) {
						Session session = sessionService.getSession();
						String jsessionId = session.getSessionId();
						Logger.d("BaseClient", "sessionId = ");
						if (jsessionId != null && !jsessionId.isEmpty()) {
							String cookieStr = jsessionId;
							if (cookieStr != null && !cookieStr.isEmpty()) {
								connection.addRequestProperty("Cookie", cookieStr);
							}
						}

						String csessionId = session.getCsessionId();
						if (csessionId != null && !csessionId.isEmpty()) {
							String cookieStr = csessionId;
							if (cookieStr != null && !cookieStr.isEmpty()) {
								connection.addRequestProperty("Cookie", cookieStr);
							}
						}
					}

					// Format 1 means JSON, and every JSON request gets the signed WSSE header set.
					// Any other format is sent as XML.
					if (request.getResponseFormat() == 1) {
						connection.setRequestProperty("Content-Type", "application/json");

						Logger.d("BaseClient", "addTopHeader---->");
						P payload = request.getPayload();
						// The body signature is an HMAC-SHA256 of the Gson JSON of the payload.
						// sendJsonBody serializes the same payload with Gson again, so the signed
						// text matches the bytes that are sent.
						String json = new Gson().toJson(payload); // 生成签名内容
						String requeseid = UUID.randomUUID().toString(); // 设置request-Id
						// The key mixes the app key, the app secret and the fresh request id. The
						// id goes out in Request-Id below, so it is the only per-request part of
						// the key.
						String appSign = "$(" + SignUtil.APPKEY + "&" + SignUtil.APPSECRET + "&" + requeseid + ")))";

						appSign = SignUtil.hmacSha256(json, appSign);

						connection.setRequestProperty("Authorization", "WSSE realm=\"SDP\", profile=\"UsernameToken\", type=\"Appkey\"");

						// WSSE (Web Services SecurityEnhancement)
						String xWSSEHeader = "UsernameToken Username=\"@1\", PasswordDigest=\"@2\", Nonce=\"@3\", Created=\"@4\"";
						// The nonce is 32 random letters and digits. The creation time is UTC in
						// the form yyyy-MM-ddTHH:mm:ssZ. Both feed the password digest and also
						// appear in the header, filling the @3 and @4 placeholders; @1 and @2 take
						// the app key and the digest.
						String nonce = RandomStringUtils.randomAlphanumeric(32);
						String createTime = DateFormatUtils.formatUTC(new Date(), "yyyy-MM-dd'T'HH:mm:ss'Z'");
						String passwordDigest = SignUtil.buildPasswordDigest(nonce, createTime);
						xWSSEHeader = xWSSEHeader.replace("@1", SignUtil.APPKEY).replace("@2", passwordDigest)
								.replace("@3", nonce).replace("@4", createTime);

						connection.setRequestProperty("X-WSSE", xWSSEHeader);
						connection.setRequestProperty("Request-Id", requeseid);
						connection.setRequestProperty("Body-Sign", "sign_type=\"HMAC-SHA256\"" + ",signature=\""
								+ appSign + "\"");

						connection.setRequestProperty("SDP-API-BACKEND-TYPE", "2");

						// Any path containing "login" gets the client and device headers, plus the
						// phone number read from the external config file, which may be empty.
						// Other JSON requests send the top session id as a JSESSIONID cookie;
						// setRequestProperty replaces any Cookie values added above.
						if (request.getPath().contains("login")) {
							connection.setRequestProperty("", "12");
							connection.setRequestProperty("ClientId", "12");
							connection.setRequestProperty("devideID", "12");
							connection.setRequestProperty("DevideType", "12");
							String userId = loadConfigUserId();
							connection.setRequestProperty("PhoneNumber", userId);
						} else {
							String cookie = SessionService.getInstance().getTopSessionId();
							if (null == cookie || cookie.length() <= 0) {
							} else {
								connection.setRequestProperty("Cookie", "JSESSIONID=" + cookie);
							}
						}

					} else {
						connection.setRequestProperty("Content-Type", "application/xml");
					}

					// 返回状态码
					int responseCode = sendRequest(connection, request);
					// Holds the HTTP status as text for the stats and analytics. It stays empty
					// when sending throws, and the catch blocks use that to send an analytics
					// event with an empty label.
					buyPointRetCode = String.valueOf(responseCode);
					Logger.i("BaseClient", responseCode + "");

					// For 301 and 302, the Location target opens a plain openConnection, not the
					// HTTPS helper, and the loop resends on it. A missing Location makes new URL
					// fail with a MalformedURLException, which ends in the IOException catch.
					if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_MOVED_PERM) {
						String newUrl = connection.getHeaderField("Location");
						connection = (HttpURLConnection) new URL(newUrl).openConnection();
						saveEpgAddress(request, newUrl);
					} else if (responseCode == HttpURLConnection.HTTP_SEE_OTHER) {
						String newUrl = connection.getHeaderField("Location");
						connection = (HttpURLConnection) new URL(newUrl).openConnection();
						saveEpgAddress(request, newUrl);

						throw new SessionExpiredException();

					} else {
						// Any other status is final: cookies are stored before the body is read,
						// so the session is updated even when parsing later throws.
						saveEpgAddress(request, connection.getURL().toString());

						storeCookies(connection, request);
						in = connection.getInputStream();
						response = parseResponse(in, request, buyPointRetCode);
						// Only a 200 tags the response with its memType and caches it. Any other
						// status throws: a NetworkException when HttpUtils.isHttpError accepts the
						// code, otherwise an IOException that becomes a client exception below.
						if (responseCode == HttpURLConnection.HTTP_OK) {
							if (response != null) {
								BaseResponse baseResponse = (BaseResponse) response;
								String path = request.getPath();
								// 根据API接口路径生成memType
								int subStringIndex = path.lastIndexOf('/') + 1;
								baseResponse.setMemType(path.substring(subStringIndex));
							}
							// The payload must be a BaseRequest. The response is stored under that
							// request unless the cache type is CACHE_NONE, even when the parser
							// returned null.
							BaseRequest requestT = (BaseRequest) request.getPayload();
							if (requestT != null)
							{
								if (CacheType.CACHE_NONE.equals(requestT.getBufferCacheType())) {
									// do nothing
								} else {
									MemStore memStore = new MemStore<>(context);
									memStore.put(requestT, response);
								}
							}
						} else {
							if (HttpUtils.isHttpError(responseCode)) {
								throw new NetworkException("" + responseCode);
							} else {
								throw new IOException("" + responseCode);
							}
						}
						break;
					}
				}
			} catch (HuaweiClientException e) {
				Logger.e("BaseClient", "HuaweiClientException:" + e);
				if (TextUtils.isEmpty(buyPointRetCode)) {
					sendAnalyticsEvent("", request);
				}
				return null;
			} catch (SessionExpiredException e) {
				Logger.e("BaseClient", "SessionExpiredException:" + e);
				if (TextUtils.isEmpty(buyPointRetCode)) {
					sendAnalyticsEvent("", request);
				}
				throw e;
			} catch (NetworkException e) {
				Logger.e("BaseClient", "NetworkException:" + e + ", buyPointRetCode is " + buyPointRetCode);
				if (TextUtils.isEmpty(buyPointRetCode)) {
					sendAnalyticsEvent("", request);
				}
				return null;
			} catch (ConnectException e) {
				throw new NetworkException(e, "");
			} catch (ProtocolException e) {
				throw new NetworkException(e, "");
			} catch (IOException e) {
				sendAnalyticsEvent("", request);
				throw new HuaweiClientException(e);
			} finally {

				// Disconnects before closing the stream. An exception thrown from this finally
				// block replaces any return value or exception from the try.
				try {
					if (connection != null) {
						connection.disconnect();
					}
					if (in != null) {
						in.close();
					}
				} catch (ConnectException e) {
					throw new NetworkException(e, "");
				} catch (ProtocolException e) {
					throw new NetworkException(e, "");
				} catch (IOException e) {
					sendAnalyticsEvent("", request);
					throw new HuaweiClientException(e);
				} finally {
					Logger.d("BaseClient", "TIME ANALYSIS, Receive response, sequence:" + request.getMsgID() + ", url:" + request.getPath());
					long duration = SystemClock.elapsedRealtime() - startTime;
					if (callEvent == null) {
						callEvent = new PlatformInterfaceCallEvent();
					}
					// 接口的中文名字
					// 接口名称
					// 接口返回的错误码
					callEvent.setTableName(BuypointUtil.getInterfaceCall(request.getPath()));
					callEvent.setUserType(BuypointUtil.getUserType());
					callEvent.setInterName(request.getPath());
					callEvent.setErrorCodes(buyPointRetCode);
					callEvent.setInterDelay(String.valueOf(duration));
					StatManager.getInstance().sendEvent(callEvent);
				}
			}

		}else{
			Logger.d("BaseClient", "HuaweiClientException，The current network is wifi,Send the radio");
			EventMessage eventMessage = new EventMessage("net_wifi");
			EventBusFactory.getInstance().getCommon().getPublisher().post(eventMessage);
		}
		// null when the Wi-Fi branch ran or when parsing produced no object.
		return response;

	}

	/** 获取userId值 */
	private static final String DIR_USER_DATA = "videoCloud";
	private static final String FILE_USER_CONFIG = "config.properties";

	/**
	 * Reads the userId property from videoCloud/config.properties under external storage. It
	 * returns "" when the file is missing, cannot be read, or has no such key; read errors are
	 * only logged.
	 */
	private static String loadConfigUserId() {
		String userId = "";
		String storagePath = Environment.getExternalStorageDirectory().getPath();
		String configPath = storagePath + File.separator + DIR_USER_DATA + File.separator + FILE_USER_CONFIG;
		File config = new File(configPath);
		Properties props = new Properties();
		Logger.d("BaseClient", "loadConfigUserId->storagePath=" + storagePath);
		if (!config.exists()) {
			return userId;
		}
		// get config file
		FileInputStream inStream = null;
		try {
			Logger.d("BaseClient", "loadConfigUserId->configPath=");
			inStream = new FileInputStream(config);
			props.load(inStream);
			userId = props.getProperty("userId", "");
			Logger.d("BaseClient", "loadConfigUserId->userId=");
		} catch (FileNotFoundException e) {
			Logger.e("BaseClient", e.toString());
		} catch (IOException e) {
			Logger.e("BaseClient", e.toString());
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					Logger.e("BaseClient", "loadConfigUserId,IOException: " + e);
				}
			}
		}

		return userId;
	}

	/**
	 * A body is written when the payload is non-null and the method is not DELETE, or when a raw
	 * message is set. Format 2 sends that message text, a self-parsing BaseRequest sends its own
	 * envelope, and anything else is serialized by SerializerService. Any exception is printed and
	 * 0 is returned, so execute sees a status that is not 200.
	 */
	private static <P, R> int sendXmlBody(HttpURLConnection connection, Wraper<P, R> request) throws IOException {
		int responseCode = 0;

		OutputStream out = null;
		try {
			P payload = request.getPayload();
			if ((payload != null && request.getMethod() != HttpMethod.DELETE) || request.getMessage() != null) {
				byte content[] = null;
				if (request.getResponseFormat() == 2) {
					String msgBody = request.getMessage();
					content = msgBody.getBytes(Charset.forName("UTF-8"));
				} else {
					BaseRequest baseRequest = (BaseRequest) request.getPayload();
					if (baseRequest != null && baseRequest.isSelfParse()) {
						String msgBody = baseRequest.envelopSelf();
						content = msgBody.getBytes(Charset.forName("UTF-8"));
					} else {
						content = SerializerService.toXml(request.getPayload());
					}
				}

				Logger.d("BaseClient", "payLoad:xml length=" + content.length);
				connection.setDoOutput(true);
				// Content-Length is the byte count, not the character count: 1200 UTF-8 bytes give
				// "1200" even if the text has fewer characters.
				connection.setRequestProperty("Content-Length", String.valueOf(content.length));

				out = connection.getOutputStream();
				out.write(content);
				out.flush();
			}

			responseCode = connection.getResponseCode();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				Logger.e("BaseClient", e.toString());
			}
		}
		return responseCode;
	}

	/**
	 * Uses the same body condition as sendXmlBody but always serializes the payload with Gson.
	 * Unlike the XML version, exceptions here propagate to sendRequest for mapping.
	 */
	private static <P, R> int sendJsonBody(HttpURLConnection connection, Wraper<P, R> request) throws IOException {
		int responseCode = 0;

		OutputStream out = null;
		try {
			P payload = request.getPayload();
			if ((payload != null && request.getMethod() != HttpMethod.DELETE) || request.getMessage() != null) {
				byte content[] = null;
				String msgBody = new Gson().toJson(payload);
				content = msgBody.getBytes("UTF-8");

				Logger.d("BaseClient", "payLoad:json length=" + content.length);
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Length", String.valueOf(content.length));

				out = connection.getOutputStream();
				out.write(content);
				out.flush();
			}

			responseCode = connection.getResponseCode();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				Logger.e("BaseClient", e.toString());
			}
		}
		return responseCode;
	}

	/**
	 * A 10 ms pause before each send and each parse; an interrupt during it becomes a client
	 * exception.
	 */
	private static final int TIME_SLEEP = 10;

	/**
	 * Used for both the connect and the read timeout: 15000 ms each.
	 */
	private static final int FIFTEEN_SECONDS = 15000;

	/**
	 * Once the retry counter exceeds this value it is reset to zero.
	 */
	protected static final int SEND_RETRIES_NUM = 2;

	/**
	 * GET sends no body and only reads the status. Other methods write a JSON or an XML body
	 * depending on the response format. ConnectException extends SocketException but is caught
	 * first, so refused connections do not raise the retry counter.
	 */
	private static <P, R> int sendRequest(HttpURLConnection connection, Wraper<P, R> request)
			throws HuaweiClientException, SessionExpiredException, NetworkException {
		int responseCode = 0;
		try {
			Thread.sleep(TIME_SLEEP);

			if (request.getMethod() == HttpMethod.GET) {
				// 返回状态码
				responseCode = connection.getResponseCode();
			} else {
				if (request.getResponseFormat() == 1) {
					// json
					responseCode = sendJsonBody(connection, request);
				} else {
					// xml
					responseCode = sendXmlBody(connection, request);
				}
			}
			// Reached only when sending returned without throwing, even if the status is an error.
			retryCount = 0;
		}
		catch (ConnectException e) {
			throw new NetworkException(e, "");
		} catch (RuntimeException e) {
			NetworkException newE = new NetworkException(e, "");
			if (newE.equals(e.getCause())) {
				throw newE;
			}
			throw e;
		} catch (SocketException e) {
			// Socket errors and timeouts raise the shared counter before being reported as
			// NetworkException.
			incrementRetry(request);
			throw new NetworkException(e, "");
		} catch (SocketTimeoutException e) {
			incrementRetry(request);
			throw new NetworkException(e, "");
		} catch (IOException e) {
			String errMsg = e.getLocalizedMessage();
			if (!TextUtils.isEmpty(errMsg) && errMsg.contains("")) {
				throw new NetworkException(e, "");
			} else {
				throw new HuaweiClientException(e);
			}
		} catch (InterruptedException e) {
			throw new HuaweiClientException(e);
		}
		return responseCode;
	}

	/**
	 * Login requests never count. For others the counter goes 1, then 2, and the third failure
	 * takes it to 3, which is above SEND_RETRIES_NUM (2), so it goes back to 0.
	 */
	private static <P, R> void incrementRetry(Wraper<P, R> request) {
		if (!request.isLogin() && (++retryCount > SEND_RETRIES_NUM)) {
			retryCount = 0;
		}
	}

	// 行为分析
	private <P, R> void sendAnalyticsEvent(String label, Wraper<P, R> request) {
		AnalyticsInterfaceEvent interfaceEvent = new AnalyticsInterfaceEvent();
		interfaceEvent.setAction(getHttpsBaseUrl() + request.getPath());
		interfaceEvent.setLabel(label);
		AnalyticsManager.getInstance().sendEvent(interfaceEvent);
	}

	/**
	 * Format 0 is parsed as XML and format 1 as JSON. Any other format, such as 2, returns null
	 * without reading the stream.
	 */
	private <P, R> R parseResponse(InputStream in, Wraper<P, R> request, String buyPointRetCode) throws HuaweiClientException,
			SessionExpiredException {

		R response = null;
		try {
			Thread.sleep(TIME_SLEEP);

			if (request.getResponseFormat() == 0) {
				// xml
				response = parseXmlResponse(in, request, buyPointRetCode);
			} else if (request.getResponseFormat() == 1) {
				// json
				response = parseJsonResponse(in, request);
			}
		} catch (InterruptedException e) {
			throw new HuaweiClientException(e);
		}

		return response;
	}

	/**
	 * Returns null for NullResponse, which only reports a label: "200" or "302", otherwise empty.
	 * A self-parsing request builds the response with newInstance, so the class needs an
	 * accessible no-arg constructor. Bodies that lack either the <Response> or the </Response> tag
	 * go to the response class. Bodies with both tags go to FallbackResponse, and an expired one
	 * throws, while an unexpired one yields null.
	 */
	private <P, R> R parseXmlResponse(InputStream in, Wraper<P, R> request, String buyPointRetCode)
			throws HuaweiClientException, SessionExpiredException {
		R response = null;
		BaseRequest baseRequest = (BaseRequest) request.getPayload();
		Class<R> responseClass = request.getResponseClass();
		try {
			String responseStr = HttpUtils.streamToString(in);
			if (responseClass == NullResponse.class) {
				if (HTTP_OK_STR.equals(buyPointRetCode)
						|| "302".equals(buyPointRetCode)) {
					sendAnalyticsEvent(buyPointRetCode, request);
				} else {
					sendAnalyticsEvent("", request);
				}
			} else {
				Logger.d("BaseClient", "http finish, msgId : " + request.getMsgID());

				int messageCount = (responseStr.length() / MAX_CHARS_PER_PAGE);
				for (int i = 0; i <= messageCount; i++) {
					int max = (i + 1) * MAX_CHARS_PER_PAGE > responseStr.length() ? responseStr.length()
							: (i + 1) * MAX_CHARS_PER_PAGE;
				}

				if (baseRequest != null && baseRequest.isSelfParse()) {
					response = responseClass.newInstance();
					BaseResponse baseResp = (BaseResponse) response;
					baseResp.domParseXml(responseStr.getBytes(Charset.forName("UTF-8")));
				} else {
					if (!responseStr.contains("<Response>") || !responseStr.contains("</Response>")) {
						response = SerializerService.fromXml(responseClass, responseStr);
						if ((response instanceof BaseResponse)) {
							BaseResponse baseResp = (BaseResponse) response;
							// The server's own return code takes priority as the analytics label.
							// Without one, the HTTP status is kept only if it is "200" or "302",
							// otherwise the label is empty.
							if (TextUtils.isEmpty(baseResp.getServerRetcode())) {
								if (!HTTP_OK_STR.equals(buyPointRetCode)
										&& !"302".equals(buyPointRetCode)) {
									buyPointRetCode = "";
								}
							} else {
								buyPointRetCode = baseResp.getServerRetcode();
							}
						} else {
							buyPointRetCode = "";
						}
						Logger.e("BaseClient", "errorCode :" + buyPointRetCode);
						sendAnalyticsEvent(buyPointRetCode, request);
					} else {
						FallbackResponse fallbackResponse = SerializerService.fromXml(FallbackResponse.class,
								responseStr);
						if (fallbackResponse != null && fallbackResponse.isExpired()) {

							Logger.i("BaseClient", "BaseClient -> send timeout broadcast");

							// Logout replies skip the timeout broadcast, so the session expiring
							// during logout does not trigger timeout handling.
							if (responseClass != LogoutResponse.class) {
								Intent intent = new Intent("com.example.tv.session.timeout");
								BroadcastManagerUtil.sendBroadcast(context, intent);
							}

							// These two error codes add a kick-out local broadcast or an event-bus
							// message on top of the timeout handling. Either way the method still
							// ends by throwing SessionExpiredException.
							if (85983523 == fallbackResponse.getErrorCode()) {
								LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
										.getInstance(context);
								if (null != localBroadcastManager) {
									localBroadcastManager.sendBroadcast(new Intent(
											"action_kickout"));
								}
							}

							if (85983527 == fallbackResponse.getErrorCode()) {
								EventMessage eventMessage = new EventMessage(
										"event_error_code_85983527");
								EventBusFactory.getInstance().getCommon().getPublisher().post(eventMessage);

							}

							throw new SessionExpiredException(fallbackResponse);
						}
					}
				}
			}
		} catch (PersistenceException e) {
			// Serializer failures are wrapped in UnhandleException; I/O and reflection failures
			// become client exceptions.
			throw new UnhandleException(e);
		} catch (IOException e) {
			throw new HuaweiClientException(e);
		} catch (InstantiationException e) {
			throw new HuaweiClientException(e);
		} catch (IllegalAccessException e) {
			throw new HuaweiClientException(e);
		}
		return response;
	}

	/**
	 * Compared against the string form of the status, since the status code is carried as text.
	 */
	private static final String HTTP_OK_STR = "200";
	private static final int MAX_CHARS_PER_PAGE = 3500;

	/**
	 * Has no expiry or fallback check and sends no analytics. NullResponse yields null, and Gson
	 * returns null for an empty body. A JSON syntax error is a runtime exception and propagates as
	 * is.
	 */
	private static <P, R> R parseJsonResponse(InputStream in, Wraper<P, R> request) throws HuaweiClientException,
			SessionExpiredException {
		R response = null;
		Class<R> responseClass = request.getResponseClass();
		try {
			String responseStr = HttpUtils.streamToString(in);
			Logger.d("BaseClient", "deserializeJson->responseStr=");

			if (responseClass != NullResponse.class) {
				response = new Gson().fromJson(responseStr, responseClass);
			}
		} catch (IOException e) {
			throw new HuaweiClientException(e);
		}

		return response;
	}

	/**
	 * Concatenated directly in front of the path with no separator, so the returned address must
	 * end with any '/' the path needs. It is also the prefix for every analytics action.
	 */
	protected abstract String getHttpsBaseUrl();

	/**
	 * Used instead of the HTTPS address when useHttps is off, with the same concatenation rule.
	 */
	protected abstract String getBaseUrl();
}
