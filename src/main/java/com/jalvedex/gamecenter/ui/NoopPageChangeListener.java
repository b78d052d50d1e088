/*
 * ViewPager page change listener whose three callbacks all do nothing, so scrolling and selecting
 * pages trigger no work; the activity argument is not kept.
 */
package com.jalvedex.gamecenter.ui;

import android.support.v4.view.ViewPager;

/**
 * ViewPager改变事件
 */
final class NoopPageChangeListener implements ViewPager.OnPageChangeListener
{
	NoopPageChangeListener(ViewPageActivity activity) {
	}

	public void onPageScrollStateChanged(final int state) {
	}

	public void onPageScrolled(final int position, final float positionOffset,
			final int positionOffsetPixels) {
	}

	public void onPageSelected(final int position) {
	}
}
