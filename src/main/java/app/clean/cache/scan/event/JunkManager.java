/*
 * Holds one shared list of running apps as memory items, with their selection state and summed
 * sizes, and kills the chosen apps on request. loadItems gathers running apps and their services
 * on a background task, then rebuilds items, selectedItems, totalSize, selectedSize and
 * selectionState from the result and reports to ScanStateManager and the caller's listener.
 * updateSelection kills each chosen item's process; only when root is both required and granted
 * does it choose between shell and background kill and record the freed memory. The busy flag
 * keeps a second load from starting while one runs.
 */
package app.clean.cache.scan.event;

import app.boost.accessibility.BoostManager;
import app.boost.accessibility.BoostProtector;
import app.clean.residue.CleanGroupBean;
import app.clean.residue.CleanMemoryBean;
import app.control.state.ExemptionUtils;
import app.control.state.ProcessManager;
import app.control.state.RootAccessToggle;
import app.control.state.ToggleSettings;
import app.launcher.runtime.LauncherModel;
import app.settings.model.RunningAppModel;
import app.util.async.ZAsyncTask;

import android.content.Context;

import com.alnolix.magictest.clean.application.ZBoostApplication;
import com.alnolix.magictest.clean.view.GroupSelectBox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class JunkManager {
    public static JunkManager instance;
    public Context context = null;
    public ArrayList<CleanMemoryBean> items = null;
    public List<CleanMemoryBean> selectedItems = null;
    /**
     * Summarises selectedItems against items; it is only recomputed when a load returns a non-null
     * result.
     */
    public GroupSelectBox.SelectState selectionState = null;
    /**
     * Both sizes are sums of each app's memory times 1024, filled in by loadItems.
     */
    public long totalSize = 0;
    public long selectedSize = 0;
    public ToggleSettings settings;
    /**
     * False while a load is running and true once its result has been handled, including a null
     * result.
     */
    public boolean scanning;
    public boolean busy = false;

    // Ignored apps sort last; the others by memory, largest first
    public Comparator<CleanMemoryBean> comparator = new Comparator<CleanMemoryBean>() {
        @Override
        public int compare(CleanMemoryBean cleanMemoryBean, CleanMemoryBean cleanMemoryBean2) {
            if (cleanMemoryBean.getItem().isIgnored && !cleanMemoryBean2.getItem().isIgnored) {
                return 1;
            }
            if (!cleanMemoryBean.getItem().isIgnored && cleanMemoryBean2.getItem().isIgnored) {
                return -1;
            }
            // For memories 100 and 300 this gives 300 - 100 = 200, so the 100 item sorts after the
            // 300 one.
            return (int)(cleanMemoryBean2.getItem().memory - cleanMemoryBean.getItem().memory);
        }
    };

    public JunkManager() {
        context = ZBoostApplication.getAppContext();
        items = new ArrayList<>();
        selectedItems = new ArrayList<>();
        selectionState = GroupSelectBox.SelectState.NONE_SELECTED;
        // The task manager settings decide isConfigured, which gates every load.
        settings = LauncherModel.getInstance().getTaskManager();
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getSelectedSize() {
        return selectedSize;
    }

    public GroupSelectBox.SelectState getSelectionState() {
        return selectionState;
    }

    public boolean hasSelection() {
        return selectionState != GroupSelectBox.SelectState.NONE_SELECTED;
    }

    public static JunkManager getInstance() {
        // Created on first call and reused afterwards, so all callers share the same lists and
        // sizes.
        if (instance == null) {
            instance = new JunkManager();
        }
        return instance;
    }

    public boolean isConfigured() {
        return settings.isNewAutostartRequested();
    }

    public void loadItems(final OnFinishListener listener) {
        // Returns silently, without calling the listener, when a load is already running or the
        // setting is off.
        if (busy || !isConfigured()) {
            return;
        }
        final ProcessManager mng = ProcessManager.getInstance(context);
        new ZAsyncTask<Context, Void, List<RunningAppModel>>() {
            @Override
            public List<RunningAppModel> doInBackground2(Context... contexts) {
                Context ctx = contexts[0];
                // Runs off the main thread; services are attached to the same model list before it
                // is handed to onPostExecute.
                List<RunningAppModel> models = mng.getRunningApps();
                ProcessManager.attachRunningServices(ctx, models);
                return models;
            }

            @Override
            public void onPreExecute() {
                // Clears the previous results before the background work starts, but
                // selectionState keeps its old value until the result arrives.
                items.clear();
                selectedItems.clear();
                totalSize = 0;
                selectedSize = 0;
                scanning = false;
                busy = true;
            }

            @Override
            public void onPostExecute(List<RunningAppModel> result) {
                int selectedCount;
                RunningAppModel model;
                CleanMemoryBean item;
                final List<RunningAppModel> procs = result;
                if (procs != null) {
                    selectedCount = 0;
                    for (int i = 0; i < procs.size(); i++) {
                        model = procs.get(i);
                        item = new CleanMemoryBean(model);
                        // Non-ignored apps start selected. For memories 2000 (not ignored) and 500
                        // (ignored): selectedSize 2048000, totalSize 2560000, state MULT_SELECTED.
                        if (!model.isIgnored) {
                            item.setAllSelected(true);
                            item.setSelectable(true);
                            selectedCount++;
                            selectedSize += model.memory * 1024L;
                            selectedItems.add(item);
                        } else {
                            item.setSelectable(false);
                        }
                        items.add(item);
                        totalSize += model.memory * 1024L;
                    }
                    // An empty result has selectedCount 0 and size 0; this branch is tested first,
                    // so it ends as NONE_SELECTED, not ALL_SELECTED.
                    if (selectedCount == 0) {
                        selectionState = GroupSelectBox.SelectState.NONE_SELECTED;
                    } else if (selectedCount == procs.size()) {
                        selectionState = GroupSelectBox.SelectState.ALL_SELECTED;
                    } else {
                        selectionState = GroupSelectBox.SelectState.MULT_SELECTED;
                    }
                    if (!items.isEmpty()) {
                        // Sorted only after the sizes are summed, so sorting changes only the item
                        // order.
                        Collections.sort(items, comparator);
                    }
                }
                scanning = true;
                // Reported even when the result was null, so the overall scan can still complete.
                ScanStateManager.getInstance().checkAppMemoryScanDone();
                if (listener != null) {
                    listener.onFinished();
                }
                // Cleared after the listener runs, so a loadItems call made from inside onFinished
                // returns early.
                busy = false;
            }
        }.execute2(context);
    }

    public ArrayList<CleanMemoryBean> getItems() {
        return items;
    }

    public void updateSelection(List<CleanGroupBean> currentSelection) {
        RootAccessToggle perms = LauncherModel.getInstance().getFileCache();
        ProcessManager mng = ProcessManager.getInstance(context);
        BoostManager bsMng = BoostManager.getInstance();
        BoostProtector gd = BoostProtector.getInstance();
        // With root both required and granted, each chosen app's memory is also summed and
        // recorded by BoostProtector.
        if (perms.isRootRequired() && perms.isRootGranted()) {
            long total = 0;
            // Available memory is captured before any process is killed.
            gd.setAvailMemory(mng.getAvailableMemory(false));
            if (currentSelection != null && !currentSelection.isEmpty()) {
                for (int i = 0; i < currentSelection.size(); i++) {
                    CleanGroupBean item = currentSelection.get(i);
                    if (item != null && (item instanceof CleanMemoryBean)) {
                        CleanMemoryBean cur = (CleanMemoryBean) item;
                        String pkgName = cur.getItem().appLabel;
                        // BoostManager decides per app whether a shell kill is used instead of a
                        // background kill; the appLabel value is what both calls receive.
                        if (bsMng.shouldForceKill(cur.getItem())) {
                            mng.killProcessWithShell(pkgName);
                        } else {
                            mng.killBackgroundProcess(pkgName);
                        }
                        ExemptionUtils.markShown(pkgName);
                        // Adds the raw memory value, without the 1024 factor that loadItems
                        // applies.
                        total += cur.getItem().memory;
                    }
                }
            }
            // Recorded even when nothing was chosen, in which case the total is 0.
            gd.recordBoost(total);
            gd.refreshTime();
        } else if (currentSelection != null && !currentSelection.isEmpty()) {
            for (int i = 0; i < currentSelection.size(); i++) {
                CleanGroupBean item = currentSelection.get(i);
                if (item != null && (item instanceof CleanMemoryBean)) {
                    CleanMemoryBean cur = (CleanMemoryBean) item;
                    String pkgName = cur.getItem().appLabel;
                    ProcessManager.getInstance(context).killBackgroundProcess(pkgName);
                    ExemptionUtils.markShown(pkgName);
                }
            }
        }
        if (!selectedItems.isEmpty() && (currentSelection == null || currentSelection.isEmpty())) {
            return;
        }
        if (currentSelection == null || currentSelection.size() != selectedItems.size()) {
            return;
        }
        for (int i = 0; i < currentSelection.size(); i++) {
            CleanGroupBean item = currentSelection.get(i);
            if (!selectedItems.contains(item)) {
                return;
            }
        }
    }

    public interface OnFinishListener {
        void onFinished();
    }
}
