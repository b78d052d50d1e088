/*
 * Tests downloads end to end against the stub server. A test starts the app or opens a game's
 * detail screen, starts a download through the button or DownloadManager, and steers the server by
 * holding, refusing or dropping APK transfers while it polls the manager's record for the URL.
 * Assertions read the record's kind, the partial and finished files whose paths the record holds
 * in versionName and packageName, and the Range headers the server logged for APK requests.
 * Helpers at the end build catalogue AppInfo objects, fake an install with its broadcast, restart
 * the controller and capture the manager's state messages.
 */
package com.jalvedex.gamecenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPackageManager;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.jalvedex.gamecenter.app.CenterApp;
import com.jalvedex.gamecenter.app.StoragePaths;
import com.jalvedex.gamecenter.controller.CenterController;
import com.jalvedex.gamecenter.controller.DownloadManager;
import com.jalvedex.gamecenter.controller.net.data.AppInfo;
import com.jalvedex.gamecenter.data.DownloadInfo;
import com.jalvedex.gamecenter.receiver.AlarmReceiver;
import com.jalvedex.gamecenter.service.MainService;
import com.jalvedex.gamecenter.ui.SplashAct;
import com.jalvedex.gamecenter.ui.SoftwareDetailActivity;
import com.jalvedex.gamecenter.ui.view.CycleProgressButtonView;

/** Downloads from the game detail screen, their install and removal, and the recall notification. */
public class DownloadTest extends AppTestBase
{
    /**
     * install(WYRM) must make the launch button appear on the detail screen opened by searching,
     * so this is the package SearchDetailTest uses.
     */
    static final String WYRM = SearchDetailTest.WYRM;

    @Test
    public void detailDownloadShowsProgressPausesResumesAndRetriesAfterRefusal() throws Exception
    {
        SoftwareDetailActivity detail = SearchDetailTest.openDetail("龙");
        CycleProgressButtonView button = (CycleProgressButtonView) detail.findViewById(R.id.btn_download);
        String url = ((AppInfo) button.getTag()).url;
        // Counted before this test's own fetch, so rangesFrom(asked) yields four requests: the
        // fetch, the first transfer, the refused resume and the retry.
        int asked = server.apkRanges().size();
        // Fetched apart from the app before any hold, so these bytes are the reference the
        // finished file is compared with.
        byte[] apk = fetch(url);
        // Listening starts before the click, so every state message of this download is captured.
        List<Long> states = listen();
        // The server is released only after the pause, and the test then expects a partial file
        // shorter than the whole APK.
        server.holdApks();
        button.performClick();
        waitFor("progress on the button", () -> button.getProgress() > 0);
        int first = button.getProgress();
        assertEquals(first + "%", button.getSelDrawText());
        waitFor("progress advancing", () -> button.getProgress() > first);

        // A click on a running download pauses it: the record's kind is 3 at once, before the
        // transfer thread has noticed.
        button.performClick();
        idle(10);
        assertEquals(3, record(url).kind);
        assertEquals(detail.getString(R.string.download_checkfail), button.getSelDrawText());
        server.releaseApks();
        // The transfer reports its own stop once it reads on and finds itself paused.
        waitFor("the transfer to stop", () -> states.lastIndexOf(3L) > states.indexOf(3L));
        assertEquals(3, record(url).kind);
        // While paused, versionName holds the partial file's path; the check wants that file
        // neither empty nor complete.
        long partial = new File(record(url).versionName).length();
        assertTrue(partial > 0 && partial < apk.length);

        // The next APK request is refused, so the resume click ends in kind 7 and the button
        // offers a retry.
        server.refuseApks(1);
        button.performClick();
        String retry = detail.getString(R.string.download_continue);
        waitFor("the refusal to offer a retry", () -> retry.equals(button.getSelDrawText()));
        assertEquals(7, record(url).kind);

        // The retry starts afresh with no Range header, as the list of ranges checks at the end.
        button.performClick();
        String done = detail.getString(R.string.download_restart);
        waitFor("the download to finish", () -> done.equals(button.getSelDrawText()));
        assertEquals(6, record(url).kind);
        // The record's packageName is read as the finished file's path, and that file must match
        // the reference bytes exactly.
        assertArrayEquals(apk, Files.readAllBytes(new File(record(url).packageName).toPath()));
        // The resume asked for the rest of the partial file; the retry started afresh.
        List<String> ranges = rangesFrom(asked);
        assertEquals(Arrays.asList("", "", ranges.get(2), ""), ranges);
        // The resume's range must start at a positive byte and stay open-ended, for example
        // bytes=4096-.
        assertTrue(ranges.get(2), ranges.get(2).matches("bytes=[1-9][0-9]*-"));
    }

    @Test
    public void finishedDownloadOpensInstallerThenOpensGameAndSeesRemoval() throws Exception
    {
        SoftwareDetailActivity detail = SearchDetailTest.openDetail("龙");
        CycleProgressButtonView button = (CycleProgressButtonView) detail.findViewById(R.id.btn_download);
        String url = ((AppInfo) button.getTag()).url;
        button.performClick();
        String done = detail.getString(R.string.download_restart);
        waitFor("the download to finish", () -> done.equals(button.getSelDrawText()));
        File apk = new File(record(url).packageName);
        // The installer is started from the application context, so that context's shadow, not the
        // detail screen's, holds the intent.
        waitFor("the installer", () -> shadowOf(CenterApp.instance).peekNextStartedActivity() != null);
        Intent installer = shadowOf(CenterApp.instance).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals(Uri.fromFile(apk), installer.getData());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // Left uninstalled, the finished download's button opens the installer again.
        button.performClick();
        // Intent has no value equality, so the two are compared as URI strings; the first intent
        // was already taken off the queue, so this one is the click's.
        assertEquals(installer.toUri(0), shadowOf(CenterApp.instance).getNextStartedActivity().toUri(0));

        // After the install broadcast, the test expects kind 8, the download button gone and the
        // APK file deleted.
        install(WYRM);
        waitFor("the launcher button", () -> detail.findViewById(R.id.btn_launch).getVisibility() == View.VISIBLE);
        assertEquals(8, record(url).kind);
        assertEquals(View.GONE, button.getVisibility());
        assertFalse(apk.exists());
        detail.findViewById(R.id.btn_launch).performClick();
        // The launch intent resolves to the package + ".Main" activity that install registered.
        assertEquals(new ComponentName(WYRM, WYRM + ".Main"), shadowOf(detail).getNextStartedActivity().getComponent());

        // deletePackage sends nothing by itself, so the removal broadcast is sent by hand, and the
        // test then waits for kind 12.
        shadowOf(CenterApp.getAppContext().getPackageManager()).deletePackage(WYRM);
        CenterApp.getAppContext().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + WYRM)));
        waitFor("the removal", () -> record(url).kind == 12);
    }

    @Test
    public void startScheduledRecallPostsNotificationAfterAWeekAway() throws Exception
    {
        // No activity is launched here; the service start was made by the application when
        // Robolectric created it for this test.
        Intent started = shadowOf(CenterApp.instance).getNextStartedService();
        assertEquals(MainService.class.getName(), started.getComponent().getClassName());
        // Robolectric doesn't run started services, so the test builds the service from that
        // intent and calls its start command with flags 0 and start id 1.
        Robolectric.buildService(MainService.class, started).create().startCommand(0, 1);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) CenterApp.instance.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The recall check repeats daily.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        // The last-use time is set eight days back, past the week the test's name speaks of, so
        // firing the alarm posts the recall.
        CenterApp.instance.getSharedPreferences("com.baozi.android.center.settings", Context.MODE_PRIVATE).edit()
                .putLong(AlarmReceiver.USE_TIME, System.currentTimeMillis() - 8 * AlarmManager.INTERVAL_DAY).commit();
        // fireAlarm sends the alarm's PendingIntent, and the short idle runs the receiver's posted
        // work before the notification is read.
        alarms.fireAlarm(alarm);
        idle(10);
        Notification recall = shadowOf((NotificationManager) CenterApp.instance
                .getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(19);
        assertEquals(CenterApp.instance.getString(R.string.call_user_7), recall.tickerText.toString());
        // Tapping the recall reopens the app at its splash screen.
        assertEquals(SplashAct.class.getName(), shadowOf(recall.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void refusedRangeDropsPartialFileAndMissingFileFailsWith404() throws Exception
    {
        startApp();
        // The server has version 15 of this game; version 14, asked for below, has no file and
        // answers 404.
        AppInfo game = game("com.example.games.gemfall", 15);
        byte[] apk = fetch(game.url);
        // A partial file as long as the whole APK: the server can't serve its rest (416).
        File partial = new File(StoragePaths.getApkDir() + game.packageName + ".apk.tmp");
        partial.getParentFile().mkdirs();
        // Zero bytes as long as the whole APK, so the resume asks for bytes=<length>-, past the
        // end of the file.
        Files.write(partial.toPath(), new byte[apk.length]);
        DownloadManager.getInstance().startDownload(game);
        waitFor("the refused range", () -> record(game.url).kind == 7);
        // The refusal deletes the partial file, so the next start requests the whole file from
        // byte 0.
        assertFalse(partial.exists());
        DownloadManager.getInstance().startDownload(game);
        waitFor("the download", () -> record(game.url).kind == 6);
        assertArrayEquals(apk, Files.readAllBytes(new File(record(game.url).packageName).toPath()));
        // These are the last three APK requests: the fetch, the refused range and the fresh start.
        // For a 2048-byte APK, that is ["", "bytes=2048-", ""].
        assertEquals(Arrays.asList("", "bytes=" + apk.length + "-", ""), rangesFrom(server.apkRanges().size() - 3));

        AppInfo gone = game("com.example.games.gemfall", 14);
        DownloadManager.getInstance().startDownload(gone);
        // A file the server lacks leaves the record with kind 404, the HTTP status.
        waitFor("the missing file", () -> record(gone.url).kind == 404);
    }

    @Test
    public void runningDownloadComesBackPausedAndDeletedOneNotAtAll() throws Exception
    {
        startApp();
        // Both are started while the server holds APKs: the first transfers, and the second waits
        // behind it.
        AppInfo running = game("com.example.games.huethread", 9), deleted = game("com.example.games.blockorchard", 4);
        server.holdApks();
        DownloadManager.getInstance().startDownload(running);
        DownloadManager.getInstance().startDownload(deleted);
        // Kind 2 with bytes already written shows that the first transfer is under way before
        // anything else happens.
        waitFor("the first transfer", () -> record(running.url).kind == 2 && record(running.url).downloadedBytes > 0);
        assertEquals(2, DownloadManager.getInstance().getDownloads().size());
        // The second waits its turn; deleting it drops its record and the partial file of an earlier try.
        File partial = new File(record(deleted.url).versionName);
        // The 100-byte file sits at the path the waiting record names, so cancelDownload's
        // deletion of an earlier try's partial file can be checked.
        Files.write(partial.toPath(), new byte[100]);
        DownloadManager.getInstance().cancelDownload(deleted.url);
        assertFalse(partial.exists());
        assertEquals(null, record(deleted.url));

        // The server is released only after the restart, so the old transfer can't finish before
        // its controller is gone.
        restart();
        server.releaseApks();
        startApp();
        // Read back after the new start, the running download is kind 3, as after a pause; the
        // cancelled one has no record, and the manager lists no active downloads.
        assertEquals(3, record(running.url).kind);
        assertEquals(null, record(deleted.url));
        assertTrue(DownloadManager.getInstance().getDownloads().isEmpty());
    }

    @Test
    public void brokenTransferFailsAsNetworkErrorAndResumes() throws Exception
    {
        startApp();
        AppInfo game = game("com.example.games.pingwave", 4);
        // The next APK transfer breaks off, which the test expects to end in kind 4.
        server.dropApks(1);
        DownloadManager.getInstance().startDownload(game);
        waitFor("the broken transfer", () -> record(game.url).kind == 4);
        // What came before the break is kept (its last chunks may still be on their way to the file).
        File partial = new File(record(game.url).versionName);
        long[] seen = {-1};
        // Polls until two reads in a row give the same non-zero length. Java reads the old value
        // before the assignment stores the new one, so reads of 0, 800, 1200 and 1200 stop on the
        // fourth.
        waitFor("the partial file", () -> seen[0] == (seen[0] = partial.length()) && seen[0] > 0);
        DownloadManager.getInstance().startDownload(game);
        waitFor("the download", () -> record(game.url).kind == 6);
        assertArrayEquals(fetch(game.url), Files.readAllBytes(new File(record(game.url).packageName).toPath()));
        // size - 2 skips the fetch made just above and leaves the resume's request.
        String range = rangesFrom(server.apkRanges().size() - 2).get(0);
        assertTrue(range, range.matches("bytes=[1-9][0-9]*-"));
    }

    /** A catalogue game's download as the lists hand it to the download manager. */
    static AppInfo game(String packageName, int version)
    {
        AppInfo game = new AppInfo();
        game.packageName = packageName;
        game.versionCode = version;
        // The URL follows the server's apk/<package>_<version>.apk layout, so a version the server
        // lacks gives the 404 tested above.
        game.url = server.baseUrl() + "apk/" + packageName + "_" + version + ".apk";
        return game;
    }

    /** Puts a game with a launcher activity on the device and sends the broadcast the system sends. */
    static void install(String packageName)
    {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // The package manager needs an application info with these paths for the package to count
        // as installed.
        info.applicationInfo.sourceDir = "/data/app/" + packageName + "/base.apk";
        info.applicationInfo.dataDir = "/data/data/" + packageName;
        ShadowPackageManager pm = shadowOf(CenterApp.getAppContext().getPackageManager());
        pm.installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        // A MAIN/LAUNCHER activity named package + ".Main" gives the app a launch intent to
        // resolve, as the install test checks.
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
        // The shadow install sends no broadcast, so the app's receiver hears of the install only
        // through this one.
        CenterApp.getAppContext().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
    }

    /** Ends the app as leaving it does and readies a new start, as AppTestBase does for each test. */
    void restart()
    {
        // These are the base class's @After and @Before steps, so the next startApp runs as a
        // fresh process against the same server and stored records.
        CenterController.destroy();
        pointAppAtServer();
    }

    /** The Range headers of the APK requests from the given one on ("" for none). */
    static List<String> rangesFrom(int first)
    {
        List<String> ranges = server.apkRanges();
        // first is a count taken earlier, so the returned view starts at the first request made
        // after it.
        return ranges.subList(first, ranges.size());
    }

    /** The states that the download manager reports to its listeners from now on. */
    static List<Long> listen()
    {
        List<Long> states = new CopyOnWriteArrayList<Long>();
        // The handler is on the paused main looper, so messages reach it only when the test idles,
        // as waitFor does.
        DownloadManager.getInstance().addListener(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg)
            {
                // Only messages whose what is 2 count; element 1 of their object array is the
                // state, stored as a Long.
                if (msg.what == 2) states.add((Long) ((Object[]) msg.obj)[1]);
            }
        });
        return states;
    }

    static DownloadInfo record(String url)
    {
        // The store is searched by the URL despite the method's name; the result is null once the
        // record is dropped, as the cancel test asserts.
        return DownloadManager.getInstance().downloadStore.getByPackage(url);
    }

    /** The bytes the server has for a file URL, fetched apart from the app. */
    static byte[] fetch(String url) throws Exception
    {
        // Read with plain java.net, outside the app, so this request carries no Range header and
        // shows up as "" in the server's list.
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }
}
