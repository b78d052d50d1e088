/*
 * Backs a list of apps. getView inflates or reuses a row, binds an AppInfo's name, icon, category,
 * rating, download count, size and description, and calls updateStatus to set the action badge and
 * status text from installed state and the stored download record. Each bound row is recorded in
 * holdersByUrl by download url, so callbacks from downloadController can refresh it later. Items
 * are only appended or cleared, and resumeAll and pauseAll register and unregister the controller.
 */
package com.jalvedex.gamecenter.ui.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.app.AppConfig;
import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.controller.CenterController;
import com.jalvedex.gamecenter.controller.DownloadFacade;
import com.jalvedex.gamecenter.controller.DownloadManager;
import com.jalvedex.gamecenter.controller.IconLoader;
import com.jalvedex.gamecenter.controller.ValuesHolder;
import com.jalvedex.gamecenter.controller.download.DownloadButtonController;
import com.jalvedex.gamecenter.controller.net.data.AppInfo;
import com.jalvedex.gamecenter.data.DownloadInfo;
import com.jalvedex.gamecenter.globalutils.AppUtils;
import com.jalvedex.gamecenter.globalutils.AppUtils2;
import com.jalvedex.gamecenter.globalutils.FileSizeUtils;
import com.jalvedex.gamecenter.ui.TActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class GameListAdapter extends BaseAdapter {
	View.OnClickListener actionListener;
	AdapterView.OnItemClickListener itemClickListener;
	String logTag = GameListAdapter.class.getSimpleName();
	TActivity activity = null;
	private ArrayList items = null;

	/**
	 * One instance is shared by every row's badge and arrow.
	 */
	private  View.OnClickListener actionClickListener = new ActionClickListener(this);

	/** 条目下载标识(url)与其ViewHolder的映射*/
	HashMap holdersByUrl;
	/**
	 * Its callbacks reach rows through holdersByUrl.
	 */
	DownloadButtonController downloadController;

	public GameListAdapter(TActivity context) {
		this.activity = context;
		holdersByUrl = new HashMap();
		downloadController = new DownloadButtonController(context);
		// The listener is given this adapter so its callbacks can reach holdersByUrl and
		// updateStatus.
		downloadController.setCallback(new DownloadStateListener3(this));
	}

	/** 将条目显示为“已安装”状态 */
	static void showOpenState(GameListAdapter adapter, ViewHolder holders, int imageRes, int textRes) {
		holders.badgeView.setImageResource(2130837684);
		holders.statusView.setText(2131296327);
	}

	/**
	 * Empties the item list but leaves holdersByUrl as it is, and does not call
	 * notifyDataSetChanged.
	 */
	public final void clear() {
		if (items != null) {
			items.clear();
		}
	}

	public final void setActionListener(View.OnClickListener listener) {
		actionListener = listener;
	}

	public final void setOnItemClickListener(AdapterView.OnItemClickListener onitemclicklistener) {
		itemClickListener = onitemclicklistener;
	}

	/**
	 * Picks the badge and status in priority order: a recorded installed package wins, then a
	 * missing record or kind 999 gives the default state, and otherwise the record's kind picks
	 * the case. Any exception is printed and ends the update, possibly part way through.
	 */
	public final void updateStatus(ViewHolder holders){
		try {
			if (null != holders.data) {
				
				// The download record is looked up by the app's url, the same key used in
				// holdersByUrl.
				DownloadInfo downloadInfo = DownloadManager.getInstance().downloadStore.getDownloadInfo(holders.data.url);
				
				if(null!=holders.data.packageName && AppUtils2.isAppRecorded(holders.data.packageName)){
					holders.badgeView.setImageResource(2130837684);
					holders.statusView.setText(2131296327);
				}else if (null == downloadInfo  || downloadInfo.kind == 999){
					holders.badgeView.setImageResource(2130837675);
					holders.statusView.setText(2131296332);
				}else{
					switch(downloadInfo.kind){
					case 1:
						holders.badgeView.setImageResource(2130837693);
						holders.statusView.setText(2131296344);
						break;
					case 2:
						// Kind 2 shows downloaded over total bytes as a percentage, with the same
						// badge that onProgress uses.
						long filesize = downloadInfo.totalBytes;
						long downloadedSize = downloadInfo.downloadedBytes;
						int per = AppUtils.getPercent(filesize, downloadedSize, null);
						holders.statusView.setText((new StringBuilder(per + "%")));
						holders.badgeView.setImageResource(2130837687);
						break;
					case 3:
						holders.badgeView.setImageResource(2130837669);
						holders.statusView.setText(2131296343);
						break;
					case 9:
						holders.badgeView.setImageResource(2130837681);
						holders.statusView.setText(2131296331);
						break;
					case 6:
						holders.badgeView.setImageResource(2130837681);
						holders.statusView.setText(2131296330);
						break;
					case 7:
						holders.badgeView.setImageResource(2130837675);
						holders.statusView.setText(2131296342);
						break;
					case 10:
						// Kind 10 changes only the text and keeps whatever badge the view already
						// had.
						holders.statusView.setText(2131296341);
						break;
					case 8:
						// When the record's url equals AppConfig.packageName, the status text is
						// emptied and the badge is left unchanged.
						if(AppConfig.packageName.equals(downloadInfo.url)){
							holders.statusView.setText((new StringBuilder()));
							break;
						}
						holders.badgeView.setImageResource(2130837684);
						holders.statusView.setText(2131296327);
						break;
					default:
						holders.badgeView.setImageResource(2130837675);
						holders.statusView.setText(2131296332);
						break;
					}
				}
		
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Appends to any existing items; the list is created on first use, so getCount stays 0 until
	 * then.
	 */
	public final void addItems(ArrayList list2) {
		if (items == null)
			items = new ArrayList();
		items.addAll(list2);
	}

	/**
	 * resumeAll and pauseAll call register and unregister on the same controller, so callers pair
	 * them; both do nothing while the controller is null.
	 */
	public final void resumeAll() {
		if(downloadController != null)
			downloadController.register();

	}

	public final void pauseAll() {
		if(downloadController != null)
			downloadController.unregister();

	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {

		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewgroup) {
		ViewHolder holders;
		// A new row is inflated and its views are found once; a recycled row brings its holder
		// back from the default tag set at the end of this method.
		if (view == null) {
			holders = new ViewHolder(this);
			view = LayoutInflater.from(activity).inflate(2130903070, null);

			holders.iconView = (ImageView) view.findViewById(R.id.applist_icon);
			holders.nameView = (TextView) view.findViewById(R.id.applist_name_title);
			holders.categoryView = (TextView) view.findViewById(R.id.applist_name_desc);
			holders.ratingBar = (RatingBar) view.findViewById(R.id.applist_name_rate);
			holders.fileSizeView = (TextView) view.findViewById(R.id.applist_size_num);
			holders.sizeView = (TextView) view.findViewById(R.id.applist_size);
			holders.arrowView = view.findViewById(R.id.applist_download);
			holders.statusView = (TextView) view.findViewById(R.id.applist_progress_text);
			holders.badgeView = (ImageView) view.findViewById(R.id.applist_download_image);
			holders.descriptionView = (TextView) view.findViewById(R.id.applist_describe);
			view.findViewById(R.id.gift_bar);
			view.findViewById(R.id.reserve_bar);
			view.findViewById(R.id.special_price_bar);
			view.findViewById(R.id.open_now_bar);

		} else {
			holders = (ViewHolder) view.getTag();
		}

		// items must hold AppInfo objects, and position must be in range.
		holders.data = ((AppInfo) items.get(position));
		AppLog.logError(logTag, "holder.mSoftware.displayName="+holders.data.name);
		updateStatus(holders);

		if (holders.data.name == null || holders.data.name.length() <= 0) {
			holders.nameView.setText(2131296360);
		} else {
			
			int length = holders.data.name.length(); 
			// Names longer than 8 characters become their first 6 plus three dots, so abcdefghij
			// becomes abcdef... (9 characters, which shortens to itself again). The shortened name
			// is written back into the AppInfo, so every later reader of that object sees it.
			if (length > 8) 
			{ 
				String ReStr = holders.data.name.substring(0, 6); 
				ReStr=ReStr.concat("...");
				holders.data.name = ReStr;
			}
			
			holders.nameView.setText(holders.data.name);
		}

		if (holders.data.iconUrl != null && holders.data.iconUrl.length() > 0) {
			String imgUri = holders.data.iconUrl;
			AppLog.logError(logTag, "GameListAdapter iconUri="+imgUri);
			
			ValuesHolder valuesHolder2 = CenterController.packageInfoHelper;

			final String packageName = holders.data.packageName;
			String url = holders.data.iconUrl;
			ImageView thumbnailView = holders.iconView;
			// When the loader returns null, a placeholder resource is shown instead.
			Bitmap thumbnail_bitmap = IconLoader.getInstance().loadBitmap(
					url, thumbnailView, null, true);
			if (thumbnail_bitmap != null) {
				holders.iconView.setImageBitmap(thumbnail_bitmap);
			} else {
				holders.iconView.setImageResource(2130837508);
			}

		}

		holders.categoryView.setText(holders.data.categoryName);
		holders.ratingBar.setRating(AppUtils2.getScaleFactor(holders.data.rating));

		String size = AppUtils2.formatCount(holders.data.downloadCount);
		holders.sizeView.setText(size);
		holders.fileSizeView.setText(FileSizeUtils.formatFileSize(holders.data.fileSize));
		// Badge and arrow carry the AppInfo as their default tag and the position under a keyed
		// tag for the shared action listener.
		holders.badgeView.setTag(holders.data);
		holders.badgeView.setTag(2131230732, Integer.valueOf(position));
		holders.badgeView.setOnClickListener(actionClickListener);

		holders.arrowView.setOnClickListener(actionClickListener);
		holders.arrowView.setTag(holders.data);
		holders.arrowView.setTag(2131230732, Integer.valueOf(position));
		
		// The literal string null also counts as a missing description.
		if(holders.data.description==null || holders.data.description.length() <= 0||holders.data.description.equals("null")){
			holders.descriptionView.setText(2131296350);
		}else {
			holders.descriptionView.setText(holders.data.description);
		}
		
		// Only rows with a non-empty url are registered; a recycled holder also stays under its
		// old url, which is why onProgress compares urls.
		if(holders !=null  && null!=holders.data.url && holders.data.url.length() > 0)
			holdersByUrl.put(holders.data.url, holders);
		
		
		view.setTag(2131230732, Integer.valueOf(position));
		// A new DetailClickListener is made on every bind; the row's position is in its keyed tag.
		view.setOnClickListener(new DetailClickListener(this));
		// The holder is stored last so it is there when this view comes back as convertView.
		view.setTag(holders);
		return view;
	}

}
