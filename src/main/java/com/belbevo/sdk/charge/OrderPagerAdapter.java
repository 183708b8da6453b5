/*
 * Serves a fixed three pages from the views list, and each page's key object is the view itself.
 */
package com.belbevo.sdk.charge;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPage适配器
 * 
 */
final class OrderPagerAdapter extends PagerAdapter {

	public List views;
	final OrderListDialog owner;

	public OrderPagerAdapter(OrderListDialog owner, List views) {
		super();
		this.owner = owner;
		this.views = views;
	}

	@Override
	public final int getCount() {
		// Positions 0 to 2 index into views, so the list needs at least three entries.
		return 3;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// Comparing by identity works because instantiateItem returns the page view itself as its
		// key.
		if (view == object) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) this.views.get(position));
	}

	@Override
	public final void finishUpdate(View container) {
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		try {
			// A view can have only one parent, so a view still attached elsewhere is detached
			// before it is added at index 0. Any exception is printed, and the view is still
			// returned.
			if (((View) this.views.get(position)).getParent() == null) {
				((ViewPager) container).addView((View) this.views.get(position), 0);
			} else {
				((ViewGroup) ((View) this.views.get(position)).getParent())
						.removeView((View) this.views.get(position));
				((ViewPager) container).addView((View) this.views.get(position), 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this.views.get(position);
	}

	@Override
	public final void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public final Parcelable saveState() {
		// No pager state is saved, and restoreState ignores whatever it receives.
		return null;
	}

	@Override
	public final void startUpdate(View container) {
	}
}
