/*
 * Writes a message back into database form. toContentValues puts every property under the same
 * column names that createFromCursor reads, including _id for id. Nullable properties are put even
 * when null, so writing these values sets those columns to NULL rather than leaving them
 * untouched.
 */
package com.garvidor.library.storage.models;

import android.content.ContentValues;

abstract class $AutoValue_GarvidorDbMessage extends $$AutoValue_GarvidorDbMessage {

  $AutoValue_GarvidorDbMessage(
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


  // START CONTENT VALUES
  @Override
  public ContentValues toContentValues() {
    // A capacity of 15 matches the fifteen columns put below, so the map need not grow while being
    // filled.
    final ContentValues contentValues = new ContentValues(15);
    contentValues.put("_id", id());
    contentValues.put("uuid", uuid());
    contentValues.put("type", type());
    contentValues.put("sender", sender());
    contentValues.put("body", body());

    contentValues.put("received", received());
    contentValues.put("received_ack", receivedAck());
    contentValues.put("read", read());
    contentValues.put("read_id", readId());
    contentValues.put("read_ack", readAck());

    contentValues.put("server_sent_time", serverSentTime());
    contentValues.put("recipient", recipient());
    contentValues.put("state", state());
    contentValues.put("subject", subject());
    contentValues.put("preview_text", previewText());
    return contentValues;
  }
  // END CONTENT VALUES
}
