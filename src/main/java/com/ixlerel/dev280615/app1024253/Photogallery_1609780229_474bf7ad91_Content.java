/*
 * Shows a swipeable gallery of photos bundled as app assets, one fragment per page, and offers
 * caption toggling, sharing and setting a photo as wallpaper. The pager adapter builds each page
 * from three parallel string arrays of file names, titles and captions, and keeps weak references
 * to live pages so a caption toggle can reach them. A wallpaper request first passes a
 * storage-permission check; once permission is granted, the asset is copied into the public
 * Pictures folder, looked up or added in the media store, and handed to a "set as" chooser, with a
 * direct WallpaperManager stream as the fallback. A receiver registered in onCreate and
 * unregistered in onDestroy shows a success toast only while a direct set is pending. Caption
 * visibility survives recreation through the "CaptionState" key of the saved instance state.
 */
package com.ixlerel.dev280615.app1024253;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1609780229_474bf7ad91_Content
		extends AndromoActivity
		implements ViewPager.OnPageChangeListener {
	/**
	 * Static, so every instance of this activity shares one resolver; it is used only by
	 * isParentReachable.
	 */
	private static AndromoActivity.ParentResolver sharedHelper = new AndromoActivity.ParentResolver();
	int selectedIndex = -1;

	/**
	 * When true, onCreate opens the pager at the page given by the launching intent's
	 * "index_position" extra.
	 */
	private boolean openAtIndex = true;

	/**
	 * Evaluated once per instance; it gates the wallpaper options item, the context menu entry and
	 * both wallpaper methods.
	 */
	private boolean canSetWallpaper = !WallpaperSupport.isDisabled();

	private boolean canShare = true;
	private boolean captionsEnabled = true;
	/**
	 * Set to 2 in checkStoragePermission and matched by case 2 in onRequestPermissionsResult, so
	 * the two values must change together.
	 */
	private int permissionRequestCode;

	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

	/**
	 * Set true only just before a direct WallpaperManager.setStream call and cleared on failure or
	 * when the receiver fires, so wallpaper changes made by other apps produce no toast.
	 */
	private boolean wallpaperSetPending = false;
	/**
	 * Starts from captionsEnabled; onCreate and onRestoreInstanceState overwrite it with the saved
	 * "CaptionState" value, which defaults to true.
	 */
	private boolean captionsShown = captionsEnabled;
	/**
	 * Assigned in onCreate before the adapter is built, because getItem passes it into every new
	 * page.
	 */
	private FileCache fileCache = null;

	PhotoViewPager pager;
	PhotoPagerAdapter pagerAdapter;

	/**
	 * Registered for ACTION_WALLPAPER_CHANGED; as an inner class it reads and clears the
	 * activity's pending flag.
	 */
	final class WallpaperReceiver extends BroadcastReceiver {
		private WallpaperReceiver() { }

		@Override public final void onReceive(Context context, Intent intent) {
			if (wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperSetPending = false;
			}
		}
	}

	// region " Save Photo to Pictures Folder "
	private Uri savePhotoToPictures(int position, boolean isWallpaper) {
		Uri photoToCopyUri = null, destinationPhotoUri = null;

		String assetPath = getPhotoAssetPath(position);
		if (!assetPath.equals("")) {
			photoToCopyUri = Uri.parse(assetPath);
		} else {
			return null;
		}

		if (photoToCopyUri == null) return null;

		String filename = photoToCopyUri.getLastPathSegment();
		String photoFileNoExt = filename, photoFileExt = filename.substring(filename.lastIndexOf("."));
		// Wallpaper copies keep the asset's extension but use the base name "wallpaper"; for
		// example "sunset.png" is saved as wallpaper.png, then wallpaper1.png on the next set, and
		// so on.
		if (isWallpaper) {
			if (filename == null || "".equals(filename)) {
				photoFileNoExt = "wallpaper";
				photoFileExt = ".jpg";
			} else {
				photoFileNoExt = "wallpaper";
				photoFileExt = filename.substring(filename.lastIndexOf("."));
			}
		} else {
			if (filename == null || "".equals(filename)) {
				photoFileNoExt = "image";
				photoFileExt = ".jpg";
			}
		}

		File exportDir;
		// Below API 8 there is no public-directory getter, so the same folder is built by hand
		// under the external storage root.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			exportDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Photo Album");
		} else {
			exportDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Photo Album");
		}

		// The mkdirs result is not checked; if the folder cannot be made, the copy below throws
		// and the method returns null.
		if (!exportDir.exists()) {
			exportDir.mkdirs();
		}

		String targetFileName = exportDir.getAbsolutePath();
		if (targetFileName != null) {
			targetFileName = uniqueFileName(targetFileName, photoFileNoExt, photoFileExt);
		}
		if (targetFileName != null) {
			destinationPhotoUri = Uri.parse(targetFileName);
			if (destinationPhotoUri == null) return null;
		} else {
			return null;
		}

		File destFile = new File(destinationPhotoUri.getPath());
		if (destFile == null) {
			return null;
		}

		try {
			// AssetManager.openFd works only for assets stored uncompressed in the package;
			// otherwise it throws and this method returns null.
			AssetFileDescriptor afdSrc = getResources().getAssets().openFd(assetPath);
			copyAssetToFile(afdSrc, destFile);
			// The scan broadcast returns at once, so the media store may not have a row for the
			// file yet when findOrInsertMediaUri runs.
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destinationPhotoUri);
			sendBroadcast(intent);
		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}

		return destinationPhotoUri;
	}

	/**
	 * Returns the external images content Uri for file: the row whose DATA column equals its
	 * absolute path if one exists, else a newly inserted row when the file exists, else null. The
	 * caller passes this content Uri, not the file path, to the attach-data chooser.
	 */
	private static Uri findOrInsertMediaUri(Context context, File file) {
		String filePath = file.getAbsolutePath();
		String mediaId = null;

		Cursor cursor = context.getContentResolver().
				query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
						MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);

		if (cursor != null && cursor.moveToFirst()) {
			int idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
			int mediaIdInt = cursor.getInt(idIndex);
			mediaId = String.valueOf(mediaIdInt);
			cursor.close();
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaId);
		}
		if (cursor != null) {
			cursor.close();
		}

		// Reached when no row matches the path, for example when the scanner has not indexed the
		// new file yet.
		if (file.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, filePath);
			return context.getContentResolver().
					insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		return null;
	}

	private static String uniqueFileName(String path, String filename, String extension) {
		String result = filename + extension;
		File f = new File(path, result);
		for (int i = 1; f.exists(); i++) {
			result = filename + i + extension;
			f = new File(path, result);
		}
		return "file://" + path + File.separator + result;
	}
	// endregion

	// region " Check Permission "
	private void checkStoragePermission() {
		// Setting the wallpaper writes to public storage, so WRITE_EXTERNAL_STORAGE is checked
		// first: if already granted, the current page is set at once; otherwise the permission is
		// requested, possibly after a rationale dialog, and onRequestPermissionsResult resumes the
		// work.
		permissionRequestCode = 2;
		if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {

			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

				// Show an explanation to the user *asynchronously*
				DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// OK and Cancel share this listener, so this check is what makes Cancel do
						// nothing.
						if (which == DialogInterface.BUTTON_POSITIVE) {
							ActivityCompat.requestPermissions(Photogallery_1609780229_474bf7ad91_Content.this,
									new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
									permissionRequestCode
							);
						}
					}
				};

				String message = getString(R.string.file_save_permission_request);
				showPermissionRationale(message, positiveListener);

			} else {
				// No explanation needed, we can request the permission.
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						permissionRequestCode);
			}
		} else {
			setWallpaperFromAsset(pager.getCurrentItem());
		}
	}

	/**
	 * Applies caption visibility to the page at index and ignores out-of-range indexes, such as
	 * position + 1 on the last page. The fragment is fetched through instantiateItem, which also
	 * records it in fragmentRefs.
	 */
	private void updateFragmentCaptions(int index, boolean captionsEnabled, boolean slideUpDown) {
		if (index >= 0 && index < pagerAdapter.getCount()) {
			PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, index);
			if (fragment != null) {
				fragment.setCaptionsVisible(captionsEnabled, slideUpDown);
			}
		}
	}

	/**
	 * Builds one PhotoViewerFragment per entry of the photo files array and records each live
	 * fragment by position, so the caption toggle can update pages that are not on screen.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Weak references keep destroyed fragments from being held in memory; destroyItem and
		 * instantiateItem clear stale entries.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public final int getCount() {
			// The page count is the length of the files array; getItem reads titles and captions
			// at the same position, so those arrays must be at least as long.
			return getResources().getStringArray(R.array.Photogallery_1609780229_474bf7ad91_photo_files).length;
		}

		@Override
		public final Fragment getItem(int position) {
			Fragment fragment = null;

			Resources resources = getResources();

			if (resources == null) { return fragment; }

			String[] photoFiles = resources.getStringArray(R.array.Photogallery_1609780229_474bf7ad91_photo_files);
			String[] photoTitle = resources.getStringArray(R.array.Photogallery_1609780229_474bf7ad91_photo_titles);
			String[] photoCaption = resources.getStringArray(R.array.Photogallery_1609780229_474bf7ad91_photo_captions);

			if (photoFiles != null && photoTitle != null && photoCaption != null) {
				// Each new page gets the current captionsShown, so pages created after a toggle
				// already match it.
				fragment = PhotoViewerFragment.newInstance(
						"Photogallery_1609780229_474bf7ad91/gallery_11/" + photoFiles[position],
						photoTitle[position],
						photoCaption[position],
						captionsShown,
						fileCache
				);
			}

			return fragment;
		}

		@Override
		public final void destroyItem(ViewGroup container, int position,
				Object object) {
			super.destroyItem(container, position, object);
			WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
			if (fragmentRef != null) {
				fragmentRef.clear();
			}
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			Fragment fragment = (Fragment) super.instantiateItem(container, position);

			if (fragment != null) {
				// Any older reference at this position is cleared before it is replaced.
				WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
				if (fragmentRef != null) {
					fragmentRef.clear();
				}

				fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
			}

			return fragment;
		}
	}

	/**
	 * Streams the asset into dst in 8 KB chunks through buffered streams and closes both streams
	 * in finally; any IOException is printed and rethrown, and savePhotoToPictures turns it into a
	 * null result.
	 */
	private static void copyAssetToFile(AssetFileDescriptor afdSrc, File dst) throws IOException {
		InputStream input = null;
		OutputStream output = null;

		try {
			byte[] buffer = new byte[8192];
			input = new BufferedInputStream(afdSrc.createInputStream());
			output = new BufferedOutputStream(new FileOutputStream(dst));
			int count;

			while ((count = input.read(buffer)) != -1) {
				output.write(buffer, 0, count);
			}

		} catch (IOException ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			try {
				if (input != null) {
					input.close();
				}
				if (output != null) {
					output.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
				throw ex;
			}
		}
	}

	/**
	 * The same listener serves OK and Cancel, and it tells them apart by its which argument.
	 */
	private void showPermissionRationale(String message, DialogInterface.OnClickListener okListener) {
		new android.support.v7.app.AlertDialog.Builder(this)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, okListener)
				.setNegativeButton(android.R.string.cancel, okListener)
				.create().show();
	}

	// endregion

	// region " Share Photo Intent Builder "
	private Intent buildShareIntent(int position) {
		// Copies the asset into app-private storage under the current clock value plus the
		// original extension, then shares that copy through a provider Uri with a read grant.
		// Example: "a/b/beach.jpg" at a clock value of 12345 becomes 12345.jpg. Returns null if
		// sharing is off, the page has no asset, or the copy fails, which also shows a toast.
		if (canShare) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");

			String assetPath = getPhotoAssetPath(position);

			if (!assetPath.equals("")) {
				String fileTypeExtension = assetPath.substring(assetPath.lastIndexOf("."));
				String tempFileName = System.currentTimeMillis() + fileTypeExtension;

				File photoFile = new File(getFilesDir(), tempFileName);

				try {
					InputStream input = getAssets().open(assetPath);
					byte[] buffer = new byte[1024];
					FileOutputStream output = new FileOutputStream(photoFile);
					int count;
					// Each read asks for at most 1024 bytes, matching the buffer size.
					while ((count = input.read(buffer, 0, 1024)) > 0) {
						output.write(buffer, 0, count);
					}
					output.close();
					input.close();

					// The provider authority is the package name with ".provider" appended.
					Uri photoUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", photoFile);
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.putExtra(Intent.EXTRA_STREAM, photoUri);
					return intent;
				} catch (Exception e) {
					Toast.makeText(this, R.string.failed_to_share, Toast.LENGTH_LONG).show();
					return null;
				}
			}
		}
		return null;
	}

	/**
	 * Wraps the share intent in a chooser titled with share_using; it is null whenever
	 * buildShareIntent is null, so callers check before calling startActivity.
	 */
	private Intent buildShareChooser(int position) {
		if (canShare) {
			Intent shareIntent = buildShareIntent(position);
			if (shareIntent != null) {
				String sharePhotoChooserTitle = getString(R.string.share_using);
				Intent shareChooser = Intent.createChooser(shareIntent, sharePhotoChooserTitle);
				return shareChooser;
			}
		}
		return null;
	}
	// endregion

	// region " Set Wallpaper Methods "
	private String getPhotoAssetPath(int position) {
		// Maps a page position to the asset path under the same folder prefix getItem uses;
		// returns "" for positions outside the files array, and callers treat "" as "no photo".
		// Example: with files {"a.jpg"}, position 0 gives the prefix plus "/a.jpg" and position 1
		// gives "".
		String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1609780229_474bf7ad91_photo_files);

		if (position >= 0 && position < photoFiles.length) {
			if (photoFiles[position] != "") {
				return "Photogallery_1609780229_474bf7ad91" + "/" + "gallery_11" + "/" + photoFiles[position];
			}
		}
		return "";
	}

	private void setWallpaperFromAsset(int position) {
		if (!canSetWallpaper) { return; }

		// On API 9 and up, or when the helper prefers it, the photo goes through the saved copy
		// and an attach-data chooser; only older systems without that preference stream the asset
		// straight to WallpaperManager.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersAttach()) {
			setWallpaperViaAttach(position);
		} else {
			String assetPath = getPhotoAssetPath(position);
			if (assetPath != "") {
				try {
					// Set before setStream so the WALLPAPER_CHANGED broadcast that follows finds
					// it true and shows the success toast.
					wallpaperSetPending = true;
					InputStream imageStream = getResources().getAssets().open(assetPath);
					WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
					wallpaperManager.setStream(imageStream);
					imageStream.close();
					getActivityTitleForAnalytics();
				} catch (IOException e) {
					// Failed!
					wallpaperSetPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
							.show();
				}
			}
		}
	}

	private void setWallpaperViaAttach(int position) {
		if (!canSetWallpaper) { return; }

		String assetPath = getPhotoAssetPath(position);
		if (assetPath.equals(""))
			return;

		// Always true here because of the early return above, so the saved copy is named
		// "wallpaper".
		boolean isWallpaper = canSetWallpaper;
		Uri filePathUri = savePhotoToPictures(position, isWallpaper);
		if (filePathUri == null) {
			Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
			return;
		}
		// The chooser receives a media-store content Uri for the saved file, with read and write
		// grants added below.
		Uri targetMediaUri = findOrInsertMediaUri(this, new File(filePathUri.getPath()));

		if (targetMediaUri != null) {
			Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
			intent.setDataAndType(targetMediaUri, "image/*");
			intent.putExtra("mimeType", "image/*");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
					Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

			Intent chooser = Intent.createChooser(intent,
					getString(R.string.set_as_chooser_title));

			// Required when starting an activity from a context outside an activity task; here it
			// also places the chosen app in a new task.
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			getActivityTitleForAnalytics();

			try {
				startActivity(chooser);
			} catch (ActivityNotFoundException ANFE) {
				if (WallpaperHelper.hasFallback()) {
					WallpaperHelper.showFallback(this);
				} else {
					try {
						if (assetPath != "") {
							try {
								wallpaperSetPending = true;
								InputStream imageStream = getResources().getAssets().open(assetPath);
								WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
								wallpaperManager.setStream(imageStream);
								imageStream.close();
								getActivityTitleForAnalytics();
							} catch (IOException ex) {
								// Failed!
								wallpaperSetPending = false;
								Toast toast = Toast.makeText(this,
										R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
								toast.show();
							}
						}
					} catch (NullPointerException npe) {
					}
				}
			}
		}
	}
	// endregion

	// region " Activity Overrides "
	@Override
	protected void onRestoreInstanceState(Bundle state) {
		if (state != null) {
			// The default of true matches the one used in onCreate.
			captionsShown = state.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(state);
	}

	@Override
	protected int getDetailOverridesResId() {
		// Swaps the two unpinned detail styles for their pinned counterparts and passes any other
		// style through unchanged.
		int id = super.getDetailOverridesResId();

		if (id == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			return R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (id == R.style.DetailOverrides_UnpinnedNoImage) {
			return R.style.DetailOverrides_PinnedNoImage;
		} else {
			return id;
		}
	}

	@Override
	protected void setContentView() {
		this.setContentView(R.layout.photo_main);
	}

	@Override
	protected boolean isToolbarEnabled() { return true; }

	@Override
	protected boolean isDetailActivity() { return true; }

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isParentReachable() { return sharedHelper.isReachable(this, "material"); }

	@Override
	protected boolean getHandleCustomWindowColor() { return false; }
	// endregion

	// region " Activity Lifecycle "
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The same title string is returned by getActivityTitleForAnalytics.
		this.setToolbarTitle(R.string.Photogallery_1609780229_474bf7ad91_activity_title);

		// region " Initialize activity content and methods "
		captionsShown = savedInstanceState != null ?
				savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled;

		// Created before the adapter because getItem passes it to every page.
		fileCache = FileCache.get(Photogallery_1609780229_474bf7ad91_Content.this);

		IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(wallpaperReceiver, wallpaperFilter);

		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

		pager = findViewById(R.id.pager);

		// Converts 16 dp to pixels for the gap between pages; at a density of 2.0 that is 32 px.
		int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				16, getResources().getDisplayMetrics());

		pager.setPageMargin(margin);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);

		if (openAtIndex) {
			int position = -1;

			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				// A missing extra or -1 leaves the pager on its first page.
				position = extras.getInt("index_position", -1);
			}

			if (position != -1) {
				pager.setCurrentItem(position, false);
			}
		}
		// endregion

		findViewById(R.id.contentAdLayout);
		AdManager.load();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			// Read back in onCreate and onRestoreInstanceState so the caption state survives
			// recreation.
			outState.putBoolean("CaptionState", captionsShown);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the registerReceiver call in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		switch (requestCode) {
			// Matches the permissionRequestCode set in checkStoragePermission.
			case 2: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Resumes the wallpaper request that was waiting on this permission, for
					// whichever page is current now.
					setWallpaperFromAsset(pager.getCurrentItem());
				}
				break;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	// endregion

	// region " Context Menu Selected Item "
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int position = pager.getCurrentItem();
		if (position == -1) return super.onContextItemSelected(item);
		// Group ids match those passed to menu.add in onCreateContextMenu: 1 is wallpaper and 3 is
		// share; group 2 is consumed with no action.
		switch (item.getGroupId()) {
			case 1:
				if (canSetWallpaper) {
					checkStoragePermission();
				}
				return true;
			case 2:
				return true;
			case 3:
				if (canShare) {
					Intent chooser = buildShareChooser(position);

					if (chooser != null) {
						startActivity(chooser);
					}
				}
				return true;
		}

		return super.onContextItemSelected(item);
	}
	// endregion

	// region " Context Menu Creation "
	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo info) {
		super.onCreateContextMenu(menu, view, info);
		menu.setHeaderTitle(R.string.photo_context_menu_title);

		if (canSetWallpaper) {
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}

		if (canShare) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}
	// endregion

	// region " Options Menu Creation "
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);

		// Items for features that are switched off are removed from the inflated menu.
		if (menu != null) {
			if (!captionsEnabled) {
				menu.removeItem(R.id.captions);
			}

			if (!canSetWallpaper) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		if (canShare) {
			// The share item is added in code under id R.id.share, which routes it to the share
			// case of onOptionsItemSelected.
			MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (item != null) {
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				item.setIcon(R.drawable.ic_share_black_24dp);
			}
		}

		return super.onCreateOptionsMenu(menu);
	}
	// endregion

	// region " Options Menu Selected Item "
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.share:
				Intent chooser = buildShareChooser(pager.getCurrentItem());
				if (chooser != null) {
					startActivity(chooser);
				}
				return true;
			case R.id.set_as_wallpaper:
				checkStoragePermission();
				return true;
			case R.id.captions:
				// The current page is updated first with the slide animation; other cached pages
				// change without animation, and pages not yet created pick up captionsShown in
				// getItem.
				captionsShown = !captionsShown;
				int position = pager.getCurrentItem();

				updateFragmentCaptions(position, captionsShown, true);

				for (int i = 0; i < pagerAdapter.getCount(); i++) {
					Fragment cached = null;
					WeakReference<Fragment> fragmentRef = pagerAdapter.fragmentRefs.get(i);
					if (fragmentRef != null) {
						cached = fragmentRef.get();
					}
					PhotoViewerFragment fragment = (PhotoViewerFragment) cached;

					if (i != position && fragment != null) {
						fragment.setCaptionsVisible(captionsShown, false);
					}
				}
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	// endregion

	// region " On Page Changed Listeners "
	@Override
	public final void onPageScrolled(int position, float v) {
		// During a swipe the current page and the one to its right are both partly visible, so
		// both get the current caption state; position + 1 past the last page is ignored by the
		// range check.
		updateFragmentCaptions(position, captionsShown, false);
		updateFragmentCaptions(position + 1, captionsShown, false);
	}

	@Override
	public final void onPageSelected(int position) {
		pager.d = null;
		// A newly selected page is brought in line with the current caption state.
		updateFragmentCaptions(position, captionsShown, false);
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
	// endregion

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		// Repeats the ad loading done at the end of onCreate.
		findViewById(R.id.contentAdLayout);
		AdManager.load();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		// Same title string as the toolbar set in onCreate.
		return getString(R.string.Photogallery_1609780229_474bf7ad91_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() { return "Photo"; }
}
