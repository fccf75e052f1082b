/*
 * Provides one shared OkHttp client for the ad SDK's HTTP calls. It can GET a body as a stream or
 * as a UTF-8 string, POST a JSON string or a file, and GET a raw response for resumable downloads.
 * getInstance builds the single instance lazily, with 30-second timeouts and TLS checks that defer
 * to the platform trust store and hostname verifier. Each request method builds a Request with one
 * of the setup helpers and runs it synchronously on the calling thread. The GET and POST methods
 * turn a non-2xx status, like any other error, into NetException with code 1.
 */
package com.smart.system.advertisement.common.network.request;

import android.content.Context;

import com.smart.system.advertisement.common.network.NetException;
import com.smart.system.advertisement.common.util.CommonUtils;
import com.smart.system.advertisement.common.util.UserAgentCacheUtil;
import com.smart.system.advertisement.debug.DebugLogUtil;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RequestApi {

	private static final String TAG = "RequestApi";

	/**
	 * Milliseconds. The value 30000 applies separately to connect, read and write, so one call can
	 * take longer than 30 s in total.
	 */
	private static final int TIMEOUT = 30*1000;

	private OkHttpClient mHttpClient;

	/**
	 * Volatile so that the double-checked locking in getInstance publishes a fully constructed
	 * instance to other threads.
	 */
	private static volatile RequestApi sInstance = null;

	/**
	 * Used only to look up the User-Agent. It is the context of whichever caller created the
	 * singleton.
	 */
	private Context mContext;

	private RequestApi(Context context) {
		mContext = context;
		// tm and hostnameVerifier are instance field initializers, so they are already set when
		// this builds the client.
		initOkHttpClient();
	}

	/**
	 * Builds a TLS socket factory with no client key managers and the delegating tm as its only
	 * trust manager. If the context cannot be created or initialized, it prints the stack trace
	 * and returns null.
	 */
	private SSLSocketFactory createSSLSocketFactory() {
		SSLSocketFactory sSLSocketFactory = null;

		try {
			SSLContext sc = SSLContext.getInstance("SSL");
			sc.init(null, new TrustManager[] { tm },
					new SecureRandom());
			sSLSocketFactory = sc.getSocketFactory();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}

		return sSLSocketFactory;
	}

	/**
	 * Only the first call's context is kept; contexts passed on later calls are ignored.
	 */
	public static RequestApi getInstance(Context context) {
		if (sInstance == null) {
			synchronized (RequestApi.class) {
				if (sInstance == null) {
					sInstance = new RequestApi(context);
				}
			}
		}
		
		return sInstance;
	}

	// Platform trust manager that performs the actual certificate checks
	private static X509TrustManager systemTrustManager() throws CertificateException {
		try {
			// Initializing with a null KeyStore selects the platform's default trust store, and
			// the first X509TrustManager found is returned. Any setup error becomes a
			// CertificateException, so it fails the handshake the same way a rejected certificate
			// would.
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			throw new CertificateException(e);
		}
		throw new CertificateException("No system X509TrustManager");
	}
	
	/**
	 * Looks up the platform trust manager afresh on every check, so chains are accepted or
	 * rejected exactly as the system default decides. getAcceptedIssuers returns an empty array
	 * rather than the platform's list.
	 */
	X509TrustManager tm = new X509TrustManager() {
		
		@Override
		public X509Certificate[] getAcceptedIssuers() {
			return new X509Certificate[0];
		}
		
		@Override
		public void checkServerTrusted(X509Certificate[] chain,
				String authType) throws CertificateException {
			systemTrustManager().checkServerTrusted(chain, authType);
		}
		
		@Override
		public void checkClientTrusted(X509Certificate[] chain,
				String authType) throws CertificateException {
			systemTrustManager().checkClientTrusted(chain, authType);
		}
	};
	
	/**
	 * Defers to the default HTTPS hostname verifier, so the certificate must match the requested
	 * host.
	 */
	HostnameVerifier hostnameVerifier = new HostnameVerifier() {
		
		@Override
		public boolean verify(String hostname, SSLSession session) {
			return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
		}
	};

	private void initOkHttpClient() {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		mHttpClient = builder
			.connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
			.readTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
			.writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
			.sslSocketFactory(createSSLSocketFactory(), tm)
			.hostnameVerifier(hostnameVerifier)
			.build();
	}

	/**
	 * Base for GET requests: sets the URL and the User-Agent, which is read twice, once for the
	 * header and once for the debug log. It adds Accept-Encoding only when acceptGzip is true, and
	 * both callers here pass false.
	 */
	private Request.Builder setupGetRequestBuild(String url, boolean acceptGzip) {
		Request.Builder result = new Request.Builder();
		result.url(url);
		// 客户端身份识别
		result.header("User-Agent", UserAgentCacheUtil.getUA(mContext));
		DebugLogUtil.d(TAG, "User-Agent:" + UserAgentCacheUtil.getUA(mContext));
		if (acceptGzip)
			result.header("Accept-Encoding", "gzip,deflate");
		return result;
	}
	
	/**
	 * Sets only the URL and, when isEncode is true, a Content-Encoding gzip header. It adds no
	 * User-Agent and leaves the body to the caller.
	 */
	private Request.Builder setupPostRequestBuild(String url, boolean isEncode) {
		Request.Builder result = new Request.Builder();
		result.url(url);
		if (isEncode) {
			result.header("Content-Encoding", "gzip");
		}
		return result;
	}
	
	/**
	 * Base for the POST and download requests: the URL plus a User-Agent, with no encoding
	 * headers.
	 */
	private Request.Builder setupRequestBuild(String url) {
		Request.Builder result = new Request.Builder();
		result.url(url);
		// 客户端身份识别
		result.header("User-Agent", UserAgentCacheUtil.getUA(mContext));
		return result;
	}
	
	/**
	 * Returns the live body stream of a 2xx response. The response stays open because the stream
	 * reads from it, so the caller must close the stream. The NetException for a non-2xx status is
	 * caught below and wrapped again, so its cause is the first NetException.
	 */
	public InputStream requestGetInputStream(String url) throws NetException {
		DebugLogUtil.d(TAG, "requestGetInputStream -> url = " + url);
		InputStream result = null;

		try {
			Request.Builder build = setupGetRequestBuild(
					url, false);
			Response response = mHttpClient.newCall(build.build()).execute();
			if (response.isSuccessful()) {
				DebugLogUtil.d(TAG, "requestGetInputStream successful.");
				result = response.body().byteStream();
			} else {
				DebugLogUtil.d(TAG, "requestGetInputStream -> response = " + response.code());
				throw new NetException(1, response.message());
			}
		} catch (Exception e) {
			DebugLogUtil.mustLog(TAG, "" + e);
			throw new NetException(1, e);
		}
		
		return result;
	}
	
	/**
	 * Reads the whole 2xx body into memory and decodes it as UTF-8, whatever charset the server
	 * declares; an empty body yields an empty string. The finally block closes the response on
	 * both success and failure.
	 */
	public String requestGetString(String url) throws NetException {
		DebugLogUtil.d(TAG, "requestGetString -> url = " + url);

		String result = "";
		Response response = null;
		try {
			Request.Builder build = setupGetRequestBuild(
					url, false);
			response = mHttpClient.newCall(build.build()).execute();
			if (response.isSuccessful()) {
				DebugLogUtil.d(TAG, "requestGetString successful.");
				result = new String(response.body().bytes(), StandardCharsets.UTF_8.name());
			} else {
				DebugLogUtil.d(TAG, "requestGetString -> response = " + response.code());
				throw new NetException(1, response.message());
			}
		} catch (Exception e) {
			// A failure while logging is swallowed, so the NetException below is still thrown.
			try {
				DebugLogUtil.mustLog(TAG, "" + e);
			} catch (Exception e2) {
				
			}
			throw new NetException(1, e);
		} finally {
			CommonUtils.close(response);
		}
		return result;
	}

	/**
	 * Sends postData as a JSON body. A non-2xx status or an I/O error ends in NetException, so any
	 * result this returns has success set to true.
	 */
	public RequestResult requestPost(String url, String postData) throws NetException {
		DebugLogUtil.d(TAG, "requestPost String -> url = " + url);
		DebugLogUtil.d(TAG, "requestPost String -> content = " + postData);

		RequestResult result = new RequestResult();

		Response response = null;
		try {
			String mediaTypeSqt = "application/json; charset=utf-8";
			RequestBody body = RequestBody.create(MediaType.parse(mediaTypeSqt), postData);
			Request.Builder build = setupRequestBuild(
					url).post(body);
			response = mHttpClient.newCall(build.build()).execute();
			if (response.isSuccessful()) {
				DebugLogUtil.d(TAG, "requestPost String successful.");
				String responseString = new String(response.body().bytes(), StandardCharsets.UTF_8.name());
				result.success = true;
				result.resultJsonString = responseString;
				DebugLogUtil.d(TAG, "requestPost responseString = " + responseString);
			} else {
				DebugLogUtil.d(TAG, "requestPost String -> response = " + response.code());
				throw new NetException(1, response.message());
			}
		} catch (Exception e) {
			try {
				DebugLogUtil.mustLog(TAG, "" + e);
			} catch (Exception e2) {
				
			}
			throw new NetException(1, e);
		} finally {
			CommonUtils.close(response);
		}

		return result;
	}
	
	/**
	 * Unlike the other calls, this returns the Response for any status code without checking it,
	 * and the caller must check the code and close the response. Accept-Encoding identity asks for
	 * uncompressed bytes, so a resume offset counts raw file bytes.
	 */
	public Response requestResponseForDownload(String url, long start) throws NetException {
		DebugLogUtil.d(TAG, "requestResponseForDownload -> url = " + url);
		DebugLogUtil.d(TAG, "requestResponseForDownload -> start = " + start);

		Response result = null;
		try {
			Request.Builder builder = setupRequestBuild(url);

			builder.addHeader("Accept-Encoding", "identity");

			// A start of 0 means a full download. For example, a start of 1024 sends "Range:
			// bytes=1024-", asking for byte 1024 through to the end.
			if (start != 0) {
				String range = "bytes=" + start + "-";
				builder.header("Range", range);
			}

			Response response = mHttpClient.newCall(builder.build()).execute();
			result = response;
			DebugLogUtil.d(TAG, "requestResponseForDownload -> code = " + response.code());
		} catch (Exception e) {
			CommonUtils.close(result);
			DebugLogUtil.mustLog(TAG, "" + e);
			throw new NetException(1, e);
		}

		return result;
	}
	
	/**
	 * Follows the same flow as the JSON overload, but streams the file as application/octet-stream
	 * and does not log the response body.
	 */
	public RequestResult requestPost(String url, File postData) throws NetException {
		DebugLogUtil.d(TAG, "requestPost File -> url = " + url);

		RequestResult result = new RequestResult();

		Response response = null;
		try {
			String mediaTypeSqt = "application/octet-stream";
			RequestBody body = RequestBody.create(MediaType.parse(mediaTypeSqt), postData);
			Request.Builder build = setupRequestBuild(
					url).post(body);
			response = mHttpClient.newCall(build.build()).execute();
			if (response.isSuccessful()) {
				DebugLogUtil.d(TAG, "requestPost File successful.");
				String responseString = new String(response.body().bytes(), StandardCharsets.UTF_8.name());
				result.success = true;
				result.resultJsonString = responseString;
			} else {
				DebugLogUtil.d(TAG, "requestPost File -> response = " + response.code());
				throw new NetException(1, response.message());
			}
		} catch (Exception e) {
			DebugLogUtil.mustLog(TAG, "" + e);
			throw new NetException(1, e);
		} finally {
			CommonUtils.close(response);
		}

		return result;
	}
	
	/**
	 * success stays false until requestPost sees a 2xx status. resultJsonString holds the decoded
	 * body as plain text, and nothing checks that it is JSON.
	 */
	public static class RequestResult {
		//是否成功
		public boolean success = false;
		//json 格式字符串
		public String resultJsonString;
	}
}
