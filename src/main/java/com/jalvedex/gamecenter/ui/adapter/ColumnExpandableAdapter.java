/*
 * Lays a flat list of items out as rows of a fixed number of columns inside an ExpandableListView.
 * Subclasses supply the item count and each cell's view. getChildrenCount turns that count into
 * rows, and getChildView builds or reuses a row, fills it with that row's cells, puts one-pixel
 * dividers around them and pads a short last row with blank fillers. Each cell carries position
 * and group tags and the shared listeners, which pass the flat item index on to the registered
 * listeners.
 */
package com.jalvedex.gamecenter.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.app.AppLog;

import java.util.ArrayList;

/**
 * 多列ExpandableListAdapter抽象类
 * 
 */
public abstract class ColumnExpandableAdapter extends BaseExpandableListAdapter {
	protected static final String logTag = ColumnExpandableAdapter.class.getSimpleName();
	/**
	 * Read directly by ChildClickListener; while it is null, cell clicks are ignored.
	 */
	AdapterView.OnItemClickListener itemClickListener;

	private int columns = 1;
	/**
	 * Pool of blank filler views shared by every row of this adapter; a filler is taken only when
	 * it currently has no parent.
	 */
	private ArrayList spacerViews;
	/**
	 * Static and shared by all instances; the constructor sets weight 1, so every cell and filler
	 * gets an equal share of the row width.
	 */
	private static final LinearLayout.LayoutParams fillParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
	private Context context;

	/**
	 * 构造函数，需要传入每行列数和Context对象
	 * 
	 * @param columnCount
	 * @param context
	 */
	public ColumnExpandableAdapter(int columnCount, Context context) {
		this.context = context;
		this.columns = columnCount;

		spacerViews = new ArrayList();
		fillParams.weight = 1;
	}

	/** 长按监听，当前未设置，始终为null */
	static AdapterView.OnItemLongClickListener getItemLongClickListener(
			ColumnExpandableAdapter adapter) {
		return null;
	}

	/**
	 * 内容条目总数，要求子类实现
	 */
	public abstract int getItemCount();

	/**
	 * 得到条目对应的View，要求子类实现
	 */
	public abstract View getItemView(int position, View convertView);

	public final void setOnItemClickListener(
			AdapterView.OnItemClickListener listener) {
		itemClickListener = listener;
	}

	/** 行数：条目总数除以列数，向上取整 */
	@Override
	public final int getChildrenCount(int groupPosition) {
		// Example: 5 items in 2 columns give ceil(2.5) = 3 rows. The count ignores groupPosition,
		// so each group reports the same rows.
		return (int) Math.ceil((double) getItemCount() / columns);
	}

	private View.OnTouchListener touchListener = new ChildTouchListener(this);

	private View.OnClickListener clickListener = new ChildClickListener(this);

	private View.OnLongClickListener longClickListener = new ChildLongClickListener(
			this);

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		LinearLayout row = (LinearLayout) convertView;
		LinearLayout layout;
		View topDashedLine;
		View bottomDashedLine;

		// A new row is a vertical stack of top line, horizontal cell layout taking the remaining
		// height, and bottom line; the three are saved under keyed tags so a recycled row can find
		// them.
		if (row == null) {
			row = new LinearLayout(context);
			row.setOrientation(LinearLayout.VERTICAL);
			row.setGravity(Gravity.TOP);
			row.setPadding(0, 0, 0, 0);

			layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams rll = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

			topDashedLine = new ImageView(context);
			LinearLayout.LayoutParams dp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, 1);
			topDashedLine.setBackgroundColor(0XFFDCDFE1);
			topDashedLine.setLayoutParams(dp);

			bottomDashedLine = new ImageView(context);
			dp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1);
			bottomDashedLine.setBackgroundColor(0XFFDCDFE1);
			bottomDashedLine.setLayoutParams(dp);

			rll.weight = 1;
			row.addView(topDashedLine);
			row.addView(layout, rll);
			row.addView(bottomDashedLine);

			row.setTag(R.id.top_dashed_line, topDashedLine);
			row.setTag(R.id.bottom_dashed_line, bottomDashedLine);
			row.setTag(R.id.linear_layout_id, layout);
		} else {
			layout = (LinearLayout) row.getTag(R.id.linear_layout_id);
			topDashedLine = (View) row.getTag(R.id.top_dashed_line);
			bottomDashedLine = (View) row.getTag(R.id.bottom_dashed_line);

			// Detaching every cell, divider and filler first is required because addView throws
			// when a child already has a parent; it also frees this row's fillers for the pool.
			layout.removeAllViews();
		}

		// 非本群的最后一项，只显示顶部虚线
		if (childPosition < getChildrenCount(groupPosition) - 1) {
			bottomDashedLine.setVisibility(View.GONE);
		} else {
			// 本群最后的一项则两条线：底线和顶线
			if (groupPosition < getGroupCount() - 1) { // 不是最后的最后一项，加粗
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bottomDashedLine
						.getLayoutParams();
				// The last row of any group except the final one gets a two-pixel bottom line
				// instead of one.
				lp.height = 2;
				bottomDashedLine.setLayoutParams(lp);
			}

			bottomDashedLine.setVisibility(View.VISIBLE);
		}
		// These background resources replace the solid colour given to the lines when they were
		// created.
		topDashedLine.setBackgroundResource(2130837547);
		bottomDashedLine.setBackgroundResource(2130837547);

		// Cell views made earlier for this row, indexed by column offset, are stored on the inner
		// layout so getItemView can be handed them again.
		ArrayList children = (ArrayList) layout.getTag(R.id.tag_viewHolder);
		if (children == null) {
			children = new ArrayList();
		}
		layout.setTag(R.id.tag_viewHolder, children);

		// Divider views for this row; a full row uses columns + 1 of them.
		ArrayList spacers = (ArrayList)layout.getTag(R.id.custom_spinner);
		if(spacers == null)
		{
			spacers = new ArrayList(4);
			layout.setTag(R.id.custom_spinner, spacers);
		}
		
		// The row covers flat items from childPosition*columns up to, but not including, end; with
		// 2 columns, row 2 covers items 4 and 5.
		int position = childPosition * columns;
		int end = position + columns;
		int count;
		for (count = 0; position < end
				&& position < getItemCount(); position++, count++) {

			View innerView;
			// offset is the cell's column within the row, equal to position -
			// childPosition*columns, and it indexes the children list.
			int offset = columns - (end - position);
			if (count >= spacers.size()) {
				ImageView spacerView = new ImageView(context);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(1,
						LinearLayout.LayoutParams.FILL_PARENT);
				spacerView.setBackgroundColor(0XFFDCDFE1);
				spacerView.setLayoutParams(lp);
				spacers.add(spacerView);
			}
			layout.addView((View)spacers.get(count));	
			
			if (children.size() > offset) {
				innerView = getItemView(position, (View) children.get(offset));
				// A null cell view stops the row early and returns it partly filled.
				if (innerView == null)
					return row;
			} else {
				innerView = getItemView(position, null);
				if (innerView == null)
					return row;
				children.add(innerView);
			}
			innerView.setTag(R.id.tag_blankView, false);
			innerView.setOnTouchListener(touchListener);
			innerView.setOnClickListener(clickListener);
			innerView.setOnLongClickListener(longClickListener);
			// The position tag is the flat item index, not the row index, so click listeners
			// report item positions.
			innerView.setTag(R.id.tag_positionView, position);
			innerView.setTag(R.id.tag_grouppositionView, groupPosition);
			layout.addView(innerView, fillParams);
		}

		if(count >= spacers.size())
		{
			ImageView spacerView = new ImageView(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(1,
					LinearLayout.LayoutParams.FILL_PARENT);
			spacerView.setBackgroundColor(0XFFDCDFE1);
			spacerView.setLayoutParams(lp);
			spacers.add(spacerView);
		}
		layout.addView((View)spacers.get(count));
		count++;
		
		// Trace with 5 items, 2 columns and row 2: one real cell for item 4, so position ends at 5
		// and count at 2 after the closing divider; one filler and one more divider follow, giving
		// divider, cell, divider, filler, divider.
		if (position < end) {
			for (int remaining = end - position - 1; remaining >= 0; remaining--) {// 添充，否则内容会错位
				View view = null;
				for (int i = spacerViews.size() - 1; i >= 0; i--) {
					if (((View) spacerViews.get(i)).getParent() == null) {
						AppLog.logInfo(logTag, i + "blankview's parent = null"); 
						view = (View) spacerViews.get(i);
						break;
					}
				}
				// With no free filler in the pool, a new empty LinearLayout is made, marked blank
				// and kept for later rows.
				if (view == null) {
					view = new LinearLayout(context);
					view.setTag(R.id.tag_blankView, true);
					spacerViews.add(view);
				}
				
				layout.addView(view, fillParams);
				if (count >= spacers.size()) {
					ImageView spacerView = new ImageView(context);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							1, LinearLayout.LayoutParams.FILL_PARENT);
					spacerView.setBackgroundColor(0XFFDCDFE1);
					spacerView.setLayoutParams(lp);
					spacers.add(spacerView);
				}
				layout.addView((View) spacers.get(count));
				count++;
			}
		}
		return row;
	}
}
