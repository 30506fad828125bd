/*
 * Makes GarvidorMessage values Parcelable using the same ordered-write, ordered-read scheme. Only
 * receivedTime and readTime carry a 0/1 null flag before their string; the other strings are
 * written directly. The optional file is nested as its own Parcelable and read back with
 * GarvidorMessage's class loader.
 */
package com.garvidor.library.messages;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_GarvidorMessage extends $AutoValue_GarvidorMessage {
  public static final Parcelable.Creator<AutoValue_GarvidorMessage> CREATOR = new Parcelable.Creator<AutoValue_GarvidorMessage>() {
    @Override
    public AutoValue_GarvidorMessage createFromParcel(Parcel in) {
      // The nine reads follow writeToParcel's order: id, body, sender, flagged receivedTime,
      // flagged readTime, sentTime, state, previewText, then the nested file.
      return new AutoValue_GarvidorMessage(
          in.readString(),
          in.readString(),
          in.readString(),
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readString(),
          in.readString(),
          in.readString(),
          in.readParcelable(GarvidorMessage.class.getClassLoader())
      );
    }

    @Override
    public AutoValue_GarvidorMessage[] newArray(int size) {
      return new AutoValue_GarvidorMessage[size];
    }
  };

  AutoValue_GarvidorMessage(
      String id,
      String body,
      String sender,
      String receivedTime,
      String readTime,
      String sentTime,
      String state,
      String previewText,
      GarvidorFile file) {
    super(id, body, sender, receivedTime, readTime, sentTime, state, previewText, file);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id());
    dest.writeString(body());
    dest.writeString(sender());
    if (receivedTime() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(receivedTime());
    }
    if (readTime() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(readTime());
    }
    dest.writeString(sentTime());
    dest.writeString(state());
    dest.writeString(previewText());
    // The file is nested last, so it is restored by the final readParcelable call, using the write
    // flags passed in here.
    dest.writeParcelable(file(), flags);
  }
}
