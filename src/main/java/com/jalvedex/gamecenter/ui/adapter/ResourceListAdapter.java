/*
 * Shows a list of objects as text rows through ArrayAdapter, always using the resource_list_item
 * layout and its preview_tv view.
 */
package com.jalvedex.gamecenter.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.jalvedex.gamecenter.R;

import java.util.List;

/**
 * description: 文本列表的适配器，使用固定的布局和文本控件。
 */
public final class ResourceListAdapter extends ArrayAdapter {

    public ResourceListAdapter(Context context, int resource, int textViewResourceId,
            List objects) {
        super(context, R.layout.resource_list_item, R.id.preview_tv, objects);
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Returns the row as ArrayAdapter builds it, with the object's toString set on preview_tv.
        return view;
    }
    
}
