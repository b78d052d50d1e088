/*
 * Animation listener for the re-layout animation of a TotalTabLayout's indicator, where only the
 * end matters. It writes the layout's fields directly, so it must stay in the same package.
 */
package com.jalvedex.gamecenter.ui.view;

import android.view.animation.Animation;

/**
 * End of the indicator's re-layout animation: the current tab is shown selected.
 */
final class TabLayoutAnimationListener implements Animation.AnimationListener
{
    private TotalTabLayout tabLayout;

    TabLayoutAnimationListener(TotalTabLayout totalTabLayout)
    {
        tabLayout = totalTabLayout;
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
        // The busy flag is cleared first, then every tab is unselected before the current one is
        // marked.
        tabLayout.mIsAniming = false;
        tabLayout.setAllUnSelected();
        tabLayout.setTabSelectPadding(tabLayout.mCurrentTabIndex, true);
    }
}
