/*
 * Reports named failures through ZBoostApplication's short-task queue. Each report method posts a
 * Runnable that calls logFailure with a fixed code, and logFailure returns at once unless the user
 * has agreed to the privacy terms.
 */
package app.clean.cache.scan.event;

import app.startup3.PrivacyPrefs;

import com.alnolix.magictest.clean.application.ZBoostApplication;

public class FailureReporter {

    public FailureReporter() {
        ZBoostApplication.getAppContext();
    }

    public final void logFailure(String code) {
        if (!PrivacyPrefs.hasAgreedPrivacy()) {
            return;
        }
    }

    public void reportBatchIdFailure() {
        ZBoostApplication.postToShortTask(new Runnable() {
            @Override
            public void run() {
                logFailure("read_batch_id_failed");
            }
        });
    }

    public void reportCopyFailure() {
        ZBoostApplication.postToShortTask(new Runnable() {
            @Override
            public void run() {
                logFailure("copy_database_failed");
            }
        });
    }

    public void onError(String errorInfo) {
    }
}
