package ad.block.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import ad.block.model.BlockRecord;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO over table block_record, in the form Room 1.1.1 generates.
 */
public class BlockRecordDaoImpl implements BlockRecordDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter insertionAdapter;
    public final SharedSQLiteStatement cleanStatement;

    public BlockRecordDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<BlockRecord>(database) {

            @Override
            public String createQuery() {
                // An id of 0 is sent as NULL, so SQLite assigns the next id.
                return "INSERT OR ABORT INTO `block_record`(`id`,`url`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, BlockRecord blockRecord) {
                statement.bindLong(1, blockRecord.id);
                if (blockRecord.url == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, blockRecord.url);
                }
            }
        };
        this.cleanStatement = new SharedSQLiteStatement(database) {

            @Override
            public String createQuery() {
                return "DELETE FROM block_record";
            }
        };
    }

    @Override
    public long insert(BlockRecord blockRecord) {
        this.database.beginTransaction();
        try {
            long id = this.insertionAdapter.insertAndReturnId(blockRecord);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void clean() {
        SupportSQLiteStatement statement = this.cleanStatement.acquire();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.cleanStatement.release(statement);
        }
    }

    /**
     * The query runs on subscription and again after each change to block_record (Room's
     * invalidation tracker), on Room's query executor.
     */
    @Override
    public Flowable<List<BlockRecord>> getAllRecords() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM block_record", 0);
        return RxRoom.createFlowable(this.database, new String[]{"block_record"}, new Callable<List<BlockRecord>>() {

            @Override
            public List<BlockRecord> call() throws Exception {
                Cursor cursor = database.query(query);
                try {
                    int columnIndexOfId = cursor.getColumnIndexOrThrow("id");
                    int columnIndexOfUrl = cursor.getColumnIndexOrThrow("url");
                    List<BlockRecord> records = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        BlockRecord record = new BlockRecord(cursor.getString(columnIndexOfUrl));
                        record.id = cursor.getLong(columnIndexOfId);
                        records.add(record);
                    }
                    return records;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }
}
