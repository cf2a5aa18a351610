/* Empty class for the tests: Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class,
 * and without it WallpaperManager doesn't load on SDK 35. */
package android.app.wallpaper;

public class WallpaperDescription {
}
