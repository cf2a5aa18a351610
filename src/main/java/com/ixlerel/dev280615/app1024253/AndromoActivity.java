/*
 * Runs each screen's start-up in one order: the detail style goes over the theme, then the
 * platform's onCreate runs, then the subclass sets its content, and last, when the subclass
 * enables it, the layout's toolbar becomes the action bar with Up following isParentReachable.
 * Everything a screen varies comes through the abstract methods. ParentResolver answers
 * reachability by trying to load the parent class names.
 */
package com.ixlerel.dev280615.app1024253;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens: applies the detail style, sets the content and makes the layout's
 * toolbar the action bar, with Up shown when a parent screen can be reached.
 */
public abstract class AndromoActivity extends FragmentActivity {
	public static class ParentResolver {
		/** True only when a class named by the activity's parent class names exists. */
		public boolean isReachable(AndromoActivity activity, String navigationStyle) {
			// Stops at the first name that loads, and an empty array gives false.
			for (String className : activity.getParentClassNamesArray()) {
				try {
					Class.forName(className);
					return true;
				} catch (ClassNotFoundException e) {
					// Not part of this program.
				}
			}
			return false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This runs before setContentView so the inflated views pick up the overriding attributes,
		// and true lets the style replace values the theme already sets.
		getTheme().applyStyle(getDetailOverridesResId(), true);
		super.onCreate(savedInstanceState);
		setContentView();
		if (isToolbarEnabled()) {
			setActionBar(findViewById(R.id.toolbar));
			getActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
		}
	}

	protected void setToolbarTitle(int titleId) {
		setTitle(titleId);
	}

	protected int getDetailOverridesResId() {
		return R.style.DetailOverrides_UnpinnedNoImage;
	}

	public void onDelayedAdLoad() {
	}

	protected abstract void setContentView();

	protected abstract boolean isToolbarEnabled();

	protected abstract boolean isDetailActivity();

	public abstract String[] getParentClassNamesArray();

	protected abstract boolean isParentReachable();

	protected abstract boolean getHandleCustomWindowColor();

	protected abstract String getActivityTitleForAnalytics();

	protected abstract String getActivityTypeForAnalytics();
}
