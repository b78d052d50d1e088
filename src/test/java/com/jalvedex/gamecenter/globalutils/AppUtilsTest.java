/*
 * Covers launching an installed game and installing a downloaded apk, either with the system
 * installer or through su and pm. It also covers the home screen shortcut, shaking to deal search
 * words again, the prompt to uninstall a legacy package, and the feedback and analytics events.
 * installGame puts games into Robolectric's package manager. fakeSu writes a shell script into a
 * temporary folder, makes it the first SU_PATHS entry, and logs each command the app sends to it.
 * Static state outlives a test — the AppSettings singleton, the TCAgent and MobclickAgent event
 * lists, SU_PATHS and LEGACY_PACKAGE — so it is reset before each test and restored after it.
 * Prompts are found among the shown dialogs by their message text.
 */
package com.jalvedex.gamecenter.globalutils;

import static com.jalvedex.gamecenter.SearchDetailTest.openDetail;
import static com.jalvedex.gamecenter.SettingsTest.openMore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvedex.gamecenter.AppTestBase;
import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.app.CenterApp;
import com.jalvedex.gamecenter.app.DCenterTabAct;
import com.jalvedex.gamecenter.controller.AppSettings;
import com.jalvedex.gamecenter.data.DownloadInfo;
import com.jalvedex.gamecenter.ui.MoreActivity;
import com.jalvedex.gamecenter.ui.SearchActivity;
import com.jalvedex.gamecenter.ui.SoftwareDetailActivity;
import com.jalvedex.gamecenter.ui.SplashAct;
import com.jalvedex.gamecenter.ui.view.SlipSwitch;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

/** Opening and installing games, the shortcut, shake, the prompts, feedback and analytics. */
public class AppUtilsTest extends AppTestBase
{
    /**
     * The package of the game that the tests open by searching for "龙"; installing it with a
     * launcher makes its detail show the launch button.
     */
    static final String WYRM = "com.example.games.wyrmcovenant";
    static final String OLD_VERSION = "检测到旧版本的游戏中心，是否删除？";
    /**
     * The MIME type Android gives apk files, which the installer intent must carry.
     */
    static final String APK_TYPE = "application/vnd.android.package-archive";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final String[] suPaths = ReflectionHelpers.getStaticField(AppUtils.class, "SU_PATHS");
    private final String firstSuPath = suPaths[0];
    /**
     * Kept so that restore can put back the static value one test rewrites.
     */
    private final String legacyPackage = AppUtils.LEGACY_PACKAGE;

    /** The settings singleton and the agents' records outlive a test; a fresh process starts anew. */
    @Before
    public void freshProcess()
    {
        AppSettings.getInstance().reloadSettings();
        TCAgent.events.clear();
        MobclickAgent.events.clear();
    }

    @After
    public void restore()
    {
        suPaths[0] = firstSuPath;
        AppUtils.LEGACY_PACKAGE = legacyPackage;
    }

    @Test
    public void installedGameOpensFromItsDetail() throws Exception
    {
        installGame(WYRM, true);
        SoftwareDetailActivity detail = openDetail("龙");
        View open = detail.findViewById(R.id.btn_launch);
        assertEquals(View.VISIBLE, open.getVisibility());
        // The launch intent must name the game's launcher activity, carry the LAUNCHER category
        // and add NEW_TASK.
        open.performClick();
        Intent launch = shadowOf(detail).getNextStartedActivity();
        assertEquals(new ComponentName(WYRM, WYRM + ".Main"), launch.getComponent());
        assertTrue(launch.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void finishedDownloadOpensSystemInstallerWhenRootIsRefused() throws Exception
    {
        // The root check fails here, so the switch stays off and its preference is stored false;
        // with true as the default, a missing key would also fail.
        MoreActivity more = switchSilentInstallOn();
        assertEquals("你手机还没ROOT!", ShadowToast.getTextOfLatestToast());
        assertFalse(((SlipSwitch) more.findViewById(R.id.setting_silent_install)).isChecked());
        assertFalse(settings().getBoolean("silent_intall_preference", true));

        SoftwareDetailActivity detail = openDetail("龙");
        detail.findViewById(R.id.btn_download).performClick();
        // Any other activities started on the way are dropped; only the ACTION_VIEW carrying the
        // apk type counts.
        Intent installer = waitForStarted(Intent.ACTION_VIEW);
        assertEquals(APK_TYPE, installer.getType());
        // The intent's file URI points at the downloaded apk, which must exist and must not be
        // empty.
        File apk = new File(installer.getData().getPath());
        assertTrue(apk.isFile());
        assertTrue(apk.length() > 0);
    }

    @Test
    public void grantedRootInstallsThroughPmWithoutTheInstaller() throws Exception
    {
        // The script answers "id" as root, so switching on stores isroot and logs a root-result
        // event with true.
        File su = fakeSu("Success");
        switchSilentInstallOn();
        assertEquals("静默安装需要获取ROOT权限！", ShadowToast.getTextOfLatestToast());
        assertTrue(settings().getBoolean("isroot", false));
        assertTrue(TCAgent.events.contains(AnalyticsHelper.EVENT_ROOT_RESULT + "|true"));

        SoftwareDetailActivity detail = openDetail("龙");
        detail.findViewById(R.id.btn_download).performClick();
        // The script appends every command it receives to a commands file beside itself.
        File commands = new File(su.getParentFile(), "commands");
        waitFor("pm install", () -> commands.exists() && read(commands).contains("pm install -r"));
        // The pm command quotes the apk path, so the text between the first pair of quotes must
        // name an existing file.
        assertTrue(new File(read(commands).split("\"")[1]).isFile());
        // The install job runs on the app's worker thread: once a job posted after it has run, it is done.
        boolean[] done = new boolean[1];
        CenterApp.post(() -> done[0] = true);
        waitFor("the install job", () -> done[0]);
        // peek consumes nothing, so this only shows that no installer activity was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void silentInstallShortOfSpaceOffersAppManagement() throws Exception
    {
        // pm answers with an out-of-space failure, which the app turns into a prompt to clean up.
        fakeSu("Failure [INSUFFICIENT_STORAGE]");
        switchSilentInstallOn();
        SoftwareDetailActivity detail = openDetail("龙");
        detail.findViewById(R.id.btn_download).performClick();
        waitFor("the low-storage prompt", () -> prompt("手机存储空间不足，请到系统应用管理中清理。") != null);
        Dialog prompt = prompt("手机存储空间不足，请到系统应用管理中清理。");
        // The right button closes the prompt, opens the system's application management settings
        // and records that choice as an event.
        prompt.findViewById(R.id.btn_dialog_right).performClick();
        assertFalse(prompt.isShowing());
        assertEquals(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertTrue(TCAgent.events.contains(AnalyticsHelper.EVENT_OPTIONS_DIALOG + "|" + AnalyticsHelper.LABEL_APP_SETTINGS));
    }

    @Test
    public void shortcutIsPinnedOnFirstStartOnly() throws Exception
    {
        startApp();
        List<ShortcutInfo> pinned = shortcuts().getPinnedShortcuts();
        // After the first start there is exactly one pinned shortcut, pointing at SplashAct and
        // labelled with the app name.
        assertEquals(1, pinned.size());
        ShortcutInfo first = pinned.get(0);
        assertEquals(SplashAct.class.getName(), first.getIntent().getComponent().getClassName());
        assertEquals(CenterApp.getAppContext().getString(R.string.app_name), first.getShortLabel().toString());
        // A second start must not pin again: the same ShortcutInfo object stays first.
        Robolectric.buildActivity(SplashAct.class).setup();
        assertSame(first, shortcuts().getPinnedShortcuts().get(0));
    }

    @Test
    public void shakeOnSearchScreenDealsHotWordsAgain() throws Exception
    {
        SensorManager sensors = (SensorManager) CenterApp.getAppContext().getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer is added so that getDefaultSensor finds one and the search screen can
        // listen to it.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        DCenterTabAct tabs = startApp();
        tabs.findViewById(R.id.title_search_btn).performClick();
        SearchActivity search = follow(tabs, SearchActivity.class);
        ViewGroup words = (ViewGroup) search.findViewById(R.id.search_hotword_layout);
        waitFor("hot words", () -> words.getChildCount() > 0);
        idle(1500);
        EditText field = (EditText) search.findViewById(R.id.search_bar_et);
        // The field is emptied, so a word appearing in it marks the effect of the shake.
        field.setText("");
        // The detector times samples by the wall clock: the hand swings every 100 ms.
        long start = System.currentTimeMillis();
        waitFor("the words dealt again", () -> {
            // Dividing the elapsed milliseconds by 100 alternates x between 0 and 20: at 150 ms,
            // 150 / 100 = 1, which is odd, so x is 20; at 250 ms the quotient is 2, so x is 0.
            float x = (System.currentTimeMillis() - start) / 100 % 2 == 0 ? 0 : 20;
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                    sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[] {x, 0, 9.8f})
                    .setTimestamp(System.nanoTime()).build());
            // Every poll sends one sample, with gravity along z, until the field receives a word.
            return field.length() > 0;
        });
        String first = field.getText().toString();
        // The new word must be one of the eight hot words and the first one dealt, with all eight
        // shown.
        assertTrue(first, Arrays.asList("忍者", "赛车", "龙", "塔防", "篮球", "消除", "Racer", "Puzzle").contains(first));
        assertEquals(first, ((TextView) words.getChildAt(0)).getText().toString());
        assertEquals(8, words.getChildCount());
    }

    @Test
    public void uninstallOldPromptNeverOffersTheAppItself() throws Exception
    {
        // The installed package is not yet named as legacy, so no prompt appears, and the app
        // records its own package.
        installGame("com.example.oldcenter", false);
        startApp();
        idle(2500);
        assertTrue(AppUtils2.isAppRecorded(CenterApp.getAppContext().getPackageName()));
        assertNull(prompt(OLD_VERSION));

        // Naming the installed package as legacy makes the next start offer to uninstall it.
        AppUtils.LEGACY_PACKAGE = "com.example.oldcenter";
        startApp();
        waitFor("the uninstall-old prompt", () -> prompt(OLD_VERSION) != null);
        Dialog prompt = prompt(OLD_VERSION);
        prompt.findViewById(R.id.btn_dialog_right).performClick();
        assertFalse(prompt.isShowing());
        // The right button starts ACTION_DELETE for that package and logs the confirm event.
        Intent uninstall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.oldcenter", uninstall.getDataString());
        assertTrue(TCAgent.events.contains(AnalyticsHelper.EVENT_PACKAGE_DIALOG + "|" + AnalyticsHelper.LABEL_PACKAGE_CONFIRM));
    }

    @Test
    public void feedbackFromMoreIsOpenedAndTrackedByBothAgents() throws Exception
    {
        // FeedbackAgent.opened is a static count, so it is compared against its value before the
        // click.
        int opened = FeedbackAgent.opened;
        MoreActivity more = openMore(startApp());
        more.findViewById(R.id.more_layout_feedback).performClick();
        assertEquals(opened + 1, FeedbackAgent.opened);
        // Opening More logs its event with a null label and the feedback click logs its own label;
        // both agents get the same two events in this order, since freshProcess emptied the lists.
        List<String> expected = Arrays.asList(AnalyticsHelper.EVENT_MORE + "|null",
                AnalyticsHelper.EVENT_MORE + "|" + AnalyticsHelper.LABEL_FEEDBACK);
        assertEquals(expected, TCAgent.events);
        assertEquals(expected, MobclickAgent.events);
    }

    @Test
    public void missingGameOrApkStartsNothing() throws Exception
    {
        startApp();
        // Toasts shown during the start are cleared, so the count below covers only these calls.
        ShadowToast.reset();
        installGame("com.example.nolauncher", false);
        AppUtils.launchApp("com.example.notinstalled", CenterApp.getAppContext());
        AppUtils.launchApp("com.example.nolauncher", CenterApp.getAppContext());
        DownloadInfo gone = new DownloadInfo();
        // The packageName field carries the apk's file path here.
        gone.packageName = new File(tmp.getRoot(), "gone.apk").getPath();
        // Launching a package that is not installed or has no launcher, and installing a path with
        // no file behind it, start nothing and show no toast; installApk reports the missing file
        // with false.
        assertFalse(AppUtils.installApk(gone));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(0, ShadowToast.shownToastCount());

        File apk = tmp.newFile("game.apk");
        gone.packageName = apk.getPath();
        // An existing file, even an empty one, goes to the installer as a file URI, with NEW_TASK
        // set.
        assertTrue(AppUtils.installApk(gone));
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.fromFile(apk), installer.getData());
        assertTrue((installer.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    // ------------------------------------------------------------------------------------------

    private static ShortcutManager shortcuts()
    {
        return CenterApp.getAppContext().getSystemService(ShortcutManager.class);
    }

    /** Installs a game in the package manager, with a launcher activity when asked. */
    private static void installGame(String pkg, boolean launcher) throws Exception
    {
        // A bare PackageInfo is enough to make the package count as installed.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(CenterApp.getAppContext().getPackageManager()).installPackage(info);
        if (launcher) {
            // The activity gets a MAIN filter with the LAUNCHER category so that a launcher intent
            // resolves to pkg.Main.
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(CenterApp.getAppContext().getPackageManager()).addActivityIfNotPresent(main);
            shadowOf(CenterApp.getAppContext().getPackageManager()).addIntentFilterForActivity(main, filter);
        }
    }

    /** An su at the first place AppUtils looks for one: it logs each command, answers "id" as root and pm with pm-reply. */
    private File fakeSu(String pmReply) throws Exception
    {
        File dir = tmp.newFolder("su");
        File su = new File(dir, "su");
        // Only the second argument is logged and matched, so the app must pass the command as su's
        // second argument.
        Files.write(su.toPath(), ("#!/bin/sh\ndir=$(dirname \"$0\")\necho \"$2\" >> \"$dir/commands\"\n"
                + "case \"$2\" in id) echo 'uid=0(root) gid=0(root)';; *) cat \"$dir/pm-reply\";; esac\n").getBytes());
        su.setExecutable(true);
        Files.write(new File(dir, "pm-reply").toPath(), pmReply.getBytes());
        // Placed first in SU_PATHS so the app finds it before any other path; restore puts the old
        // entry back.
        suPaths[0] = su.getPath();
        return su;
    }

    /** Turns silent install (on by default) off and on again in More, which checks for root. */
    private static MoreActivity switchSilentInstallOn() throws Exception
    {
        MoreActivity more = openMore(startApp());
        // Two clicks on the row, off and then on again; the second one triggers the root check
        // whose toast the callers read.
        more.findViewById(R.id.setting_silent_install_layout).performClick();
        more.findViewById(R.id.setting_silent_install_layout).performClick();
        return more;
    }

    /** The showing dialog with this message, or null. */
    private static Dialog prompt(String message)
    {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = (TextView) dialog.findViewById(R.id.message);
            // Dialogs dismissed earlier are still in the shown list, hence the isShowing check; a
            // dialog with no message view is skipped.
            if (dialog.isShowing() && text != null && message.equals(text.getText().toString())) return dialog;
        }
        return null;
    }

    private static String read(File file) throws Exception
    {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static android.content.SharedPreferences settings()
    {
        // The same preferences file that SettingsTest.prefs opens.
        return CenterApp.getAppContext().getSharedPreferences("com.baozi.android.center.settings", Context.MODE_PRIVATE);
    }

    /** Waits for an activity start with this action, dropping the others started meanwhile. */
    private static Intent waitForStarted(String action) throws Exception
    {
        Intent[] found = new Intent[1];
        waitFor(action, () -> {
            Intent next;
            // Each poll drains every started intent: the last one with the action is kept, and the
            // others are lost for any later check.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (action.equals(next.getAction())) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }
}
