/*
 * Central singleton that starts and stops the client's background services, tracks installed apps
 * that have pending updates, and drives a lottery dialog. init2 starts the download manager, the
 * broadcast receivers and the caches. It then either logs in with a token stored on disk or
 * reports a missing session, with both paths answering to authHandler. destroy tears the same
 * services down and clears isRunning so init2 can run again. checkUpdates fills pendingUpdates and
 * sends one batch request; the install callbacks shrink that map and refresh or cancel the update
 * notification, while the static show methods share one lazily built Dialog.
 */
package com.jalvedex.gamecenter.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.app.AppConfig;
import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.app.CenterApp;
import com.jalvedex.gamecenter.controller.net.data.AppDescriptor;
import com.jalvedex.gamecenter.controller.net.data.AppListData;
import com.jalvedex.gamecenter.controller.net.data.CounterInfo;
import com.jalvedex.gamecenter.controller.net.data.DownloadTask;
import com.jalvedex.gamecenter.controller.net.data.MessageInfo;
import com.jalvedex.gamecenter.controller.net.protocol.HttpManager;
import com.jalvedex.gamecenter.controller.net.protocol.ProtocolTask;
import com.jalvedex.gamecenter.controller.net.protocol.SessionConfig;
import com.jalvedex.gamecenter.controller.net.request.SessionIssueRequest;
import com.jalvedex.gamecenter.controller.db.DatabaseManager;
import com.jalvedex.gamecenter.data.AllApkInfo;
import com.jalvedex.gamecenter.data.DownloadInfo;
import com.jalvedex.gamecenter.globalutils.AppUtils;
import com.jalvedex.gamecenter.globalutils.AppUtils2;
import com.jalvedex.gamecenter.globalutils.FileSizeUtils;
import com.jalvedex.gamecenter.receiver.NetworkMonitorReceiver;
import com.jalvedex.gamecenter.receiver.PackageBroadcastReciver;
import com.jalvedex.gamecenter.ui.dialog.AlertDialogCustom;
import com.jalvedex.gamecenter.ui.dialog.AlertParams;

import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class CenterController {

    static String logTag = CenterController.class.getSimpleName();
    /**
     * Session values loaded by init2. userToken is always set from the stored token file, even to
     * null or empty. aesIv and aesKey are loaded only when that token is non-empty, and they keep
     * their old value otherwise.
     */
    public static String aesKey = null, aesIv = null, userToken = null;
    private static CenterController instance = null;
    /**
     * Starts at -1. init2 sets it to 1 when it finds a stored token and starts a token login; this
     * class assigns no other value.
     */
    public static int initState = -1;
    public static final DownloadFacade downloadFacade = new DownloadFacade((byte) 0);
    public static final ValuesHolder packageInfoHelper = new ValuesHolder((byte) 0);
    public static final AppInstallMonitor apkInfoHelper = new AppInstallMonitor((byte) 0);
    public static final ConstantsHolder downloadHelper = new ConstantsHolder((byte) 0);

    static {
        new ResourcesHolder((byte) 0);
    }

    public static final DownloadStatusFacade sessionHelper = new DownloadStatusFacade((byte) 0);
    public static final RequestDispatcher updateRequester = new RequestDispatcher();
    /**
     * Sends the list request that init2 uses for a token login; its reply goes to authHandler.
     */
    private static ListRequestLauncher tokenLoginRequester = new ListRequestLauncher();
    public static final DetailRequestLauncher guestLoginRequester = new DetailRequestLauncher();
    /**
     * Guards init2 against a second start; destroy sets it back to false.
     */
    private boolean isRunning = false;
    /**
     * Receives the replies to the login started in init2, for both the token login path and the
     * missing-session path.
     */
    public Handler authHandler = new SessionHandler(this);

    /**
     * Raw map from package id (boxed Long, taken from CounterInfo.size) to the AllApkInfo of the
     * installed app. checkUpdates rebuilds it and setPendingUpdates replaces its contents. The
     * install callbacks and removePendingUpdate shrink it, and each of them then refreshes the
     * update notification.
     */
    HashMap pendingUpdates = new HashMap();
    /**
     * Receives the reply to the batch request that checkUpdates sends.
     */
    private Handler updateCheckHandler = new CheckUpdateHandler(this);
    static AppDescriptor lotteryResult = null;
    /**
     * Receives the reply to the self-update check that checkDailyUpdate sends.
     */
    public Handler requestHandler = new NetMessageHandler(this);
    /**
     * Set only by checkDailyUpdate; until then sendDownloadMessage drops its messages.
     */
    private Handler downloadHandler;
    /**
     * Holds MessageInfo entries, as checkUpdates reads them: title holds a package name, time
     * serves as the package id, and content as the signature.
     */
    ArrayList remoteApps = new ArrayList();
    static DownloadTask prizeInfo = null;
    /**
     * Read by showPrizeDialog to choose how the prize pane is laid out; that method handles the
     * values 1 to 4.
     */
    static int prizeType = 0;
    /**
     * Static handler that receives the draw replies requested by retryLottery.
     */
    public static Handler lotteryHandler = new DetailMessageHandler();
    /**
     * Stays true until the first login reward dialog in this process has been filled and shown.
     * After that, the reward text switches to the already-claimed form.
     */
    private static boolean firstLoginPending = true;
    /**
     * Built together with dialogViews by getOrCreateDialog; dialogViews keeps the six pane roots
     * of this dialog's content.
     */
    private static Dialog lotteryDialog = null;
    private static GameItemViewHolder dialogViews = null;

    /**
     * Private and reached only through the lazy checks in this class. Because instance is never
     * set back to null, at most one controller exists per process.
     */
    private CenterController() {
        new ControllerWorker(this, CenterApp.instance);
    }

    public static void updateNotification(int count, String appName, boolean notify) {
        NotificationHelper.getInstance().showUpdateNotification(count, appName, true);
    }

    /**
     * Novice adverts are requested only while the "fresh_recommond" flag is false, and an absent flag
     * counts as false.
     */
    public static void requestRecommend(Handler handler) {
        // Mode 0 opens the app's private preferences file.
        SharedPreferences settings = CenterApp.getAppContext().getSharedPreferences("com.baozi.android.center.settings", 0);
        if (!settings.getBoolean("fresh_recommond", false)) {
            updateRequester.requestNoviceAdverts(handler);
        }
    }

    /**
     * Sends the whole list as one batch request, and the reply goes to the given handler.
     */
    public static void sendUpdateList(Handler handler, ArrayList list) {
        updateRequester.requestBatch(handler, list);
    }

    /**
     * With a network, the loading pane is shown first only when showProgress is set, and the reply
     * goes to the caller's handler. Without a network, the toast also appears only when
     * showProgress is set. The daily call from checkDailyLottery passes false, so it never shows
     * any UI.
     */
    public static void requestLotteryState(Handler handler, boolean showProgress) {
        if (AppUtils2.isNetworkAvailable(CenterApp.getAppContext())) {
            if (showProgress) {
                showDialog();
            }
            updateRequester.requestMyLottery(handler);
        } else
            if (showProgress) {
                AppUtils2.showToast(2131296370);
            }
    }

    /**
     * Fills the login reward pane. Going by where the text places them, descriptor.icon is the
     * consecutive-day count and banner is today's reward. description is tomorrow's reward, title
     * is the current balance, and subtitle is the cost of one draw. Any exception is printed and
     * swallowed.
     */
    static void showLoginRewardDialog(AppDescriptor descriptor) {
        try {
            Dialog dialog = getOrCreateDialog();
            dialogViews.titleView.setVisibility(View.INVISIBLE);
            dialogViews.priceView.setVisibility(View.INVISIBLE);
            dialogViews.buttonView.setVisibility(View.INVISIBLE);
            dialogViews.progressView.setVisibility(View.INVISIBLE);
            dialogViews.statusView.setVisibility(View.INVISIBLE);
            dialogViews.iconView.setVisibility(View.VISIBLE);
            // The four em spaces indent the first line of the rendered HTML text.
            String rewardText = "<html>&emsp;&emsp;&emsp;&emsp;";
            // The first successful call in a process shows the full reward sentence. Later calls
            // only say that the reward was already taken and name tomorrow's amount.
            if (firstLoginPending) {
                rewardText += "连续登录<font color=\"#E96B4B\">";
                rewardText += descriptor.icon + "</font>天,";
                rewardText += "恭喜您获得<font color=\"#E96B4B\">" + descriptor.banner + "</font>乐豆,";
                rewardText += "明天坚持登录将获得<font color=\"#E96B4B\">" + descriptor.description + "</font>乐豆!</html>";
            } else {
                rewardText += "乐豆已领取，明天坚持登录将获得<font color=\"#E96B4B\">" + descriptor.description + "</font>乐豆!</html>";
            }
            String beansText = "<html>您的乐豆:<font color=\"#E96B4B\">" + descriptor.title + "</font>个</html>";
            // This pane's root is held in the field named iconView. Lookups are made under that
            // root, so ids that other panes also use resolve to this pane's own views.
            View rootView = dialogViews.iconView;
            TextView rewardView = (TextView) rootView.findViewById(2131230951);
            TextView beansView = (TextView) rootView.findViewById(2131230953);
            rewardView.setText(Html.fromHtml(rewardText));
            beansView.setText(Html.fromHtml(beansText));
            Button openButton = (Button) rootView.findViewById(2131230952);
            Button reloginButton = (Button) rootView.findViewById(2131230950);
            openButton.setText(Html.fromHtml("<html><font color=\"#E96B4B\">"
                    + descriptor.subtitle + "</font><font color=\"#FFFFFF\">乐豆开宝箱</font></html>"));
            openButton.setOnClickListener(new LotteryDrawThreeClickListener());
            reloginButton.setOnClickListener(new ReconnectClickListener());
            // Showing only when the dialog is not already showing lets a dialog opened by
            // showDialog switch straight to this pane.
            if (dialog != null) {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
            // Cleared only after the dialog has been shown. If an exception occurs above, the flag
            // keeps its value and the next call shows the full reward text again.
            firstLoginPending = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the prize pane, whose root is held in progressView. Types 1 and 2 label the field for
     * a phone number, and 3 and 4 for another account number. Types 1 and 3 show the input row so
     * an account can be submitted. Types 2 and 4 hide the row and show a note that the account was
     * already submitted. For any other type, the title, prize and label keep the text they already
     * had.
     */
    static void showPrizeDialog(AppDescriptor descriptor, DownloadTask task) {
        Dialog dialog = getOrCreateDialog();
        dialogViews.titleView.setVisibility(View.INVISIBLE);
        dialogViews.iconView.setVisibility(View.INVISIBLE);
        dialogViews.priceView.setVisibility(View.INVISIBLE);
        dialogViews.buttonView.setVisibility(View.INVISIBLE);
        dialogViews.statusView.setVisibility(View.INVISIBLE);
        dialogViews.progressView.setVisibility(View.VISIBLE);
        View rootView = dialogViews.progressView;
        String beansText = "<html>您还有<font color=\"#E96B4B\">" + descriptor.title + "</font>乐豆,可以在我的游戏中查看</html>";
        RelativeLayout editLayout = (RelativeLayout) rootView.findViewById(2131230982);
        // The input row and the submitted note are reset on every call because the pane is reused.
        // Without the reset, an earlier type 2 or 4 call would leave the row hidden for a later
        // type 1 or 3.
        editLayout.setVisibility(View.VISIBLE);
        final EditText accountInput = (EditText) rootView.findViewById(2131230984);
        TextView titleView = (TextView) rootView.findViewById(2131230966);
        TextView prizeView = (TextView) rootView.findViewById(2131230957);
        TextView accountLabel = (TextView) rootView.findViewById(2131230983);
        TextView submittedView = (TextView) rootView.findViewById(2131230986);
        submittedView.setVisibility(View.INVISIBLE);
        TextView beansView = (TextView) rootView.findViewById(2131230987);
        if (prizeType == 3) {
            titleView.setText("获得Q币");
            // task.url carries the prize text that is shown to the user.
            prizeView.setText(task.url);
            accountLabel.setText("您的QQ号   :");
        }
        if (prizeType == 1) {
            titleView.setText("获得话费");
            prizeView.setText(task.url);
            accountLabel.setText("您的手机号   :");
        }
        if (prizeType == 2) {
            titleView.setText("获得话费");
            prizeView.setText(task.url);
            accountLabel.setText("您的手机号   :");
            submittedView.setText("已经成功提交手机号!");
            submittedView.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.GONE);
        }
        if (prizeType == 4) {
            titleView.setText("获得Q币");
            prizeView.setText(task.url);
            accountLabel.setText("您的QQ号   :");
            editLayout.setVisibility(View.GONE);
            submittedView.setText("已经成功提交QQ号!");
            submittedView.setVisibility(View.VISIBLE);
        }
        beansView.setText(Html.fromHtml(beansText));
        Button nextButton = (Button) rootView.findViewById(2131230968);
        Button submitButton = (Button) rootView.findViewById(2131230985);
        Button reloginButton = (Button) rootView.findViewById(2131230950);
        nextButton.setText(Html.fromHtml("<html><font color=\"#E96B4B\">"
                + descriptor.subtitle + "</font><font color=\"#FFFFFF\">乐豆再开一次</font></html>"));
        // The submit listener receives the input field and this task, so the entered account is
        // tied to this prize.
        submitButton.setOnClickListener(new PhoneLoginClickListener(accountInput, task));
        nextButton.setOnClickListener(new LotteryDrawClickListener());
        reloginButton.setOnClickListener(new RefreshClickListener());
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Creates the controller on the first call. Later calls, including those made after destroy,
     * return that same object.
     */
    public static CenterController getInstance() {
        if (instance == null) {
            instance = new CenterController();
        }
        return instance;
    }

    /**
     * Fills the pane held in statusView, which shows only the remaining balance, a draw-again
     * button and a second button.
     */
    static void showRemainingBeansDialog(AppDescriptor descriptor) {
        Dialog dialog = getOrCreateDialog();
        dialogViews.titleView.setVisibility(View.INVISIBLE);
        dialogViews.iconView.setVisibility(View.INVISIBLE);
        dialogViews.priceView.setVisibility(View.INVISIBLE);
        dialogViews.buttonView.setVisibility(View.INVISIBLE);
        dialogViews.progressView.setVisibility(View.INVISIBLE);
        dialogViews.statusView.setVisibility(View.VISIBLE);
        String beansText = "<html>   您还有 <font color=\"#E96B4B\">" + descriptor.title + "</font>乐豆,可以在我的游戏中查看    </html>";
        View rootView = dialogViews.statusView;
        TextView beansView = (TextView) rootView.findViewById(2131230951);
        beansView.setText(Html.fromHtml(beansText));
        Button againButton = (Button) rootView.findViewById(2131230952);
        Button reloginButton = (Button) rootView.findViewById(2131230950);
        againButton.setText(Html.fromHtml("<html><font color=\"#E96B4B\">"
                + descriptor.subtitle + "</font><font color=\"#FFFFFF\">乐豆再开一次</font></html>"));
        againButton.setOnClickListener(new LotteryDrawFourClickListener());
        reloginButton.setOnClickListener(new SimpleClickListener());
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Fills the pane held in priceView, which shows the won amount from task.url next to the
     * current balance.
     */
    static void showCoinResultDialog(AppDescriptor descriptor, DownloadTask task) {
        Dialog dialog = getOrCreateDialog();
        dialogViews.titleView.setVisibility(View.INVISIBLE);
        dialogViews.iconView.setVisibility(View.INVISIBLE);
        dialogViews.buttonView.setVisibility(View.INVISIBLE);
        dialogViews.progressView.setVisibility(View.INVISIBLE);
        dialogViews.statusView.setVisibility(View.INVISIBLE);
        dialogViews.priceView.setVisibility(View.VISIBLE);
        View rootView = dialogViews.priceView;
        String beansText = "<html>您还有<font color=\"#E96B4B\">" + descriptor.title + "</font>乐豆,可以在我的游戏中查看</html>";
        String coinText = "<html><font color=\"#E96B4B\">" + task.url + "</font></html>";
        TextView beansView = (TextView) rootView.findViewById(2131230969);
        TextView coinView = (TextView) rootView.findViewById(2131230967);
        beansView.setText(Html.fromHtml(beansText));
        coinView.setText(Html.fromHtml(coinText));
        Button nextButton = (Button) rootView.findViewById(2131230968);
        Button reloginButton = (Button) rootView.findViewById(2131230950);
        nextButton.setText(Html.fromHtml("<html><font color=\"#E96B4B\">"
                + descriptor.subtitle + "</font><font color=\"#FFFFFF\">乐豆再开一次</font></html>"));
        nextButton.setOnClickListener(new LotteryDrawOneClickListener());
        reloginButton.setOnClickListener(new RetryClickListener());
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Fills the pane held in buttonView, which describes an app won as a prize. The details come
     * from task.appData, and the pane also shows the task's save path and file name.
     */
    static void showAppDetailDialog(AppDescriptor descriptor, DownloadTask task) {
        Dialog dialog = getOrCreateDialog();
        dialogViews.titleView.setVisibility(View.INVISIBLE);
        dialogViews.iconView.setVisibility(View.INVISIBLE);
        dialogViews.priceView.setVisibility(View.INVISIBLE);
        dialogViews.progressView.setVisibility(View.INVISIBLE);
        dialogViews.statusView.setVisibility(View.INVISIBLE);
        dialogViews.buttonView.setVisibility(View.VISIBLE);
        View rootView = dialogViews.buttonView;
        String beansText = "<html>您还有<font color=\"#E96B4B\">" + descriptor.title + "</font>乐豆,可以在我的游戏中查看</html>";
        TextView beansView = (TextView) rootView.findViewById(2131230981);
        TextView savePathView = (TextView) rootView.findViewById(2131230976);
        TextView nameView = (TextView) rootView.findViewById(2131230922);
        TextView summaryView = (TextView) rootView.findViewById(2131230923);
        TextView sizeView = (TextView) rootView.findViewById(2131230926);
        TextView versionView = (TextView) rootView.findViewById(2131230927);
        TextView fileNameView = (TextView) rootView.findViewById(2131230975);
        RatingBar ratingBar = (RatingBar) rootView.findViewById(2131230924);
        beansView.setText(Html.fromHtml(beansText));
        savePathView.setText(task.savePath);
        nameView.setText(task.appData.name);
        summaryView.setText(task.appData.description);
        sizeView.setText(FileSizeUtils.formatFileSize(task.appData.fileSize));
        versionView.setText(task.appData.versionName);
        fileNameView.setText(task.fileName);
        // The raw rating is passed through AppUtils2.getScaleFactor before it reaches the
        // RatingBar.
        ratingBar.setRating(AppUtils2.getScaleFactor(task.appData.rating));
        ImageView iconView = (ImageView) rootView.findViewById(2131230973);
        String iconUrl = task.appData.iconUrl;
        IconLoader iconLoader = IconLoader.getInstance();
        // The loader may return a bitmap at once, and only then is it set here; otherwise the view
        // keeps the image it already has.
        Bitmap bitmap = iconLoader.loadBitmap(iconUrl, iconView, null, true);
        if (bitmap != null) {
            iconView.setImageBitmap(bitmap);
        }
        Button actionButton = (Button) rootView.findViewById(2131230980);
        Button againButton = (Button) rootView.findViewById(2131230979);
        Button reloginButton = (Button) rootView.findViewById(2131230950);
        againButton.setText(Html.fromHtml("<html><font color=\"#E96B4B\">"
                + descriptor.subtitle + "</font><font color=\"#FFFFFF\">乐豆再开一次</font></html>"));
        againButton.setOnClickListener(new LotteryDrawTwoClickListener());
        // The label depends on whether the package is recorded as installed. When the task, its
        // appData or its package name is null, the label stays as laid out.
        if (task != null && task.appData != null && task.appData.packageName != null) {
            if (AppUtils2.isAppRecorded(task.appData.packageName)) {
                actionButton.setText(2131296327);
            } else {
                actionButton.setText("去详情页");
            }
        }
        // The listener receives both the task and the dialog.
        actionButton.setOnClickListener(new SoftwareActionClickListener(task, dialog));
        reloginButton.setOnClickListener(new ReloadClickListener());
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Releases the icon cache, downloads, the HTTP layer, caches, the update checker,
     * notifications, installs, both receivers and the database, unregistering each receiver before
     * destroying it. It then clears isRunning on the singleton, creating it if needed, so that a
     * later init2 starts everything again. The lottery dialog and the static session values are
     * left as they are.
     */
    public static void destroy() {
        IconLoader.clearMemoryCache();
        IconLoader.reset();
        DownloadManager.releaseAll();
        HttpManager.destroy();
        CacheManager.clearAll();
        InstalledAppCache.destroy();
        UpdateChecker.release();
        NotificationHelper.cancelAllNotifications();
        InstallManager.release();
        NetworkMonitorReceiver.unregisterReceiver();
        NetworkMonitorReceiver.destroy();
        PackageBroadcastReciver.unregisterReceiver();
        PackageBroadcastReciver.destroy();
        DatabaseManager.reset();
        if (instance == null) {
            instance = new CenterController();
        }
        instance.isRunning = false;
    }

    /**
     * Drops only the icon memory cache; every other service keeps running.
     */
    public static void releaseResources() {
        IconLoader.clearMemoryCache();
    }

    /**
     * getOrCreateDialog may build a fresh dialog here; such a dialog is not showing, so it is left
     * alone. When the dialog is showing, every pane is hidden before dismissing it, so the next
     * show starts from a blank dialog.
     */
    static void dismissDialog() {
        Dialog dialog = getOrCreateDialog();
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialogViews.iconView.setVisibility(View.INVISIBLE);
                dialogViews.priceView.setVisibility(View.INVISIBLE);
                dialogViews.progressView.setVisibility(View.INVISIBLE);
                dialogViews.statusView.setVisibility(View.INVISIBLE);
                dialogViews.buttonView.setVisibility(View.INVISIBLE);
                dialogViews.titleView.setVisibility(View.INVISIBLE);
                dialog.dismiss();
            }
        }
    }

    /**
     * Shows the loading pane, whose animation started when the dialog was built. Other panes are
     * not touched here; each result show method hides this pane again when it switches panes.
     */
    static void showDialog() {
        Dialog dialog = getOrCreateDialog();
        if (dialogViews.titleView.getVisibility() != View.VISIBLE) {
            dialogViews.titleView.setVisibility(View.VISIBLE);
        }
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * The toast appears only when the dialog was showing. A request made without opening the
     * dialog ends silently.
     */
    static void showEmptyLotteryMessage() {
        try {
            Dialog dialog = getOrCreateDialog();
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    AppUtils2.showToast("暂无抽奖信息，请扫稍后重试！");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The draw reply goes to the static lotteryHandler, not to a caller-supplied handler.
     */
    static void retryLottery() {
        if (AppUtils2.isNetworkAvailable(CenterApp.getAppContext())) {
            showDialog();
            updateRequester.requestLotteryDraw(lotteryHandler);
        } else
            AppUtils2.showToast(2131296370);
    }

    /**
     * Runs over every stored download record. Records of kind 1 or 2 are saved as kind 3. A kind 8
     * record whose package is no longer recorded as installed falls back to kind 0, both on disk
     * and in the download store. All other kinds are left unchanged; for example, a kind 8 record
     * for a package that was removed becomes kind 0.
     */
    public static void resumeDownloads() {
        DatabaseManager manager = DatabaseManager.getInstance();
        DownloadInfo[] infos = manager.getAllDownloadInfos();
        if (infos != null && infos.length > 0) {
            for (int index = 0; index < infos.length; index++) {
                DownloadInfo info = infos[index];
                if (info != null) {
                    if (info.kind == 1 || info.kind == 2) {
                        info.kind = 3;
                        manager = DatabaseManager.getInstance();
                        manager.saveDownloadInfo(info);
                    } else
                        if (info.kind == 8) {
                            // A null url skips the record, because the installed check needs a
                            // package name.
                            if (info.url != null && !AppUtils2.isAppRecorded(info.url)) {
                                info.kind = 0;
                                manager = DatabaseManager.getInstance();
                                manager.saveDownloadInfo(info);
                                // The record in memory follows; DownloadManager.init already paused waiting and running ones.
                                DownloadManager.getInstance().downloadStore.setState(info.appName, 0);
                            }
                        }
                }
            }
        }
    }

    /**
     * Lazily builds the single lottery dialog shared by every show method, bound to whichever
     * activity is current on the first call. Later calls reuse it, so dialogViews is only valid
     * once this has run at least once. Once that activity is destroyed (finished, or turned with
     * the device), the next call builds it anew over the activity then current.
     */
    private static Dialog getOrCreateDialog() {
        if (lotteryDialog == null || ((Activity) ((ContextWrapper) lotteryDialog.getContext()).getBaseContext()).isDestroyed()) {
            lotteryDialog = new Dialog(AppUtils.dialogOwner(AppUtils.currentActivity), 2131361796);
            // The layout is inflated with the application context, while the dialog itself belongs
            // to the owner returned by AppUtils.dialogOwner.
            View contentView = LayoutInflater.from(CenterApp.getAppContext()).inflate(2130903079, null);
            lotteryDialog.setContentView(contentView);
            // dialogViews is replaced together with the dialog, so the pane references always
            // point into the current dialog.
            dialogViews = new GameItemViewHolder();
            dialogViews.titleView = contentView.findViewById(2131230965);
            ImageView haloView = (ImageView) dialogViews.titleView.findViewById(2131230888);
            Animation animation = AnimationUtils.loadAnimation(CenterApp.getAppContext(), 2130968578);
            // A repeat count of -1 equals Animation.INFINITE, so the animation runs for as long as
            // the dialog lives.
            animation.setRepeatCount(-1);
            haloView.startAnimation(animation);
            dialogViews.iconView = contentView.findViewById(2131230960);
            dialogViews.priceView = contentView.findViewById(2131230961);
            dialogViews.buttonView = contentView.findViewById(2131230962);
            dialogViews.progressView = contentView.findViewById(2131230963);
            dialogViews.statusView = contentView.findViewById(2131230964);
        }
        return lotteryDialog;
    }

    /**
     * Drops one package id and refreshes the notification. If entries remain, it shows the new
     * count and the name of whichever entry the HashMap yields first; otherwise it cancels the
     * update notification. For example, removing one of three pending entries shows a count of 2.
     * An id that is not in the map, or an empty map, changes nothing, not even the notification.
     */
    public final void removePendingUpdate(long packageId) {
        // The long argument is boxed to Long here, which matches the Long keys that the install
        // callbacks iterate over.
        if (pendingUpdates != null && pendingUpdates.size() > 0 && pendingUpdates.get(packageId) != null) {
            pendingUpdates.remove(packageId);
            if (pendingUpdates != null && pendingUpdates.size() > 0) {
                if (instance == null) {
                    instance = new CenterController();
                }

                int count = pendingUpdates.size();
                String appName = ((AllApkInfo) pendingUpdates.get(pendingUpdates.keySet().iterator().next())).appName;
                NotificationHelper.getInstance().showUpdateNotification(count, appName, true);
            } else {
                if (instance == null) {
                    instance = new CenterController();
                }

                NotificationHelper.getInstance().cancelUpdateNotification();
            }
        }
    }

    /**
     * Runs a silent lottery state request at most once per calendar day in the device's time zone.
     * getYear, getMonth and getDate compare the local date fields, so 23:59 yesterday and 00:01
     * today count as different days. A missing stamp reads as 0, the 1970 epoch, so the first call
     * sends the request. The new stamp is saved right after sending, before any reply arrives.
     */
    public final void checkDailyLottery(Context context, Handler handler) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        long lastTime = preferences.getLong("baozi_lottery", 0);
        long now = System.currentTimeMillis();
        Date today = new Date(now);
        Date lastDate = new Date(lastTime);
        if (today.getYear() != lastDate.getYear() || today.getMonth() != lastDate.getMonth() || today.getDate() != lastDate.getDate()) {
            requestLotteryState(handler, false);
            preferences.edit().putLong("baozi_lottery", now).commit();
        }
    }

    /**
     * A null data shows nothing. An empty updateDescription falls back to a default string
     * resource. The dialog is built on AppUtils.currentActivity, and the start-download listener
     * receives data so it knows what to fetch.
     */
    public final void showUpdateDialog(AppListData data) {
        AlertParams params = new AlertParams();
        params.title = CenterApp.getAppResources().getString(2131296377);
        params.positiveButton[0] = 2131296345;
        if (data != null) {
            if (data.updateDescription.length() > 0) {
                params.message = data.updateDescription;
            } else {
                params.message = CenterApp.getAppResources().getString(2131296378);
            }
            AlertDialogCustom dialog = new AlertDialogCustom(AppUtils.currentActivity, 2131361811, params);
            dialog.setTwoButtons(new StartDownloadClickListener(this, dialog, data), new DismissDialogClickListener(this, dialog));
            dialog.show();
        }
    }

    /**
     * Only the first entry whose package name matches is considered. It is removed only when the
     * installed version code has reached the pending one: with pending 5, installing 4 keeps the
     * entry, while 5 or 6 drops it. Breaking right after the remove leaves the loop before the key
     * set iterator advances again, which avoids a ConcurrentModificationException. The
     * notification is then refreshed as in removePendingUpdate, and an empty map leaves everything
     * untouched.
     */
    public final void onAppInstalled(AllApkInfo info) {
        // AppInstallMonitor passes null when the installed package could not be read.
        if (info == null) return;
        if (pendingUpdates != null && pendingUpdates.size() > 0) {
            for (Long packageId : (Set<Long>) pendingUpdates.keySet()) {
                AllApkInfo pending = (AllApkInfo) pendingUpdates.get(packageId);
                if (!info.packageName.equals(pending.packageName)) {
                    continue;
                }
                // only drop the pending update once the installed version has caught up
                if (info.versionCode >= pending.versionCode) {
                    pendingUpdates.remove(packageId);
                }
                break;
            }
            if (pendingUpdates != null && pendingUpdates.size() > 0) {
                if (instance == null) {
                    instance = new CenterController();
                }
                int count = pendingUpdates.size();
                String appName = ((AllApkInfo) pendingUpdates.get(pendingUpdates.keySet().iterator().next())).appName;
                NotificationHelper.getInstance().showUpdateNotification(count, appName, true);
            } else {
                if (instance == null) {
                    instance = new CenterController();
                }
                NotificationHelper.getInstance().cancelUpdateNotification();
            }
        }
    }

    /**
     * Posts what 0 with the DownloadInfo as obj to the handler saved by checkDailyUpdate.
     * Message.obtain takes a message from the shared pool when one is free.
     */
    public final void sendDownloadMessage(DownloadInfo info) {
        if (downloadHandler != null) {
            Message message = Message.obtain();
            if (message == null) {
                message = new Message();
            }
            message.what = 0;
            message.obj = info;
            downloadHandler.sendMessage(message);
        }
    }

    /**
     * Unlike onAppInstalled, this method looks the package up itself and removes the first entry
     * with the same package name without comparing versions. When nothing is pending, or the
     * lookup returns null, neither the map nor the notification changes.
     */
    public final void onPackageInstalled(String packageName) {
        if (pendingUpdates != null && pendingUpdates.size() > 0) {
            AllApkInfo info = AppInstallMonitor.getApkInfo(packageName);
            if (info != null) {
                if (pendingUpdates != null && pendingUpdates.size() > 0) {
                    for (Long packageId : (Set<Long>) pendingUpdates.keySet()) {
                        AllApkInfo pending = (AllApkInfo) pendingUpdates.get(packageId);
                        if (info.packageName.equals(pending.packageName)) {
                            // Breaking right after the removal keeps the key set iterator from
                            // advancing over the changed map.
                            pendingUpdates.remove(packageId);
                            break;
                        }
                    }
                    if (pendingUpdates != null && pendingUpdates.size() > 0) {
                        if (instance == null) {
                            instance = new CenterController();
                        }
                        int count = pendingUpdates.size();
                        String appName = ((AllApkInfo) pendingUpdates.get(pendingUpdates.keySet().iterator().next())).appName;
                        NotificationHelper.getInstance().showUpdateNotification(count, appName, true);
                    } else {
                        if (instance == null) {
                            instance = new CenterController();
                        }
                        NotificationHelper.getInstance().cancelUpdateNotification();
                    }
                }
            }
        }
    }

    /**
     * Null or empty input is ignored, so the current list cannot be cleared through this method.
     * Non-empty input replaces the contents in place, keeping the same list object.
     */
    public final void setRemoteApps(ArrayList apps) {
        if (apps != null && apps.size() > 0) {
            remoteApps.clear();
            remoteApps.addAll(apps);
        }
    }

    /**
     * As with setRemoteApps, null or empty input leaves the map as it is. Otherwise the entries
     * are replaced in place, so callers holding the map from getPendingUpdates see the new
     * entries.
     */
    public final void setPendingUpdates(HashMap updates) {
        if (updates != null && updates.size() > 0) {
            if (pendingUpdates != null) {
                pendingUpdates.clear();
                pendingUpdates.putAll(updates);
            }
        }
    }

    public final boolean isRunning() {
        return isRunning;
    }

    /**
     * The handler is saved for download messages on every call, even when the date check skips the
     * request. Once per local calendar day, as in checkDailyLottery, it checks this client itself:
     * one CounterInfo carries the app id in size and the own version code in count, and the reply
     * goes to requestHandler.
     */
    public final void checkDailyUpdate(Context context, Handler handler) {
        downloadHandler = handler;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        long lastTime = preferences.getLong("baozi_update", 0);
        long now = System.currentTimeMillis();
        Date today = new Date(now);
        Date lastDate = new Date(lastTime);
        if (today.getYear() != lastDate.getYear() || today.getMonth() != lastDate.getMonth() || today.getDate() != lastDate.getDate()) {
            Handler netHandler = requestHandler;
            CounterInfo counter = new CounterInfo();
            counter.size = SessionIssueRequest.getAppId();
            counter.count = AppConfig.versionCode;
            ArrayList requests = new ArrayList();
            requests.add(counter);
            updateRequester.requestUpdateCheck(netHandler, requests);
            preferences.edit().putLong("baozi_update", now).commit();
        }
    }

    /**
     * Removes only the first MessageInfo whose title matches. Breaking right after the removal
     * means no later index is visited in the shifted list.
     */
    public final void removeRemoteApp(String title) {
        if (remoteApps != null && remoteApps.size() > 0) {
            for (int index = 0; index < remoteApps.size(); index++) {
                MessageInfo app = (MessageInfo) remoteApps.get(index);
                if (app.title.equals(title)) {
                    remoteApps.remove(app);
                    break;
                }
            }
        }
    }

    /**
     * Does nothing while isRunning is true, and the flag is set before any service starts. It
     * starts the download manager, the icon loader's UI handler, both receivers, the settings and
     * the installed app cache, then reads the stored token into ProtocolTask.session and
     * userToken. A non-empty token loads the IV and key, sets initState to 1 and sends the token
     * login. A null or empty token goes to onSessionFailed instead.
     */
    public final void init2() {

        AppLog.logError(logTag, "init() isRunning=" + isRunning);
        if (!isRunning) {
            if (instance == null) {
                instance = new CenterController();
            }
            isRunning = true;
            DownloadManager.getInstance().init();
            IconLoader.getInstance().ensureUiHandler();
            NetworkMonitorReceiver.getInstance().registerReceiver();
            PackageBroadcastReciver.getInstance().registerReceiver();
            AppSettings.getInstance();
            InstalledAppCache.getInstance().refresh();
            SessionConfig session = ProtocolTask.session;
            AppSettings.getInstance();
            String token = AppSettings.loadUserData("valid.txt");
            session.token = token;
            userToken = token;
            AppLog.logError(logTag, "ProtocolTask.mReqHeader.token present= "
                    + (ProtocolTask.session.token != null && ProtocolTask.session.token.length() != 0));
            if (ProtocolTask.session.token != null && ProtocolTask.session.token.length() != 0 && userToken != null) {
                AppSettings.getInstance();
                aesIv = AppSettings.loadUserDataValue("iv.txt");
                AppSettings.getInstance();
                aesKey = AppSettings.loadUserDataItem("key.txt");
                initState = 1;
                ListRequestLauncher launcher = tokenLoginRequester;
                if (instance == null) {
                    instance = new CenterController();
                }
                Handler handler = instance.authHandler;
                launcher.sendListRequest(handler);
            }
            else {
                RequestDispatcher dispatcher = updateRequester;
                if (instance == null) {
                    instance = new CenterController();
                }
                Handler handler = instance.authHandler;
                dispatcher.onSessionFailed(handler);
            }
        }
    }

    /**
     * Clears pendingUpdates, rebuilds it, and sends one batch request. A download record qualifies
     * when its url, which holds a package name, is recorded as installed, is not this client's
     * package, and has a version code of 0 or more; its createTime serves as the package id.
     * Remote apps qualify when their time exceeds 2, using title as the package name and time as
     * the id. If both sources give the same id, the later map entry wins.
     */
    public final void checkUpdates() {
        DatabaseManager manager = DatabaseManager.getInstance();
        DownloadInfo[] infos = manager.getAllDownloadInfos();
        ArrayList requests = new ArrayList();
        pendingUpdates.clear();
        if (infos != null && infos.length > 0) {
            for (int index = 0; index < infos.length; index++) {
                DownloadInfo info = infos[index];
                if (info != null) {
                    if (info.url != null) {
                        if (AppUtils2.isAppRecorded(info.url)) {
                            // This client's own package is skipped here; checkDailyUpdate checks
                            // it separately.
                            if (!AppConfig.packageName.equals(info.url)) {
                                int versionCode = AppUtils2.getVersionCode(info.url);
                                // A negative version code skips the package, so it gets neither a
                                // request entry nor a map entry.
                                if (versionCode >= 0) {
                                    CounterInfo counter = new CounterInfo();
                                    counter.size = info.createTime;
                                    counter.count = versionCode;
                                    requests.add(counter);
                                    // Each qualifying package adds a CounterInfo (id, installed
                                    // version) to the request and the package's AllApkInfo to the
                                    // map under the same id, so replies can be matched back to
                                    // entries.
                                    pendingUpdates.put(counter.size, AppInstallMonitor.getApkInfo(info.url));
                                    AppLog.logError("sendAppsCheckUpdate", "mPackageName" + info.url);
                                    AppLog.logError("sendAppsCheckUpdate", "mPackageId" + info.createTime + " " + "versioncode" + versionCode);
                                }
                            }
                        }
                    }
                }
            }
        }
        if (remoteApps != null) {
            for (int index = 0; index < remoteApps.size(); index++) {
                if (((MessageInfo) remoteApps.get(index)).time > 2L) {
                    String content = ((MessageInfo) remoteApps.get(index)).content;
                    String title = ((MessageInfo) remoteApps.get(index)).title;
                    long time = ((MessageInfo) remoteApps.get(index)).time;
                    if (!AppConfig.packageName.equals(title)) {
                        int versionCode = AppUtils2.getVersionCode(title);
                        if (versionCode >= 0) {
                            DownloadInfo info = new DownloadInfo();
                            info.signature = content;
                            info.createTime = time;
                            info.url = title;
                            CounterInfo counter = new CounterInfo();
                            counter.size = time;
                            counter.count = versionCode;
                            requests.add(counter);
                            pendingUpdates.put(counter.size, AppInstallMonitor.getApkInfo(title));
                            AppLog.logError("sendAppsCheckUpdate", "mPackageName" + info.url);
                            AppLog.logError("sendAppsCheckUpdate", "mPackageId" + info.createTime + " " + "versioncode" + versionCode);
                        }
                    }
                }
            }
        }
        // When nothing qualifies, no request is sent, but the map stays cleared.
        if (requests.size() > 0) {
            updateRequester.requestUpdateCheck(updateCheckHandler, requests);
        }
    }

    /**
     * Returns the live map, so callers see later changes, and their own edits reach the
     * controller.
     */
    public final HashMap getPendingUpdates() {
        return pendingUpdates != null ? pendingUpdates : null;
    }

    /**
     * Returns null rather than an empty list, so callers must check for null; otherwise it returns
     * the live list.
     */
    public final ArrayList getRemoteApps() {
        return remoteApps != null && remoteApps.size() > 0 ? remoteApps : null;
    }

}
