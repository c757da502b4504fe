package app.clean.model;

import com.alnolix.magictest.R;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Manages cleaning task selection, ordering the features
 * by the time they were last used.
 */
public class CleanManager {
    public CleanItem cacheItem = new CleanItem("\u7acb\u5373\u6e05\u7406", "\u5783\u573e\u6e05\u7406", R.drawable.icon_laji, "\u4e00\u952e\u6e05\u9664\u624b\u673a\u5783\u573e", Color.parseColor("#FF5213"), R.drawable.clean_action_bg);

    public CleanItem speedItem = new CleanItem("\u7acb\u5373\u52a0\u901f", "\u5185\u5b58\u52a0\u901f", R.drawable.icon_neicun, "\u5185\u5b58\u5360\u7528\u8fc7\u591a", Color.parseColor("#1367FF"), R.drawable.boost_action_bg);

    public CleanItem batteryItem = new CleanItem("\u7acb\u5373\u4f18\u5316", "\u7535\u6c60\u4f18\u5316", R.drawable.icon_dianchi, "\u53d1\u73b05\u6b3e\u8017\u7535\u5e94\u7528", Color.parseColor("#25B415"), R.drawable.battery_action_bg);

    public CleanItem tempItem = new CleanItem("\u7acb\u5373\u964d\u6e29", "\u624b\u673a\u964d\u6e29", R.drawable.icon_jiangwen, "\u624b\u673a\u6e29\u5ea6\u8fc7\u9ad8", Color.parseColor("#339DFF"), R.drawable.cpu_action_bg);

    public CleanItem wechatItem = new CleanItem("\u7acb\u5373\u6e05\u7406", "\u5fae\u4fe1\u4e13\u6e05", R.drawable.icon_weixin, "\u6e05\u9664\u5fae\u4fe1\u7f13\u5b58\u5783\u573e", Color.parseColor("#04BE02"), R.drawable.weixin_action_btton_bg);

    public List<CleanItem> items = new ArrayList<>();
    public Random random = new Random();
    public int lastPickIndex = -1;

    /**
     * Holder idiom: INSTANCE is created when Holder is first used, and class initialization runs
     * only once.
     */
    public static final class Holder {
        public static final CleanManager INSTANCE = new CleanManager();

        public static CleanManager getInstance() {
            return Holder.INSTANCE;
        }
    }

    public static CleanManager getInstance() {
        return Holder.getInstance();
    }

    public static boolean isEnabled() {
        return true;
    }

    public CleanManager() {
    }

    /**
     * Select cleaning items based on source ID.
     * Leaves out the item for the source and the one picked last time;
     * source 0-4 maps to specific features, any other source to the temperature item.
     */
    public List<CleanItem> pickItems(int sourceId) {
        // Count from 5 to 10 inclusive.
        int randomCount = random.nextInt(6) + 5; // generate a fake count
        batteryItem.setLabel("\u53d1\u73b0" + randomCount + "\u6b3e\u8017\u7535\u5e94\u7528");
        // The same list is cleared and returned on every call, so an earlier result changes on the
        // next call.
        items.clear();
        items.add(cacheItem);
        items.add(wechatItem);
        items.add(speedItem);
        items.add(batteryItem);
        items.add(tempItem);
        // Any sourceId outside 0-4 removes the temperature item.
        items.remove(getItem(sourceId));
        // lastPickIndex starts at -1, so the first call leaves out only the source's item. Removing an
        // absent item changes nothing, so the list keeps three or four items. For example,
        // sourceId 2 after sourceId 0 leaves the wechat, battery and temperature items.
        if (lastPickIndex != -1) {
            items.remove(getItem(lastPickIndex));
        }

        // least recently used first
        Collections.sort(items, (a, b) -> {
            if (b.getTimestamp() > a.getTimestamp()) {
                return -1;
            }
            return 1;
        });
        // Recorded after sorting, and the source's item is already out of the list, so this time
        // only affects later calls.
        recordTime(sourceId);
        lastPickIndex = sourceId;
        return items;
    }

    /**
     * Sources outside 0-4 record nothing.
     */
    public final void recordTime(int sourceId) {
        switch (sourceId) {
            case 0:
                cacheItem.setTimestamp(System.currentTimeMillis());
                break;
            case 1:
                wechatItem.setTimestamp(System.currentTimeMillis());
                break;
            case 2:
                speedItem.setTimestamp(System.currentTimeMillis());
                break;
            case 3:
                batteryItem.setTimestamp(System.currentTimeMillis());
                break;
            case 4:
                tempItem.setTimestamp(System.currentTimeMillis());
                break;
        }
    }

    public final CleanItem getItem(int sourceId) {
        switch (sourceId) {
            case 0:
                return cacheItem;
            case 1:
                return wechatItem;
            case 2:
                return speedItem;
            case 3:
                return batteryItem;
            case 4:
                return tempItem;
        }
        return tempItem;
    }
}
