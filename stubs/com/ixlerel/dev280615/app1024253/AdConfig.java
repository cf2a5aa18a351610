/* Stand-in for the ad service's placements: the ad service is not rebuilt. */
package com.ixlerel.dev280615.app1024253;

public final class AdConfig {
	public static final class Placement {
		public static final int content = 0;
	}
}
