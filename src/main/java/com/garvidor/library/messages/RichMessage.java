/*
 * Pairs a stored database message with an optional attachment file and makes the pair Parcelable.
 * The builder sets no defaults, so the message must be set before build(); the file may be left
 * unset.
 */
package com.garvidor.library.messages;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.garvidor.library.storage.models.GarvidorDbMessage;
import com.google.auto.value.AutoValue;

@AutoValue
public abstract class RichMessage implements Parcelable {
  public abstract GarvidorDbMessage message();

  @Nullable
  public abstract GarvidorFile file();

  public static Builder builder() {
    return new AutoValue_RichMessage.Builder();
  }

  @AutoValue.Builder
  public static abstract class Builder {
    public abstract Builder message(GarvidorDbMessage message);

    public abstract Builder file(GarvidorFile file);

    public abstract RichMessage build();
  }
}
