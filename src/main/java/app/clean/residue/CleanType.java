package app.clean.residue;

import com.alnolix.magictest.R;

/**
 * The junk categories of the clean screen: one per result group, plus the system cache that the
 * app-cache scan reports.
 */
public enum CleanType {
    APP_CACHE,
    RESIDUE,
    TEMP,
    APK,
    BIG_FILE,
    BIG_FOLDER,
    AD,
    MEMORY,
    SYS_CACHE;

    /**
     * Title of the category's group in the junk list.
     */
    public int getNameResId() {
        switch (this) {
            case RESIDUE:
                return R.string.clean_group_residue;
            case TEMP:
                return R.string.clean_group_temp;
            case APK:
                return R.string.clean_group_apk;
            case BIG_FILE:
            case BIG_FOLDER:
                return R.string.clean_group_big_file;
            case AD:
                return R.string.clean_group_ad;
            case MEMORY:
                return R.string.clean_group_memory;
            case SYS_CACHE:
                return R.string.clean_item_sys_cache;
            default:
                return R.string.clean_group_cache;
        }
    }

    /**
     * Icon of the category's group row.
     */
    public int getGroupIconRes() {
        switch (this) {
            case RESIDUE:
                return R.drawable.clean_main_group_residue_icon;
            case TEMP:
                return R.drawable.clean_main_group_temp_icon;
            case APK:
                return R.drawable.clean_main_group_apk_icon;
            case BIG_FILE:
            case BIG_FOLDER:
                return R.drawable.clean_main_group_big_icon;
            case AD:
                return R.drawable.clean_main_group_ad_icon;
            case MEMORY:
                return R.drawable.clean_main_group_memory_icon;
            default:
                return R.drawable.clean_main_group_cache_icon;
        }
    }

    /**
     * Icon of a single entry of the category (app caches, APKs and memory show the app's own
     * icon, so they fall back to the group icon).
     */
    public int getIconRes() {
        switch (this) {
            case RESIDUE:
                return R.drawable.clean_main_item_residue_icon;
            case TEMP:
                return R.drawable.clean_main_item_temp_file_icon;
            case BIG_FILE:
            case BIG_FOLDER:
                return R.drawable.clean_main_item_big_file_icon;
            case AD:
                return R.drawable.clean_main_item_ad_icon;
            default:
                return getGroupIconRes();
        }
    }
}
