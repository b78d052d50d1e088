/*
 * Drives the More settings screen, the title bar's QR scanner and the main tabs' back key. Each
 * step is checked against the switches, the settings SharedPreferences, the AppSettings singleton,
 * toasts, dialogs and started intents. Every test starts the app with startApp and reaches a
 * screen by clicking a button and following the activity that click started. AppUtils' static
 * SU_PATHS array is shared with the app: one test points its first entry at a script of its own,
 * and the entry is put back after every test. openMore, states and prefs are static so that other
 * test classes can reuse them.
 */
package com.jalvedex.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.app.Application;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jalvedex.gamecenter.app.AppConfig;
import com.jalvedex.gamecenter.app.CenterApp;
import com.jalvedex.gamecenter.app.DCenterTabAct;
import com.jalvedex.gamecenter.controller.AppSettings;
import com.jalvedex.gamecenter.controller.CenterController;
import com.jalvedex.gamecenter.globalutils.AppUtils;
import com.jalvedex.gamecenter.ui.HelpActivity;
import com.jalvedex.gamecenter.ui.MoreActivity;
import com.jalvedex.gamecenter.ui.view.SlipSwitch;
import com.jalvedex.gamecenter.zxing.CaptureActivity;

/** The title bar's settings and QR scan, the advert page, and leaving the main tabs. */
public class SettingsTest extends AppTestBase
{
    /**
     * Each test gets its own folder for su scripts, and JUnit deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * This is the very array AppUtils reads, taken by reflection, so writing an element changes
     * where the app looks for su; firstSuPath keeps the entry to restore.
     */
    private final String[] suPaths = ReflectionHelpers.getStaticField(AppUtils.class, "SU_PATHS");
    private final String firstSuPath = suPaths[0];

    /**
     * Runs after every test, passed or failed, because the array is static and outlives the test
     * instance, so a script path set by one test would otherwise leak into the next.
     */
    @After
    public void restoreSu()
    {
        suPaths[0] = firstSuPath;
    }

    @Test
    public void settingsAreKeptAndAboutOpens() throws Exception
    {
        DCenterTabAct tabs = startApp();
        MoreActivity more = openMore(tabs);
        // These are the defaults in the order states reports them: message notes off, auto install
        // on, silent install on and saving data off.
        assertEquals("[false, true, true, false]", states(more));
        // Each of the four switches is flipped once, three through their rows and auto install by
        // a touch on the switch itself, so both ways of changing a switch are covered.
        more.findViewById(R.id.setting_msg_note_layout).performClick();
        // A finger on the switch itself, near its left edge.
        SearchDetailTest.tap(more.findViewById(R.id.setting_auto_install), 2, 2);
        more.findViewById(R.id.setting_save_flow_layout).performClick();
        more.findViewById(R.id.setting_silent_install_layout).performClick();
        assertEquals("[true, false, false, true]", states(more));
        // The flips must reach the stored preferences too; silent install is read from the
        // AppSettings singleton instead of its preference.
        assertTrue(prefs().getBoolean(MoreActivity.MSG_NOTE_PREFERENCE, false) && prefs().getBoolean(MoreActivity.SAVE_FLOW_PREFERENCE, false)
                && !prefs().getBoolean(MoreActivity.AUTO_INSTALL_PREFERENCE, true) && !AppSettings.getInstance().silentInstall);

        // A new More screen must read the stored values back, so the flipped states survive
        // closing the screen.
        more.finish();
        more = openMore(tabs);
        assertEquals("[true, false, false, true]", states(more));

        more.findViewById(R.id.more_layout_about).performClick();
        HelpActivity about = follow(more, HelpActivity.class);
        // The about page shows AppConfig.publicTime after a fixed label.
        assertEquals("发布时间：" + AppConfig.publicTime, ((TextView) about.findViewById(R.id.about_updatetime)).getText().toString());
        // Clicking the view with id 1 must finish the page.
        about.findViewById(1).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    @Config(qualifiers = "+land")
    public void switchDraggedSidewaysInTheScrollingSettingsKeepsTheFinger() throws Exception
    {
        // Held sideways, the settings are taller than the screen and their list scrolls.
        MoreActivity more = openMore(startApp());
        SlipSwitch note = more.findViewById(R.id.setting_msg_note);
        // Three levels up from the switch is the scrolling list whose offset is checked at the
        // end; this relies on the layout's nesting.
        View list = (View) note.getParent().getParent().getParent();
        // A thumb slides the switch from its left end far to the right, drifting up a quarter as much.
        int[] at = new int[2];
        note.getLocationInWindow(at);
        // The touch lands two pixels in from the switch's left edge, halfway down it.
        float x = at[0] + 2, y = at[1] + note.getHeight() / 2f;
        View window = more.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The moves go 8, 80 and 120 px right while rising 2, 20 and 30 px, so the sideways motion
        // always outweighs the vertical four to one.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + 8, y - 2, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x + 80, y - 20, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_MOVE, x + 120, y - 30, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x + 120, y - 30, 0));
        // Lets any fling or animation settle before the scroll offset is read.
        idle(500);
        // The list never scrolled, and the switch ended checked with its preference saved.
        assertEquals(0, list.getScrollY());
        assertTrue(note.isChecked() && prefs().getBoolean(MoreActivity.MSG_NOTE_PREFERENCE, false));
    }

    @Test
    public void storedRootGrantIsAskedAgainAndARefusalTurnsSilentInstallOff() throws Exception
    {
        // A grant stored by an earlier run, so switching silent install on must ask su again
        // instead of relying on it.
        prefs().edit().putBoolean("isroot", true).commit();
        // The script prints a non-root uid and exits with 1, which the app must treat as a
        // refusal.
        suPaths[0] = su("echo 'uid=10042(u0_a42)'; exit 1");
        MoreActivity more = openMore(startApp());
        View row = more.findViewById(R.id.setting_silent_install_layout);
        // Silent install starts on, so the first click turns it off and the second asks for root.
        row.performClick();
        row.performClick();
        assertEquals("获取ROOT权限失败，请检查ROOT权限管理！", ShadowToast.getTextOfLatestToast());
        assertFalse(((SlipSwitch) more.findViewById(R.id.setting_silent_install)).isChecked());
        // With true as the default a missing key would also fail, so both values must be stored as
        // false.
        assertFalse(prefs().getBoolean(MoreActivity.SILENT_INSTALL_PREFERENCE, true) || prefs().getBoolean("isroot", true));
        assertFalse(AppSettings.getInstance().silentInstall || AppSettings.getInstance().isRoot);
    }

    /** An executable su that runs the given shell lines whatever it is asked. */
    String su(String lines) throws Exception
    {
        File file = tmp.newFile();
        // The script ignores its arguments, so every command the app passes to su gets the same
        // output and exit status.
        Files.write(file.toPath(), ("#!/bin/sh\n" + lines + "\n").getBytes(StandardCharsets.UTF_8));
        // The app cannot run the script without the execute bit, and the assert stops the test at
        // once if the file system refuses it.
        assertTrue(file.setExecutable(true));
        return file.getPath();
    }

    @Test
    public void scannedQrCodeOfAUrlOpensIt() throws Exception
    {
        DCenterTabAct tabs = startApp();
        // The QR button in the title bar must start the capture activity.
        tabs.findViewById(R.id.title_qr_btn).performClick();
        CaptureActivity scan = follow(tabs, CaptureActivity.class);
        assertFalse(scan.isFinishing());
        String url = server.baseUrl() + "adv/2.html";
        int size = 240;
        BitMatrix code = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, size, size);
        // The frame is sized like a 4:2:0 YUV preview: 240 × 240 = 57600 luminance bytes plus half
        // as many colour bytes, 86400 in all.
        byte[] frame = new byte[size * size * 3 / 2];
        // A blank frame holds no code, so decoding gives null.
        assertNull(scan.decodeFrame(frame, size, size));
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Only the luminance plane is drawn, dark modules at 16 and light ones at 235,
                // while the colour bytes stay 0.
                frame[y * size + x] = (byte) (code.get(x, y) ? 16 : 235);
            }
        }
        // Decoding the drawn code returns the URL and also shows a prompt holding it.
        assertEquals(url, scan.decodeFrame(frame, size, size));

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(url, ((TextView) prompt.findViewById(R.id.message)).getText().toString());
        // The right button closes the prompt and opens the URL.
        prompt.findViewById(R.id.btn_dialog_right).performClick();
        assertFalse(prompt.isShowing());
        // The view intent is started from the application context, so it is read from the
        // application's shadow and not the scanner's.
        Intent open = shadowOf((Application) CenterApp.getAppContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(url, open.getDataString());

        // Scanning again opens a scanner that closes once it is left after a result.
        assertEquals(url, scan.decodeFrame(frame, size, size));
        // This time the left button is pressed: instead of opening the URL, the app starts
        // CaptureActivity again with the "finish" extra set to true.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_left).performClick();
        Intent again = shadowOf((Application) CenterApp.getAppContext()).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(again.getBooleanExtra("finish", false));
    }

    @Test
    public void backTwiceInTimeOnMainTabsQuits() throws Exception
    {
        DCenterTabAct tabs = startApp();
        // The back key is pressed while tab 1 is showing.
        showTab(tabs, 1);
        back(tabs);
        // The first back only warns with a toast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("再按一次退出", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());
        // Later than 1.5 s (of the wall clock, as the app reads it) the back only warns again.
        Thread.sleep(1600);
        // A back that comes after the window has passed counts as a first one again: it warns and
        // the process lives on.
        back(tabs);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // A back within the window shows no toast, kills the process and stops the controller.
        back(tabs);
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(CenterController.getInstance().isRunning());
    }

    /** The device's back key, pressed and let go. */
    static void back(Activity activity)
    {
        // Sending both halves makes one full press, and the idle that follows lets its effects
        // land before the caller checks them.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(10);
    }

    /**
     * Clicks the title bar's menu button and returns the More activity it started; the tabs must
     * be showing.
     */
    public static MoreActivity openMore(DCenterTabAct tabs)
    {
        tabs.findViewById(R.id.title_menu_btn).performClick();
        return follow(tabs, MoreActivity.class);
    }

    /** The four switches: message notes, auto install, silent install, saving mobile data. */
    static String states(MoreActivity more)
    {
        // The order of the ids fixes the order in the string, so the first entry is always message
        // notes.
        int[] ids = {R.id.setting_msg_note, R.id.setting_auto_install, R.id.setting_silent_install, R.id.setting_save_flow};
        boolean[] states = new boolean[ids.length];
        for (int i = 0; i < ids.length; i++) {
            states[i] = ((SlipSwitch) more.findViewById(ids[i])).isChecked();
        }
        // Arrays.toString gives the form "[true, false, false, true]" that the tests compare
        // against.
        return java.util.Arrays.toString(states);
    }

    static SharedPreferences prefs()
    {
        // The same preferences file the app writes to, so reads here see what the app committed.
        return CenterApp.getAppContext().getSharedPreferences("com.baozi.android.center.settings", Context.MODE_PRIVATE);
    }
}
