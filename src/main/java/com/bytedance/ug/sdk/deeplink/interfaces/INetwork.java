/*
 * Declares blocking HTTP GET and POST calls that return the response body as a String, with a
 * default implementation built on HttpURLConnection. The default get and the full post both open a
 * connection, copy the caller's headers, apply one timeout to connecting and reading, and on HTTP
 * 200 read the whole body through readStream. Any other status or any exception is printed and
 * ends in a null return, so callers must treat null as failure.
 */
package com.bytedance.ug.sdk.deeplink.interfaces;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Map.Entry;

/**
 * ClassName: INetwork Description: 网络访问
 */
public interface INetwork {
	/**
	 * 发送get请求
	 * @param url
	 * 			请求地址
	 * @param headers
	 * 			请求头
	 * @param useCache
	 * 			是否使用缓存
	 */
	public String get(String url, Map<String, String> headers, boolean useCache, long timeout) throws Exception;
	/**
	 * 发送post请求
	 * @param url
	 * 			请求地址
	 * @param headers
	 * 			请求头
	 * @param body
	 * 			请求体
	 * @param useCache
	 * 			是否使用缓存
	 */
	public String post(String url, Map<String, String> headers, byte[] body, long timeout, boolean useCache,
			String contentType, boolean useCompress) throws Exception;

	public String post(String url, Map<String, String> headers, boolean useCache) throws Exception;

	/**
	 * DEFAULT INetwork
	 */
	public INetwork DEFAULT = new INetwork() {
		@Override
		public String get(String url, Map<String, String> headers, boolean useCache, long timeout)
				throws Exception {
			HttpURLConnection conn = null;
			URL u = null;
			try {
				u = new URL(url);
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			}
			// A malformed URL leaves u null, so this block ends in the catch and the method
			// returns null.
			try {
				conn = (HttpURLConnection) u.openConnection();
				// The caller's timeout is used for both connecting and reading.
				int connectTimeOut = (int) timeout;
				conn.setConnectTimeout(connectTimeOut);
				conn.setReadTimeout(connectTimeOut);
				conn.setRequestMethod("GET");
				if (headers != null) {
					for (Entry<String, String> entry : headers.entrySet()) {
						conn.setRequestProperty(entry.getKey(), entry.getValue());
					}
				}
				// Only HTTP 200 yields a body; every other status, even another 2xx, falls through
				// to the null return.
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					InputStream in = conn.getInputStream();
					try {
						return readStream(in);
					} finally {
						in.close();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}

			return null;
		}

		@Override
		public String post(String url, Map<String, String> headers, boolean useCache)
				throws Exception {
			// This overload sends nothing and always returns null.
			return null;
		}

		@Override
		public String post(String url, Map<String, String> headers, byte[] body, long timeout,
				boolean useCache, String contentType, boolean useCompress) throws Exception {
			HttpURLConnection conn = null;
			URL u = null;
			try {
				u = new URL(url);
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			}
			try {
				conn = (HttpURLConnection) u.openConnection();

				if (headers != null) {
					for (Entry<String, String> entry : headers.entrySet()) {
						conn.setRequestProperty(entry.getKey(), entry.getValue());
					}
				}
				// The long timeout is narrowed to int milliseconds; 0 means no timeout, and a
				// negative value throws, which the catch turns into null.
				conn.setConnectTimeout((int) timeout);
				conn.setReadTimeout((int) timeout);

				conn.setDoOutput(true);
				conn.setDoInput(true);
				conn.setUseCaches(false);
				conn.setRequestMethod("POST");// Post方式

				// Set after the caller's headers, so it replaces any Content-Type they passed.
				conn.setRequestProperty("Content-Type", contentType);
				conn.setInstanceFollowRedirects(true);
				conn.connect();
				DataOutputStream out = new DataOutputStream(conn.getOutputStream());
				// A null body makes write throw, which ends in a null return.
				out.write(body);
				out.flush();
				out.close(); // flush and close
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					InputStream in = conn.getInputStream();
					try {
						return readStream(in);
					} finally {
						in.close();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
			return null;
		}

		// Copies one byte at a time until end of stream, then decodes with the platform default
		// charset; an empty body gives an empty string.
		public String readStream(InputStream inStream) throws IOException {
			ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
			int len = 0;
			while ((len = inStream.read()) != -1) {
				outSteam.write(len);
			}
			return outSteam.toString();
		}

	};
}
