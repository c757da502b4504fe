/*
 * Checks that the Robolectric Application is one object acting as the app's ZBoostApplication,
 * MagicApp, daemon application and plugin application at once. It also checks that startup ran:
 * the launcher model is initialized, and a job tagged track_log_job_tag is registered with the
 * Evernote JobManager.
 */
package com.alnolix.magictest.clean.application;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evernote.android.job.JobManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.clean.scan.MagicApp;
import app.daemon.AbstractDaemonApplication;
import app.launcher.runtime.LauncherModel;
import app.plugin.init.PluginApplication;

/** The process start: the manifest's Application serves every accessor and runs its initializer chain and modules. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void oneApplicationRunsTheChainAndTheMainProcessModules() {
        Application app = RuntimeEnvironment.getApplication();
        // Idling the main looper lets startup work the Application posted run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(app instanceof ZBoostApplication);
        assertTrue(app instanceof MagicApp);
        // assertSame and not equals: each static accessor must hand back this exact object, so a
        // single instance fills every role.
        assertSame(app, AbstractDaemonApplication.getInstance());
        assertSame(app, PluginApplication.instance);
        assertSame(app, ZBoostApplication.getAppContext());

        // initMainProcess loaded the launcher model; AppInitializer2 registered the statistics job.
        assertTrue(LauncherModel.getInstance().isInitialized());
        // A non-empty request list for the tag shows the statistics job was scheduled during
        // start.
        assertFalse(JobManager.instance().getAllJobRequestsForTag("track_log_job_tag").isEmpty());
    }
}
