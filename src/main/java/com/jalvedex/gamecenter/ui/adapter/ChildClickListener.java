/*
 * Forwards a click on a grid cell to the adapter's item click listener, reading the flat item
 * index and the group from the view tags that getChildView set.
 */
package com.jalvedex.gamecenter.ui.adapter;

import android.view.View;

import com.jalvedex.gamecenter.R;

final class ChildClickListener implements android.view.View.OnClickListener {

	private ColumnExpandableAdapter owner;

	ChildClickListener(ColumnExpandableAdapter columnexpandableadapter) {
		owner = columnexpandableadapter;
	}

	@Override
	public final void onClick(View view) {
		if (owner.itemClickListener != null) {
			int pos = ((Integer) view.getTag(R.id.tag_positionView)).intValue();
			int groupPos = ((Integer) view
					.getTag(R.id.tag_grouppositionView)).intValue();
			long id = owner.getChildId(groupPos, pos);
			// The AdapterView argument is passed as null.
			owner.itemClickListener.onItemClick(null, view, pos, id);
		}
	}

}
