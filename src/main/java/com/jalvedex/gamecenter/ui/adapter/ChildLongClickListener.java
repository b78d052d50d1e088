/*
 * Handles long presses on grid cells the same way clicks are handled, but fetches the listener
 * through ColumnExpandableAdapter.getItemLongClickListener and reports whether the press was
 * consumed.
 */
package com.jalvedex.gamecenter.ui.adapter;

import android.view.View;

import com.jalvedex.gamecenter.R;

final class ChildLongClickListener implements android.view.View.OnLongClickListener {

	ChildLongClickListener(ColumnExpandableAdapter columnexpandableadapter) {
		owner = columnexpandableadapter;
	}

	@Override
	public final boolean onLongClick(View view) {
		if (ColumnExpandableAdapter.getItemLongClickListener(owner) != null) {
			int pos = ((Integer) view.getTag(R.id.tag_positionView)).intValue();
			int groupPos = ((Integer) view
					.getTag(R.id.tag_grouppositionView)).intValue();
			long id = owner.getChildId(groupPos, pos);
			return ColumnExpandableAdapter.getItemLongClickListener(owner)
					.onItemLongClick(null, view, pos, id);
		}
		// With no listener the press is left unconsumed, so the view's default handling goes on.
		return false;
	}

	private ColumnExpandableAdapter owner;
}
