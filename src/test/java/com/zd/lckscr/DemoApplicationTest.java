/*
 * Robolectric test that checks two things. The application class must install CrashHandler as the
 * default uncaught exception handler. Handling an exception must then leave a report file in the
 * app's files directory.
 */
package com.zd.lckscr;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.zd.lckscr.common.CrashHandler;

@RunWith(RobolectricTestRunner.class)
public class DemoApplicationTest {
    @Test
    public void applicationInstallsCrashHandlerThatLeavesItsReport() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DemoApplication);
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        File report = new File(RuntimeEnvironment.getApplication().getFilesDir(), CrashHandler.REPORT_FILE);
        // The old report is deleted first, so the final check passes only if this call wrote a new
        // one.
        report.delete();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        try {
            // The handler is called directly on the test thread, so no thread actually dies.
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        } catch (RuntimeException handedOn) {
            // the previous handler may rethrow
        }
        assertTrue(report.exists());
    }
}
