/*
 * Closes the owning MyGiftActivity by calling finish on it, whatever view was clicked.
 */
package com.jalvedex.gamecenter.ui;

import android.view.View;

final class MyGiftCloseListener implements android.view.View.OnClickListener
{
    private MyGiftActivity activity;

    MyGiftCloseListener(MyGiftActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.finish();
    }
}
