/*
 * Stand-in for Facebook's Android SDK (com.facebook.android): its HTTP and cookie helpers.
 */
package com.facebook.android;

import android.content.Context;
import android.os.Bundle;
import android.webkit.CookieManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class Util {

	public static String encodeUrl(Bundle parameters) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (String key : parameters.keySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(key, "UTF-8")).append('=')
					.append(URLEncoder.encode(parameters.getString(key), "UTF-8"));
		}
		return sb.toString();
	}

	/**
	 * GET sends the parameters in the query, other methods as a form body. The body of an error
	 * reply is returned like any other, since the Graph API explains its errors in it.
	 */
	public static String openUrl(String url, String method, Bundle parameters) throws IOException {
		String query = encodeUrl(parameters);
		if (method.equals("GET")) {
			url = url + "?" + query;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Sends the method as given with a urlencoded body; the SDK posts every non-GET call as
		// multipart and names the method in a parameter.
		conn.setRequestMethod(method);
		if (!method.equals("GET")) {
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(query.getBytes("UTF-8"));
			out.close();
		}
		InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
		ByteArrayOutputStream response = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int read;
		while ((read = in.read(buffer)) != -1) {
			response.write(buffer, 0, read);
		}
		in.close();
		conn.disconnect();
		return response.toString("UTF-8");
	}

	public static void clearCookies(Context context) {
		CookieManager.getInstance().removeAllCookies(null);
	}
}
