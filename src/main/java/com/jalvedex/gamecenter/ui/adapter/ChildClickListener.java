package com.jalvedex.gamecenter.ui.adapter;

import android.view.View;

final class ChildClickListener implements android.view.View.OnClickListener {

	private ColumnExpandableAdapter owner;

	ChildClickListener(ColumnExpandableAdapter columnexpandableadapter) {
		owner = columnexpandableadapter;
	}

	@Override
	public final void onClick(View view) {
		if (owner.itemClickListener != null) {
			// Position and group come from tags set in getChildView. The parent argument is passed
			// on as null.
			int pos = ((Integer) view.getTag(2131230754)).intValue();
			int groupPos = ((Integer) view
					.getTag(2131230755)).intValue();
			long id = owner.getChildId(groupPos, pos);
			owner.itemClickListener.onItemClick(null, view, pos, id);
		}
	}

}
