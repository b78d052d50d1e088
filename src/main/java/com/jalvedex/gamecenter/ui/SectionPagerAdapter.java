/*
 * Supplies three pages to a ViewPager. getItem builds a fresh SectionFragment numbered position +
 * 1, and getPageTitle maps positions 0 to 2 to upper-cased string resources from the activity.
 */
package com.jalvedex.gamecenter.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 上方页卡管理，部分
 */
public final class SectionPagerAdapter extends FragmentPagerAdapter {

	private ViewPageActivity activity;

	public SectionPagerAdapter(ViewPageActivity activity,
			FragmentManager fragmentManager) {
		super(fragmentManager);
		this.activity = activity;
	}

	@Override
	public final Fragment getItem(int position) {
		Fragment fragment = new SectionFragment();
		Bundle args = new Bundle();
		args.putInt("section_number", position + 1);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public final int getCount() {
		return 3;
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		switch (position) {
			case 0:
				return activity.getString(2131296267).toUpperCase();
			case 1:
				return activity.getString(2131296266).toUpperCase();
			case 2:
				return activity.getString(2131296265).toUpperCase();
		}
		// Positions outside 0 to 2 get a null title; getCount of 3 keeps the pager within that
		// range.
		return null;
	}

}
