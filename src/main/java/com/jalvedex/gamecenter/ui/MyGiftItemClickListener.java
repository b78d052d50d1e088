package com.jalvedex.gamecenter.ui;

import android.view.View;
import android.widget.AdapterView;

final class MyGiftItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    private MyGiftActivity activity;

    MyGiftItemClickListener(MyGiftActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Clicks that come before the adapter exists are ignored.
        if (activity.mGiftListAdapter != null)
        {
            // The tapped row view carries its task; the adapter opens its detail page.
            activity.mGiftListAdapter.onDetailClick(view);
        }
    }
}
