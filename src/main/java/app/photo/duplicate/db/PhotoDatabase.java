/*
 * Maps PhotoBean objects to rows of one table through the CleanDatabase passed in. queryPhotos
 * reads every row into new beans, savePhotos turns each bean into a WriteRequest, and deletePhotos
 * turns each into a DeleteRequest matched on path. Each write or delete list goes to the database
 * as a single batch call.
 */
package app.photo.duplicate.db;

import app.boost.database.tables.CleanDatabase;
import app.boost.database.tables.DeleteRequest;
import app.boost.database.tables.WriteRequest;
import app.photo.duplicate.bean.PhotoBean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * The duplicate_photo table of the app database (BoostDatabaseHelper): one row per compared
 * photo, row_index holding its similarity group. A row is keyed by its path, so saving a photo
 * again replaces its row.
 */
public class PhotoDatabase {
    public static final String TABLE = "duplicate_photo";

    public final CleanDatabase database;

    public PhotoDatabase(Context context, CleanDatabase database) {
        this.database = database;
    }

    /**
     * All stored photos, ordered by the given column.
     */
    public List<PhotoBean> queryPhotos(String orderBy, boolean desc) {
        List<PhotoBean> photos = new ArrayList<PhotoBean>();
        Cursor cursor = null;
        try {
            // The order clause is built by appending the direction, e.g. ("photo_timestamp", true)
            // gives "photo_timestamp DESC".
            cursor = database.query(TABLE, null, null, null, orderBy + (desc ? " DESC" : " ASC"));
            // A null cursor is handled as an empty table, giving an empty list.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Columns are looked up by name on each row; timeGroup and fingerprint are not
                    // stored, so loaded beans keep 0 and null there.
                    PhotoBean photo = new PhotoBean(cursor.getString(cursor.getColumnIndex("path")));
                    photo.setDateTime(cursor.getString(cursor.getColumnIndex("photo_time")));
                    photo.setTakenTime(cursor.getLong(cursor.getColumnIndex("photo_timestamp")));
                    photo.setWidth(cursor.getInt(cursor.getColumnIndex("photo_width")));
                    photo.setHeight(cursor.getInt(cursor.getColumnIndex("photo_height")));
                    photo.setSize(cursor.getLong(cursor.getColumnIndex("photo_size")));
                    photo.setFlash(cursor.getString(cursor.getColumnIndex("flash")));
                    photo.setOrientation(cursor.getString(cursor.getColumnIndex("orientation")));
                    photo.setWhiteBalance(cursor.getString(cursor.getColumnIndex("white_balance")));
                    // The stored row_index becomes the bean's similarity group number.
                    photo.setGroupIndex(cursor.getInt(cursor.getColumnIndex("row_index")));
                    photos.add(photo);
                }
            }
        } catch (Exception e) {
            // Any failure ends the read; photos already added are still returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                // Closed in finally so the cursor is released on both the normal and the failing
                // path.
                cursor.close();
            }
        }
        return photos;
    }

    public boolean savePhotos(List<PhotoBean> photos) {
        // All requests are built before the database is touched, so the rows go in one insertRows
        // call.
        List<WriteRequest> requests = new ArrayList<WriteRequest>();
        for (PhotoBean photo : photos) {
            ContentValues values = new ContentValues();
            values.put("path", photo.getPath());
            values.put("photo_time", photo.getDateTime());
            values.put("photo_timestamp", photo.getTakenTime());
            values.put("photo_width", photo.getWidth());
            values.put("photo_height", photo.getHeight());
            values.put("photo_size", photo.getSize());
            values.put("flash", photo.getFlash());
            values.put("orientation", photo.getOrientation());
            values.put("white_balance", photo.getWhiteBalance());
            values.put("row_index", photo.getGroupIndex());
            requests.add(new WriteRequest(TABLE, values));
        }
        // An empty list returns true without calling the database; otherwise the result is what
        // insertRows reports.
        return requests.isEmpty() || database.insertRows(requests);
    }

    public boolean deletePhotos(List<PhotoBean> photos) {
        List<DeleteRequest> requests = new ArrayList<DeleteRequest>();
        for (PhotoBean photo : photos) {
            // Rows are matched by path alone, the same key PhotoBean.equals uses.
            requests.add(new DeleteRequest(TABLE, "path=?", new String[]{photo.getPath()}));
        }
        // Deletions go through updateRows; an empty list again returns true with no database call.
        return requests.isEmpty() || database.updateRows(requests);
    }
}
