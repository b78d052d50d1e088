/*
 * Adapter for the prize list. Each DownloadTask is either an app prize (status 0) or an
 * exchangeable prize (any other status). App rows show their download or launch state in the
 * version label and register in downloadHolders, so DownloadStateListener can refresh them by URL.
 * Other rows show an exchange button that opens one shared dialog, built on first use. setExpanded
 * marks one row as expanded, and that row shows only a delete button. onResume and onPause
 * register and unregister the download controller.
 */
package com.jalvedex.gamecenter.ui.adapter;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.app.CenterApp;
import com.jalvedex.gamecenter.debug.DebugFlags;
import com.jalvedex.gamecenter.controller.CenterController;
import com.jalvedex.gamecenter.controller.DownloadManager;
import com.jalvedex.gamecenter.controller.IconLoader;
import com.jalvedex.gamecenter.controller.ValuesHolder;
import com.jalvedex.gamecenter.controller.download.DownloadButtonController;
import com.jalvedex.gamecenter.controller.net.data.AppInfo;
import com.jalvedex.gamecenter.controller.net.data.DownloadTask;
import com.jalvedex.gamecenter.data.DownloadInfo;
import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;
import com.jalvedex.gamecenter.globalutils.AppUtils;
import com.jalvedex.gamecenter.globalutils.AppUtils2;
import com.jalvedex.gamecenter.ui.SoftwareDetailActivity;
import com.jalvedex.gamecenter.ui.TActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class PrizeListAdapter extends BaseAdapter
{
  public static final String TAG = PrizeListAdapter.class.getSimpleName();
  /**
   * Created once by showExchangeDialog and reused; the dialog's view fields below stay null until
   * then.
   */
  Dialog dialog;
  TActivity activity = null;

  /**
   * One listener instance serves every row's version label, because the row's data comes from that
   * view's tags.
   */
  private View.OnClickListener clickListener = new PrizeClickListener(this);
  Button submitButton;
  DownloadButtonController downloadManager;
  /**
   * expanded and expandedPosition change together: while expanded is false the position is -1 or
   * the negative value last passed to setExpanded.
   */
  boolean expanded = false;
  int expandedPosition = -1;
  public Handler handler = new UpdateHandler(this);
  ArrayList items = null;

  View inputContainer;
  EditText inputView;
  TextView titleView;
  View waitingView;
  /**
   * Row index of the last exchange tap, set by ExchangeClickListener; -1 means none.
   */
  int selectedPosition = -1;
  /**
   * Map from app URL to a map from task file name to ItemViews. A recycled holder can end up
   * listed under several URLs, which is why progress updates recheck the URL.
   */
  HashMap downloadHolders = new HashMap();

  /**
   * Creates the download controller for the activity and routes its callbacks to this adapter.
   */
  public PrizeListAdapter(TActivity paramTActivity)
  {
    this.activity = paramTActivity;
    this.downloadManager = new DownloadButtonController(this.activity);
    this.downloadManager.setCallback(new DownloadStateListener(this));
  }

  /**
   * Builds the dialog on the first call, then retitles it for the given task, shows the input area
   * and opens it. The dialog is attached to AppUtils.currentActivity, while its layout is inflated
   * from the application context.
   */
  static void showExchangeDialog(PrizeListAdapter paramAdapter, DownloadTask paramDownloadTask)
  {
    if (paramAdapter.dialog == null)
    {
      paramAdapter.dialog = new Dialog(AppUtils.currentActivity, 2131361796);
      View localView = LayoutInflater.from(CenterApp.getAppContext()).inflate(2130903060, null);
      ((ImageView)localView.findViewById(2131230867)).setOnClickListener(new DismissDialogListener(paramAdapter));
      paramAdapter.inputContainer = localView.findViewById(2131230868);
      paramAdapter.titleView = ((TextView)localView.findViewById(2131230869));
      paramAdapter.inputView = ((EditText)localView.findViewById(2131230870));
      paramAdapter.submitButton = ((Button)localView.findViewById(2131230871));
      // 4 is View.INVISIBLE and 0 is View.VISIBLE, so both panels start hidden but keep their
      // space.
      paramAdapter.inputContainer.setVisibility(4);
      paramAdapter.waitingView = localView.findViewById(2131230872);
      paramAdapter.waitingView.setVisibility(4);
      paramAdapter.dialog.setContentView(localView);
    }
    // The dialog is reused, so its submit button must act for this call's prize, not the first one.
    paramAdapter.submitButton.setOnClickListener(new RechargeClickListener(paramAdapter, paramDownloadTask));
    // status 2 is a phone credit prize, status 3 a QQ coin prize
    if (paramDownloadTask.status == 2)
    {
      paramAdapter.titleView.setText("10元话费");
      paramAdapter.inputView.setHint("请输入手机号码！");
    }
    else if (paramDownloadTask.status == 3)
    {
      paramAdapter.titleView.setText("10Q币");
      paramAdapter.inputView.setHint("请输入QQ号码！");
    }
    Dialog localDialog = paramAdapter.dialog;
    paramAdapter.inputContainer.setVisibility(0);
    paramAdapter.waitingView.setVisibility(4);
    // If the dialog is already open for another prize, it is updated in place rather than shown
    // again.
    if ((paramAdapter.dialog != null) && (!paramAdapter.dialog.isShowing()))
      paramAdapter.dialog.show();
  }

  /**
   * Removes the selected row, if any, then switches the dialog from the input area to the waiting
   * view and reopens it if it was closed. It uses the dialog's views, so showExchangeDialog must
   * have run before.
   */
  static void showExchangeResult(PrizeListAdapter paramAdapter)
  {
    if (paramAdapter.selectedPosition != -1)
    {
      // remove(int) shifts later rows up, so positions held in other rows' tags are stale until
      // the redraw rebinds them.
      paramAdapter.items.remove(paramAdapter.selectedPosition);
      paramAdapter.notifyDataSetChanged();
    }
    paramAdapter.inputContainer.setVisibility(4);
    paramAdapter.waitingView.setVisibility(0);
    if ((paramAdapter.dialog != null) && (!paramAdapter.dialog.isShowing()))
      paramAdapter.dialog.show();
  }

  /**
   * Appends without notifying the list view, so the caller must call notifyDataSetChanged to show
   * the new rows.
   */
  public final void addItems(ArrayList paramArrayList)
  {
    if (this.items == null)
      this.items = new ArrayList();
    this.items.addAll(paramArrayList);
  }

  @Override
  public int getCount()
  {
    return this.items == null ? 0 : this.items.size();
  }

  @Override
  public Object getItem(int paramInt)
  {
    return this.items == null ? null : this.items.get(paramInt);
  }

  @Override
  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  /**
   * Each row stores three tags: the task as the plain tag, the ItemViews under key
   * R.id.tag_viewHolder, and the position under key R.id.tag_position.
   */
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ItemViews localItemViews;
    // New rows inflate the layout and attach their four listeners once; recycled rows recover
    // their holder from the tag_viewHolder key.
    if (paramView == null)
    {
      paramView = LayoutInflater.from(this.activity).inflate(2130903086, null);
      localItemViews = new ItemViews();
      localItemViews.icon = ((ImageView)paramView.findViewById(2131230921));
      localItemViews.name = ((TextView)paramView.findViewById(2131230922));
      localItemViews.version = ((TextView)paramView.findViewById(2131230939));
      localItemViews.version.setOnClickListener(this.clickListener);
      localItemViews.description = ((TextView)paramView.findViewById(2131230992));
      localItemViews.size = ((TextView)paramView.findViewById(2131230991));
      localItemViews.actionButton = ((Button)paramView.findViewById(2131230993));
      localItemViews.actionButton.setOnClickListener(new CopyClickListener(this));
      localItemViews.exchangeButton = ((Button)paramView.findViewById(2131230994));
      localItemViews.exchangeButton.setOnClickListener(new ExchangeClickListener(this));
      localItemViews.deleteButton = ((Button)paramView.findViewById(2131230995));
      localItemViews.deleteButton.setOnClickListener(new DeleteItemListener(this));
    }
    else
    {
      localItemViews = (ItemViews)paramView.getTag(R.id.tag_viewHolder);
    }
    // A position past the end of items is returned unbound, either freshly inflated or as last
    // used.
    if ((this.items != null) && (paramInt < this.items.size()))
    {
      DownloadTask localDownloadTask = (DownloadTask)this.items.get(paramInt);
      int i = localDownloadTask.status;
      localItemViews.deleteButton.setTag(localDownloadTask);
      localItemViews.deleteButton.setTag(2131230732, Integer.valueOf(paramInt));
      if (i == 0)
      {
        // The expanded row shows only its delete button; other app rows show the version label and
        // the copy button.
        if ((this.expanded) && (paramInt == this.expandedPosition))
        {
          localItemViews.deleteButton.setVisibility(0);
          localItemViews.version.setVisibility(8);
          localItemViews.actionButton.setVisibility(8);
          localItemViews.exchangeButton.setVisibility(8);
        }
        else
        {
          localItemViews.deleteButton.setVisibility(8);
          localItemViews.version.setVisibility(0);
          localItemViews.actionButton.setVisibility(0);
          localItemViews.exchangeButton.setVisibility(8);
        }
        // The win-time text comes from packageName, and md5 becomes the copy button's tag, which
        // CopyClickListener puts on the clipboard.
        localItemViews.description.setText("中奖时间：" + localDownloadTask.packageName);
        localItemViews.actionButton.setTag(localDownloadTask.md5);
        AppInfo localAppInfo = localDownloadTask.appData;
        localItemViews.version.setTag(localAppInfo);
        localItemViews.version.setTag(2131230732, Integer.valueOf(paramInt));
        localItemViews.software = localAppInfo;
        // Registers this holder under the app URL and the task file name so download callbacks can
        // find it; a repeated file name replaces the earlier holder.
        HashMap localHashMap = (HashMap)this.downloadHolders.get(localAppInfo.url);
        if (localHashMap == null)
        {
          localHashMap = new HashMap();
          this.downloadHolders.put(localAppInfo.url, localHashMap);
        }
        localHashMap.put(((DownloadTask)this.items.get(paramInt)).fileName, localItemViews);
        localItemViews.name.setText(localAppInfo.name);
        localItemViews.size.setTextColor(CenterApp.getAppResources().getColor(2131099695));
        localItemViews.size.setText(localDownloadTask.fileName);
        // updateStatus reads software, which must be set above first.
        updateStatus(localItemViews);
        String str = AppUtils2.getIconUrl(localAppInfo);
        ValuesHolder localValuesHolder1 = CenterController.packageInfoHelper;
        int j = CenterApp.getAppContext().getResources().getDimensionPixelSize(2131165213);
        // The icon is requested at a fixed pixel size taken from a dimension resource.
        IconLoader.getInstance().setFixedSize(str, j);
        ValuesHolder localValuesHolder2 = CenterController.packageInfoHelper;
        String str2 = localAppInfo.packageName;
        ImageView localImageView = localItemViews.icon;
        long l = localAppInfo.appId;
        // Unless DebugFlags.enabled is set, the icon view also gets a background resource.
        if ((!DebugFlags.enabled) && (localImageView != null))
          localImageView.setBackgroundResource(2130837764);
        // With no bitmap ready, a default image is set so a recycled row does not keep the
        // previous icon.
        Bitmap localBitmap = IconLoader.getInstance().loadBitmap(str, localImageView, null, true);
        if (localBitmap != null)
          localItemViews.icon.setImageBitmap(localBitmap);
        else
          localItemViews.icon.setImageResource(2130837508);
      }
      else
      {
        // For exchange rows the exchange button is tagged with the task and position only while
        // the row is not expanded.
        if ((this.expanded) && (paramInt == this.expandedPosition))
        {
          localItemViews.deleteButton.setVisibility(0);
          localItemViews.version.setVisibility(8);
          localItemViews.actionButton.setVisibility(8);
          localItemViews.exchangeButton.setVisibility(8);
        }
        else
        {
          localItemViews.deleteButton.setVisibility(8);
          localItemViews.version.setVisibility(8);
          localItemViews.actionButton.setVisibility(8);
          localItemViews.exchangeButton.setVisibility(0);
          localItemViews.exchangeButton.setTag(localDownloadTask);
          localItemViews.exchangeButton.setTag(2131230732, Integer.valueOf(paramInt));
        }
        // For these tasks url is shown as the row's name.
        localItemViews.name.setText(localDownloadTask.url);
        localItemViews.description.setText("中奖时间：" + localDownloadTask.packageName);
        localItemViews.size.setTextColor(-65536);
        localItemViews.size.setText(2131296387);
        // The icon depends on the status, with a default image for any status other than 2 or 3.
        if (i == 2)
          localItemViews.icon.setImageResource(2130837581);
        else if (i == 3)
          localItemViews.icon.setImageResource(2130837634);
        else
          localItemViews.icon.setImageResource(2130837508);
      }
      // The tags are set after binding, so the next recycle and onDetailClick read this position's
      // values.
      paramView.setTag(localDownloadTask);
      paramView.setTag(R.id.tag_viewHolder, localItemViews);
      paramView.setTag(2131230732, Integer.valueOf(paramInt));
    }
    return paramView;
  }

  public final boolean isExpanded()
  {
    return this.expanded;
  }

  /**
   * Expects a row view tagged by getView. Only app prizes with app data open the detail screen,
   * and the analytics label is the position followed by the app name.
   */
  public final void onDetailClick(View paramView)
  {
    DownloadTask localDownloadTask = (DownloadTask)paramView.getTag();
    if ((localDownloadTask != null) && (localDownloadTask.status == 0))
    {
      AppInfo localAppInfo = localDownloadTask.appData;
      if (localAppInfo != null)
      {
        HashMap localHashMap = new HashMap();
        localHashMap.put(AnalyticsHelper.LABEL_DETAIL, paramView.getTag(2131230732) + localAppInfo.name);
        AnalyticsHelper.trackEvent(this.activity, AnalyticsHelper.EVENT_PRIZE,
            paramView.getTag(2131230732) + localAppInfo.name, localHashMap);
        SoftwareDetailActivity.openActivity(this.activity, localAppInfo.appId, 0);
      }
    }
  }

  public final void onPause()
  {
    if (this.downloadManager != null)
      this.downloadManager.unregister();
  }

  public final void onResume()
  {
    if (this.downloadManager != null)
      this.downloadManager.register();
  }

  /**
   * Toggles the expanded row. With none expanded, 4 expands row 4; calling 4 again collapses and
   * stores -1; calling 6 while 4 is expanded moves the expansion to 6. Any negative argument
   * collapses and is stored as the position. Every call vibrates and redraws the list.
   */
  public final void setExpanded(int paramInt)
  {
    AppUtils2.vibrate(30L);
    if (paramInt >= 0)
    {
      if (this.expanded)
      {
        // a second long press on the expanded item collapses it
        if (paramInt == this.expandedPosition)
        {
          this.expanded = !this.expanded;
          this.expandedPosition = -1;
        }
        else
        {
          this.expandedPosition = paramInt;
        }
      }
      else
      {
        this.expanded = !this.expanded;
        this.expandedPosition = paramInt;
      }
    }
    else
    {
      this.expanded = false;
      this.expandedPosition = paramInt;
    }
    notifyDataSetChanged();
  }

  /**
   * Same behavior as setExpanded.
   */
  public final void toggleExpand(int paramInt)
  {
    setExpanded(paramInt);
  }

  /**
   * Sets the version label's text and color from the app's state. A package that isAppRecorded
   * accepts takes precedence over any download record. After that, the record's kind picks the
   * text, and a missing record or kind 999 falls back to the default text.
   */
  public final void updateStatus(ItemViews paramItemViews)
  {
    if (paramItemViews != null)
    {
      AppInfo localAppInfo = paramItemViews.software;
      String str = localAppInfo.url;
      DownloadInfo localDownloadInfo = DownloadManager.getInstance().downloadStore.getDownloadInfo(str);
      if ((localAppInfo.packageName != null) && (AppUtils2.isAppRecorded(localAppInfo.packageName)))
      {
        paramItemViews.version.setTextColor(this.activity.getResources().getColor(2131099750));
        paramItemViews.version.setText(2131296324);
      }
      else
      {
        TextView localTextView = paramItemViews.version;
        String packageName = localAppInfo.packageName;
        if ((localDownloadInfo != null) && (localDownloadInfo.kind != 999))
        {
          // Kinds 2 and 10 leave the label as it was; kinds 6 and 9 change the text but keep the
          // previous color.
          switch (localDownloadInfo.kind)
          {
          case 1:
            localTextView.setTextColor(this.activity.getResources().getColor(2131099751));
            localTextView.setText(2131296344);
            break;
          case 2:
            break;
          case 3:
            localTextView.setTextColor(this.activity.getResources().getColor(2131099751));
            localTextView.setText(2131296325);
            break;
          case 6:
            localTextView.setText(2131296326);
            break;
          case 7:
            localTextView.setTextColor(this.activity.getResources().getColor(2131099751));
            localTextView.setText(2131296342);
            break;
          case 8:
            localTextView.setTextColor(this.activity.getResources().getColor(2131099750));
            localTextView.setText(2131296324);
            break;
          case 9:
            localTextView.setText(2131296331);
            AppLog.logError(TAG, "DownloadInfo.STATE_INSTALLING");
            break;
          case 10:
            AppLog.logError(TAG, "DownloadInfo.STATE_UNINSTALLING");
            break;
          default:
            localTextView.setTextColor(this.activity.getResources().getColor(2131099751));
            localTextView.setText(2131296333);
            break;
          }
        }
        else
        {
          localTextView.setTextColor(this.activity.getResources().getColor(2131099751));
          localTextView.setText(2131296333);
        }
      }
    }
  }
}
