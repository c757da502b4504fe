package app.ad.util;

import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;
import android.system.StructPollfd;
import android.util.Log;

import java.io.Closeable;
import java.io.FileDescriptor;

/**
 * Utilities for working with streams, files, etc.
 */
public final class IoUtils {

    /**
     * Calls poll(2) on 'fds', retrying when it is interrupted by a signal.
     * Throws {@link InterruptedException} if the thread is interrupted and
     * {@link ErrnoException} on any other error.
     */
    public static int poll(StructPollfd[] fds, int timeoutMs) throws ErrnoException,
            InterruptedException {
        while (true) {
            // Checked on every pass, so an EINTR retry loop can still be broken by
            // Thread.interrupt(). The check also clears the flag.
            if (Thread.interrupted()) {
                throw new InterruptedException();
            }
            try {
                return Os.poll(fds, timeoutMs);
            } catch (ErrnoException e) {
                // Retries with the full timeoutMs each time, so the total wait can exceed
                // timeoutMs.
                if (e.errno == OsConstants.EINTR) {
                    continue;
                }

                throw e;
            }
        }
    }

    public static FileDescriptor closeOrWarn(FileDescriptor fd, String tag, String msg) {
        try {
            if (fd != null) {
                Os.close(fd);
            }
        } catch (ErrnoException e) {
            Log.e(tag, "closeOrWarn: " + msg, e);
        } finally {
            fd = null;
        }

        // Always returns null, so callers can write fd = closeOrWarn(fd, ...). Close errors are
        // logged, never thrown.
        return fd;
    }

    public static <T extends Closeable> T closeOrWarn(T c, String tag, String msg) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (Exception e) {
            Log.e(tag, "closeOrWarn: " + msg, e);
        } finally {
            c = null;
        }

        return c;
    }

}
