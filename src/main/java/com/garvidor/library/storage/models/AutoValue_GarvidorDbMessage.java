/*
 * Adds Parcelable support to the GarvidorDbMessage value so it can be written into a Parcel and
 * rebuilt from one. writeToParcel and CREATOR go through the fifteen properties in the same order,
 * while the stored values and the value semantics come from the superclass.
 */
package com.garvidor.library.storage.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The final, Parcelable class of the GarvidorDbMessage layers. Parcel order is the constructor's;
 * each nullable string is preceded by a marker, 0 when a string follows and 1 for null.
 */
final class AutoValue_GarvidorDbMessage extends $AutoValue_GarvidorDbMessage {
  /**
   * Reads each property in the order writeToParcel wrote it; for a nullable property it first
   * reads the marker and reads a string only when the marker is 0. Changing the order or
   * nullability of a property in one of the two methods but not the other shifts every later read.
   */
  public static final Parcelable.Creator<AutoValue_GarvidorDbMessage> CREATOR = new Parcelable.Creator<AutoValue_GarvidorDbMessage>() {
    @Override
    public AutoValue_GarvidorDbMessage createFromParcel(Parcel in) {
      return new AutoValue_GarvidorDbMessage(
          in.readString(),
          in.readString(),
          in.readString(),
          in.readInt() == 0 ? in.readString() : null,
          in.readString(),
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readString(),
          in.readString(),
          in.readString(),
          in.readInt() == 0 ? in.readString() : null,
          in.readString()
      );
    }

    @Override
    public AutoValue_GarvidorDbMessage[] newArray(int size) {
      return new AutoValue_GarvidorDbMessage[size];
    }
  };

  AutoValue_GarvidorDbMessage(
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
    super(id, uuid, type, sender, body, received, receivedAck, read, readId, readAck, serverSentTime, recipient, state, subject, previewText);
  }

  /**
   * 0 means the parcel carries no file descriptors; every property is a plain string.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Required properties are written directly with writeString, with no marker.
    dest.writeString(id());
    dest.writeString(uuid());
    dest.writeString(type());
    // Example: a null sender writes only the int 1, while a sender of x writes 0 and then x, so
    // the reader takes one int followed by either one string or none.
    if (sender() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(sender());
    }
    dest.writeString(body());
    if (received() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(received());
    }
    if (receivedAck() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(receivedAck());
    }
    if (read() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(read());
    }
    if (readId() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(readId());
    }
    if (readAck() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(readAck());
    }
    dest.writeString(serverSentTime());
    dest.writeString(recipient());
    dest.writeString(state());
    if (subject() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(subject());
    }
    dest.writeString(previewText());
  }
}
