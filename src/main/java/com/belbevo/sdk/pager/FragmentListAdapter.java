/*
 * Pager adapter over a fixed list of fragments: the position indexes the list, and the count is
 * the list size. getItemPosition keeps the default, which treats pages as unchanged, so pages that
 * already exist are not rebuilt when the data changes.
 */
package com.belbevo.sdk.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import java.util.List;

public final class FragmentListAdapter extends FragmentPagerAdapter {

	private List fragments;

	public FragmentListAdapter(FragmentManager fm, List fragments) {
		super(fm);
		this.fragments = fragments;
	}

	public final Fragment getItem(int position) {
		Log.i("game_sdk", "-------------" + position);
		return (Fragment) fragments.get(position);
	}

	public final int getCount() {
		return fragments.size();
	}

	public final int getItemPosition(Object object) {
		Log.i("game_sdk", "--------2222-----" + object);
		return super.getItemPosition(object);
	}
}
