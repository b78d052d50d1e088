/*
 * Backs a list of AppInfo items, drawing each row's name, icon and status button from
 * installed-app checks and the DownloadManager's stored download info. getView records every bound
 * holder in viewHolderByUrl under the item's url. DownloadStateListener4, set as the
 * DownloadButtonController callback, uses that map to repaint rows as download events arrive, and
 * ItemClickListener2 handles taps using tags that getView sets. At most one row is expanded at a
 * time, tracked by expanded and expandedPosition, and that row's button shows cancel. onResume and
 * onPause register and unregister the controller and belong in the host's lifecycle.
 */
package com.jalvedex.gamecenter.ui.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.app.AppConfig;
import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.app.CenterApp;
import com.jalvedex.gamecenter.controller.CenterController;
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
import java.util.List;

public class GameListAdapter2 extends BaseAdapter {

	/**
	 * Also used as the log tag by DownloadStateListener4.
	 */
	String TAG = GameListAdapter2.class.getSimpleName();
	TActivity activity = null;
	/**
	 * Raw list of AppInfo. It stays null until the first addItems call, and getCount and getItem
	 * treat null as an empty list.
	 */
	private ArrayList items = null;

	DownloadButtonController buttonHandler;

	/**
	 * Called by ItemClickListener2 for taps on the expanded row. It is only assigned through
	 * setExtraClickListener.
	 */
	View.OnClickListener extraClickListener;

	boolean expanded = false;
	/**
	 * A value of -1 means no row is expanded.
	 */
	int expandedPosition = -1;

	private View.OnClickListener itemClickListener = new ItemClickListener2(this);

	/**
	 * Maps item url to the ItemHolder last bound for it. getView only adds or overwrites entries,
	 * so a recycled holder can stay mapped under an old url.
	 */
	HashMap viewHolderByUrl;

	public GameListAdapter2(TActivity activity) {
		super();
		this.activity = activity;
		viewHolderByUrl = new HashMap();
		buttonHandler = new DownloadButtonController(this.activity);
		// Wires download events back to this adapter's rows.
		buttonHandler.setCallback(new DownloadStateListener4(this));
	}

	/**
	 * Does not call notifyDataSetChanged, so callers must refresh the list themselves.
	 */
	public final void clearItems() {
		if (items != null) {
			items.clear();
		}
	}

	/**
	 * Example: collapsed, tapping 3 expands row 3; tapping 3 again collapses it and resets the
	 * position to -1; tapping 5 while row 3 is expanded moves the expansion to 5. Any negative
	 * position collapses.
	 */
	public final void toggleExpanded(int expandedPosition) {
		AppUtils2.vibrate(30L);
		if (expandedPosition >= 0) {
			if (expanded) {
				if (expandedPosition == this.expandedPosition) {
					this.expanded = !this.expanded;
					this.expandedPosition = -1;
				} else {
					this.expandedPosition = expandedPosition;
				}
			} else {
				this.expanded = !this.expanded;
				this.expandedPosition = expandedPosition;
			}
		} else {
			this.expanded = false;
			this.expandedPosition = expandedPosition;
		}
		// Redraws the list so the cancel icon moves to the new expanded row or disappears.
		this.notifyDataSetChanged();
	}

	public final void setExtraClickListener(View.OnClickListener listener) {
		this.extraClickListener = listener;
	}

	/**
	 * Status priority: an installed package shows the open button; otherwise a stored download
	 * whose kind is not 999 is drawn by kind; otherwise the install button is shown. Kind 999 is
	 * handled like having no download record.
	 */
	public final void bindStatus(ItemHolder holder) {
		if (holder == null) {
			return;
		}
		if (holder.gift == null) {
			return;
		}
		int resArrow = R.drawable.ic_enter;
		int resText = R.string.app_list_main_button_install;
		// Did we already download this?
		DownloadInfo d = DownloadManager.getInstance().downloadStore
				.getDownloadInfo(holder.gift.url);
		// Checked before the download record, so an installed app shows open even if a record
		// still exists.
		if (holder.gift.packageName != null
				&& AppUtils2.isAppRecorded(holder.gift.packageName)) {
			// Items of type 0 show their description; all other types show the toy label.
			if (holder.gift.itemType == 0) {
				setTextOrDefault(holder.tagsLabel, holder.gift.description);
			} else {
				holder.tagsLabel.setText(R.string.toy);
			}
			setStatus(holder, R.drawable.ic_launch, R.string.app_list_main_button_open);
		} else if (d != null && d.kind != 999) {
			String completedStr = FileSizeUtils.formatFileSize(d.downloadedBytes);
			String totalStr = FileSizeUtils.formatFileSize(d.totalBytes);
			switch (d.kind) {
			case 1:
				setTextOrDefault(holder.tagsLabel, completedStr + "("
						+ CenterApp.getAppResources().getString(2131296337) + ")");
				setStatus(holder, 2130837693, 2131296344);
				break;
			// Only the percentage and the downloading icon change; the tags text keeps its
			// previous value.
			case 2: {
				long completeSize = d.downloadedBytes;
				long totalSize = d.totalBytes;
				String url = d.url;
				int percent_int = AppUtils.getPercent(totalSize,
						completeSize, null);
				holder.priceLabel.setText(percent_int + "%");
				holder.arrowIcon.setImageResource(R.drawable.ic_downloading);
				break;
			}
			case 3:
				setTextOrDefault(holder.tagsLabel, completedStr + "("
						+ CenterApp.getAppResources().getString(
								R.string.app_list_main_button_downloading)
						+ totalStr + ")");
				setStatus(holder, 2130837669, 2131296343);
				break;
			case 6:
				setTextOrDefault(holder.tagsLabel, completedStr + "("
						+ CenterApp.getAppResources().getString(2131296335) + ")");
				setStatus(holder, 2130837681, 2131296330);
				break;
			case 7:
				setTextOrDefault(holder.tagsLabel, completedStr + "("
						+ CenterApp.getAppResources().getString(2131296336) + ")");
				setStatus(holder, R.drawable.ic_enter, 2131296342);
				break;
			case 8:
				// When the stored url equals the configured package name, the status label is
				// cleared and the icon is left as it was.
				if (AppConfig.packageName.equals(d.url)) {
					holder.priceLabel.setText("");
				} else {
					// Here the stored url is passed to the installed check to choose between the
					// open button and the install defaults.
					if (d.url != null && AppUtils2.isAppRecorded(d.url)) {
						resArrow = R.drawable.ic_launch;
						resText = R.string.app_list_main_button_open;
						setStatus(holder, resArrow, resText);
					} else {
						setStatus(holder, resArrow, resText);
					}
				}
				if (holder.gift != null) {
					setTextOrDefault(holder.tagsLabel, holder.gift.description);
				}
				break;
			case 9:
				setStatus(holder, 2130837681, 2131296331);
				break;
			case 10:
				holder.priceLabel.setText(2131296341);
				break;

			// Unlisted kinds fall back to the description and the install button.
			default:
				if (holder.gift != null) {
					setTextOrDefault(holder.tagsLabel, holder.gift.description);
				}
				setStatus(holder, resArrow, resText);
				break;
			}
		} else {
			if (holder.gift != null) {
				setTextOrDefault(holder.tagsLabel, holder.gift.description);
			}
			setStatus(holder, resArrow, resText);
		}
	}

	/**
	 * Appends to the list, creating it on first use. It does not notify the list, so the caller
	 * must refresh.
	 */
	public final void addItems(List lst) {
		if (items == null) {
			items = new ArrayList();
		}
		items.addAll(lst);
	}

	public final boolean isExpanded() {
		return expanded;
	}

	public final void onResume() {
		if (buttonHandler != null) {
			buttonHandler.register();
		}
	}

	public final void onPause() {
		if (buttonHandler != null) {
			buttonHandler.unregister();
		}
	}

	@Override
	public int getCount() {
		if (items == null) {
			return 0;
		}
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		if (items == null) {
			return null;
		}
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	/**
	 * Static so that DownloadStateListener4 can call it. Null views are skipped, so a partly built
	 * holder does not throw.
	 */
	static void setStatus(ItemHolder holder, int iconRes, int msgRes) {
		if (holder == null) {
			return;
		}
		if (holder.arrowIcon != null) {
			holder.arrowIcon.setImageResource(iconRes);
		}
		if (holder.priceLabel != null) {
			holder.priceLabel.setText(msgRes);
		}
	}

	// Shows the text, or the "no name" placeholder when it is empty
	void setTextOrDefault(TextView view, String text) {
		if (view != null) {
			if (text != null && text.length() > 0) {
				view.setText(text);
			} else {
				view.setText(R.string.no_name);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		View v = convertView;

		if (v == null) {
			holder = new ItemHolder(this);
			v = LayoutInflater.from(activity).inflate(
					R.layout.layout_app_list_item, null);
			holder.icon = (ImageView) v.findViewById(R.id.app_list_item_img);
			holder.nameLabel = (TextView) v.findViewById(R.id.app_list_item_title);
			holder.tagsLabel = (TextView) v.findViewById(R.id.app_list_item_tags);
			holder.rootView = v.findViewById(R.id.app_list_item);
			holder.priceLabel = (TextView) v.findViewById(R.id.app_list_item_download_progress);
			holder.arrowIcon = (ImageView) v.findViewById(R.id.app_list_item_download);
		} else {
			// Relies on v.setTag(holder), which is set below for every view this method returns.
			holder = (ItemHolder) v.getTag();
		}
		
		// The item must be assigned before bindStatus, which reads it.
		holder.gift = (AppInfo) getItem(position);
		
		AppLog.logError(TAG, "holder.mSoftware.displayName="+holder.gift.name);
		
		bindStatus(holder);

		// Applied after bindStatus so the expanded row's cancel icon and label win over the
		// download status.
		if (expanded) {
			if (position == expandedPosition) {
				setStatus(holder, R.drawable.ic_cancel, R.string.cancel);
			}
		}
		if (holder.gift.name != null && holder.gift.name.length() > 0) {
			holder.nameLabel.setText(holder.gift.name);
		} else {
			holder.nameLabel.setText(R.string.no_name);
		}
		
		if (holder.gift.iconUrl != null
				&& holder.gift.iconUrl.length() > 0) {
			// set icon
			AppLog.logError(TAG, "GameListAdapter iconUri="+holder.gift.iconUrl);
			ValuesHolder store = CenterController.packageInfoHelper;
			Bitmap b = null;
			String packageName = holder.gift.packageName;
			String iconUri = holder.gift.iconUrl;

			boolean useDefaultIcon = true;

			ImageView view = holder.icon;

			// If the loader returns no bitmap, the row falls back to the default icon.
			b = IconLoader.getInstance().loadBitmap(iconUri, view,
					null, useDefaultIcon);
			if (b != null) {
				holder.icon.setImageBitmap(b);
			} else {
				holder.icon
						.setImageResource(R.drawable.third_party_default_icon_48);
			}
		} else {
			String packageName = holder.gift.packageName;
			// Without an icon url, only installed packages get an icon, taken from the installed
			// app.
			if (packageName != null && AppUtils2.isAppRecorded(packageName)) {
				holder.icon.setImageBitmap(AppUtils2
						.getAppIcon(packageName));
			}
		}
		// The item is stored as the default tag and the position under tag_first, both read by
		// ItemClickListener2 on tap.
		holder.arrowIcon.setTag(holder.gift);
		holder.arrowIcon.setTag(R.id.tag_first, position);
		holder.arrowIcon.setOnClickListener(itemClickListener);
		holder.rootView.setTag(holder.gift);
		holder.rootView.setTag(R.id.tag_first, position);
		holder.rootView.setOnClickListener(itemClickListener);
		v.setTag(R.id.tag_first, position);
		v.setTag(holder);
		// Registered after binding so download callbacks can find this row. Items with an empty
		// url are not tracked.
		if (holder != null && holder.gift.url != null
				&& holder.gift.url.length() > 0) {
			viewHolderByUrl.put(holder.gift.url, holder);
		}
		return v;
	}

}
