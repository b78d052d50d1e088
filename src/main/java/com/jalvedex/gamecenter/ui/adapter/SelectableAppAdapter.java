/*
 * Shows a selectable two-column grid of apps in a single hidden group, built on
 * ColumnExpandableAdapter. Check state lives in checkedStates, keyed by app url, where a missing
 * entry means checked. getItemView draws the icon from it and toggleSelection flips and records
 * it. getSelectedCount, getSelectedSize and downloadSelected all walk the items with the same
 * rule. setItems replaces the list, so states for urls still present carry over.
 */
package com.jalvedex.gamecenter.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.app.CenterApp;
import com.jalvedex.gamecenter.controller.CenterController;
import com.jalvedex.gamecenter.controller.DownloadFacade;
import com.jalvedex.gamecenter.controller.IconLoader;
import com.jalvedex.gamecenter.controller.ValuesHolder;
import com.jalvedex.gamecenter.controller.net.data.AppInfo;
import com.jalvedex.gamecenter.debug.DebugFlags;
import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;
import com.jalvedex.gamecenter.globalutils.AppUtils2;
import com.jalvedex.gamecenter.globalutils.FileSizeUtils;

import java.util.ArrayList;
import java.util.HashMap;

public final class SelectableAppAdapter extends ColumnExpandableAdapter {

	private Context context;
	private ArrayList items;
	/**
	 * Maps url to Boolean; entries are added only by toggleSelection and never removed.
	 */
	private HashMap checkedStates;

	public SelectableAppAdapter(Context context, int columnCount) {
		// The grid always has two columns.
		super(2, context);
		items = null;
		checkedStates = new HashMap();
		this.context = context;

	}

	@Override
	public final int getItemCount(){ return items == null ? 0 : items.size(); }

	@Override
	public final View getItemView(int position, View convertView) {
		AppViewHolder holders;
		// A new cell is inflated together with its holder; a reused one is a cell view that
		// ColumnExpandableAdapter kept for this column of the row.
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.fresh_recommon_list_item, null);
			holders = new AppViewHolder();
			holders.checkIcon = (ImageView)convertView.findViewById(R.id.app_check);
			holders.thumbnail =(ImageView) convertView.findViewById(R.id.app_icon);
			holders.title = (TextView)convertView.findViewById(R.id.app_title);
			holders.subtitle = (TextView)convertView.findViewById(R.id.app_title2);
			holders.sizeText = (TextView)convertView.findViewById(R.id.app_sizetext);
		}else {
			// The holder is kept under tag key R.id.tag_viewHolder, the same key toggleSelection reads.
			holders = (AppViewHolder)convertView.getTag(R.id.tag_viewHolder);
		}
		// Out-of-range positions return the view unbound and without a holder tag.
		if (items != null && position < items.size()) {
			AppInfo ai = (AppInfo) items.get(position);
			holders.app = ai;
			// The icon follows the app's recorded check state; an app with no entry is checked.
			holders.checked = checkedStates.get(ai.url) == null || ((Boolean) checkedStates.get(ai.url)).booleanValue();
			if (holders.checked)
				holders.checkIcon.setImageResource(R.drawable.fresh_select);
			else
				holders.checkIcon.setImageResource(R.drawable.fresh_unselect);
			holders.title.setText(ai.name);
			holders.subtitle.setText(holders.app.categoryName);
			long fznum = ai.fileSize;
			String formattetNumber = FileSizeUtils.formatFileSize(fznum);
			holders.sizeText.setText(formattetNumber);

			String imgUri = AppUtils2.getIconUrl(ai);
			ValuesHolder valuesHolder = CenterController.packageInfoHelper;
			int size = CenterApp.getAppContext().getResources().getDimensionPixelSize(2131165213);
			// The icon's target size is registered with the loader before loadBitmap is called for
			// the same url.
			IconLoader.getInstance().setAspectRatio(imgUri, size);

			ValuesHolder valuesHolder2 = CenterController.packageInfoHelper;
			String packageName = ai.packageName;
			ImageView thumbnailView = holders.thumbnail;
			long appId = ai.appId;
			
			// While DebugFlags.enabled is set, the thumbnail keeps its existing background.
			final boolean disableIconBackground = DebugFlags.enabled;
			if(!disableIconBackground)
			{
				if(thumbnailView != null)
					thumbnailView.setBackgroundResource(2130837764);
			}
			Bitmap thumbnail_bitmap=IconLoader.getInstance().loadBitmap(imgUri, thumbnailView, null, true);
			if(thumbnail_bitmap != null)
			{
				holders.thumbnail.setImageBitmap(thumbnail_bitmap);
			}else
			{
				holders.thumbnail.setImageResource(2130837508);
			}
			
			// The default tag holds the AppInfo and the keyed tag holds the holder;
			// ColumnExpandableAdapter's position tags use other keys, so all of them coexist on
			// the cell.
			convertView.setTag(ai);
			convertView.setTag(R.id.tag_viewHolder, holders);
		}
		return convertView;
	}

	/**
	 * Copies the elements into this adapter's own list, so later changes to inItems do not affect
	 * it.
	 */
	public final void setItems(ArrayList inItems) {
		if (items == null)
			items = new ArrayList();
		items.clear();
		items.addAll(inItems);
	}

	/**
	 * Flips the check of the cell whose holder the view carries, redraws its icon and records the
	 * new value by url. Returns the new state, or true when the view has no holder.
	 */
	public final boolean toggleSelection(View view) {
		AppViewHolder holders = (AppViewHolder)view.getTag(R.id.tag_viewHolder);
		boolean result = true;
		if(holders != null)
		{
			holders.checked = !holders.checked;
			if (holders.checked)
				holders.checkIcon.setImageResource(R.drawable.fresh_select);
			else
				holders.checkIcon.setImageResource(R.drawable.fresh_unselect);
			checkedStates.put(holders.app.url, holders.checked);
			result = holders.checked;

		}
		return result;
	}

	/**
	 * Example: three items with one toggled off give 2.
	 */
	public final int getSelectedCount() {
		int result = 0;
		if(checkedStates != null && items != null)
		{
			if(items.size() > 0)
			{
				for(int i = 0; i < items.size(); i++)
					if(checkedStates.get(((AppInfo)items.get(i)).url) == null || ((Boolean)(checkedStates.get(((AppInfo)items.get(i)).url))).booleanValue())
						result++;

			}
		}
		return result;
	}


	public final String getSelectedSize() {
		// With no item list the result is the string 0; with an empty list the zero total is still
		// formatted.
		String formattedTotal = "0";
		long total = 0;
		if(checkedStates != null && items != null)
		{
			if(items.size() > 0)
			{
				// Sums fileSize over checked items; for example, 10 and 20 with a third item
				// unchecked give 30 before formatting.
				for(int i = 0; i < items.size(); i++)
					if(checkedStates.get(((AppInfo)items.get(i)).url) == null || ((Boolean)(checkedStates.get(((AppInfo)items.get(i)).url))).booleanValue())
						total += ((AppInfo)items.get(i)).fileSize;
			}
			formattedTotal =  FileSizeUtils.formatFileSize(total);
		}
		return formattedTotal;
	}

	public final void downloadSelected(){
		if(checkedStates != null && items != null)
		{
			if(items.size() > 0)
			{
				// Each checked item sends an analytics download event with its name and then
				// starts its download through DownloadFacade, in list order.
				for(int i = 0; i < items.size(); i++)
					if(checkedStates.get(((AppInfo)items.get(i)).url) == null || ((Boolean)(checkedStates.get(((AppInfo)items.get(i)).url))).booleanValue())
					{
						
						AppInfo ai = (AppInfo)items.get(i);
						if(ai != null)
						{
							HashMap paramsDescription = new HashMap();
							paramsDescription.put(AnalyticsHelper.KEY_APP_NAME, ai.name);
							AnalyticsHelper.trackEvent(context, AnalyticsHelper.EVENT_DOWNLOAD, paramsDescription);
							DownloadFacade.startDownload(ai);
						}
					}

			}
		}
		

	}

	@Override
	public final Object getChild(int groupPosition, int childPosition){return null; }

	/**
	 * Cell clicks therefore report id 0.
	 */
	@Override
	public final long getChildId(int groupPosition, int childPosition){return 0; }

	@Override
	public final Object getGroup(int groupPosition){return null; }

	/**
	 * A single group with a hidden header makes the grid look like one continuous list.
	 */
	@Override
	public final int getGroupCount(){return 1; }

	@Override
	public final long getGroupId(int groupPosition){return groupPosition; }

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent){
		if(convertView == null)
		{
			convertView = new View(context);
			convertView.setVisibility(View.GONE);
		}
		convertView.setVisibility(View.GONE);
		return convertView;
	}

	@Override
	public final boolean hasStableIds(){return true; }

	@Override
	public final boolean isChildSelectable(int gPos, int cPos) {
		// Rows are not selectable as list children; cells handle their own clicks through the
		// listeners that ColumnExpandableAdapter attaches.
		return false;
	}

}
