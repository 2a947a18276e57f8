/*
 * Builds the channel API URLs by appending encoded query pairs to a base that ends in "?", and
 * sends every call through request. The top and single-channel calls add their own pair and a
 * trailing "&". They then hand off to getChannelResult, which appends device_id and api_key last.
 * copy and encode are shared helpers that other classes use too.
 */
package com.valvofen.yamgotv.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Blocking HTTP calls to the channel API and the link shortener; call them off the UI thread.
 * Each returns the reply's body, or null when the request fails.
 */
public class apiconnection {

	static String shortenerUrl = "https://www.googleapis.com/urlshortener/v1/url";

	/**
	 * The channel feed. url ends in "channel?"; the device id and API key go in as query values.
	 */
	public static String getChannelResult(String url, Context con, String deviceId, String apiKey) {
		return request(url + "device_id=" + encode(deviceId) + "&api_key=" + encode(apiKey), "GET", null, null);
	}

	/**
	 * The top channels, in rank order, when top is "1".
	 */
	public static String getTopChannelResult(String url, Context con, String deviceId, String apiKey, String top) {
		// With top "1" the URL becomes "...channel?top=1&device_id=...&api_key=...".
		return getChannelResult(url + "top=" + encode(top) + "&", con, deviceId, apiKey);
	}

	/**
	 * One channel's details, stream URLs and status.
	 */
	public static String getSingleChannelResult(String url, Context con, String deviceId, String apiKey, String channelId) {
		return getChannelResult(url + "channel_id=" + encode(channelId) + "&", con, deviceId, apiKey);
	}

	/**
	 * JSON whose "id" is the short link for longUrl.
	 */
	public static String getShortURL(String longUrl) {
		// JSONObject.quote turns longUrl into a JSON string literal, escaping its quotes and
		// slashes.
		return request(shortenerUrl, "POST", "application/json", "{\"longUrl\":" + JSONObject.quote(longUrl) + "}");
	}

	public static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Java always supports UTF-8, so this line is never reached in practice.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Sends body, when there is one, with the given content type. A reply status of 400 or more
	 * counts as a failure.
	 */
	public static String request(String url, String method, String contentType, String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(method);
			// 15 seconds each to connect and to read; a timeout is an IOException and yields null.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			// Output is enabled only when there is a body; GET calls pass null for both the
			// content type and the body.
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", contentType);
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			// Checked before reading, because getInputStream throws on an error status; an error
			// reply's body is never returned.
			if (conn.getResponseCode() >= 400) {
				return null;
			}
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			copy(conn.getInputStream(), result);
			return result.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// disconnect runs on every path, including the early null for an error status.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Copies in to out and closes both.
	 */
	public static void copy(InputStream in, OutputStream out) throws IOException {
		// Reads up to 4 KB at a time until read returns -1 at end of stream.
		byte[] buffer = new byte[4096];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
		// Both streams are closed only when the loop finishes; if read or write throws, the
		// exception propagates before either close.
		in.close();
		out.close();
	}
}
