package com.garvidor.library.storage;

import com.garvidor.library.messages.GarvidorFile;
import com.garvidor.library.storage.models.GarvidorDbMessage;

import java.util.List;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * The library's message database. Messages are looked up by their uuid (the stanza id); the update
 * methods emit that uuid, or "-1" when no row was updated.
 */
public interface IGarvidorDatabase {

    Maybe<GarvidorDbMessage> get(String uuid);

    /**
     * The messages received by, or sent by, the given user identifier, oldest first.
     */
    Single<List<GarvidorDbMessage>> getAll(String recipient);

    /**
     * Emits the messages in the given state as they are at subscription, then completes.
     */
    Observable<List<GarvidorDbMessage>> getByState(String state);

    /**
     * Emits the messages that have a read time but no read ack as they are at subscription, then
     * completes.
     */
    Observable<List<GarvidorDbMessage>> getReadButUnAckedMessages();

    Single<Boolean> exists(String uuid);

    /**
     * Emits the new row id, or -1 when the insert failed.
     */
    Single<Long> put(GarvidorDbMessage message);

    /**
     * Emits the number of deleted rows.
     */
    Single<Integer> delete(String uuid);

    Single<String> updateState(String uuid, String state);

    Single<String> updateValue(String uuid, String column, String value);

    Single<String> updateReadTime(String uuid, String readTime);

    Single<String> updateReadAck(String uuid, String readAck);

    Single<String> updateReceivedAck(String uuid, String receivedAck);

    Maybe<GarvidorFile> getFileByMessageId(String messageId);

    /**
     * Emits the row id, or -1 when the write failed.
     */
    Single<Long> insertOrUpdateFile(GarvidorFile file);

    /**
     * Deletes every message and file.
     */
    Single<Boolean> flush();
}
