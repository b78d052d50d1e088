/*
 * Shows AppInfo items as rows of a ColumnExpandableAdapter with one hidden group. Each row has an
 * action button whose label follows the item's install or download state. getItemView binds a row,
 * records its ItemViewHolder in holdersByUrl under the item URL, and calls refreshStatus. The
 * DownloadButtonController made in the constructor reports download events to a
 * DownloadStateCallback, which uses that map to refresh rows. Button taps go to
 * DownloadClickListener and row taps go to ItemClickListener. The controller is registered only
 * between resume and pause.
 */
package com.jalvedex.gamecenter.ui.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.app.CenterApp;
import com.jalvedex.gamecenter.debug.DebugFlags;
import com.jalvedex.gamecenter.controller.DownloadFacade;
import com.jalvedex.gamecenter.controller.DownloadManager;
import com.jalvedex.gamecenter.controller.IconLoader;
import com.jalvedex.gamecenter.controller.download.DownloadButtonController;
import com.jalvedex.gamecenter.controller.net.data.AppInfo;
import com.jalvedex.gamecenter.data.DownloadInfo;
import com.jalvedex.gamecenter.globalutils.AppUtils2;
import com.jalvedex.gamecenter.globalutils.FileSizeUtils;
import com.jalvedex.gamecenter.ui.TActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 游戏列表的列表框适配器
 *
 */
public final class SoftwareListAdapter2 extends ColumnExpandableAdapter {
    /**
     * Package-visible so the listener and callback classes here can reach the activity, items, map
     * and controller.
     */
    TActivity						    activity = null;
    /**
     * Holds AppInfo objects. It stays null until addItems gets a non-empty list, and getItemCount
     * treats null as zero.
     */
    ArrayList			                items = null;
    /**
     * Maps an item URL to the holder last bound for it. Entries are only added, so a recycled
     * holder can stay mapped under an older URL.
     */
    HashMap                             holdersByUrl = new HashMap();
    DownloadButtonController            downloadController;	// 下载按钮相关控制器
    /**
     * Passed as IconLoader's last loadBitmap argument; nothing in this class changes it from true.
     */
    private boolean					imageLoadEnabled = true;
    /**
     * One instance serves every row's button, because each button's tags identify its item and
     * position.
     */
    private View.OnClickListener        clickListener = new DownloadClickListener(this);

    public SoftwareListAdapter2(TActivity activity, int columns) {
        super(2, activity);
        this.activity = activity;
        downloadController = new DownloadButtonController(this.activity);
    	// The callback is set at construction, but events depend on register being called in
    	// resume.
    	downloadController.setCallback(new DownloadStateCallback(this));

        this.setOnItemClickListener(new ItemClickListener(this));
    }   
    
    @Override
    public final int getItemCount() {
        return ((null == items) ? 0 : items.size());
    }

    //  ColumnExpandableAdapter中的普通条目视图
    @Override
    public final View getItemView(int itemIndex, View convertView) {
        ItemViewHolder holder = null;
        // The holder is tagged under R.id.view_holder at the end rather than as the plain tag,
        // because the plain tag is overwritten with the AppInfo below.
        if(null == convertView) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.software_list_item, null);
            
            holder = new ItemViewHolder();
            convertView.findViewById(R.id.software_item_status);            
            holder.iconView = (ImageView)convertView.findViewById(R.id.software_list_item_icon);
            holder.nameView = (TextView)convertView.findViewById(R.id.software_list_item_name);
            holder.ratingBar = (RatingBar)convertView.findViewById(R.id.software_list_item_rating);
            holder.versionView = (TextView)convertView.findViewById(R.id.software_item_version);
            holder.sizeView = (TextView)convertView.findViewById(R.id.software_list_item_size);
            holder.actionButton = (TextView)convertView.findViewById(R.id.software_list_item_action_btn);
            // Attached once per inflated view; recycled views keep the listener.
            holder.actionButton.setOnClickListener(clickListener);
            holder.statusIcon = (ImageView)convertView.findViewById(R.id.software_item_status);
         } else {
            holder = (ItemViewHolder)convertView.getTag(R.id.view_holder);
        }
        // An index past the list returns the view unbound.
        if(null == items || itemIndex >= items.size())
            return convertView;
        
        // 设置游戏列表中每个游戏条目的内容
        final AppInfo itemInfo = (AppInfo)items.get(itemIndex);
        // The plain tag, the button's plain tag and its R.id.position tag are what
        // DownloadClickListener reads.
        convertView.setTag(itemInfo);
        holder.actionButton.setTag(itemInfo);
        holder.actionButton.setTag(R.id.position, itemIndex);
        holder.data = itemInfo;
                
        // Registering the holder here lets download events find the row that currently shows this
        // URL.
        holdersByUrl.put(itemInfo.url, holder);

        holder.nameView.setText(itemInfo.name);
        holder.ratingBar.setRating(AppUtils2.getScaleFactor(itemInfo.rating));
        holder.versionView.setText(holder.data.versionName);
        
        // promoFlags picks a corner badge by range: 1 shows conner_hot, 2 to 3 show conner_new, 4
        // to 7 show conner_gift, and 8 or more hides it. For example, 5 gives conner_gift.
        if(itemInfo.promoFlags > 0) {
			if(itemInfo.promoFlags < 2) {
				holder.statusIcon.setVisibility(View.VISIBLE);
				holder.statusIcon.setImageResource(R.drawable.conner_hot);
			}
			else if(itemInfo.promoFlags < 4) {
				holder.statusIcon.setVisibility(View.VISIBLE);
				holder.statusIcon.setImageResource(R.drawable.conner_new);
			}
			else if(itemInfo.promoFlags < 8) {
				holder.statusIcon.setVisibility(View.VISIBLE);
				holder.statusIcon.setImageResource(R.drawable.conner_gift);
			}
			else
				holder.statusIcon.setVisibility(View.INVISIBLE);
        } else
        	holder.statusIcon.setVisibility(View.INVISIBLE);

        long size = itemInfo.fileSize;
        holder.sizeView.setText(FileSizeUtils.formatFileSize(size));

        // refreshStatus reads holder.data, so it must run after data is assigned above.
        refreshStatus(holder);

        // 使用IconLoader以异步加载方式获取游戏条目左侧的图标
        final String imageUrl = AppUtils2.getIconUrl(itemInfo);
        final int targetSize = CenterApp.getAppContext().getResources().getDimensionPixelSize(R.dimen.software_item_logo_size);
        // The row logo's pixel size is handed to IconLoader for this URL before the bitmap is
        // requested.
        IconLoader.getInstance().setAspectRatio(imageUrl, targetSize);
        String packageName = itemInfo.packageName;
        ImageView iconView = holder.iconView;
        long appId = itemInfo.appId;
        boolean loadEnabled = imageLoadEnabled;
        // The icon background is set only when DebugFlags.enabled is false.
        if(!DebugFlags.enabled && null != iconView)
            iconView.setBackgroundResource(R.drawable.bg_software_icon);
        // When no bitmap comes back right away, the row shows the icon_software placeholder.
        final Bitmap bitmap = IconLoader.getInstance().loadBitmap(imageUrl, iconView, null, loadEnabled);
        if(null != bitmap)
            holder.iconView.setImageBitmap(bitmap);
        else
            holder.iconView.setImageResource(R.drawable.icon_software);

        // The tag is written on every bind, so a recycled view keeps its holder under the same
        // key.
        convertView.setTag(R.id.view_holder, holder);

        return convertView;
    }

	/**
	 * Sets the button label and color. An app recorded by AppUtils2 shows installed whatever its
	 * download state is. Otherwise the download store entry for the item URL picks the label: no
	 * entry or kind 999 shows download, and kind 3 shows continue in gray. Kinds 2 and 10 leave
	 * the text untouched, so a percentage written by DownloadStateCallback stays on screen.
	 */
	public final void refreshStatus(ItemViewHolder holder) {
		// A null holder returns at once, so callers can pass a map lookup result unchecked.
		if(null == holder)
			return;
		final AppInfo info = holder.data;
        final String downloadId = info.url;
        final DownloadInfo downloadInfo = DownloadManager.getInstance().downloadStore.getDownloadInfo(downloadId);
        if(null != info.packageName && AppUtils2.isAppRecorded(info.packageName))
        {
        	holder.actionButton.setTextColor(activity.getResources().getColor(R.color.dark_gray));
        	holder.actionButton.setText(R.string.list_item_installed);
        } else {
        	final TextView actionButton = holder.actionButton;
        	final String packageName = info.packageName;
        	if(null != downloadInfo && downloadInfo.kind != 999) {
        		switch(downloadInfo.kind) {
        		case 1:
        			actionButton.setTextColor(activity.getResources().getColor(R.color.text_color_gray));
        			actionButton.setText(R.string.list_item_waiting);
        			break;
        		case 2:
        			break;
        		case 3:
        			actionButton.setTextColor(activity.getResources().getColor(R.color.text_color_gray));
        			actionButton.setText(R.string.list_item_continue);
        			break;
        		case 6:
        			actionButton.setTextColor(activity.getResources().getColor(R.color.dark_gray));
        			actionButton.setText(R.string.list_item_install);
        			break;
        		case 7:
        			actionButton.setTextColor(activity.getResources().getColor(R.color.text_color_gray));
        			actionButton.setText(R.string.list_item_retry);
        			break;
        		case 8:
        			actionButton.setTextColor(activity.getResources().getColor(R.color.dark_gray));
        			actionButton.setText(R.string.list_item_installed);
        			break;
        		case 9:
        			actionButton.setTextColor(activity.getResources().getColor(R.color.dark_gray));
        			actionButton.setText(R.string.list_item_installing);
        			AppLog.logError(logTag, "DownloadInfo.STATE_INSTALLING");
        			break;
        		case 10:
        			AppLog.logError(logTag, "DownloadInfo.STATE_UNINSTALLING");
        			break;
        		default:
        			actionButton.setTextColor(activity.getResources().getColor(R.color.text_color_gray));
        			actionButton.setText(R.string.list_item_download);
        			break;
        		}
        	} else {
        		actionButton.setTextColor(activity.getResources().getColor(R.color.text_color_gray));
        		actionButton.setText(R.string.list_item_download);
        	}
        }
	}
	
	/**
	 * Appends to the list and does nothing on null or empty input. It does not notify observers.
	 */
	public final void addItems(ArrayList newItems) {
		if(null == newItems || newItems.size() <= 0)
			return;
		if(null == items)
			items = new ArrayList();
		items.addAll(newItems);
	}
	
	/**
	 * Starts delivery of download events to the callback.
	 */
	public void resume() {
        if(null != downloadController)
        	downloadController.register();
	}

	/**
	 * Stops delivery, so rows stop refreshing until resume runs again.
	 */
	public void pause() {
        if(null != downloadController)
        	downloadController.unregister();
	}

	@Override
	public Object getChild(int arg0, int arg1) {
		return null;
	}

	@Override
	public long getChildId(int arg0, int arg1) {
		return 0;
	}

	@Override
	public Object getGroup(int arg0) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return 1;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int arg0, boolean arg1, View convertView,
			ViewGroup arg3) {
        // A bare View is created once and kept GONE.
        if(null == convertView) {
        	convertView = new View(activity);
        	convertView.setVisibility(View.GONE);
        }
		// Set again for every call, so a passed-in view is hidden even when it was not made here.
		convertView.setVisibility(View.GONE);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return false;
	}
}
