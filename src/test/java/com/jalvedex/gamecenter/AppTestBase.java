/*
 * Gives the app's Robolectric tests a shared setup: one StubServer runs per test class, and before
 * each test the app's static session fields, API address and public key are reset to point at it,
 * while after each test CenterController.destroy() tears the controller down. Tests then drive the
 * app through the static helpers: startApp follows the splash to the tab screen, follow and
 * showTab move between activities, and idle, waitFor and press advance the paused main looper and
 * its clock. Because the looper is paused, nothing posted to it runs until one of these helpers
 * idles it. dots and markedDot read a page-dot bar by drawing it onto a Robolectric shadow canvas.
 */
package com.jalvedex.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import com.jalvedex.gamecenter.app.AppConfig;
import com.jalvedex.gamecenter.app.CenterApp;
import com.jalvedex.gamecenter.app.DCenterTabAct;
import com.jalvedex.gamecenter.controller.CenterController;
import com.jalvedex.gamecenter.controller.net.ApiConfig;
import com.jalvedex.gamecenter.controller.net.request.SessionIssueRequest;
import com.jalvedex.gamecenter.stubserver.StubServer;
import com.jalvedex.gamecenter.ui.SplashAct;

/**
 * Runs a test against the replacement API server of stubs/server, as the start does: the server's
 * address and key reach the app through ApiConfig.baseUrl and AppConfig.publicKey. After each test
 * the controller is torn down by the app's own destroy(), so the next one starts afresh.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase
{
    /**
     * Static, so the one server started in startServer serves every test of the class; subclasses
     * read its URLs and its recorded requests through this field.
     */
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception
    {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer()
    {
        server.close();
    }

    @Before
    public void pointAppAtServer()
    {
        // Each test is a fresh process of the app: its per-process session state starts anew.
        CenterController.initState = -1;
        // These fields are static and outlive a test, so without these resets a test would start
        // with the previous test's session counters.
        SessionIssueRequest.issueCount = 0;
        // The server is per class, so every test sets the address and key again in case a test
        // changed them, as the failing-request tests in HomeTabsTest do.
        ApiConfig.baseUrl = server.baseUrl();
        AppConfig.publicKey = server.publicKey();
        // The host's part: sdk 35 launches a TabActivity's child activities only with the SDK
        // sandbox activity flag off, which Robolectric's package manager can't answer.
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        // Replaces the static FEATURE_FLAGS field by reflection, so code that reads Flags gets the
        // fake with the sandbox flag off.
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
    }

    @After
    public void tearDownController()
    {
        // Runs even when the test failed, so a failing test doesn't leave its controller running
        // into the next one.
        CenterController.destroy();
    }

    /** Launches SplashAct as the launcher does and returns the main tabs it hands over to. */
    public static DCenterTabAct startApp() throws Exception
    {
        // setup() takes the splash through create, start, resume and visible; its handover comes
        // later, which is why the next line polls for it.
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        waitFor("the splash to hand over", () -> shadowOf(splash).peekNextStartedActivity() != null);
        // A user's first look at the screen: the start's read of the installed apps has ended. Its
        // stale copy of the download records would bring back one deleted while it ran.
        shadowOf(CenterApp.looper).idle();
        // A live thread whose class's simple name is RefreshThread is taken as the read of
        // installed apps still running, so the tabs are built only once no such thread is left.
        waitFor("the installed apps to be read", () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getClass().getSimpleName().equals("RefreshThread")));
        // follow takes the splash's started intent off its queue, so a later peek on the splash
        // sees none.
        return follow(splash, DCenterTabAct.class);
    }

    /** Shows tab index of the main tabs and returns its activity. */
    public static Activity showTab(DCenterTabAct tabs, int index)
    {
        tabs.getTabHost().setCurrentTab(index);
        // setCurrentTab starts the tab's child activity; the 100 ms idle runs its posted work
        // before the current activity is read.
        idle(100);
        return tabs.getLocalActivityManager().getCurrentActivity();
    }

    /** Builds and shows the activity that from started last, which must be of the given class. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected)
    {
        // getNextStartedActivity removes the intent from the shadow's queue, so each follow needs
        // its own start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Built from the started intent, the new activity sees the caller's extras, such as the id
        // extra the tests read.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Runs the main looper for the given time, its clock moving with it. */
    public static void idle(long millis)
    {
        // idleFor moves the shadow clock by millis and runs every message due by then, so delayed
        // posts such as timers and slides fire as if that time had passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper (with its clock) until the condition holds, or fails after 20 s. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception
    {
        // The 20 s limit is wall-clock time: each round moves the looper 50 ms and sleeps 20 ms so
        // background threads, such as network calls to the stub server, can progress. At most
        // about 1000 rounds fit, which is up to 50 s of looper time.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            idle(50);
            Thread.sleep(20);
        }
    }

    /** A finger on the middle of a list's row, held for the given time: the list sees the touch first, as on a screen. */
    public static void press(View row, long millis)
    {
        // Events go to the row's parent in the parent's coordinates, taken from the row's left and
        // top, so the list's own touch handling decides what the press is.
        View list = (View) row.getParent();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        // Down and up share downTime t, and the up's event time is read after idling, so
        // press(row, 1000) gives an up event 1000 ms after the down.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(millis);
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle(200);
    }

    /** The pictures of the dots that a page-dot bar draws, left to right. */
    public static List<String> dots(View bar)
    {
        // The bitmap takes the bar's laid-out size; createBitmap rejects a zero width or height,
        // so the bar must have been laid out first.
        Canvas canvas = new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888));
        bar.draw(canvas);
        // The shadow canvas records each draw call as a line of text; markedDot relies on the same
        // picture giving equal lines.
        List<String> drawn = Arrays.asList(shadowOf(canvas).getDescription().split("\n"));
        // The first line is the canvas's own bitmap.
        return drawn.subList(1, drawn.size());
    }

    /** The page that a page-dot bar marks: its one dot of another picture. */
    public static int markedDot(View bar)
    {
        // Returns the first dot whose line occurs exactly once: for dots drawn as A A B A it
        // returns 2, and it returns -1 when all are equal or none is unique, as in A A B B.
        List<String> dots = dots(bar);
        for (int i = 0; i < dots.size(); i++) {
            if (Collections.frequency(dots, dots.get(i)) == 1) return i;
        }
        return -1;
    }
}
