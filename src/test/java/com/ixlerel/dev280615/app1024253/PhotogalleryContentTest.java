/*
 * Drives the gallery activity under Robolectric. Each test sets the activity up, acts as a user
 * would through swipes, menu items, a long press or permission callbacks, and checks the pages,
 * dialogs, intents, files or wallpaper that result. The helpers find the page scrolled into view
 * and read from it, and asset() gives the expected bytes. The assets hold red, green and blue
 * squares at positions 0 to 2, and the storage permission uses request code 2.
 */
package com.ixlerel.dev280615.app1024253;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Fragment;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotogalleryContentTest {
	/**
	 * Prefix for asset(). The share and wallpaper tests compare what the activity wrote against
	 * these bytes.
	 */
	private static final String GALLERY = "Photogallery_1609780229_474bf7ad91/gallery_11/";

	private static ActivityController<Photogallery_1609780229_474bf7ad91_Content> start(Intent intent) {
		// setup takes the activity through create, start and resume and makes it visible, so the
		// pager is measured and laid out before any check.
		return Robolectric.buildActivity(Photogallery_1609780229_474bf7ad91_Content.class, intent).setup();
	}

	private static Photogallery_1609780229_474bf7ad91_Content open() {
		return start(null).get();
	}

	/** The page the pager shows: the one scrolled into view. */
	private static View shownPage(Photogallery_1609780229_474bf7ad91_Content activity) {
		// Runs queued main-thread work first, so the layout that a page change requested has
		// happened before positions are compared.
		ShadowLooper.idleMainLooper();
		for (int i = 0; i < activity.pager.getChildCount(); i++) {
			View page = activity.pager.getChildAt(i);
			// Pages sit side by side at multiples of the page stride and the scroll equals the
			// current page's left edge, while a zero width means a page isn't laid out. For
			// example, with no margin a 480-wide pager on page 2 scrolls to 960, and the page
			// whose left is 960 is returned.
			if (page.getLeft() == activity.pager.getScrollX() && page.getWidth() > 0) {
				return page;
			}
		}
		return null;
	}

	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private static Bitmap drawn(View photo) {
		// setImageBitmap wraps the bitmap in a BitmapDrawable, so this gets back the very Bitmap
		// the cache handed out, which the identity check relies on.
		return ((BitmapDrawable) ((ImageView) photo).getDrawable()).getBitmap();
	}

	private static View captionPanel(Photogallery_1609780229_474bf7ad91_Content activity, int position) {
		// instantiateItem finds a page already added under its position tag, so this reaches the
		// pager's live fragment rather than making a new one.
		Fragment page = (Fragment) activity.pagerAdapter.instantiateItem(activity.pager, position);
		return page.getView().findViewById(R.id.captionPanel);
	}

	private static void swipeLeft(View pager) {
		long time = SystemClock.uptimeMillis();
		// Drags from 80% to 20% of the width across the middle: on a 480-wide pager x goes 384,
		// 240, 96, a 288-pixel leftward drag far past the touch slop.
		float y = pager.getHeight() / 2f, from = pager.getWidth() * 0.8f, to = pager.getWidth() * 0.2f;
		// The DOWN comes first because the pager measures the drag from the x it records there.
		pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, from, y, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, (from + to) / 2, y, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, to, y, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, to, y, 0));
	}

	private static byte[] asset(String name) throws Exception {
		try (InputStream input = RuntimeEnvironment.getApplication().getAssets().open(GALLERY + name)) {
			return input.readAllBytes();
		}
	}

	@Test
	public void opensOnTheAskedPhotoAndSwipesToTheNext() {
		// The index_position extra picks the starting photo, and 1 is the green one.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Photogallery_1609780229_474bf7ad91_Content.class)
				.putExtra("index_position", 1);
		Photogallery_1609780229_474bf7ad91_Content activity = start(intent).get();
		View page = shownPage(activity);
		assertEquals("Green", text(page, R.id.title));
		assertEquals("A green square", text(page, R.id.caption));
		assertEquals("Photos", activity.getActionBar().getTitle());

		swipeLeft(activity.pager);
		assertEquals(2, activity.pager.getCurrentItem());
		assertEquals("A blue square", text(shownPage(activity), R.id.caption));

		Photogallery_1609780229_474bf7ad91_Content first = open();
		View photo = shownPage(first).findViewById(R.id.photo);
		assertEquals("Red", text(shownPage(first), R.id.title));
		// Paging away and back shows the photo decoded before.
		first.pager.setCurrentItem(2, false);
		first.pager.setCurrentItem(0, false);
		// Page 0 was dropped when page 2 became current, because the pager keeps only neighbours
		// alive, so coming back makes a new view, yet the shared cache still gives it the same
		// Bitmap.
		assertNotSame(photo, shownPage(first).findViewById(R.id.photo));
		assertSame(drawn(photo), drawn(shownPage(first).findViewById(R.id.photo)));
		// No parent screen exists, so Up stays hidden.
		assertEquals(0, first.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
	}

	@Test
	public void captionsMenuItemHidesAndShowsCaptionsOnLivePagesAndLaterOnes() {
		Photogallery_1609780229_474bf7ad91_Content activity = open();
		ShadowActivity shadow = shadowOf(activity);
		assertEquals(View.VISIBLE, captionPanel(activity, 1).getVisibility());

		// The captions item toggles, and this first click hides the captions on every live page.
		shadow.clickMenuItem(R.id.captions);
		assertEquals(View.INVISIBLE, captionPanel(activity, 0).getVisibility());
		assertEquals(View.INVISIBLE, captionPanel(activity, 1).getVisibility());
		// Page 2 is made only after the click, so finding it hidden shows that new pages take the
		// current caption state.
		activity.pager.setCurrentItem(2, true);
		assertEquals(View.INVISIBLE, shownPage(activity).findViewById(R.id.captionPanel).getVisibility());

		shadow.clickMenuItem(R.id.captions);
		assertEquals(View.VISIBLE, captionPanel(activity, 2).getVisibility());
		assertEquals(View.VISIBLE, captionPanel(activity, 1).getVisibility());
	}

	@Test
	public void hiddenCaptionsStayHiddenWhenTheActivityIsRecreated() {
		ActivityController<Photogallery_1609780229_474bf7ad91_Content> controller = start(null);
		shadowOf(controller.get()).clickMenuItem(R.id.captions);
		// recreate destroys the activity and builds a new one from its saved state, as a rotation
		// would.
		controller.recreate();
		assertEquals(View.INVISIBLE, shownPage(controller.get()).findViewById(R.id.captionPanel).getVisibility());
		// A page made after the restore starts hidden too.
		controller.get().pager.setCurrentItem(2, false);
		assertEquals(View.INVISIBLE, shownPage(controller.get()).findViewById(R.id.captionPanel).getVisibility());
	}

	@Test
	public void longPressOnThePhotoOpensTheContextMenu() {
		Photogallery_1609780229_474bf7ad91_Content activity = open();
		// performLongClick returns true only when something handled the press, here the context
		// menu registered on the photo.
		assertTrue(shownPage(activity).findViewById(R.id.photo).performLongClick());
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(menu.isShowing());
		assertEquals("Photo", shadowOf(menu).getTitle().toString());
		assertEquals("Set as wallpaper", menu.getListView().getAdapter().getItem(0).toString());
		assertEquals("Share", menu.getListView().getAdapter().getItem(1).toString());
	}

	@Test
	public void shareSendsTheCurrentPhotoThroughTheProvider() throws Exception {
		Photogallery_1609780229_474bf7ad91_Content activity = open();
		activity.pager.setCurrentItem(1, false);
		shadowOf(activity).clickMenuItem(R.id.share);

		// The activity wraps the send intent in a chooser, and the inner intent travels as
		// EXTRA_INTENT.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		// Without the read grant, the receiving app could not open the content Uri.
		assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
		assertEquals("com.ixlerel.dev280615.app1024253.provider", stream.getAuthority());
		try (InputStream input = activity.getContentResolver().openInputStream(stream)) {
			assertArrayEquals(asset("green.png"), input.readAllBytes());
		}
	}

	@Test
	public void wallpaperAsksForStorageThenOffersTheCopyToSetAs() throws Exception {
		Photogallery_1609780229_474bf7ad91_Content activity = open();
		shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
		// While the permission isn't granted, the click only requests it, with request code 2.
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(2, request.requestCode);
		// Clears what was started so far, so the next started activity read is the one that
		// follows the grant.
		shadowOf(activity).clearNextStartedActivities();

		// Both the grant and the callback are needed, because Robolectric records the request but
		// doesn't answer it.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		activity.onRequestPermissionsResult(2, request.requestedPermissions,
				new int[]{PackageManager.PERMISSION_GRANTED});
		File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Photo Album");
		assertArrayEquals(asset("red.png"), Files.readAllBytes(new File(album, "wallpaper.png").toPath()));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		assertNotNull(attach.getData());

		// A second copy gets the next free name.
		shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
		// The permission is held now, so this click copies at once, and because wallpaper.png is
		// taken the copy becomes wallpaper1.png.
		assertTrue(new File(album, "wallpaper1.png").exists());
	}

	@Test
	public void wallpaperIsSetDirectlyWhenNoAppTakesTheChooser() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// checkActivities(true) makes starting an intent that no activity resolves throw, which
		// sends the activity down its direct route.
		shadowOf(app).checkActivities(true);
		Photogallery_1609780229_474bf7ad91_Content activity = open();
		shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);

		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		// A pixel of the red photo, showing that the system wallpaper is that photo's bitmap.
		assertEquals(Color.rgb(220, 40, 40), wallpaper.getPixel(10, 10));
		// The test sends WALLPAPER_CHANGED itself and then idles the looper, so the receiver runs
		// and shows the toast.
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		ShadowLooper.idleMainLooper();
		assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rationaleDialogAsksOnlyOnOk() {
		Photogallery_1609780229_474bf7ad91_Content activity = open();
		// Forcing the rationale makes the click show an explanation dialog before any request is
		// made.
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(
				Manifest.permission.WRITE_EXTERNAL_STORAGE, true);

		shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.file_save_permission_request), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertNull(shadowOf(activity).getLastRequestedPermission());

		shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The request is made only once queued work runs, and it then carries code 2, the same
		// code as a direct request.
		ShadowLooper.idleMainLooper();
		assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
		assertFalse(dialog.isShowing());
	}
}
