/*
 * Answers with fixed values: prefersAttach is always true and hasFallback is always false, so
 * showFallback has nothing to do.
 */
package com.ixlerel.dev280615.app1024253;

import android.app.Activity;

/** How the wallpaper is set: through a "set as" chooser, with no fallback screen of its own. */
public final class WallpaperHelper {
	public static boolean prefersAttach() {
		return true;
	}

	public static boolean hasFallback() {
		return false;
	}

	/** Called only when hasFallback() is true, which it isn't here. */
	public static void showFallback(Activity activity) {
	}
}
