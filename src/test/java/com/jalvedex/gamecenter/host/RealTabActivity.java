package com.jalvedex.gamecenter.host;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import android.app.TabActivity;

/**
 * The host's part: Robolectric's own TabActivity shadow hands out a detached TabHost and no
 * child activities. This one implements nothing, so the real TabActivity and its
 * LocalActivityManager run, as on a device.
 */
@Implements(TabActivity.class)
public class RealTabActivity extends ShadowActivity
{
}
