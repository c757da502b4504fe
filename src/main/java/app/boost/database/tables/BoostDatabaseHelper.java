/*
 * Opens and builds the app's SQLite file boost.db at schema version 26. The constructor opens the
 * database right away, and can delete the file and open it again. onCreate builds the tables
 * listed in it inside one transaction. It then seeds several of them with starting rows while
 * logging timings, and last it stores start timestamps in the preference store. onUpgrade hands
 * version steps to DatabaseUpgrade, but only within the range it accepts.
 */
package app.boost.database.tables;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.boost.database.tables.sql.AntiPeepCursorMapper;
import app.boost.database.tables.sql.AppLaunchStatisticsTable;
import app.boost.database.tables.sql.CpuThiefTable;
import app.boost.database.tables.sql.GameLibraryTable;
import app.boost.database.tables.sql.IgnoreGameTable;
import app.boost.database.tables.sql.IgnoreListTable;
import app.boost.database.tables.sql.MsgTable;
import app.boost.database.tables.sql.NotificationInterceptTable;
import app.boost.database.tables.sql.NotificationTable;
import app.boost.database.tables.sql.SecureTable;
import app.boost.database.tables.sql.SenseTable;
import app.boost.database.tables.sql.SettingsTable;
import app.control.state.PreferenceStore;
import app.packages.log.Logger2;
import app.wifi.WifiSwitchSchema;

import com.alnolix.magictest.clean.application.ZBoostApplication;
import com.alnolix.magictest.clean.database.BaseDatabaseHelper;
import com.alnolix.magictest.clean.database.update.DatabaseUpgrade;

public class BoostDatabaseHelper extends BaseDatabaseHelper {
    /**
     * Label appended to each seeding timing line in the log; its text is used as given.
     */
    private static final String DYNAMIC_INSERT_DATA = "\u63d2\u5165\u6570\u636e\u5e93\u65f6\u95f4";
    /**
     * Tag under which every timing and error line from onCreate's seeding step is logged.
     */
    private static final String COST_LOG_DATABASE = "cost_log_database";
    private static final String DATABASE_NAME = "boost.db";
    /**
     * Kept so onCreate can pass it to the seeding helpers and the preference store, and so
     * onUpgrade can build DatabaseUpgrade with it.
     */
    public Context context;

    public BoostDatabaseHelper(Context context) {
        // Version 26 is also the upper bound onUpgrade accepts, so the two numbers must change
        // together.
        super(context, DATABASE_NAME, 26);
        this.context = context;
        try {
            // Opening here runs any pending create or upgrade work during construction rather than
            // on first use.
            SQLiteDatabase db = getWritableDatabase();
            // When the inherited enabled flag is false, the file is closed, deleted and opened
            // again, so the next open starts from an empty file.
            if (!enabled) {
                if (db != null) {
                    db.close();
                }
                context.deleteDatabase(DATABASE_NAME);
                getWritableDatabase();
            }
        } catch (Exception e) {
            // Any failure while opening, including the RuntimeException onCreate throws, ends with
            // the file deleted; nothing reopens it here, so the next getWritableDatabase call
            // starts from a new file.
            context.deleteDatabase(DATABASE_NAME);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // All table creation shares one transaction: if any statement fails, none of the tables
        // are kept and the error leaves as a RuntimeException.
        db.beginTransaction();
        try {
            db.execSQL(SettingsTable.CREATE_SETTINGS_SQL);
            // ON CONFLICT REPLACE means inserting a package name already present deletes the old
            // row and adds the new one, so each package appears at most once.
            db.execSQL(
                    "CREATE TABLE IF NOT EXISTS [ignore_list_table] ("
                            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + " package_name TEXT,"
                            + " UNIQUE (package_name) ON CONFLICT REPLACE)");
            db.execSQL(
                    "CREATE TABLE IF NOT EXISTS [accessibility_ignore_list_table] ("
                            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + " package_name TEXT,"
                            + " UNIQUE (package_name) ON CONFLICT REPLACE)");
            // Unlike the ignore lists, this table has no uniqueness rule, so one package name can
            // appear in several rows.
            db.execSQL(
                    "CREATE TABLE IF NOT EXISTS [app_launch_statistics_table] ("
                            + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + " package_name TEXT,"
                            + " launch_count INTEGER,"
                            + " last_launch_time TEXT,"
                            + " total_use_time INTEGER"

                            + ")"
            );
            db.execSQL(GameLibraryTable.CREATE_TABLE_SQL);
            db.execSQL(IgnoreGameTable.CREATE_TABLE_SQL);
            db.execSQL(NotificationTable.CREATE_TABLE_SQL);
            db.execSQL(SecureTable.CREATE_TABLE_SQL);
            db.execSQL(SenseTable.CREATE_TABLE_SQL);
            db.execSQL(
                    "CREATE TABLE IF NOT EXISTS [cpu_use] ("
                            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + "package_name TEXT,"
                            + "mark_time NUMERIC DEFAULT 0,"
                            + "running_time NUMERIC DEFAULT 0,"
                            + "total_time NUMERIC DEFAULT 0,"
                            + "UNIQUE (package_name) ON CONFLICT REPLACE"
                            + ")"
            );
            db.execSQL(
                    "CREATE TABLE IF NOT EXISTS [cpu_problem] ("
                            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + "package_name TEXT,"
                            + "cpu_usage NUMERIC DEFAULT 0,"
                            + "UNIQUE (package_name) ON CONFLICT REPLACE"
                            + ")"
            );

            db.execSQL(
                    "CREATE TABLE IF NOT EXISTS [cpu_thief] ("
                            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + "package_name TEXT,"
                            + "cpu_usage NUMERIC DEFAULT 0,"
                            + "cpu_record_count NUMERIC DEFAULT 0,"
                            + "UNIQUE (package_name) ON CONFLICT REPLACE"
                            + ")"
            );

            // Rows are keyed by path: a second insert for the same path replaces the first row,
            // which gives it a new _id.
            db.execSQL(
                    "CREATE TABLE IF NOT EXISTS [duplicate_photo] ("
                            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + "path TEXT,"
                            + "photo_time TEXT,"
                            + "photo_timestamp NUMERIC DEFAULT 0,"
                            + "photo_width NUMERIC DEFAULT 0,"
                            + "photo_height NUMERIC DEFAULT 0,"
                            + "photo_size NUMERIC DEFAULT 0,"
                            + "flash TEXT,"
                            + "orientation TEXT,"
                            + "white_balance TEXT,"
                            + "row_index NUMERIC DEFAULT 0,"
                            + "can_show NUMERIC DEFAULT 1,"
                            + "photo_phash TEXT,"
                            + "UNIQUE (path) ON CONFLICT REPLACE"
                            + ")"
            );

            // These applock tables have no IF NOT EXISTS, so an existing table makes the statement
            // fail and aborts the whole transaction.
            db.execSQL("create table applock_secure (key text, value text)");
            db.execSQL("create table applock_locker (componentname text)");
            db.execSQL("create table applock_sense (id numeric, title text, has_delete numeric, has_editer numeric, isAllLocked numeric, isAllUnlocked numeric, action text, position numeric)");
            db.execSQL("create table applock_sense_item (scene_id numeric,componentname text)");
            db.execSQL(AntiPeepCursorMapper.CREATE_TABLE_SQL);

            db.execSQL(MsgTable.CREATE_TABLE_SQL);
            db.execSQL(CpuThiefTable.CREATE_TABLE_SQL);

            // Uniqueness is on the pair notification_id and notification_tag, so the same id with
            // a different tag is a separate row.
            db.execSQL(
                    "CREATE TABLE IF NOT EXISTS notification_box_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, notification_id INTEGER,notification_tag TEXT,notification_key TEXT,package_name TEXT,title TEXT,content_text TEXT,image_path TEXT,image_res_id INTEGER,post_time INTEGER,checked TEXT,"
                            + "UNIQUE (notification_id,notification_tag) ON CONFLICT REPLACE)");
            db.execSQL("CREATE TABLE IF NOT EXISTS notification_box_intercept_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT,is_intercept TEXT,"
            + "UNIQUE (package_name) ON CONFLICT REPLACE)");

            db.execSQL(WifiSwitchSchema.CREATE_TABLE_SQL);
            // Marking success before endTransaction is what commits; without it the finally block
            // rolls every table back.
            db.setTransactionSuccessful();

            // Set only after all CREATE statements succeed; the seeding block below checks it.
            debugMode = true;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            db.endTransaction();
        }
        // Seeding runs after the creation transaction has ended, so a failure here does not undo
        // the tables.
        if (debugMode) {
            try {
                // startTime is read once, so each logged figure is the total elapsed since seeding
                // began, not that step's cost: if the ignore list takes 10 ms and launch
                // statistics 30 ms, the second line shows 40.
                long startTime = System.currentTimeMillis();

                IgnoreListTable.insertIgnoredPackages(context, db);
                Logger2.log(COST_LOG_DATABASE, "DatabaseHelper:"
                        + "IgnoreListTable" + DYNAMIC_INSERT_DATA + " = " + (System.currentTimeMillis() - startTime));
                AppLaunchStatisticsTable.insertData(this.context, db);
                Logger2.log(COST_LOG_DATABASE, "DatabaseHelper:"
                        + "AppLaunchStatisticsTable" + DYNAMIC_INSERT_DATA + " = " + (System.currentTimeMillis() - startTime));
                GameLibraryTable.insertPackageNames(this.context, db);
                Logger2.log(COST_LOG_DATABASE, "DatabaseHelper:"
                        + "GameLibTable" + DYNAMIC_INSERT_DATA + " = " + (System.currentTimeMillis() - startTime));

                NotificationInterceptTable.insertInterceptRows(db);
                Logger2.log(COST_LOG_DATABASE, "DatabaseHelper:"
                        + "NotificationBoxInterceptTable" + DYNAMIC_INSERT_DATA + " = " + (System.currentTimeMillis() - startTime));

                // Measures from the application's recorded start time rather than from startTime,
                // showing how far into startup the database work finished.
                Logger2.log(COST_LOG_DATABASE, "DatabaseHelper database end at "
                        + (System.currentTimeMillis() - ZBoostApplication.getStartTime()));
            } catch (Exception e) {
                // A seeding error is only logged; the remaining seeding steps are skipped, but
                // onCreate still goes on to write the preferences.
                Logger2.log(COST_LOG_DATABASE, "DatabaseHelper:" + "Exception" + " = " + e.toString());
            }
        }

        // Runs whenever onCreate does, so a newly created database also resets these three stored
        // times to now.
        PreferenceStore preferenceSettingHelper = PreferenceStore.getInstance(context);
        preferenceSettingHelper.edit();
        preferenceSettingHelper.putLong("key_first_start_app_time", System.currentTimeMillis());
        preferenceSettingHelper.putLong("key_game_ad_notify_installed_time", System.currentTimeMillis());
        preferenceSettingHelper.putLong("key_app_ad_notify_installed_time", System.currentTimeMillis());
        preferenceSettingHelper.apply();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades run only when 1 <= oldVersion <= newVersion <= 26; for example 20 to 26 goes to
        // DatabaseUpgrade, while a newVersion above 26 returns with the schema untouched.
        if (oldVersion < 1 || oldVersion > newVersion || newVersion > 26) {
            return;
        }
        DatabaseUpgrade upgrade = new DatabaseUpgrade(this.context);
        upgrade.upgradeDb(db, oldVersion, newVersion);
    }

}
