/*
 * Immutable, Parcelable view of a chat message, built from a stored GarvidorDbMessage or from a
 * RichMessage that also carries a file. The create variants copy the stored fields through
 * builder(), which pre-sets the three nullable properties to null so they can be omitted. The with
 * methods return modified copies. isIn decides direction by comparing the state string against the
 * received and opened states.
 */
package com.garvidor.library.messages;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.garvidor.library.messages.States.State;
import com.garvidor.library.storage.models.GarvidorDbMessage;
import com.google.auto.value.AutoValue;

@AutoValue
public abstract class GarvidorMessage implements Parcelable {
  public abstract String id();

  public abstract String body();

  public abstract String sender();

  @Nullable
  public abstract String receivedTime();

  @Nullable
  public abstract String readTime();

  public abstract String sentTime();

  /**
   * The value is expected to be one of the strings declared in States.State.
   */
  @State
  public abstract String state();

  public abstract String previewText();

  @Nullable
  public abstract GarvidorFile file();

  public abstract GarvidorMessage withReadTime(String readTime);

  public abstract GarvidorMessage withState(@State String state);

  public abstract GarvidorMessage withFile(GarvidorFile file);

  public abstract GarvidorMessage withReceivedTime(String receivedTime);

  /**
   * Only the four received or opened states count as incoming. For example, SENT, SENT_CONFIRMED,
   * ENQUEUED and NONE all return false. Comparison is by string value via equals on state().
   */
  public boolean isIn() {
    return state().equals(States.RECEIVED) ||
        state().equals(States.RECEIVED_CONFIRMED) ||
        state().equals(States.OPENED) ||
        state().equals(States.OPENED_CONFIRMED);
  }

  /**
   * No file is set here, so file() stays null from the builder default.
   */
  public static GarvidorMessage create(GarvidorDbMessage message) {
    return builder()
        .id(message.uuid())
        .body(message.body())
        .sender(message.sender())
        .receivedTime(message.received())
        .readTime(message.read())
        .sentTime(message.serverSentTime())
        .state(message.state())
        .previewText(message.previewText())
        .build();
  }

  /**
   * Unlike the other create variants, the body is fixed to a single space instead of the stored
   * body, while the given file is attached.
   */
  public static GarvidorMessage create(GarvidorDbMessage message, GarvidorFile file) {
    return builder()
        .id(message.uuid())
        .body(" ")
        .sender(message.sender())
        .receivedTime(message.received())
        .readTime(message.read())
        .sentTime(message.serverSentTime())
        .state(message.state())
        .previewText(message.previewText())
        .file(file)
        .build();
  }

  /**
   * Same mapping as create(GarvidorDbMessage), plus the file taken from the RichMessage, which may
   * be null.
   */
  public static GarvidorMessage create(RichMessage richMessage) {
    return builder()
        .id(richMessage.message().uuid())
        .body(richMessage.message().body())
        .state(richMessage.message().state())
        .previewText(richMessage.message().previewText())
        .file(richMessage.file())
        .readTime(richMessage.message().read())
        .receivedTime(richMessage.message().received())
        .sender(richMessage.message().sender())
        .sentTime(richMessage.message().serverSentTime())
        .build();
  }

  /**
   * AutoValue's build() fails if a non-nullable property is unset. Setting readTime, file and
   * receivedTime to null up front leaves only id, body, sender, sentTime, state and previewText as
   * the values every caller must supply.
   */
  public static Builder builder() {
    return new AutoValue_GarvidorMessage.Builder()
        .readTime(null)
        .file(null)
        .receivedTime(null);
  }

  @AutoValue.Builder
  public static abstract class Builder {
    public abstract Builder id(String id);

    public abstract Builder body(String body);

    public abstract Builder sender(String sender);

    public abstract Builder readTime(String readTime);

    public abstract Builder receivedTime(String receivedTime);

    public abstract Builder sentTime(String sentTime);

    public abstract Builder state(@State String state);

    public abstract Builder previewText(String previewText);

    public abstract Builder file(GarvidorFile garvidorFile);

    public abstract GarvidorMessage build();
  }
}
