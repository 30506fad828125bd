/*
 * Holds one immutable RichMessage value: a required stored message and an optional file. The value
 * is set once, either through the constructor or through the nested Builder, and is then read only
 * through the accessors. equals, hashCode and toString depend on those two values alone, so two
 * instances with equal parts behave as the same key in maps and sets.
 */
package com.garvidor.library.messages;

import androidx.annotation.Nullable;

import com.garvidor.library.storage.models.GarvidorDbMessage;

/**
 * The AutoValue layer of RichMessage: fields, accessors, equals, hashCode, toString, the with* copies and
 * the Builder. Required properties are never null: the constructor and the Builder reject null.
 */

abstract class $AutoValue_RichMessage extends RichMessage {

  private final GarvidorDbMessage message;

  private final GarvidorFile file;

  $AutoValue_RichMessage(
      GarvidorDbMessage message,
      GarvidorFile file) {
    if (message == null) {
      throw new NullPointerException("Null message");
    }
    this.message = message;
    this.file = file;
  }

  @Override
  public GarvidorDbMessage message() {
    return message;
  }

  @Nullable
  @Override
  public GarvidorFile file() {
    return file;
  }

  @Override
  public String toString() {
    return "RichMessage{"
        + "message=" + message + ", "
        + "file=" + file
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any RichMessage, not just this class, and reads the other object through its
    // accessors; file is compared in a null-aware way.
    if (o instanceof RichMessage) {
      RichMessage that = (RichMessage) o;
      return (this.message.equals(that.message()))
          && (this.file == null ? that.file() == null : this.file.equals(that.file()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Worked example with a message hash of 0 and a null file: 1 times 1000003 is 1000003, XOR 0
    // leaves it unchanged, times 1000003 wraps past the int range to -721379959, and XOR 0 returns
    // -721379959.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= message.hashCode();
    h$ *= 1000003;
    h$ ^= (file == null) ? 0 : file.hashCode();
    return h$;
  }


  static final class Builder extends RichMessage.Builder {
    private GarvidorDbMessage message;
    private GarvidorFile file;
    Builder() {
    }
    @Override
    public RichMessage.Builder message(GarvidorDbMessage message) {
      if (message == null) {
        throw new NullPointerException("Null message");
      }
      this.message = message;
      return this;
    }
    @Override
    public RichMessage.Builder file(GarvidorFile file) {
      this.file = file;
      return this;
    }
    @Override
    public RichMessage build() {
      // Each absent required name is added with a leading space, so an unset message gives
      // "Missing required properties: message".
      String missing = "";
      if (this.message == null) {
        missing += " message";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_RichMessage(
          this.message,
          this.file);
    }
  }
}
