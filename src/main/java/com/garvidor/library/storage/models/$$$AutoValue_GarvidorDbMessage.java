/*
 * Adds the copy-with methods for received, receivedAck, read, readId, readAck and state. Each one
 * builds a new AutoValue_GarvidorDbMessage that carries every current property, read through its
 * accessor, with exactly one property replaced. The receiver is never modified, so callers must
 * keep the returned object. The constructor forwards all fifteen values unchanged to
 * $$$$AutoValue_GarvidorDbMessage, where the null checks happen.
 */
package com.garvidor.library.storage.models;

abstract class $$$AutoValue_GarvidorDbMessage extends $$$$AutoValue_GarvidorDbMessage {

  $$$AutoValue_GarvidorDbMessage(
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


  // Copy-with methods
  @Override
  public final GarvidorDbMessage withReceived(String received) {
    // The argument takes the received slot while every other position repeats the current value.
    // The result equals this message only if received was already equal.
    return new AutoValue_GarvidorDbMessage(
            id(),
            uuid(),
            type(),
            sender(),
            body(),
            received,
            receivedAck(),
            read(),
            readId(),
            readAck(),
            serverSentTime(),
            recipient(),
            state(),
            subject(),
            previewText());
  }

  @Override
  public final GarvidorDbMessage withReceivedAck(String receivedAck) {
    // Only receivedAck changes, and null is an accepted value for this nullable property.
    return new AutoValue_GarvidorDbMessage(
            id(),
            uuid(),
            type(),
            sender(),
            body(),
            received(),
            receivedAck,
            read(),
            readId(),
            readAck(),
            serverSentTime(),
            recipient(),
            state(),
            subject(),
            previewText());
  }

  @Override
  public final GarvidorDbMessage withRead(String read) {
    // For example, calling withRead on a message whose read is null gives a copy that differs only
    // in read. id and uuid are kept, so the copy still describes the same stored row.
    return new AutoValue_GarvidorDbMessage(
            id(),
            uuid(),
            type(),
            sender(),
            body(),
            received(),
            receivedAck(),
            read,
            readId(),
            readAck(),
            serverSentTime(),
            recipient(),
            state(),
            subject(),
            previewText());
  }

  @Override
  public final GarvidorDbMessage withReadId(String readId) {
    // Only readId changes. The method is final, so subclasses cannot alter how copies are made.
    return new AutoValue_GarvidorDbMessage(
            id(),
            uuid(),
            type(),
            sender(),
            body(),
            received(),
            receivedAck(),
            read(),
            readId,
            readAck(),
            serverSentTime(),
            recipient(),
            state(),
            subject(),
            previewText());
  }

  @Override
  public final GarvidorDbMessage withReadAck(String readAck) {
    // Only readAck changes, and every other property is passed through from its accessor.
    return new AutoValue_GarvidorDbMessage(
            id(),
            uuid(),
            type(),
            sender(),
            body(),
            received(),
            receivedAck(),
            read(),
            readId(),
            readAck,
            serverSentTime(),
            recipient(),
            state(),
            subject(),
            previewText());
  }

  @Override
  public final GarvidorDbMessage withState(String state) {
    // state is one of the properties the Builder and the base constructor treat as required. The
    // copy itself does no check on the new value.
    return new AutoValue_GarvidorDbMessage(
            id(),
            uuid(),
            type(),
            sender(),
            body(),
            received(),
            receivedAck(),
            read(),
            readId(),
            readAck(),
            serverSentTime(),
            recipient(),
            state,
            subject(),
            previewText());
  }
}
