/*
 * Each page takes its asset path, title, caption and caption flag from the arguments set by
 * newInstance, and onCreateView draws them, with the photo decoded through FileCache and
 * registered for the activity's context menu. The cache is held in a field instead of the
 * arguments, so it is fetched again when it is missing.
 */
package com.ixlerel.dev280615.app1024253;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/** One page of the gallery: the photo from assets, its title and its caption. */
public class PhotoViewerFragment extends Fragment {
	private static final String ASSET_PATH = "assetPath";
	private static final String TITLE = "title";
	private static final String CAPTION = "caption";
	private static final String CAPTIONS_SHOWN = "captionsShown";

	private FileCache fileCache;

	public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
			boolean captionsShown, FileCache fileCache) {
		Bundle args = new Bundle();
		args.putString(ASSET_PATH, assetPath);
		args.putString(TITLE, title);
		args.putString(CAPTION, caption);
		args.putBoolean(CAPTIONS_SHOWN, captionsShown);
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		fragment.setArguments(args);
		fragment.fileCache = fileCache;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.photo_page, container, false);
		Bundle args = getArguments();
		if (fileCache == null) {
			// A page restored with the activity was not handed the cache.
			fileCache = FileCache.get(getActivity());
		}
		ImageView photo = view.findViewById(R.id.photo);
		// A photo that can't be read gives null, which leaves the ImageView empty.
		photo.setImageBitmap(fileCache.getBitmap(getActivity(), args.getString(ASSET_PATH)));
		((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
		((TextView) view.findViewById(R.id.caption)).setText(args.getString(CAPTION));
		// The panel is hidden with INVISIBLE, not GONE, so it keeps its measured height, which the
		// slide animation uses as its distance.
		view.findViewById(R.id.captionPanel).setVisibility(
				args.getBoolean(CAPTIONS_SHOWN) ? View.VISIBLE : View.INVISIBLE);
		getActivity().registerForContextMenu(photo);
		return view;
	}

	/**
	 * Shows or hides the title and caption, sliding them when slideUpDown is set. The state is
	 * kept in the arguments, so a view made later, or restored, starts in it.
	 */
	public void setCaptionsVisible(boolean visible, boolean slideUpDown) {
		getArguments().putBoolean(CAPTIONS_SHOWN, visible);
		if (getView() == null) {
			return;
		}
		View panel = getView().findViewById(R.id.captionPanel);
		// Slides only when the visibility really changes, so a repeated call with the same value
		// doesn't replay the animation.
		if (slideUpDown && visible != (panel.getVisibility() == View.VISIBLE)) {
			// Moves along y only, by the panel's own height: showing runs from 1 to 0 heights and
			// comes in from below, while hiding runs from 0 to 1 and goes out downwards.
			Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, visible ? 1 : 0, Animation.RELATIVE_TO_SELF, visible ? 0 : 1);
			slide.setDuration(250);
			panel.startAnimation(slide);
		}
		// A view with a running animation is still drawn while INVISIBLE, so a hide shows the
		// panel sliding out before it disappears.
		panel.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}
}
