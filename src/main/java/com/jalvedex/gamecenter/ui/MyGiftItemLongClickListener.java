package com.jalvedex.gamecenter.ui;

import android.view.View;
import android.widget.AdapterView;

final class MyGiftItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener
{
    private MyGiftActivity activity;

    MyGiftItemLongClickListener(MyGiftActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Long-pressing a row expands it (showing its delete button) once the adapter exists.
        if (activity.mGiftListAdapter != null)
        {
            activity.mGiftListAdapter.setExpanded(position);
        }
        // The long press counts as handled even when no adapter exists.
        return true;
    }
}
