package app.boost.database.tables;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.LinkedHashSet;
import java.util.List;

import app.lock.dao.AntiPeepDao;
import app.lock.dao.AppLaunchStatsDao;
import app.lock.dao.CpuProblemDao;
import app.wifi.WifiSwitchDao;

/**
 * The app's main local database, boost.db (BoostDatabaseHelper, schema version 26). The inherited
 * query/insert/update/execute calls run one at a time under the wrapper's lock; the DAOs are made
 * on first use and share the one helper.
 */
public class CleanDatabase extends DatabaseHelperWrapper {

    public static final String IGNORE_LIST_TABLE = "ignore_list_table";
    public static final String ACCESSIBILITY_IGNORE_LIST_TABLE = "accessibility_ignore_list_table";

    public AntiPeepDao antiPeepDao;
    public CpuProblemDao cpuProblemDao;
    public AppLaunchStatsDao launchStatsDao;
    public WifiSwitchDao wifiSwitchDao;

    public CleanDatabase(Context context) {
        super(context);
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.databaseHelper = new BoostDatabaseHelper(appContext);
    }

    /**
     * Inserts every request in one transaction; false when the transaction failed.
     */
    public boolean writeAll(List<WriteRequest> requests) {
        return insertRows(requests);
    }

    public synchronized AntiPeepDao getAntiPeepDao() {
        if (antiPeepDao == null) {
            antiPeepDao = new AntiPeepDao(databaseHelper);
        }
        return antiPeepDao;
    }

    public synchronized CpuProblemDao getCpuProblemDao() {
        if (cpuProblemDao == null) {
            cpuProblemDao = new CpuProblemDao(databaseHelper);
        }
        return cpuProblemDao;
    }

    public synchronized AppLaunchStatsDao getLaunchStatsDao() {
        if (launchStatsDao == null) {
            launchStatsDao = new AppLaunchStatsDao(databaseHelper);
        }
        return launchStatsDao;
    }

    public synchronized WifiSwitchDao getWifiSwitchDao() {
        if (wifiSwitchDao == null) {
            wifiSwitchDao = new WifiSwitchDao(databaseHelper);
        }
        return wifiSwitchDao;
    }

    /**
     * The packages the boost list leaves alone: ignore_list_table, seeded on creation with the
     * default list, the home launchers and the enabled input methods.
     */
    public LinkedHashSet<String> getIgnoreList() {
        return readPackages(IGNORE_LIST_TABLE);
    }

    /**
     * The packages the accessibility boost skips (accessibility_ignore_list_table), in insertion
     * order.
     */
    public LinkedHashSet<String> getIgnoredPackages() {
        return readPackages(ACCESSIBILITY_IGNORE_LIST_TABLE);
    }

    /**
     * Adds one package to the accessibility ignore list; the table's UNIQUE rule replaces a
     * repeated name.
     */
    public boolean addIgnoredPackage(String packageName) {
        ContentValues values = new ContentValues();
        values.put("package_name", packageName);
        return insert(ACCESSIBILITY_IGNORE_LIST_TABLE, values);
    }

    public final LinkedHashSet<String> readPackages(String table) {
        LinkedHashSet<String> packages = new LinkedHashSet<>();
        Cursor cursor = query(table, new String[]{"package_name"}, null, null, "_id");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String packageName = cursor.getString(0);
                    if (packageName != null) {
                        packages.add(packageName);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return packages;
    }
}
