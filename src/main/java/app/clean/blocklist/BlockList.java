/*
 * Loads two package-name sets from preferences and answers membership queries against them. Each
 * list is stored as one string joined by '&'; loadLists splits it, drops empty pieces and adds the
 * rest, so both sets stay empty until loadLists has run.
 */
package app.clean.blocklist;

import app.control.state.PreferenceStore;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashSet;

public class BlockList {
    public HashSet<String> blockList;
    public HashSet<String> enableList;

    public BlockList() {
        blockList = new HashSet<String>();
        enableList = new HashSet<String>();
    }

    /**
     * Only adds and never clears, so a second call merges into what is already loaded; e.g. "a&&b"
     * yields {a, b}.
     */
    public void loadLists(Context context) {
        PreferenceStore store = PreferenceStore.getInstance(context);
        String enable = store.getString("enable_list", "");
        String block = store.getString("block_list", "");
        String[] blocks = block.split("&");
        String[] enables = enable.split("&");
        for (String pkg : blocks) {
            if (!TextUtils.isEmpty(pkg)) {
                blockList.add(pkg);
            }
        }
        for (String pkg : enables) {
            if (!TextUtils.isEmpty(pkg)) {
                enableList.add(pkg);
            }
        }
    }

    public boolean isEnabled(String packageName) {
        return enableList.contains(packageName);
    }

    public boolean isBlocked(String packageName) {
        return blockList.contains(packageName);
    }
}
