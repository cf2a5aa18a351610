/* Stand-in for the support library's ViewPager: it lays its pages side by side, scrolls to the
 * current one, keeps the pages beside it alive, and a horizontal swipe moves one page on or back.
 * Pages come from a FragmentStatePagerAdapter; a page change jumps without animation. */
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ViewPager extends ViewGroup {
	/**
	 * onPageScrolled takes two arguments here, where the support interface also passes the offset
	 * in pixels.
	 */
	public interface OnPageChangeListener {
		/** A page scrolls: position is the page on the left, offset how far the next one is in. */
		void onPageScrolled(int position, float offset);

		/** A page is selected. */
		void onPageSelected(int position);

		/**
		 * Never called here, while the support ViewPager reports dragging, settling and idle
		 * through it.
		 */
		void onPageScrollStateChanged(int state);
	}

	private final Map<Integer, Object> items = new HashMap<>();
	private final int touchSlop;
	private FragmentStatePagerAdapter adapter;
	private OnPageChangeListener listener;
	private int current;
	private int pageMargin;
	private float downX;

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Uses the plain touch slop, where the support ViewPager uses the larger paging slop.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAdapter(FragmentStatePagerAdapter adapter) {
		this.adapter = adapter;
		populate();
	}

	public void setPageMargin(int margin) {
		pageMargin = margin;
		requestLayout();
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.listener = listener;
	}

	public int getCurrentItem() {
		return current;
	}

	/** Goes to the page item. */
	public void setCurrentItem(int item, boolean smoothScroll) {
		// With no adapter this throws, where the support ViewPager just returns when it has no
		// adapter or no pages.
		item = Math.max(0, Math.min(item, adapter.getCount() - 1));
		boolean changed = item != current;
		current = item;
		populate();
		scrollTo(current * (getWidth() + pageMargin), 0);
		if (changed && listener != null) {
			listener.onPageSelected(item);
		}
	}

	private void populate() {
		for (Integer position : new ArrayList<>(items.keySet())) {
			if (Math.abs(position - current) > 1) {
				adapter.destroyItem(this, position, items.remove(position));
			}
		}
		// Always keeps one page on each side, the support default, with no setOffscreenPageLimit
		// to change it.
		for (int i = Math.max(0, current - 1); i <= Math.min(current + 1, adapter.getCount() - 1); i++) {
			if (!items.containsKey(i)) {
				items.put(i, adapter.instantiateItem(this, i));
			}
		}
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measureChildren(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Ignores padding and decor views and gives every page the full width, where the support
		// ViewPager offsets pages by padding and honours the adapter's page width.
		int width = r - l;
		for (Map.Entry<Integer, Object> item : items.entrySet()) {
			View page = ((Fragment) item.getValue()).getView();
			if (page != null) {
				int left = item.getKey() * (width + pageMargin);
				page.layout(left, 0, left + width, b - t);
			}
		}
		scrollTo(current * (width + pageMargin), 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		}
		return event.getActionMasked() == MotionEvent.ACTION_MOVE
				&& Math.abs(event.getX() - downX) > touchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float dx = event.getX() - downX;
		int pageWidth = getWidth() + pageMargin;
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				// Follows the finger past the first and last page, where the support ViewPager
				// stops the drag at the ends.
				scrollTo(current * pageWidth - (int) dx, 0);
				float pages = current - dx / pageWidth;
				if (listener != null) {
					// Reported only while dragging and never during a page change, unlike the
					// support ViewPager.
					listener.onPageScrolled((int) Math.floor(pages), pages - (float) Math.floor(pages));
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Moves one page for any drag past the slop, and on cancel as on up, where the
				// support ViewPager weighs fling speed and how far the next page is in, and
				// settles back on cancel.
				setCurrentItem(Math.abs(dx) > touchSlop ? current - (int) Math.signum(dx) : current, true);
				break;
		}
		return true;
	}
}
