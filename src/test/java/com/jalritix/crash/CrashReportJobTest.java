/*
 * Feeds two exceptions to the process's default uncaught-exception handler and checks that both
 * traces are appended to a single report file under the external storage's dtts/log folder. A
 * security manager that turns System.exit into a SecurityException keeps the test JVM alive and
 * records the exit status. It is installed only around the handler calls and removed in a finally
 * block, so a failing handler cannot leave exits blocked for later tests.
 */
package com.jalritix.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class CrashReportJobTest {
    /** Lets everything but the handler's System.exit, which would end the test JVM. */
    private static final class NoExit extends SecurityManager {
        @Override
        public void checkPermission(Permission perm) {
        }

        /**
         * The exception message carries the status, so the test can compare it as the string "exit
         * 0".
         */
        @Override
        public void checkExit(int status) {
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    public void crashIsAppendedToTheReportThenTheAppEnds() throws Exception {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // The app must already have installed CrashHandler as the default handler by the time the
        // test runs.
        assertTrue(handler instanceof CrashHandler);
        File dir = new File(Environment.getExternalStorageDirectory(), "dtts/log");
        String exit = null;
        System.setSecurityManager(new NoExit());
        try {
            // Each call ends in a caught exit, so the second crash checks that reporting goes on
            // writing to the same file rather than starting a new one.
            for (String what : new String[] {"first failure", "second failure"}) {
                try {
                    handler.uncaughtException(Thread.currentThread(), new IllegalStateException(what));
                } catch (SecurityException e) {
                    exit = e.getMessage();
                }
            }
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals("exit 0", exit);
        File[] reports = dir.listFiles();
        // One file for both crashes shows they are appended to the same report.
        assertEquals(1, reports.length);
        String report = new String(Files.readAllBytes(reports[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(report.contains("java.lang.IllegalStateException: first failure"));
        assertTrue(report.contains("java.lang.IllegalStateException: second failure"));
        // The stack trace must include the test's own frames, since the exceptions are created
        // here.
        assertTrue(report.contains("at com.jalritix.crash.CrashReportJobTest"));
    }
}
