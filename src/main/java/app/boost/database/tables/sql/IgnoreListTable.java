/*
 * Fills ignore_list_table with package names from three sources: a default string-array resource,
 * the packages of activities that answer the home intent, and the packages of enabled input
 * methods. insertIgnoredPackages gathers all of them into one list and passes it to
 * insertIgnoreEntries. That method writes one row per name, either inside a single transaction or
 * row by row with each insert guarded separately.
 */
package app.boost.database.tables.sql;

import app.boost.database.tables.TableMarker;
import app.packages.log.Logger2;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.alnolix.magictest.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IgnoreListTable implements TableMarker {

    public static final String[] getDefaultIgnoredPackages(Context context) {
        // Reads a string-array resource, and the caller treats a null or empty result as having no
        // defaults.
        return context.getResources().getStringArray(R.array.default_ignore_list_local);
    }

    public static List<InputMethodInfo> getEnabledInputMethods(Context context) {
        // Returns only the input methods the user has enabled, not every installed one.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.getEnabledInputMethodList();
    }

    public static List<ResolveInfo> getHomeLaunchers(Context context) {
        // ACTION_MAIN with the HOME and DEFAULT categories matches launcher activities.
        // MATCH_DEFAULT_ONLY keeps only activities that declare CATEGORY_DEFAULT, and
        // GET_RESOLVED_FILTER requests the matched filter in each result.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY | PackageManager.GET_RESOLVED_FILTER);
    }

    public static void insertIgnoredPackages(Context context, SQLiteDatabase db) {
        String[] defaultIgnored = getDefaultIgnoredPackages(context);
        // Duplicates are not removed. For example, a package that is both a default and a home
        // launcher produces two rows.
        List<String> list = new ArrayList<>();
        if (defaultIgnored != null && defaultIgnored.length != 0) {
            Collections.addAll(list, defaultIgnored);
        }
        final List<ResolveInfo> homeLaunchers = getHomeLaunchers(context);
        final List<InputMethodInfo> inputMethodInfoList = getEnabledInputMethods(context);
        if (homeLaunchers != null) {
            for (ResolveInfo homeLauncher : homeLaunchers) {
                String packageName = homeLauncher.activityInfo.packageName;
                // Null or empty package names are skipped, here and in the input method loop.
                if (!TextUtils.isEmpty(packageName)) {
                    list.add(packageName);
                }
            }
        }
        if (inputMethodInfoList != null) {
            for (InputMethodInfo inputMethodInfo : inputMethodInfoList) {
                String packageName = inputMethodInfo.getPackageName();
                if (!TextUtils.isEmpty(packageName)) {
                    list.add(packageName);
                }
            }
        }
        // Passing true selects the transactional path, so an exception from any insert discards
        // every row of this seeding call.
        insertIgnoreEntries(db, list, true);
    }

    /**
     * A null or empty list does nothing. In the transactional branch, a thrown exception skips
     * setTransactionSuccessful, so endTransaction rolls back every row written in this call. In
     * the other branch, each insert is caught on its own, so one failing row does not stop the
     * rest. An insert that returns -1 without throwing does not trigger either path.
     */
    public static void insertIgnoreEntries(SQLiteDatabase db, List<String> list, boolean inTransation) {
        if (list == null || list.size() == 0) {
            return;
        }
        if (inTransation) {
            db.beginTransaction();
            try {
                for (String packageName : list) {
                    ContentValues values = new ContentValues();
                    values.put("package_name", packageName);
                    db.insert("ignore_list_table", null, values);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                // Stack traces are printed only when Logger2.enabled is set; otherwise the failure
                // passes silently.
                if (Logger2.enabled) {
                    e.printStackTrace();
                }
            } finally {
                db.endTransaction();
            }
        } else {
            for (String packageName : list) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("package_name", packageName);
                    db.insert("ignore_list_table", null, values);
                } catch (Exception e) {
                    if (Logger2.enabled) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
