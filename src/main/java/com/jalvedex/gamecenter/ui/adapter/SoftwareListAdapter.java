/*
 * Backs a list of apps. addItems appends AppInfo entries, getView binds each one to a tile row,
 * and updateStatus picks the status icon and text from the app's install state and its download
 * record. A SoftwareViewHolder cached as the row tag keeps the row's views. holdersByUrl maps each
 * app URL to the holder last bound to it, so DownloadStateListener2 can refresh a row when its
 * download changes. Taps on the status icon and on the inner row go to one shared
 * DownloadButtonListener, while taps on the whole tile open the detail screen.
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
import com.jalvedex.gamecenter.controller.AppInstallMonitor;
import com.jalvedex.gamecenter.controller.CenterController;
import com.jalvedex.gamecenter.controller.DownloadFacade;
import com.jalvedex.gamecenter.controller.DownloadManager;
import com.jalvedex.gamecenter.controller.IconLoader;
import com.jalvedex.gamecenter.controller.download.DownloadButtonController;
import com.jalvedex.gamecenter.controller.net.data.AppInfo;
import com.jalvedex.gamecenter.data.DownloadInfo;
import com.jalvedex.gamecenter.globalutils.AppUtils;
import com.jalvedex.gamecenter.globalutils.AppUtils2;
import com.jalvedex.gamecenter.globalutils.FileSizeUtils;
import com.jalvedex.gamecenter.ui.TActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * description: 应用列表的适配器
 */
public class SoftwareListAdapter extends BaseAdapter {

    /**
     * Package-visible so DownloadStateListener2 logs under the same tag.
     */
    String logTag = SoftwareListAdapter.class.getSimpleName();

    /**
     * Package-visible; the listeners use it for analytics and for opening the detail activity.
     */
    TActivity activity = null;

    /**
     * Stays null until the first addItems; getCount and getItem treat null as an empty list.
     */
    private ArrayList items = null;

    /**
     * One listener shared by every row; it tells rows apart by their AppInfo and card_index tags.
     */
    private View.OnClickListener buttonClickListener;

    /**
     * Maps an app URL to the holder last bound for it. Binding the same URL again replaces the
     * entry, but nothing here removes entries, so a holder reused for another app can still sit
     * under its old URL.
     */
    HashMap holdersByUrl;

    /**
     * DownloadButtonListener passes clicks to this controller's onViewClick, and the controller's
     * callbacks arrive through DownloadStateListener2.
     */
    DownloadButtonController downloadManager;

    /**
     * 构造函数
     * 
     * @param activity activity
     */
    public SoftwareListAdapter(TActivity activity) {
        // The listener only stores the adapter reference, so it can be created before the fields
        // it reads are set.
        buttonClickListener = new DownloadButtonListener(this);
        this.activity = activity;
        holdersByUrl = new HashMap();
        downloadManager = new DownloadButtonController(this.activity);
        // Callbacks go to DownloadStateListener2, which reads holdersByUrl, so the map is created
        // before the callback is set.
        downloadManager.setCallback(new DownloadStateListener2(this));
    }

    /**
     * Clear list.
     */
    public final void clear() {
        if (items != null) {
            items.clear();
        }
    }

    /**
     * 更新状态
     * 
     */
    public final void updateStatus(SoftwareViewHolder holder) {
        if (holder != null && holder.software == null) return;
        // The download record is looked up by the app's URL; null means no download is recorded
        // for it.
        DownloadInfo downloadTask =
                DownloadManager.getInstance().downloadStore.getDownloadInfo(holder.software.url);

        // is install
        if (holder.software.packageName != null
                && AppUtils2.isAppRecorded(holder.software.packageName)
                && !AppUtils2.isUpdateAvailable(holder.software.packageName,
                        holder.software.versionCode)) {

            // Recorded as installed with no newer version offered: the row shows the install icon
            // and text.
            holder.statusIcon.setImageResource(R.drawable.app_install);
            holder.statusText.setText(R.string.install);
        } else if (downloadTask == null && holder.software.packageName != null
                && AppUtils2.isUpdateAvailable(holder.software.packageName,
                        holder.software.versionCode)) {

            // A newer version is offered and there is no download record: the row shows update.
            holder.statusIcon.setImageResource(R.drawable.app_update);
            holder.statusText.setText(R.string.update);
        } else if (downloadTask != null
                && holder.software.packageName != null
                && AppUtils2.isUpdateAvailable(holder.software.packageName,
                        holder.software.versionCode)
                && downloadTask.kind == 8) {
            // A kind-8 record for an app with an update offered still shows update; without an
            // offered update, kind 8 falls through to the switch below.
            holder.statusIcon.setImageResource(R.drawable.app_update);
            holder.statusText.setText(R.string.update);
        } else if (downloadTask == null || downloadTask.kind == 999) {

            // No record, or a record of kind 999, falls back to the download look.
            holder.statusIcon.setImageResource(R.drawable.app_download);
            holder.statusText.setText(R.string.download);
        } else {
            // Each other listed kind maps to its own icon and text; unlisted kinds get the
            // download look.
            switch (downloadTask.kind) {
                case 1:
                    holder.statusIcon.setImageResource(2130837693);
                    holder.statusText.setText(2131296344);
                    break;
                case 2:
                    long totalSize = downloadTask.totalBytes;
                    long dealtSize = downloadTask.downloadedBytes;
                    String url = downloadTask.url;
                    // Kind 2 shows the percentage that AppUtils.getPercent computes from the byte
                    // counts, next to the pause icon.
                    int percent = AppUtils.getPercent(totalSize, dealtSize, null);
                    holder.statusText.setText(percent + "%");
                    holder.statusIcon.setImageResource(R.drawable.app_pause);
                    break;
                case 3:
                    holder.statusIcon.setImageResource(2130837669);
                    holder.statusText.setText(2131296343);
                    break;
                case 6:
                    holder.statusIcon.setImageResource(R.drawable.app_update);
                    holder.statusText.setText(2131296330);
                    break;
                case 7:
                    holder.statusIcon.setImageResource(R.drawable.app_download);
                    holder.statusText.setText(2131296342);
                    break;
                case 8:
                    // When the record's url equals AppConfig.packageName, only the text is cleared
                    // and the icon keeps what it showed.
                    if (AppConfig.packageName.equals(downloadTask.url)) {
                        holder.statusText.setText("");
                    } else {
                        holder.statusIcon.setImageResource(R.drawable.app_install);
                        holder.statusText.setText(R.string.install);
                    }
                    break;
                case 9:
                    holder.statusIcon.setImageResource(R.drawable.app_update);
                    holder.statusText.setText(2131296331);
                    break;
                case 10:
                    holder.statusIcon.setImageResource(2130837681);
                    holder.statusText.setText(2131296341);
                    break;
                default:
                    holder.statusIcon.setImageResource(R.drawable.app_download);
                    holder.statusText.setText(R.string.download);
                    break;
            }
        }
    }

    /**
     * add items to list.
     * 
     * @param appList a list of <code>AppInfo</code>.
     */
    public final void addItems(ArrayList appList) {
        // Creates the list on first use; later calls append, so earlier rows keep their positions.
        if (items == null) {
            items = new ArrayList();
        }
        items.addAll(appList);
    }


    /**
     * Registers the download controller so its callbacks reach DownloadStateListener2;
     * pauseDownloads reverses this with unregister.
     */
    public final void resumeDownloads() {
        if (downloadManager != null) downloadManager.register();
    }

    public final void pauseDownloads() {
        if (downloadManager != null) downloadManager.unregister();
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return (items == null) ? 0 : items.size();
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        // A null list gives null; a position past the end throws from ArrayList.get.
        return (items == null) ? null : items.get(position);
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SoftwareViewHolder holder;
        if (convertView == null) {
            // A new row gets a new holder, and its views are looked up once here and kept on the
            // holder.
            holder = new SoftwareViewHolder(this);
            convertView = LayoutInflater.from(activity).inflate(R.layout.tile, null);

            holder.icon = (ImageView) convertView.findViewById(R.id.appIcon);
            holder.name = (TextView) convertView.findViewById(R.id.appName);
            holder.size = (TextView) convertView.findViewById(R.id.appSize);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_status);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_status);
            holder.row = convertView.findViewById(R.id.row);
            holder.description = (TextView) convertView.findViewById(R.id.appDescription);
            holder.version = (TextView) convertView.findViewById(R.id.appVersion);

        } else {
            // A recycled row reuses the holder that setTag stored at the end of its previous bind.
            holder = (SoftwareViewHolder) convertView.getTag();
        }
        // Rebinds the holder to this position's app, so every later step, and any listener reading
        // the holder, sees the new AppInfo.
        holder.software = (AppInfo) items.get(position);
        AppLog.logError(logTag, "holder.mSoftware.displayName=" + holder.software.appName);

        // Status is set before the name is shortened; it depends on url, packageName and
        // versionCode, not on the name.
        updateStatus(holder);

        if (holder.software.appName != null && holder.software.appName.length() > 0) {
            // Names over 8 characters become their first 8 plus "...", so SuperRacing3D becomes
            // SuperRac.... The AppInfo itself is changed, so the click listeners log the shortened
            // name. A shortened name has 11 characters, so each later bind cuts it back to the
            // same string.
            if (holder.software.appName.length() > 8) {
                holder.software.appName = holder.software.appName.substring(0, 8);
                holder.software.appName = holder.software.appName.concat("...");
            }
            holder.name.setText(holder.software.appName);
        } else {
            holder.name.setText(R.string.app_name_unknown);
        }


        // Without an icon URL this block is skipped and the ImageView keeps whatever it showed
        // before.
        if (holder.software.iconUrl != null && holder.software.iconUrl.length() > 0) {
            AppLog.logError(logTag, "GameListAdapter iconUri=" + holder.software.iconUrl);

            Bitmap icon =
                    IconLoader.getInstance().loadBitmap(holder.software.iconUrl, holder.icon, null, true);
            // A bitmap that is available now is shown at once; otherwise the default icon is set.
            if (icon != null) {
                holder.icon.setImageBitmap(icon);
            } else {
                holder.icon.setImageResource(R.drawable.default_icon);
            }

        }


        holder.size.setText(FileSizeUtils.formatFileSize(holder.software.fileSize));

        AppInstallMonitor helper = CenterController.apkInfoHelper;
        // The version text comes from AppInstallMonitor.getApkInfo for the package name with a V
        // prefix, so versionName 1.2 shows as V1.2.
        String version = "V" + AppInstallMonitor.getApkInfo(holder.software.packageName).versionName;

        holder.version.setText(version);

        holder.description.setText(holder.software.description);


        // The status icon carries the AppInfo as its plain tag and the position under card_index,
        // the two values DownloadButtonListener reads.
        holder.statusIcon.setTag(holder.software);
        holder.statusIcon.setOnClickListener(buttonClickListener);
        holder.statusIcon.setTag(R.id.card_index, position);

        // The inner row gets the same listener and tags, so tapping it acts like tapping the
        // status icon.
        holder.row.setOnClickListener(buttonClickListener);
        holder.row.setTag(holder.software);
        holder.row.setTag(R.id.card_index, position);

        // Registers the holder under its URL so download callbacks can find the row; a null or
        // empty URL is left out.
        if (holder != null && holder.software.url != null && holder.software.url.length() > 0) {
            holdersByUrl.put(holder.software.url, holder);
        }
        // convertView gets the position and then the holder. SoftwareClickListener reads both, and
        // recycling in getView depends on the holder tag.
        convertView.setTag(R.id.card_index, position);

        // A new SoftwareClickListener is made on every bind. It reads the tags at click time, so
        // it sees the row's latest binding.
        convertView.setOnClickListener(new SoftwareClickListener(this));

        convertView.setTag(holder);

        return convertView;

    }

}
