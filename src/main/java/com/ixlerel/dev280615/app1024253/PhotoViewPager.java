/*
 * Adds nothing to ViewPager but a public field and the two-argument constructor that inflation
 * from XML calls.
 */
package com.ixlerel.dev280615.app1024253;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The pager of photo_main. */
public class PhotoViewPager extends ViewPager {
	/** Cleared by the activity when a page is selected. */
	public Object d;

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
