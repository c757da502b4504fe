/*
 * Checks StatisticDatabase's DAO in a Robolectric application. The test inserts three actions with
 * failure types 0, 1 and 2, reads back those of types 1 and 2, updates one and deletes the other,
 * then re-reads them under limits. Every DAO call goes through off, which runs it on a single
 * worker thread and waits for it. tearDown closes and nulls the static instance, so the next test
 * does not reuse a closed database.
 */
package com.common.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.db.dao.StatisticActionDao;
import app.db.entity.StatisticAction;

/** The statistics database (Room 1.1.1 under its real names): actions kept until uploaded, found by failure type. */
@RunWith(RobolectricTestRunner.class)
public class StatisticDatabaseTest {

    /**
     * A single thread runs the DAO calls in order, so each call sees the effect of the one before
     * it.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @After
    public void tearDown() {
        StatisticDatabase.instance.close();
        // Reset so that the next getInstance does not hand back the closed instance held in the
        // static field.
        StatisticDatabase.instance = null;
        worker.shutdownNow();
    }

    private <T> T off(Callable<T> call) throws Exception {
        // Room refuses queries on the main thread, as the app's upload jobs never run there.
        return worker.submit(call).get();
    }

    private static StatisticAction action(String data, int failedType) {
        StatisticAction a = new StatisticAction();
        a.setData(data);
        a.setFailedType(failedType);
        return a;
    }

    @Test
    public void storesActionsAndSelectsThemByFailureType() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final StatisticActionDao dao = StatisticDatabase.getInstance(context).getFirstDao();

        long[] ids = off(() -> dao.insertAndReturnIds(action("new", 0), action("timeout", 1), action("server", 2)));
        assertEquals(3, ids.length);

        // The first argument is a row limit; 10 is above the two matches, so both come back.
        List<StatisticAction> retry = off(() -> dao.findByFailedTypes(10, new HashSet<>(Arrays.asList(1, 2))));
        assertEquals(2, retry.size());
        assertEquals("server", retry.get(0).getData()); // newest first

        StatisticAction first = retry.get(0);
        first.setFailedCount(3);
        off(() -> { dao.update(first); dao.delete(retry.get(1)); return null; });

        List<StatisticAction> left = off(() -> dao.findByFailedTypes(10, new HashSet<>(Arrays.asList(1, 2))));
        assertEquals(1, left.size());
        assertEquals(3, left.get(0).getFailedCount());
        // With limit 1 over all three types, only the newest action, "server", is returned.
        List<StatisticAction> newest = off(() -> dao.findByFailedTypes(1, new HashSet<>(Arrays.asList(0, 1, 2))));
        assertEquals(1, newest.size());
        assertEquals("server", newest.get(0).getData());
    }
}
