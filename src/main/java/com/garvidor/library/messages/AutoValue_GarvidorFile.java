/*
 * Makes GarvidorFile values travel through an Android Parcel. writeToParcel writes the ten
 * properties in a fixed order, and CREATOR reads them back in that same order to call the
 * constructor, which hands everything to the superclass. Each nullable string is preceded by an
 * int flag: 0 means a string follows and 1 means null with no string written. A change to one
 * side's order or flags must be mirrored on the other.
 */
package com.garvidor.library.messages;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_GarvidorFile extends $AutoValue_GarvidorFile {
  public static final Parcelable.Creator<AutoValue_GarvidorFile> CREATOR = new Parcelable.Creator<AutoValue_GarvidorFile>() {
    @Override
    public AutoValue_GarvidorFile createFromParcel(Parcel in) {
      // The argument order mirrors writeToParcel exactly. For example, for localUri a flag of 0 is
      // followed by a readString, while a flag of 1 yields null and leaves the next value,
      // remoteUri's flag, unread.
      return new AutoValue_GarvidorFile(
          in.readString(),
          in.readString(),
          in.readString(),
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readLong(),
          in.readInt() == 0 ? in.readString() : null,
          in.readInt()
      );
    }

    @Override
    public AutoValue_GarvidorFile[] newArray(int size) {
      return new AutoValue_GarvidorFile[size];
    }
  };

  AutoValue_GarvidorFile(
      String id,
      String messageId,
      String filename,
      String localUri,
      String remoteUri,
      String thumbnailUri,
      String type,
      long size,
      String hash,
      int state) {
    super(id, messageId, filename, localUri, remoteUri, thumbnailUri, type, size, hash, state);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id());
    dest.writeString(messageId());
    dest.writeString(filename());
    // From here on, each nullable property writes flag 1 and nothing else when absent. Otherwise
    // it writes flag 0 followed by the string, matching the ternaries in createFromParcel.
    if (localUri() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(localUri());
    }
    if (remoteUri() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(remoteUri());
    }
    if (thumbnailUri() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(thumbnailUri());
    }
    if (type() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(type());
    }
    // The size is written as a long between type and hash, so the reader must call readLong at
    // exactly this position.
    dest.writeLong(size());
    if (hash() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(hash());
    }
    // The state comes last and is read by the final readInt in createFromParcel.
    dest.writeInt(state());
  }
}
