/*
 * Settings screen with four on/off switches kept in a private SharedPreferences file, plus rows
 * for an update check, an about page and feedback. init wires each switch and its row so shared
 * listeners can reach both from the clicked view: the switch carries its preference key as a tag,
 * and the row carries the switch. checkUpdate sends the app id and version code through the update
 * requester, with mNetHandler as the reply target. showUpdateDialog then chooses a dialog from the
 * AppListData it is given and from any local download record for that package. onCreate must set
 * the layout before init, because init only looks views up by id.
 */
package com.jalvedex.gamecenter.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.app.AppConfig;
import com.jalvedex.gamecenter.app.CenterApp;
import com.jalvedex.gamecenter.controller.CenterController;
import com.jalvedex.gamecenter.controller.DownloadManager;
import com.jalvedex.gamecenter.controller.net.data.AppListData;
import com.jalvedex.gamecenter.controller.net.data.CounterInfo;
import com.jalvedex.gamecenter.controller.net.request.SessionIssueRequest;
import com.jalvedex.gamecenter.data.DownloadInfo;
import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;
import com.jalvedex.gamecenter.globalutils.UIToolsAssitant;
import com.jalvedex.gamecenter.ui.dialog.AlertDialogCustom;
import com.jalvedex.gamecenter.ui.dialog.AlertParams;
import com.jalvedex.gamecenter.ui.view.SlipSwitch;
import com.jalvedex.gamecenter.ui.view.TitleBarLayout;
import com.umeng.fb.FeedbackAgent;

import java.util.ArrayList;

public class MoreActivity extends TActivity {

    public static final String TAG = MoreActivity.class.getSimpleName();

    FeedbackAgent agent;
    Context mContext;

    private View mLayoutCheckUpdate, mLayoutAbout, mLayoutFeedback;

    private SharedPreferences mPreferences;

    /**
     * Keys in the settings file. Each key is also set as the tag of its switch, so a shared
     * listener can read from the tag which setting a switch stands for.
     */
    public final static String SAVE_FLOW_PREFERENCE = "save_flow_preference";
    public final static String MSG_NOTE_PREFERENCE = "msg_note_preference";
    public final static String AUTO_INSTALL_PREFERENCE = "auto_intall_preference";
    public final static String SILENT_INSTALL_PREFERENCE = "silent_intall_preference";

    private TextView mTVCurrentVersion;

    /**
     * MoreClickListener's switch has its value, 99, as the back button's case label. It must not
     * equal any R.id value handled in that same switch.
     */
    private final int LEFT_TITLE_ID = 99;

    private TitleBarLayout mTitleBar = null;
    private SlipSwitch mSettingMsgNote = null;
    private View mSettingMsgNoteLayout = null;

    private SlipSwitch mSettingAutoInstall = null;
    private View mSettingAutoInstallLayout = null;

    private SlipSwitch mSettingSilentInstall = null;
    private View mSettingSilentInstallLayout = null;

    private SlipSwitch mSettingSaveFlow = null;
    private View mSettingSaveFlowLayout = null;

    /**
     * Passed to the update request as its reply target. It is created with the activity, so it
     * exists before any click can start a check.
     */
    Handler mNetHandler = new MoreHandler(this);

    private void init() {
        initTitleBar();
        // The file is opened through the application context. The getBoolean defaults below set
        // the first-run state: message note and save flow start off, while auto install and silent
        // install start on.
        mPreferences = CenterApp.getAppContext().getSharedPreferences(
                "com.baozi.android.center.settings",
                Context.MODE_PRIVATE);

        mSettingMsgNote = (SlipSwitch) this.findViewById(R.id.setting_msg_note);
        mSettingMsgNote.setTag(MSG_NOTE_PREFERENCE);
        mSettingMsgNote.setChecked(mPreferences.getBoolean(MSG_NOTE_PREFERENCE, false));
        mSettingMsgNote.setOnSwitchListener(mSlipSwitchChangeListener);

        mSettingMsgNoteLayout = this.findViewById(R.id.setting_msg_note_layout);
        // The row's tag is its switch, which mOnSlipSwitchLayoutListener checks before toggling.
        // The same pattern repeats for the other three rows.
        mSettingMsgNoteLayout.setTag(mSettingMsgNote);
        mSettingMsgNoteLayout.setOnClickListener(mOnSlipSwitchLayoutListener);

        mSettingAutoInstall = (SlipSwitch) this.findViewById(R.id.setting_auto_install);
        mSettingAutoInstall.setTag(AUTO_INSTALL_PREFERENCE);
        mSettingAutoInstall.setChecked(mPreferences.getBoolean(AUTO_INSTALL_PREFERENCE, true));
        mSettingAutoInstall.setOnSwitchListener(mSlipSwitchChangeListener);

        mSettingAutoInstallLayout = this.findViewById(R.id.setting_auto_install_layout);
        mSettingAutoInstallLayout.setTag(mSettingAutoInstall);
        mSettingAutoInstallLayout.setOnClickListener(mOnSlipSwitchLayoutListener);

        mSettingSilentInstall = (SlipSwitch) this.findViewById(R.id.setting_silent_install);
        mSettingSilentInstall.setTag(SILENT_INSTALL_PREFERENCE);
        mSettingSilentInstall.setChecked(mPreferences.getBoolean(SILENT_INSTALL_PREFERENCE, true));
        mSettingSilentInstall.setOnSwitchListener(mSlipSwitchChangeListener);

        mSettingSilentInstallLayout = this.findViewById(R.id.setting_silent_install_layout);
        mSettingSilentInstallLayout.setTag(mSettingSilentInstall);
        mSettingSilentInstallLayout.setOnClickListener(mOnSlipSwitchLayoutListener);


        mSettingSaveFlow = (SlipSwitch) this.findViewById(R.id.setting_save_flow);
        mSettingSaveFlow.setTag(SAVE_FLOW_PREFERENCE);
        mSettingSaveFlow.setChecked(mPreferences.getBoolean(SAVE_FLOW_PREFERENCE, false));
        mSettingSaveFlow.setOnSwitchListener(mSlipSwitchChangeListener);

        mSettingSaveFlowLayout = this.findViewById(R.id.setting_save_flow_layout);
        mSettingSaveFlowLayout.setTag(mSettingSaveFlow);
        mSettingSaveFlowLayout.setOnClickListener(mOnSlipSwitchLayoutListener);


        mLayoutCheckUpdate = this.findViewById(R.id.more_layout_check_update);
        mTVCurrentVersion = (TextView) mLayoutCheckUpdate.findViewById(R.id.more_item_title1);
        // The label is built here from AppConfig.versionName, not from a resource.
        mTVCurrentVersion.setText("当前版本:" + AppConfig.versionName);
        // These three rows and the title bar's back view share one MoreClickListener instance.
        mLayoutCheckUpdate.setOnClickListener(mOnClickListener);

        mLayoutAbout = this.findViewById(R.id.more_layout_about);
        mLayoutAbout.setOnClickListener(mOnClickListener);
        mLayoutFeedback = this.findViewById(R.id.more_layout_feedback);
        mLayoutFeedback.setOnClickListener(mOnClickListener);
    }

    private void initTitleBar() {
        mTitleBar = (TitleBarLayout) findViewById(R.id.more_titlelayout);
        mTitleBar.setLeft(true, getResources().getDrawable(R.drawable.btn_back_selector),
                this.getResources().getString(R.string.myzone_text));
        // Gives the left title view the id 99 so the shared click listener can match it. The
        // centre and right views get 0.
        mTitleBar.setViewId(LEFT_TITLE_ID, 0, 0);
        mTitleBar.setOnClickListener(mOnClickListener, null, null);
    }

    /**
     * Puts the app id and the current version code into a single CounterInfo, in its size and
     * count fields. It then hands a one-item list and the given handler to requestUpdateCheck.
     */
    private static void sendCheckUpdateSelfData(Handler handler) {
        CounterInfo counterInfo = new CounterInfo();
        counterInfo.size = SessionIssueRequest.getAppId();
        counterInfo.count = AppConfig.versionCode;
        ArrayList<CounterInfo> countList = new ArrayList<CounterInfo>();
        countList.add(counterInfo);
        CenterController.updateRequester.requestUpdateCheck(handler, countList);
    }

    private View.OnClickListener mOnClickListener = new MoreClickListener(this);


    /**
     * Set while a check is pending. checkUpdate never clears it, so repeated taps send at most one
     * request until something resets the flag.
     */
    boolean mIsChecking = false;

    final void checkUpdate() {
        if (!mIsChecking) {
            mIsChecking = true;
            // The loading dialog is shown before the request goes out, and its dismissal is
            // handled by a MoreDismissListener bound to this activity.
            UIToolsAssitant.showLoadingDialog(this, getResources().getString(R.string.checking_text), new MoreDismissListener(this));
            sendCheckUpdateSelfData(mNetHandler);
        }
    }

    /**
     * There are three cases. With no data, a one-button notice shows the update_findnew text. If
     * the package already has a download record whose kind is not 999, a one-button status message
     * is shown. Otherwise the update description, or a fallback question, appears with download
     * and dismiss buttons.
     */
    final void showUpdateDialog(final AppListData data) {
        final AlertDialogCustom dialog;
        AlertParams params = new AlertParams();
        params.title = "更新提示";
        if (data != null) {
            // Looks up any existing download of the same package by its name.
            DownloadInfo dInfo = DownloadManager.getInstance().downloadStore.getDownloadInfo(data.packageName);
            if (dInfo != null && dInfo.kind != 999) {
                String message;
                // For example, kind 6 or 9 picks the "download finished, please install" text.
                // Kind 3 or 7 asks the user to continue the listed download. Any other kind apart
                // from 999 falls to the generic "updating" text.
                switch (dInfo.kind) {
                    case 1:
                    case 2:
                        message = "最新版本已经在下载中，请下载完成后安装升级";
                        break;
                    case 3:
                    case 7:
                        message = "最新版本已经下载列表中，请继续下载";
                        break;
                    case 6:
                    case 9:
                        message = "最新版本已经下载完成，请安装";
                        break;
                    default:
                        message = "更新中";
                        break;
                }

                params.message = message;
                dialog = new AlertDialogCustom(this, R.style.Theme_dialog, params);
                // Whichever message was chosen, the single button hands the existing task back to
                // the download manager (UpdateNowListener).
                dialog.setOneButton(new UpdateNowListener(this, dialog, data));
            } else {
                // An empty description falls back to the fixed "update version?" question.
                if (data != null && data.updateDescription.length() > 0) {
                    params.message = data.updateDescription;
                } else {
                    params.message = "更新版本？";
                }
                dialog = new AlertDialogCustom(this, R.style.Theme_dialog, params);
                dialog.setTwoButtons(new UpdateDownloadListener(this, dialog, data),
                        new DialogDismissListener2(this, dialog));
            }
        } else {
            params.message = this.getResources().getString(
                    R.string.update_findnew);
            // Relabels the positive button for this case only. params is a fresh object on each
            // call, so other dialogs keep their labels.
            params.positiveButton[0] = R.string.dontunderstand;

            dialog = new AlertDialogCustom(this, R.style.Theme_dialog, params);
            dialog.setOneButton(new DialogDismissListener3(this, dialog));
        }
        // Every branch assigns dialog, so it is always set here. Each call builds and shows a new
        // dialog.
        dialog.show();
    }

    /**
     * A single instance is shared by all four switches, which differ only by their key tags.
     */
    private SlipSwitch.OnSwitchListener mSlipSwitchChangeListener = new SwitchListener(this);


    /**
     * Row click handler. The tag set in init is the row's switch; a row whose tag is anything else
     * is ignored. The clicked row, not the switch, is passed to a new SwitchToggleListener.
     */
    View.OnClickListener mOnSlipSwitchLayoutListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            View v2 = (View) v.getTag();
            if (v2 instanceof SlipSwitch) {
                new SwitchToggleListener(MoreActivity.this).onClick(v);
            }
        }
    };

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before init, which finds every view by id.
        setContentView(R.layout.baozi_more_activity);
        mContext = this;
        init();

        // A feedback agent is created and synced once for each creation of the activity.
        this.agent = new FeedbackAgent(mContext);
        if (this.agent != null) {
            agent.sync();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are reported to AnalyticsHelper in matching pairs.
        AnalyticsHelper.trackPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.trackResume(this);
    }
}
