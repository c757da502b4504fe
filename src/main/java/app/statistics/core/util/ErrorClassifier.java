package app.statistics.core.util;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Sorts upload failures. A connection failure (no network, unknown host, refused, timed out) is
 * fatal for this run: its rows wait for the retry run that connectivity coming back starts. Any
 * other failure is transient and the job is simply rescheduled.
 */
public final class ErrorClassifier {

    public static boolean isFatal(Exception e) {
        return e instanceof UnknownHostException || e instanceof ConnectException
                || e instanceof SocketTimeoutException
                || (e instanceof IOException && e.getCause() instanceof ConnectException);
    }

    public static boolean isPermanent(Exception e) {
        return isFatal(e);
    }
}
