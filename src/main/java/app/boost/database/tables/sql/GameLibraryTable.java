/*
 * Seeds game_lib_table with package names taken from a database shipped inside a bundled zip
 * resource. loadPackageNames copies the raw resource into the cache directory, extracts it, opens
 * the extracted database file and collects its package_name_id values. insertPackageNames then
 * writes those values into the caller's database inside one transaction. CREATE_TABLE_SQL defines
 * the destination table, which has a generated _id and the package name text.
 */
package app.boost.database.tables.sql;

import app.boost.database.tables.TableMarker;
import app.packages.ZipExtractor;
import app.packages.file.FileUtils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alnolix.magictest.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GameLibraryTable implements TableMarker {

    /**
     * The _id column is an INTEGER PRIMARY KEY, so SQLite assigns it when an insert leaves it out,
     * as insertPackageNames does.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS "
            + "game_lib_table"
            + " (_id INTEGER PRIMARY KEY, "
            + "package_name_id" + " TEXT)";

    /**
     * Returns without writing when the list is empty. Because loadPackageNames catches every
     * exception, that also covers a load that failed before reading any row.
     */
    public static void insertPackageNames(Context context, SQLiteDatabase database) {
        List<String> list = loadPackageNames(context);
        if (list.size() == 0) {
            return;
        }
        // The success flag is set in finally, so the transaction commits even after an insert
        // throws, and the rows added before the exception are kept.
        database.beginTransaction();
        try {
            for (String item : list) {
                ContentValues cv = new ContentValues();
                cv.put("package_name_id", item);
                // insert signals a failed row by returning -1 rather than throwing, and that
                // result is not checked here.
                database.insert("game_lib_table", null, cv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }

    /**
     * Copies the bundled zip to the cache directory, extracts it and reads the
     * package names from the contained game library database.
     */
    public static List<String> loadPackageNames(Context context) {
        InputStream input = null;
        FileOutputStream output = null;
        List<String> list = new ArrayList<>();
        File cacheDir = context.getCacheDir();
        // The copy always goes to the same name in the cache directory, so each call overwrites
        // the previous copy.
        File zipFile = new File(cacheDir, "wy.zip");
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            input = context.getResources().openRawResource(R.raw.wy);
            output = new FileOutputStream(zipFile);
            FileUtils.copy(input, output);
            // The File returned by extractZip is opened directly as a database, so it must point
            // at the extracted database file.
            File dbFile = ZipExtractor.extractZip(zipFile, cacheDir);
            // openOrCreateDatabase creates an empty database if the file is absent, and the query
            // on a missing table then throws into the catch below, which gives an empty list.
            db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
            // No selection or ordering is given, so every row is read in SQLite's default order
            // and duplicate names are kept.
            cursor = db.query("game_lib_table", new String[] {"package_name_id"}, null, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        list.add(cursor.getString(cursor.getColumnIndex("package_name_id")));
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each resource is closed inside its own try, so a failure while closing one does not
            // keep the others open.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The list is empty if a step fails before the first row is read, and partial if reading
        // fails partway through.
        return list;
    }

}
