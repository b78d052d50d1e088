/*
 * When a hot-word button's animation ends, this pins the button at its end position by giving it
 * new top-left aligned layout params, then removes the animation. The listener for the last button
 * also clears the activity's isAnimating flag.
 */
package com.jalvedex.gamecenter.ui;

import android.view.animation.Animation;
import android.widget.Button;
import android.widget.RelativeLayout;

final class HotWordAnimationListener implements android.view.animation.Animation.AnimationListener {

	private SearchActivity activity;
	private Button button;
	private int index;
	
	HotWordAnimationListener(SearchActivity activity, Button button, int index) {
		this.activity = activity;
		this.button = button;
		this.index = index;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT,
		           RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		// The new margins add the activity's per-index offsets hotWordX and hotWordY to the
		// button's current left and top, e.g. left 40 plus offset 120 gives 160.
		lp.leftMargin = button.getLeft()+activity.hotWordX[index];
		lp.topMargin = activity.hotWordY[index]+button.getTop();
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		button.setLayoutParams(lp);
		button.clearAnimation();
		
		// The last button (index mHotWordNum - 1) clears isAnimating when its animation ends;
		// SearchActivity.startAnimation clears it when that button is not animated.
		if(index == (activity.mHotWordNum - 1)) {
			activity.isAnimating = false;
		}
	}
	
	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

}
