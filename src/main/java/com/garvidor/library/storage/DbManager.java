/*
 * Stores messages and files in the SQLite database opened by DbOpenHelper. Each public method
 * wraps its query or write in an RxJava source built with fromCallable, so no database work
 * happens until subscription, and each new subscription runs it again. All message reads go
 * through queryMessages, and the four column updates go through updateValue, which emits either
 * the uuid or the failure marker.
 */
package com.garvidor.library.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garvidor.library.messages.GarvidorFile;
import com.garvidor.library.storage.models.GarvidorDbMessage;
import com.garvidor.library.storage.tables.GarvidorFileTable;
import com.garvidor.library.storage.tables.MessagesTable;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * IGarvidorDatabase over SQLite. Every call runs when subscribed, on the subscriber's scheduler.
 */
@Singleton
public class DbManager implements IGarvidorDatabase {

    /**
     * Selection shared by the single-row lookups; the uuid is passed as a bound argument, not
     * placed in the SQL text.
     */
    private static final String BY_UUID = MessagesTable.COLUMN_UUID + " = ?";
    private static final String FAILED = "-1";

    private final DbOpenHelper helper;

    @Inject
    public DbManager(DbOpenHelper helper) {
        this.helper = helper;
    }

    @Override
    public Maybe<GarvidorDbMessage> get(String uuid) {
        return Maybe.fromCallable(() -> {
            List<GarvidorDbMessage> messages = queryMessages(BY_UUID, new String[]{uuid}, null);
            // Returning null from the callable completes the Maybe empty, so an unknown uuid gives
            // no item rather than an error; if several rows share a uuid, only the first row read
            // is returned.
            return messages.isEmpty() ? null : messages.get(0);
        });
    }

    /**
     * The second condition keeps rows whose sender starts with the recipient followed by '@'. For
     * recipient alice, length(?)+1 is 6, so the first six characters of a sender like alice@host/x
     * are alice@, which equals alice || '@'.
     */
    @Override
    public Single<List<GarvidorDbMessage>> getAll(String recipient) {
        // Received messages carry the user as recipient; sent ones carry the user's JID as sender.
        return Single.fromCallable(() -> queryMessages(
                MessagesTable.COLUMN_RECIPIENT + " = ? OR substr(" + MessagesTable.COLUMN_SENDER
                        + ", 1, length(?) + 1) = ? || '@'",
                new String[]{recipient, recipient, recipient},
                MessagesTable.COLUMN_SERVER_SENT_TIME + " ASC"));
    }

    @Override
    public Observable<List<GarvidorDbMessage>> getByState(String state) {
        return Observable.fromCallable(() -> queryMessages(
                MessagesTable.COLUMN_STATE + " = ?", new String[]{state},
                MessagesTable.COLUMN_SERVER_SENT_TIME + " ASC"));
    }

    @Override
    public Observable<List<GarvidorDbMessage>> getReadButUnAckedMessages() {
        return Observable.fromCallable(() -> queryMessages(
                MessagesTable.COLUMN_READ + " IS NOT NULL AND " + MessagesTable.COLUMN_READ_ACK + " IS NULL",
                null, MessagesTable.COLUMN_SERVER_SENT_TIME + " ASC"));
    }

    @Override
    public Single<Boolean> exists(String uuid) {
        // An empty result from get becomes false through toSingle; any row found becomes true.
        return get(uuid).map(message -> true).toSingle(false);
    }

    @Override
    public Single<Long> put(GarvidorDbMessage message) {
        // SQLiteDatabase.insert reports a failure by returning -1 instead of throwing, so a failed
        // insert still completes the Single successfully with -1.
        return Single.fromCallable(() -> helper.getWritableDatabase()
                .insert(MessagesTable.TABLE, null, message.toContentValues()));
    }

    @Override
    public Single<Integer> delete(String uuid) {
        return Single.fromCallable(() -> helper.getWritableDatabase()
                .delete(MessagesTable.TABLE, BY_UUID, new String[]{uuid}));
    }

    @Override
    public Single<String> updateState(String uuid, String state) {
        return updateValue(uuid, MessagesTable.COLUMN_STATE, state);
    }

    @Override
    public Single<String> updateValue(String uuid, String column, String value) {
        return Single.fromCallable(() -> {
            ContentValues values = new ContentValues(1);
            values.put(column, value);
            try {
                int count = helper.getWritableDatabase().update(MessagesTable.TABLE, values, BY_UUID, new String[]{uuid});
                // count is 0 when no row has this uuid, which gives the same marker as an
                // exception does.
                return count > 0 ? uuid : FAILED;
            } catch (RuntimeException e) {
                Timber.e(e, "DbManager can't update %s of %s", column, uuid);
                return FAILED;
            }
        });
    }

    @Override
    public Single<String> updateReadTime(String uuid, String readTime) {
        return updateValue(uuid, MessagesTable.COLUMN_READ, readTime);
    }

    @Override
    public Single<String> updateReadAck(String uuid, String readAck) {
        return updateValue(uuid, MessagesTable.COLUMN_READ_ACK, readAck);
    }

    @Override
    public Single<String> updateReceivedAck(String uuid, String receivedAck) {
        return updateValue(uuid, MessagesTable.COLUMN_RECEIVED_ACK, receivedAck);
    }

    @Override
    public Maybe<GarvidorFile> getFileByMessageId(String messageId) {
        return Maybe.fromCallable(() -> {
            // The limit of 1 reads at most one row; moveToFirst returns false on an empty cursor,
            // which gives an empty Maybe.
            try (Cursor cursor = helper.getReadableDatabase().query(GarvidorFileTable.TABLE, null,
                    GarvidorFileTable.COLUMN_MESSAGE_ID + " = ?", new String[]{messageId}, null, null, null, "1")) {
                return cursor.moveToFirst() ? GarvidorFile.create(cursor) : null;
            }
        });
    }

    @Override
    public Single<Long> insertOrUpdateFile(GarvidorFile file) {
        // With CONFLICT_REPLACE, a clash on a unique or primary key constraint deletes the
        // existing row before the new values are inserted.
        return Single.fromCallable(() -> helper.getWritableDatabase().insertWithOnConflict(
                GarvidorFileTable.TABLE, null, file.toContentValues(), SQLiteDatabase.CONFLICT_REPLACE));
    }

    @Override
    public Single<Boolean> flush() {
        return Single.fromCallable(() -> {
            SQLiteDatabase db = helper.getWritableDatabase();
            // Both deletes commit together: if either one throws, setTransactionSuccessful is
            // skipped, endTransaction rolls back, and the exception reaches the subscriber as an
            // error.
            db.beginTransaction();
            try {
                db.delete(MessagesTable.TABLE, null, null);
                db.delete(GarvidorFileTable.TABLE, null, null);
                db.setTransactionSuccessful();
                return true;
            } finally {
                db.endTransaction();
            }
        });
    }

    private List<GarvidorDbMessage> queryMessages(String selection, String[] args, String orderBy) {
        List<GarvidorDbMessage> messages = new ArrayList<>();
        // A null selection or null args reads every row. The cursor is closed by
        // try-with-resources even if mapping a row throws, and a query with no rows returns an
        // empty list.
        try (Cursor cursor = helper.getReadableDatabase().query(MessagesTable.TABLE, null, selection, args, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                messages.add(GarvidorDbMessage.create(cursor));
            }
        }
        return messages;
    }
}
