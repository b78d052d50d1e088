/*
 * Exercises, through Robolectric, the first-run picks panel, the My games tab, game updates and
 * the app's own update, with installed games faked in the shadow package manager. Each test
 * installs packages with install() and starts the app with the AppTestBase helpers. It then clicks
 * views and waits on lists, dialogs, notifications and DownloadManager's download records.
 * started() clears the application's started-activity queue before an action, so that action's
 * intent can be read alone. A screen that such an intent would open is then built from it by hand.
 * Notification id 20 is the update notification throughout.
 */
package com.jalvedex.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvedex.gamecenter.app.AppConfig;
import com.jalvedex.gamecenter.app.DCenterTabAct;
import com.jalvedex.gamecenter.app.StoragePaths;
import com.jalvedex.gamecenter.controller.CenterController;
import com.jalvedex.gamecenter.controller.DownloadManager;
import com.jalvedex.gamecenter.controller.net.data.AppInfo;
import com.jalvedex.gamecenter.data.DownloadInfo;
import com.jalvedex.gamecenter.device.AdminReceiver;
import com.jalvedex.gamecenter.ui.GameUpdateActivity;
import com.jalvedex.gamecenter.ui.MoreActivity;
import com.jalvedex.gamecenter.ui.TabAct0;
import com.jalvedex.gamecenter.ui.TabAct3;
import com.jalvedex.gamecenter.ui.adapter.GameListAdapter2;

/** First-run picks, the My games tab, game updates and the app's own update. */
public class MyGamesTest extends AppTestBase
{
    @Test
    public void firstStartPicksDownloadTheChosenTogether() throws Exception
    {
        DCenterTabAct tabs = startApp();
        View panel = tabs.findViewById(R.id.fresh_recommand);
        waitFor("the novices' picks", () -> panel.getVisibility() == View.VISIBLE);
        ViewGroup list = (ViewGroup) panel.findViewById(R.id.expent_lv);
        // Four cells are expected: the picks this catalogue gives when none of its games is
        // installed.
        waitFor("the picks' rows", () -> cells(list).size() == 4);
        List<View> cells = cells(list);
        // All picks start selected; one click deselects this cell, so three remain, as the count
        // text shows.
        View dropped = cells.get(1);
        dropped.performClick();
        assertTrue(((TextView) panel.findViewById(R.id.fresh_appcount)).getText().toString().startsWith("已选择3款"));
        panel.findViewById(R.id.fresh_install).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals("开始下载，请到我的游戏中查看！", ShadowToast.getTextOfLatestToast());
        // A record for each chosen game at once, the dropped one left out.
        assertEquals(3, DownloadManager.getInstance().downloadStore.getAll().size());
        assertNull(DownloadManager.getInstance().downloadStore.getByPackage(((AppInfo) dropped.getTag()).url));
        // Each record exists at once but each file arrives later, so the downloads are waited for
        // one by one, and the dropped cell is skipped.
        for (View cell : cells) {
            AppInfo app = (AppInfo) cell.getTag();
            if (cell != dropped) waitFor(app.name + "'s download", () -> downloaded(app.packageName));
        }
    }

    @Test
    public void skippedPicksShowHomeAndNotAgainAtTheNextStart() throws Exception
    {
        DCenterTabAct tabs = startApp();
        View panel = tabs.findViewById(R.id.fresh_recommand);
        waitFor("the novices' picks", () -> panel.getVisibility() == View.VISIBLE);
        panel.findViewById(R.id.fresh_exit).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(tabs.getLocalActivityManager().getCurrentActivity() instanceof TabAct0);
        assertTrue(DownloadManager.getInstance().downloadStore.getAll().isEmpty());

        // CenterController's static state is dropped and initState set back to -1, so the second
        // startApp goes through start-up again in this process; the skip is expected to last past
        // that.
        CenterController.destroy();
        CenterController.initState = -1;
        // Cleared so that starts recorded during the first launch cannot be taken for the
        // second's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        DCenterTabAct again = startApp();
        waitFor("the home list", () -> ((ListView) again.getLocalActivityManager().getCurrentActivity()
                .findViewById(R.id.main_expendlist)).getCount() > 3);
        assertEquals(View.GONE, again.findViewById(R.id.fresh_recommand).getVisibility());
    }

    @Test
    public void myGamesListsKnownInstalledGamesOpensDeletesAndUninstalls() throws Exception
    {
        // Version 12 is the one an update would bring (see the _12.apk check in a later test), so
        // no update is involved here.
        install(EMBER, "Ember Lancer", 12);
        install("com.example.tools.notepad", "Notepad", 3);
        DCenterTabAct tabs = startApp();
        View panel = tabs.findViewById(R.id.fresh_recommand);
        waitFor("the novices' picks", () -> cells(panel).size() == 4);
        // Cells 1 to 3 are deselected, so only the first pick is downloaded and listed.
        for (View cell : cells(panel).subList(1, 4)) cell.performClick();
        panel.findViewById(R.id.fresh_install).performClick();
        String picked = ((AppInfo) cells(panel).get(0).getTag()).packageName;

        TabAct3 mine = (TabAct3) showTab(tabs, 3);
        ListView list = (ListView) mine.findViewById(R.id.tab3listview);
        // The catalogue knows the app itself too; the notepad it doesn't know.
        String self = RuntimeEnvironment.getApplication().getPackageName();
        waitFor("my games", () -> names(list).size() == 3);
        // Order here: the downloaded pick, then the installed games that the catalogue knows, then
        // the app itself.
        assertEquals(Arrays.asList(picked, EMBER, self), names(list));
        waitFor("the pick's download", () -> downloaded(picked));
        File pickedApk = new File(StoragePaths.getApkDir(), picked + ".apk");
        assertTrue(pickedApk.exists());

        // row builds its view through the adapter, so the click reaches the row's listener; the
        // launch names the .Main activity that install() registered.
        Intent launch = started(() -> row(list, 1).findViewById(R.id.app_list_item).performClick());
        assertEquals(new ComponentName(EMBER, EMBER + ".Main"), launch.getComponent());

        // A long press opens a row for deleting; back first folds it again.
        GameListAdapter2 games = (GameListAdapter2) list.getAdapter();
        // The long press uses the list's laid-out child, while the clicks that follow use views
        // built by row().
        press(list.getChildAt(0), 1200);
        assertTrue(games.isExpanded());
        mine.onBackPressed();
        assertFalse(games.isExpanded());
        assertFalse(mine.isFinishing());
        press(list.getChildAt(0), 1200);
        // On an unfolded row the click asks to delete; the pick was only downloaded, so confirming
        // drops both its record and its apk file.
        row(list, 0).findViewById(R.id.app_list_item).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(Arrays.asList(EMBER, self), names(list));
        assertNull(DownloadManager.getInstance().downloadStore.getDownloadInfo(picked));
        assertFalse(pickedApk.exists());

        press(list.getChildAt(0), 1200);
        row(list, 0).findViewById(R.id.app_list_item).performClick();
        // For an installed game the same steps ask to uninstall instead, with the uninstall_tip
        // message.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(mine.getString(R.string.uninstall_tip), shadowOf(ask).getMessage().toString());
        Intent delete = started(() -> ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:" + EMBER, delete.getDataString());
        // The test plays the system's part after ACTION_DELETE: it removes the package and sends
        // PACKAGE_REMOVED itself.
        shadowOf(mine.getPackageManager()).removePackage(EMBER);
        mine.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + EMBER)));
        // Coming back to the tab, the uninstalled game is gone.
        showTab(tabs, 0);
        showTab(tabs, 3);
        waitFor("the uninstalled game to leave", () -> names(list).equals(Arrays.asList(self)));
    }

    @Test
    public void uninstallingAGameLeavesTheAppsDeviceAdminActive() throws Exception
    {
        install(EMBER, "Ember Lancer", 12);
        DCenterTabAct tabs = startApp();
        View panel = tabs.findViewById(R.id.fresh_recommand);
        waitFor("the novices' picks", () -> panel.getVisibility() == View.VISIBLE);
        panel.findViewById(R.id.fresh_exit).performClick();
        TabAct3 mine = (TabAct3) showTab(tabs, 3);
        // The user has made the app a device administrator in the system's settings (the host
        // keeps that for each screen's context).
        ComponentName admin = new ComponentName(mine, AdminReceiver.class);
        DevicePolicyManager policies = (DevicePolicyManager) mine.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // Set on this tab's policy manager, which is the same one the later isAdminActive check
        // reads.
        shadowOf(policies).setActiveAdmin(admin);
        ListView list = (ListView) mine.findViewById(R.id.tab3listview);
        waitFor("my games", () -> names(list).equals(Arrays.asList(EMBER, mine.getPackageName())));
        press(list.getChildAt(0), 1200);
        row(list, 0).findViewById(R.id.app_list_item).performClick();
        Intent delete = started(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        assertEquals("package:" + EMBER, delete.getDataString());
        assertTrue(policies.isAdminActive(admin));
    }

    @Test
    public void olderInstalledGameGetsTipNotificationListAndUpdateDownload() throws Exception
    {
        // Installed at 10 while the catalogue has 12, so Ember is the one update, and its name
        // appears in the ticker.
        install(EMBER, "Ember Lancer", 10);
        DCenterTabAct tabs = startApp();
        // Found from the start, on the home tab: the notification and its tip.
        NotificationManager notes = (NotificationManager) tabs.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("the update notification", () -> shadowOf(notes).getNotification(20) != null);
        assertTrue(tabs.getLocalActivityManager().getCurrentActivity() instanceof TabAct0);
        Notification note = shadowOf(notes).getNotification(20);
        // The app itself, older than the catalogue's too, is left to its own update.
        assertEquals("Ember Lancer有新版本", note.tickerText.toString());
        assertEquals("1款游戏可更新", shadowOf(note).getContentTitle().toString());
        assertEquals(1, note.number);
        ListView list = emberUpdate((TabAct3) showTab(tabs, 3));
        View row = row(list, 0);
        // install() sets versionName to "1." + versionCode, so version 10 gives 1.10, shown here
        // as V1.10.
        assertEquals("V1.10", ((TextView) row.findViewById(R.id.appVersion)).getText().toString());
        row.findViewById(R.id.iv_status).performClick();
        waitFor("the update's download", () -> downloaded(EMBER));
        // The update's file name ends with the catalogue's version, 12.
        assertTrue(DownloadManager.getInstance().downloadStore.getDownloadInfo(EMBER).appName.endsWith("_12.apk"));
    }

    @Test
    public void updateNotificationOpensTheUpdatesOnceAndBackReturnsToTheTabs() throws Exception
    {
        install(EMBER, "Ember Lancer", 10);
        DCenterTabAct tabs = startApp();
        NotificationManager notes = (NotificationManager) tabs.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("the update notification", () -> shadowOf(notes).getNotification(20) != null);
        // Tapped, the notification brings the tabs up anew, and they open the updates.
        Intent tapped = shadowOf(shadowOf(notes).getNotification(20).contentIntent).getSavedIntent();
        ActivityController<DCenterTabAct> opened = Robolectric.buildActivity(DCenterTabAct.class, tapped).setup();
        // follow reads the GameUpdateActivity that the new tabs start from the tapped intent.
        GameUpdateActivity updates = follow(opened.get(), GameUpdateActivity.class);
        // Back from the updates: the tabs show again and stay.
        opened.pause();
        updates.onBackPressed();
        assertTrue(updates.isFinishing());
        opened.resume();
        assertNull(shadowOf((Activity) opened.get()).getNextStartedActivity());
    }

    @Test
    public void selfUpdateFromSettingsDownloadsThenPromptsToInstall() throws Exception
    {
        DCenterTabAct tabs = startApp();
        // The once-a-day check at the start offers it first; put off, it can be had from settings.
        waitFor("the daily update offer", () -> shown(CHANGES) != null);
        shown(CHANGES).findViewById(R.id.btn_dialog_left).performClick();
        MoreActivity more = SettingsTest.openMore(tabs);
        more.findViewById(R.id.more_layout_check_update).performClick();
        waitFor("the update dialog", () -> shown(CHANGES) != null);
        Dialog offer = shown(CHANGES);
        // The offer made from settings is built on the settings screen's context, not on the
        // tabs'.
        assertTrue(((ContextWrapper) offer.getContext()).getBaseContext() == more);
        offer.findViewById(R.id.btn_dialog_right).performClick();
        assertEquals("开始下载！", ShadowToast.getTextOfLatestToast());

        String ask = more.getString(R.string.dialog_fead_update_content);
        waitFor("the install prompt", () -> shown(ask) != null);
        DownloadInfo apk = DownloadManager.getInstance().downloadStore.getDownloadInfo(more.getPackageName());
        // The record's packageName field holds the downloaded file's path; that file is 262144
        // bytes long when the prompt appears.
        assertEquals(262144, new File(apk.packageName).length());
        Intent install = started(() -> shown(ask).findViewById(R.id.btn_dialog_right).performClick());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Uri.fromFile(new File(apk.packageName)), install.getData());

        // Asked again, the settings say the new version is already there, and lead to installing it.
        more.findViewById(R.id.more_layout_check_update).performClick();
        waitFor("the downloaded notice", () -> shown("最新版本已经下载完成，请安装") != null);
        shown("最新版本已经下载完成，请安装").findViewById(R.id.btn_dialog_single_button).performClick();
        waitFor("the install prompt again", () -> shown(ask) != null);
        // The second check reuses the finished download rather than adding another record.
        assertEquals("one record for the new version", 1, DownloadManager.getInstance().downloadStore.getAll().size());
    }

    /** The self-update's change log in the catalogue. */
    static final String CHANGES = "新增每日抽奖；下载支持断点续传；修复已知问题。";

    /** The showing dialog with this message, or null. */
    private static Dialog shown(String message)
    {
        // Each listed dialog is tested for isShowing as well; instanceof turns away dialogs that
        // have no message view, where findViewById gives null.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View text = dialog.findViewById(R.id.message);
            if (dialog.isShowing() && text instanceof TextView && ((TextView) text).getText().toString().equals(message)) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void onlyOlderVersionsCountAndAnUpdateEndsWhenTheNewVersionIsInstalled() throws Exception
    {
        // Gemfall at 15 and Cloudstep at 22 are not counted, which leaves Ember at 10 as the
        // single update that emberUpdate expects.
        install(EMBER, "Ember Lancer", 10);
        install("com.example.games.gemfall", "Gemfall Cascade", 15);
        install("com.example.games.cloudstepninja", "Cloudstep Ninja", 22);
        DCenterTabAct tabs = startApp();
        TabAct3 mine = (TabAct3) showTab(tabs, 3);
        ListView list = emberUpdate(mine);
        assertEquals(mine.getString(R.string.update), ((TextView) row(list, 0).findViewById(R.id.tv_status)).getText().toString());

        // Reinstalling at 12 and broadcasting PACKAGE_ADDED, as the system would, ends the update:
        // the list empties, the tip hides and notification 20 is gone.
        install(EMBER, "Ember Lancer", 12);
        mine.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + EMBER)));
        idle(100);
        assertTrue(names(list).isEmpty());
        assertEquals(View.GONE, mine.findViewById(R.id.update_hint_layout).getVisibility());
        assertNull(shadowOf((NotificationManager) mine.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(20));
    }

    @Test
    public void selfCheckAtTheLatestVersionSaysSo() throws Exception
    {
        // With AppConfig.versionCode at 2 the app counts as up to date, so the check answers with
        // already_newest and offers no change log.
        AppConfig.versionCode = 2;
        DCenterTabAct tabs = startApp();
        MoreActivity more = SettingsTest.openMore(tabs);
        String latest = more.getString(R.string.already_newest);
        more.findViewById(R.id.more_layout_check_update).performClick();
        waitFor("the answer", () -> latest.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shown(CHANGES));
    }

    @Test
    public void picksLeaveOutInstalledGamesAndKeepAnEvenCount() throws Exception
    {
        // With gemfall installed, the expected offer is the two games left, torqueslide and
        // cornerkick, and the count text agrees.
        install("com.example.games.gemfall", "Gemfall Cascade", 15);
        DCenterTabAct tabs = startApp();
        View panel = tabs.findViewById(R.id.fresh_recommand);
        waitFor("the novices' picks", () -> panel.getVisibility() == View.VISIBLE && cells(panel).size() > 0);
        List<String> offered = new ArrayList<String>();
        for (View cell : cells(panel)) offered.add(((AppInfo) cell.getTag()).packageName);
        assertEquals(Arrays.asList("com.example.games.torqueslide", "com.example.games.cornerkick"), offered);
        assertTrue(((TextView) panel.findViewById(R.id.fresh_appcount)).getText().toString().startsWith("已选择2款"));
    }

    /**
     * Package name shared by the install() calls and by the lists the tests expect.
     */
    static final String EMBER = "com.example.games.emberlancer";

    /** My games' tip of one update, tapped: the updates list that it opens, holding Ember Lancer. */
    private static ListView emberUpdate(TabAct3 mine) throws Exception
    {
        // A TextView whose text gives the number of updates; exactly one update is expected here.
        TextView tip = (TextView) mine.findViewById(R.id.update_hint_layout);
        waitFor("the updates tip", () -> tip.getVisibility() == View.VISIBLE);
        assertEquals("您有 1 款游戏可更新，点击查看", tip.getText().toString());
        // Robolectric only records the intent the tip starts, so the updates screen is built from
        // that intent and set up by hand.
        GameUpdateActivity updates = Robolectric.buildActivity(GameUpdateActivity.class,
                started(tip::performClick)).setup().get();
        ListView list = (ListView) updates.findViewById(R.id.software_listview);
        waitFor("the updates list", () -> names(list).equals(Arrays.asList(EMBER)));
        return list;
    }

    /** Installs a package with a launcher activity, as the system would. */
    private static void install(String packageName, String label, int versionCode)
    {
        // Fills the fields the app reads: the version code and a versionName derived from it, a
        // label, and an icon id that the drawable resolution below answers.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.versionName = "1." + versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.icon = 1;
        info.applicationInfo.sourceDir = "/data/app/" + packageName + "/base.apk";
        info.applicationInfo.dataDir = "/data/data/" + packageName;
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.installPackage(info);
        // A 72×72 bitmap registered for icon id 1, so loading the app's icon finds a drawable.
        packages.addDrawableResolution(packageName, info.applicationInfo.icon, new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
                Bitmap.createBitmap(72, 72, Bitmap.Config.ARGB_8888)));
        // A launcher activity named packageName + ".Main" that MAIN/LAUNCHER queries find; the
        // launch check in the My games test expects this component.
        ResolveInfo main = new ResolveInfo();
        main.activityInfo = new ActivityInfo();
        main.activityInfo.packageName = packageName;
        main.activityInfo.name = packageName + ".Main";
        main.activityInfo.applicationInfo = info.applicationInfo;
        packages.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), main);
    }

    /** Whether the package's download has finished (6), or gone on to installing (9). */
    private static boolean downloaded(String packageName)
    {
        DownloadInfo info = DownloadManager.getInstance().downloadStore.getDownloadInfo(packageName);
        return info != null && (info.kind == 6 || info.kind == 9);
    }

    /** The package names of the list's rows, in order. */
    private static List<String> names(ListView list)
    {
        List<String> out = new ArrayList<String>();
        // A null adapter gives an empty list; the adapter is read again on every pass.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.add(((AppInfo) list.getAdapter().getItem(i)).packageName);
        }
        return out;
    }

    /** The activity that the action starts (what was started before it is set aside). */
    private static Intent started(Runnable action)
    {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Cleared first, so the intent returned is the action's own start, or null when the action
        // starts nothing.
        app.clearNextStartedActivities();
        action.run();
        idle(100);
        return app.getNextStartedActivity();
    }

    private static View row(ListView list, int position)
    {
        // Builds a fresh view with no convertView instead of reading the laid-out child, so any
        // position works whether or not it is on screen; listeners set in getView still fire on
        // it.
        return list.getAdapter().getView(position, null, list);
    }

    /** The cells of a picks grid: the views that carry their AppInfo. */
    private static List<View> cells(View view)
    {
        List<View> out = new ArrayList<View>();
        // Depth first in child order with the root included, so cells come in the order they sit
        // in the view tree.
        if (view.getTag() instanceof AppInfo) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(cells(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
