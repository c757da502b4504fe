package app.boost.database.tables.sql;

import android.database.Cursor;

import app.boost.database.tables.TableMarker;
import app.cleaner.ignore.bean.CleanIgnoreAdBean;
import app.cleaner.ignore.bean.CleanIgnoreBean;
import app.cleaner.ignore.bean.CleanIgnoreCacheAppBean;
import app.cleaner.ignore.bean.CleanIgnoreCachePathBean;
import app.cleaner.ignore.bean.CleanIgnoreResidueBean;

/**
 * clean_ignore_table: the entries the user told the junk clean to leave alone (CleanIgnoreDao).
 * type tells the kind of entry apart; key_1 holds a package name, the joined package names of a
 * residue or a path, key_2 the path of an ignored cache path.
 */
public class SenseTable implements TableMarker {

    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS clean_ignore_table ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + " type INTEGER,"
            + " title TEXT,"
            + " sub_title TEXT,"
            + " key_1 TEXT,"
            + " key_2 TEXT)";

    /**
     * Builds the bean of the row's type from a row read with all columns; key_1 and key_2 go
     * back where CleanIgnoreDao put them.
     */
    public static CleanIgnoreBean fromCursor(Cursor cursor) {
        int type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
        String key1 = cursor.getString(cursor.getColumnIndexOrThrow("key_1"));
        CleanIgnoreBean bean;
        switch (type) {
            case CleanIgnoreBean.TYPE_CACHE_APP:
                bean = new CleanIgnoreCacheAppBean();
                bean.setPackageName(key1);
                break;
            case CleanIgnoreBean.TYPE_CACHE_PATH:
                bean = new CleanIgnoreCachePathBean();
                bean.setPackageName(key1);
                bean.setPath(cursor.getString(cursor.getColumnIndexOrThrow("key_2")));
                break;
            case CleanIgnoreBean.TYPE_RESIDUE:
                CleanIgnoreResidueBean residue = new CleanIgnoreResidueBean();
                residue.splitPkgNames(key1);
                bean = residue;
                break;
            default:
                bean = new CleanIgnoreAdBean();
                bean.setPath(key1);
                break;
        }
        bean.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
        bean.setSubTitle(cursor.getString(cursor.getColumnIndexOrThrow("sub_title")));
        return bean;
    }
}
