/*
 * Keeps the cleaner's ignore entries in clean_ignore_table through a BaseDatabaseHelper. All entry
 * kinds share the same columns: a numeric type, a title, an optional sub_title, and key_1/key_2
 * for the identifying values. The identifying values differ by bean: a package name, a package
 * name plus a path, joined package names, or an ad path. Inserts and deletes match on these key
 * columns, and the loadTypeN methods read entries back through queryByType. Every write catches
 * DatabaseException and only prints it, so callers cannot tell whether the write succeeded.
 */
package app.db.dao2;

import app.boost.database.tables.DatabaseException;
import app.boost.database.tables.sql.SenseTable;
import app.cleaner.ignore.bean.CleanIgnoreAdBean;
import app.cleaner.ignore.bean.CleanIgnoreBean;
import app.cleaner.ignore.bean.CleanIgnoreCacheAppBean;
import app.cleaner.ignore.bean.CleanIgnoreCachePathBean;
import app.cleaner.ignore.bean.CleanIgnoreResidueBean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.alnolix.magictest.clean.database.BaseDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class CleanIgnoreDao {

	public BaseDatabaseHelper databaseHelper;

	/**
	 * The Context parameter is not stored; only the helper is kept.
	 */
	public CleanIgnoreDao(Context context, BaseDatabaseHelper databaseHelper) {
		this.databaseHelper = databaseHelper;
	}

	public void insertCacheApp(CleanIgnoreCacheAppBean bean) {
		ContentValues values = new ContentValues();
		values.put("type", bean.getType());
		values.put("title", bean.getTitle());
		// The package name goes in key_1, which deleteCacheApp matches on.
		values.put("key_1", bean.getPackageName());
		try {
			databaseHelper.insert("clean_ignore_table", values);
		} catch (DatabaseException e) {
			e.printStackTrace();
		}
	}

	public void deleteCacheApp(CleanIgnoreCacheAppBean bean) {
		String whereClause = "key_1" + "=?";
		String[] whereArgs = new String[]{bean.getPackageName()};
		try {
			// Matches key_1 alone, whatever the type. It therefore also removes cache path entries
			// stored under the same package name by insertCachePath.
			databaseHelper.delete("clean_ignore_table", whereClause, whereArgs);
		} catch (DatabaseException e) {
			e.printStackTrace();
		}
	}

	public void deleteCachePath(CleanIgnoreCachePathBean bean) {
		// Both the package and the path must match, so only that single path entry is removed.
		String whereClause = "key_1" + "=? and " + "key_2" + "=?";
		String[] whereArgs = new String[]{bean.getPackageName(), bean.getPath()};
		try {
			databaseHelper.delete("clean_ignore_table", whereClause, whereArgs);
		} catch (DatabaseException e) {
			e.printStackTrace();
		}
	}

	public void insertCachePath(CleanIgnoreCachePathBean bean) {
		ContentValues values = new ContentValues();
		values.put("type", bean.getType());
		values.put("title", bean.getTitle());
		values.put("sub_title", bean.getSubTitle());
		values.put("key_1", bean.getPackageName());
		values.put("key_2", bean.getPath());
		try {
			databaseHelper.insert("clean_ignore_table", values);
		} catch (DatabaseException e) {
			e.printStackTrace();
		}
	}

	public void deleteResidue(CleanIgnoreResidueBean residue) {
		String whereClause = "key_1" + "=?";
		// key_1 is compared exactly, so joinPkgNames must produce the same string it produced when
		// the entry was inserted.
		String[] whereArgs = new String[]{residue.joinPkgNames()};
		try {
			databaseHelper.delete("clean_ignore_table", whereClause, whereArgs);
		} catch (DatabaseException e) {
			e.printStackTrace();
		}
	}

	public void deleteAd(CleanIgnoreAdBean bean) {
		String whereClause = "key_1" + "=?";
		// The ad path is matched against key_1, where insertAd stored it.
		String[] whereArgs = new String[]{bean.getPath()};
		try {
			databaseHelper.delete("clean_ignore_table", whereClause, whereArgs);
		} catch (DatabaseException e) {
			e.printStackTrace();
		}
	}

	public void insertResidue(CleanIgnoreResidueBean bean) {
		ContentValues values = new ContentValues();
		values.put("type", bean.getType());
		values.put("title", bean.getTitle());
		values.put("key_1", bean.joinPkgNames());
		try {
			databaseHelper.insert("clean_ignore_table", values);
		} catch (DatabaseException e) {
			e.printStackTrace();
		}
	}

    public void removeType2ByKey(String pkgName) {
		String whereClause = "key_1" + "=? and " + "type" + "=?";
		// The type is bound as the string "2", which limits the delete to type 2 rows that have
		// this key_1.
		String[] whereArgs = new String[]{pkgName, "2"};
		try {
			databaseHelper.delete("clean_ignore_table", whereClause, whereArgs);
		} catch (DatabaseException e) {
			e.printStackTrace();
		}
	}
	public List<CleanIgnoreBean> loadType1() {
		return queryByType(1);
	}

	public List<CleanIgnoreBean> loadType2() {
		return queryByType(2);
	}


	public List<CleanIgnoreBean> loadType4() {
		return queryByType(4);
	}

	/**
	 * Each row is turned into a bean by SenseTable.fromCursor. Any exception ends reading and
	 * returns whatever was collected, possibly an empty list. That includes a null cursor from the
	 * helper, because moveToFirst then throws into the catch.
	 */
	public final ArrayList<CleanIgnoreBean> queryByType(int type) {
		ArrayList<CleanIgnoreBean> list = new ArrayList<>();
		Cursor cursor = null;
		try {
			String whereClause = "type"+"=?";
			// The int type is bound as its decimal string, for example 3 becomes "3".
			String[] whereArgs = new String[]{type+""};
			String orderBy = BaseColumns._ID + " DESC"; // 把新插入的排在前面
			cursor = databaseHelper.query("clean_ignore_table", null, whereClause, whereArgs, orderBy);
			if (cursor.moveToFirst()) {
				do {
					CleanIgnoreBean bean = SenseTable.fromCursor(cursor);
					list.add(bean);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	public List<CleanIgnoreBean> loadType3() {
		return queryByType(3);
	}


	public void insertAd(CleanIgnoreAdBean bean) {

		ContentValues values = new ContentValues();
		values.put("type", bean.getType());
		values.put("title", bean.getTitle());
		// The ad path goes in key_1, which is the value deleteAd matches.
		values.put("key_1", bean.getPath());
		try {
			databaseHelper.insert("clean_ignore_table", values);
		} catch (DatabaseException e) {
			e.printStackTrace();
		}

	}

}
