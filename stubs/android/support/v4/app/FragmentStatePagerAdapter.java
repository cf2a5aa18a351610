/* Stand-in for the support library's FragmentStatePagerAdapter: each page is a fragment, added to
 * the pager once under a tag of its position (so a page restored with the activity is found
 * again) and removed when the pager lets it go. */
package android.support.v4.app;

import android.view.ViewGroup;

public abstract class FragmentStatePagerAdapter {
	private final FragmentManager fragmentManager;

	public FragmentStatePagerAdapter(FragmentManager fm) {
		fragmentManager = fm;
	}

	public abstract int getCount();

	public abstract Fragment getItem(int position);

	/**
	 * Commits each add at once and finds pages by tag, where the support library keeps its own
	 * list and batches adds into one transaction committed in finishUpdate.
	 */
	public Object instantiateItem(ViewGroup container, int position) {
		String tag = "page:" + position;
		Fragment fragment = (Fragment) fragmentManager.framework.findFragmentByTag(tag);
		if (fragment == null) {
			fragment = getItem(position);
			fragmentManager.framework.beginTransaction()
					.add(container.getId(), fragment, tag).commitNowAllowingStateLoss();
		}
		return fragment;
	}

	/**
	 * Removes the page without saving its state, unlike the support library, which keeps the
	 * fragment's saved state so the page comes back as it was.
	 */
	public void destroyItem(ViewGroup container, int position, Object object) {
		fragmentManager.framework.beginTransaction()
				.remove((Fragment) object).commitNowAllowingStateLoss();
	}
}
