/*
 * Each loader has its own memory map, while the file cache on disk outlives the instance.
 * DisplayImage serves a memory hit at once; otherwise it blanks the view, shows the progress bar
 * and starts a thread. That thread runs getBitmap and posts the result back to the UI thread. A
 * failed download or decode deletes the file, so the next call fetches it again.
 */
package com.valvofen.yamgotv.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.valvofen.yamgotv1.R;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads channel pictures off the UI thread: from memory, then from a file cache in the app's cache
 * folder (one folder per loader name), then from the network.
 */
public class AllChannelImageLoader {

	/**
	 * Synchronized because worker threads put into it while the UI thread reads it.
	 */
	private Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	private File cacheDir;

	public AllChannelImageLoader(Context context, String name) {
		cacheDir = new File(context.getCacheDir(), name);
		cacheDir.mkdirs();
	}

	/**
	 * Shows the picture at url scaled to about width x height. The caller tags imageView with url
	 * first; a recycled view whose tag has changed meanwhile is left alone.
	 */
	public void DisplayImage(final String url, final Activity activity, final ImageView imageView,
			final int width, final int height, final ProgressBar progressBar) {
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			progressBar.setVisibility(View.GONE);
			imageView.setImageBitmap(bitmap);
			return;
		}
		progressBar.setVisibility(View.VISIBLE);
		// Clearing the picture keeps a recycled view from showing its previous item while this one
		// loads.
		imageView.setImageDrawable(null);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap loaded = getBitmap(url, width, height);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!url.equals(imageView.getTag())) {
							return;
						}
						progressBar.setVisibility(View.GONE);
						if (loaded != null) {
							imageView.setImageBitmap(loaded);
						} else {
							imageView.setImageResource(R.drawable.no_image_available);
						}
					}
				});
			}
		}).start();
	}

	private Bitmap getBitmap(String url, int width, int height) {
		// The file name is the decimal text of url.hashCode().
		File file = new File(cacheDir, String.valueOf(url.hashCode()));
		try {
			if (!file.exists()) {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(15000);
				// copy closes both streams, so the file is complete before it is decoded.
				apiconnection.copy(conn.getInputStream(), new FileOutputStream(file));
				conn.disconnect();
			}
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			// This first pass reads only the picture's size, without decoding pixels.
			BitmapFactory.decodeFile(file.getPath(), bounds);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// For a 1600x900 picture and a 480x300 target: 800>=480 and 450>=300 give 2; then
			// 400<480 stops the loop, so it decodes at 800x450.
			options.inSampleSize = 1;
			// Halve while the picture stays at least as large as asked for.
			while (bounds.outWidth / (options.inSampleSize * 2) >= width
					&& bounds.outHeight / (options.inSampleSize * 2) >= height) {
				options.inSampleSize *= 2;
			}
			Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
			if (bitmap == null) {
				// An undecodable file is removed so that the cache does not keep serving it.
				file.delete();
				return null;
			}
			memoryCache.put(url, bitmap);
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			file.delete();
			return null;
		}
	}
}
