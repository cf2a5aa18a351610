/*
 * Always answers false, so the job is never switched off.
 */
package com.ixlerel.dev280615.app1024253;

/** Whether the wallpaper job is switched off in this build. */
public final class WallpaperSupport {
	public static boolean isDisabled() {
		return false;
	}
}
