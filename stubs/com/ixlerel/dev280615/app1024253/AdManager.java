/* Stand-in for the ad service: the ad service is not rebuilt, and it loads no ad. */
package com.ixlerel.dev280615.app1024253;

public final class AdManager {
	public static void load() {
	}
}
