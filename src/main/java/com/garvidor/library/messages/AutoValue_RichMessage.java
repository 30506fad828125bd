/*
 * Parcels a RichMessage as two nested Parcelables: the stored database message first, then the
 * optional file. Both are read back in that order with RichMessage's class loader, so swapping the
 * two writes would also require swapping the two reads.
 */
package com.garvidor.library.messages;

import android.os.Parcel;
import android.os.Parcelable;

import com.garvidor.library.storage.models.GarvidorDbMessage;

final class AutoValue_RichMessage extends $AutoValue_RichMessage {
  public static final Parcelable.Creator<AutoValue_RichMessage> CREATOR = new Parcelable.Creator<AutoValue_RichMessage>() {
    @Override
    public AutoValue_RichMessage createFromParcel(Parcel in) {
      return new AutoValue_RichMessage(
          in.readParcelable(RichMessage.class.getClassLoader()),
          in.readParcelable(RichMessage.class.getClassLoader())
      );
    }

    @Override
    public AutoValue_RichMessage[] newArray(int size) {
      return new AutoValue_RichMessage[size];
    }
  };

  AutoValue_RichMessage(
      GarvidorDbMessage message,
      GarvidorFile file) {
    super(message, file);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(message(), flags);
    dest.writeParcelable(file(), flags);
  }
}
