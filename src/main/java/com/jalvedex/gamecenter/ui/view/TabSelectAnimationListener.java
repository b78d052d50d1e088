/*
 * Listener for one slide of the indicator, built with the index of the tab that slide goes to. On
 * the end it clears the busy flag, marks the target tab and, if needed, chains one more slide.
 */
package com.jalvedex.gamecenter.ui.view;

import android.view.animation.Animation;

/**
 * End of the indicator's slide to a tab: that tab is shown selected. A tab asked for while the
 * slide ran (mLastAnimIndex) gets its own slide now.
 */
final class TabSelectAnimationListener implements Animation.AnimationListener
{
    private TotalTabLayout tabLayout;
    private int toIndex;

    TabSelectAnimationListener(TotalTabLayout totalTabLayout, int index)
    {
        tabLayout = totalTabLayout;
        toIndex = index;
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        // mIsAniming is cleared before any follow-up slide is started.
        tabLayout.mIsAniming = false;
        tabLayout.setAllUnSelected();
        tabLayout.setTabSelectPadding(toIndex, true);
        // If the last tab asked for differs, a second slide follows; e.g. when the slide went to
        // tab 1 while tab 3 was tapped, a slide from 1 to 3 starts.
        if (tabLayout.mLastAnimIndex != toIndex)
        {
            tabLayout.startTranslateAnimation(toIndex, tabLayout.mLastAnimIndex);
        }
    }
}
