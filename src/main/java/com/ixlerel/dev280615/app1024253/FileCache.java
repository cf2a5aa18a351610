/*
 * get makes one instance on its first call and returns that same instance after that. getBitmap
 * decodes each asset path once and then hands back the same Bitmap object, so every page that
 * shows a photo shares it. Nothing is ever evicted.
 */
package com.ixlerel.dev280615.app1024253;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/** The app's one cache of decoded photos, so that paging back doesn't decode a photo again. */
public final class FileCache {
	private static FileCache instance;

	private final Map<String, Bitmap> bitmaps = new HashMap<>();

	public static synchronized FileCache get(Context context) {
		if (instance == null) {
			instance = new FileCache();
		}
		return instance;
	}

	/** The decoded photo at assetPath, or null when it can't be read. */
	public synchronized Bitmap getBitmap(Context context, String assetPath) {
		Bitmap bitmap = bitmaps.get(assetPath);
		if (bitmap == null) {
			try (InputStream input = context.getAssets().open(assetPath)) {
				bitmap = BitmapFactory.decodeStream(input);
				// An asset that isn't an image decodes to null, which looks like a miss, so it is
				// read again on every call.
				bitmaps.put(assetPath, bitmap);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}
}
