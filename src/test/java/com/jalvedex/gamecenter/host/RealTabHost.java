package com.jalvedex.gamecenter.host;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import android.widget.TabHost;

/**
 * The host's part: Robolectric's own TabHost shadow keeps tabs in a list and starts no child
 * activity. This one implements nothing, so the real TabHost runs, as on a device.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup
{
    /** Likewise for the tab specs, whose indicator and content the real TabHost reads. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec
    {
    }
}
