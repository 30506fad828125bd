/*
 * Turns the current row of a database Cursor into a message. createFromCursor looks up each column
 * by name and reads the row the cursor is on. MAPPER_FUNCTION wraps that method as an RxJava
 * Function so query results can be mapped row by row. The cursor must already be positioned on a
 * row, and the mapping never moves it.
 */
package com.garvidor.library.storage.models;

import android.database.Cursor;

import io.reactivex.functions.Function;

abstract class $$AutoValue_GarvidorDbMessage extends $$$AutoValue_GarvidorDbMessage {

  $$AutoValue_GarvidorDbMessage(
          String id,
          String uuid,
          String type,
          String sender,
          String body,
          String received,
          String receivedAck,
          String read,
          String readId,
          String readAck,
          String serverSentTime,
          String recipient,
          String state,
          String subject,
          String previewText) {
    super(
            id,
            uuid,
            type,
            sender,
            body,
            received,
            receivedAck,
            read,
            readId,
            readAck,
            serverSentTime,
            recipient,
            state,
            subject,
            previewText);
  }

  // START MAPPER FUNCTION
  static final Function<Cursor, GarvidorDbMessage> MAPPER_FUNCTION = new Function<Cursor, GarvidorDbMessage>() {
    @Override
    public AutoValue_GarvidorDbMessage apply(Cursor cursor) {
      // The one shared instance keeps no state, so it can be reused across queries. Each call
      // reads whichever row the cursor is on.
      return createFromCursor(cursor);
    }
  };
  // END MAPPER FUNCTION

  // START CREATION CURSOR

  /**
   * Map Cursor to AutoValue
   *
   * @param cursor the Cursor
   * @return the AutoValue
   */
  static AutoValue_GarvidorDbMessage createFromCursor(Cursor cursor) {
    // Required columns use getColumnIndexOrThrow, so a query that lacks any of them fails before
    // any value is read. Optional columns use getColumnIndex, which returns -1 when the column is
    // absent. id is read from the _id column, and camel-case properties map to snake_case columns,
    // for example serverSentTime to server_sent_time.
    final int ID_INDEX = cursor.getColumnIndexOrThrow("_id");
    final int UUID_INDEX = cursor.getColumnIndexOrThrow("uuid");
    final int TYPE_INDEX = cursor.getColumnIndexOrThrow("type");
    final int SENDER_INDEX = cursor.getColumnIndex("sender");
    final int BODY_INDEX = cursor.getColumnIndexOrThrow("body");
    final int RECEIVED_INDEX = cursor.getColumnIndex("received");
    final int RECEIVED_ACK_INDEX = cursor.getColumnIndex("received_ack");
    final int READ_INDEX = cursor.getColumnIndex("read");
    final int READ_ID_INDEX = cursor.getColumnIndex("read_id");
    final int READ_ACK_INDEX = cursor.getColumnIndex("read_ack");
    final int SERVERSENTTIME_INDEX = cursor.getColumnIndexOrThrow("server_sent_time");
    final int RECIPIENT_INDEX = cursor.getColumnIndexOrThrow("recipient");
    final int STATE_INDEX = cursor.getColumnIndexOrThrow("state");
    final int SUBJECT_INDEX = cursor.getColumnIndex("subject");
    final int PREVIEWTEXT_INDEX = cursor.getColumnIndexOrThrow("preview_text");

    // An optional value becomes null when its column is absent (-1) or holds SQL NULL. The -1 test
    // comes first, so isNull is never called with -1. Required columns are read with getString
    // without a null check.
    return new AutoValue_GarvidorDbMessage(
      cursor.getString(ID_INDEX),
      cursor.getString(UUID_INDEX),
      cursor.getString(TYPE_INDEX),
      (SENDER_INDEX == -1 || cursor.isNull(SENDER_INDEX)) ? null : cursor.getString(SENDER_INDEX),
      cursor.getString(BODY_INDEX),
      (RECEIVED_INDEX == -1 || cursor.isNull(RECEIVED_INDEX)) ? null : cursor.getString(RECEIVED_INDEX),
      (RECEIVED_ACK_INDEX == -1 || cursor.isNull(RECEIVED_ACK_INDEX)) ? null : cursor.getString(RECEIVED_ACK_INDEX),
      (READ_INDEX == -1 || cursor.isNull(READ_INDEX)) ? null : cursor.getString(READ_INDEX),
      (READ_ID_INDEX == -1 || cursor.isNull(READ_ID_INDEX)) ? null : cursor.getString(READ_ID_INDEX),
      (READ_ACK_INDEX == -1 || cursor.isNull(READ_ACK_INDEX)) ? null : cursor.getString(READ_ACK_INDEX),
      cursor.getString(SERVERSENTTIME_INDEX),
      cursor.getString(RECIPIENT_INDEX),
      cursor.getString(STATE_INDEX),
      (SUBJECT_INDEX == -1 || cursor.isNull(SUBJECT_INDEX)) ? null : cursor.getString(SUBJECT_INDEX),
      cursor.getString(PREVIEWTEXT_INDEX));
  }
  // END CREATION CURSOR
}
