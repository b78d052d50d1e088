/*
 * Checks the default uncaught exception handler that the app installs at start. Every crash is
 * appended to exception.log.txt in the log storage folder under a header containing APP_VERSION,
 * the latest crash also appears in uploadfile.txt, and every exception is passed on to the handler
 * that was in place before. That earlier handler is swapped by reflection for a recorder and put
 * back in finally, so later tests see the real one.
 */
package com.jalvedex.gamecenter.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import com.jalvedex.gamecenter.AppTestBase;

/** Crash logs: an uncaught exception after the start is written to the log folder and passed on. */
public class CrashLogTest extends AppTestBase
{
    @Test
    public void uncaughtExceptionIsAppendedToTheLogsAndPassedOn() throws Exception
    {
        startApp();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashLogHandler);
        // The handler that was there before the app's: here one that records what reaches it.
        Thread.UncaughtExceptionHandler before = ReflectionHelpers.getField(handler, "defaultHandler");
        List<Throwable> passedOn = new ArrayList<Throwable>();
        ReflectionHelpers.setField(handler, "defaultHandler", (Thread.UncaughtExceptionHandler) (t, e) -> passedOn.add(e));
        String dir = FileUtils.getStorageDir(CenterApp.getAppContext(), StoragePaths.logDir);
        File log = new File(dir, "exception.log.txt");
        File upload = new File(dir, "uploadfile.txt");
        // Deleting both files first lets the order and content checks see only this test's
        // crashes.
        log.delete();
        upload.delete();
        try {
            IllegalStateException first = new IllegalStateException("first crash");
            handler.uncaughtException(Thread.currentThread(), first);
            handler.uncaughtException(Thread.currentThread(), new IllegalArgumentException("second crash"));

            String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
            assertTrue(text, text.indexOf("APP_VERSION:") >= 0 && text.indexOf("first crash") < text.indexOf("second crash")
                    && text.indexOf("first crash") > 0);
            // uploadfile.txt only has to hold the latest crash; whether it also keeps the first
            // one is not checked.
            assertTrue(new String(Files.readAllBytes(upload.toPath()), StandardCharsets.UTF_8).contains("second crash"));
            assertSame(first, passedOn.get(0));
            // The handler passes on both crashes in order and does not stop after the first.
            assertEquals(2, passedOn.size());
        } finally {
            ReflectionHelpers.setField(handler, "defaultHandler", before);
        }
    }
}
