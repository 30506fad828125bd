/*
 * Gives GarvidorMessage its fields, value behavior, copy methods and Builder. A message may carry
 * one GarvidorFile, and equals, hashCode and toString each delegate to that file's own methods, so
 * two messages match only when their files match too. Times are kept as strings and only checked
 * for presence; receivedTime, readTime and file may be null, every other property is required.
 */
package com.garvidor.library.messages;

import androidx.annotation.Nullable;

/**
 * The AutoValue layer of GarvidorMessage: fields, accessors, equals, hashCode, toString, the with* copies and
 * the Builder. Required properties are never null: the constructor and the Builder reject null.
 */

abstract class $AutoValue_GarvidorMessage extends GarvidorMessage {

  private final String id;

  private final String body;

  private final String sender;

  private final String receivedTime;

  private final String readTime;

  private final String sentTime;

  private final String state;

  private final String previewText;

  /**
   * Optional attachment kept as the given reference, so message equality depends on
   * GarvidorFile.equals.
   */
  private final GarvidorFile file;

  $AutoValue_GarvidorMessage(
      String id,
      String body,
      String sender,
      String receivedTime,
      String readTime,
      String sentTime,
      String state,
      String previewText,
      GarvidorFile file) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (body == null) {
      throw new NullPointerException("Null body");
    }
    this.body = body;
    if (sender == null) {
      throw new NullPointerException("Null sender");
    }
    this.sender = sender;
    // receivedTime and readTime are stored as given, null included, while sentTime just below must
    // be present.
    this.receivedTime = receivedTime;
    this.readTime = readTime;
    if (sentTime == null) {
      throw new NullPointerException("Null sentTime");
    }
    this.sentTime = sentTime;
    if (state == null) {
      throw new NullPointerException("Null state");
    }
    this.state = state;
    if (previewText == null) {
      throw new NullPointerException("Null previewText");
    }
    this.previewText = previewText;
    this.file = file;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public String body() {
    return body;
  }

  @Override
  public String sender() {
    return sender;
  }

  @Nullable
  @Override
  public String receivedTime() {
    return receivedTime;
  }

  @Nullable
  @Override
  public String readTime() {
    return readTime;
  }

  @Override
  public String sentTime() {
    return sentTime;
  }

  @Override
  public String state() {
    return state;
  }

  @Override
  public String previewText() {
    return previewText;
  }

  @Nullable
  @Override
  public GarvidorFile file() {
    return file;
  }

  @Override
  public String toString() {
    // file is printed through GarvidorFile.toString, nesting its fields inside the message text.
    return "GarvidorMessage{"
        + "id=" + id + ", "
        + "body=" + body + ", "
        + "sender=" + sender + ", "
        + "receivedTime=" + receivedTime + ", "
        + "readTime=" + readTime + ", "
        + "sentTime=" + sentTime + ", "
        + "state=" + state + ", "
        + "previewText=" + previewText + ", "
        + "file=" + file
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any GarvidorMessage counts; the other side is read through its accessors.
    if (o instanceof GarvidorMessage) {
      GarvidorMessage that = (GarvidorMessage) o;
      return (this.id.equals(that.id()))
          && (this.body.equals(that.body()))
          && (this.sender.equals(that.sender()))
          && (this.receivedTime == null ? that.receivedTime() == null : this.receivedTime.equals(that.receivedTime()))
          && (this.readTime == null ? that.readTime() == null : this.readTime.equals(that.readTime()))
          && (this.sentTime.equals(that.sentTime()))
          && (this.state.equals(that.state()))
          && (this.previewText.equals(that.previewText()))
          && (this.file == null ? that.file() == null : this.file.equals(that.file()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each of the nine fields in turn multiplies the running value by 1000003 and XORs in its
    // hash, using 0 for a null optional; the file contributes GarvidorFile.hashCode.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= id.hashCode();
    h$ *= 1000003;
    h$ ^= body.hashCode();
    h$ *= 1000003;
    h$ ^= sender.hashCode();
    h$ *= 1000003;
    h$ ^= (receivedTime == null) ? 0 : receivedTime.hashCode();
    h$ *= 1000003;
    h$ ^= (readTime == null) ? 0 : readTime.hashCode();
    h$ *= 1000003;
    // sentTime, state and previewText are required, so their hashes are taken without a null
    // check.
    h$ ^= sentTime.hashCode();
    h$ *= 1000003;
    h$ ^= state.hashCode();
    h$ *= 1000003;
    h$ ^= previewText.hashCode();
    h$ *= 1000003;
    h$ ^= (file == null) ? 0 : file.hashCode();
    return h$;
  }

  @Override
  public GarvidorMessage withReadTime(String readTime) {
    // Returns a copy with only readTime replaced; null clears it and this object stays unchanged.
    return new AutoValue_GarvidorMessage(this.id, this.body, this.sender, this.receivedTime, readTime, this.sentTime, this.state, this.previewText, this.file);
  }

  @Override
  public GarvidorMessage withState(String state) {
    // withState goes through the constructor, so a null state throws NullPointerException("Null
    // state") here.
    return new AutoValue_GarvidorMessage(this.id, this.body, this.sender, this.receivedTime, this.readTime, this.sentTime, state, this.previewText, this.file);
  }

  @Override
  public GarvidorMessage withFile(GarvidorFile file) {
    // Passing null removes the attachment from the copy.
    return new AutoValue_GarvidorMessage(this.id, this.body, this.sender, this.receivedTime, this.readTime, this.sentTime, this.state, this.previewText, file);
  }

  @Override
  public GarvidorMessage withReceivedTime(String receivedTime) {
    // Replaces receivedTime only; the other eight fields are carried over.
    return new AutoValue_GarvidorMessage(this.id, this.body, this.sender, receivedTime, this.readTime, this.sentTime, this.state, this.previewText, this.file);
  }


  static final class Builder extends GarvidorMessage.Builder {
    /**
     * Every property is held as a reference and starts null, which is how build() detects an unset
     * required one.
     */
    private String id;
    private String body;
    private String sender;
    private String receivedTime;
    private String readTime;
    private String sentTime;
    private String state;
    private String previewText;
    private GarvidorFile file;
    Builder() {
    }
    /**
     * Required setters reject null at once, so the failure points at the setter call.
     */
    @Override
    public GarvidorMessage.Builder id(String id) {
      if (id == null) {
        throw new NullPointerException("Null id");
      }
      this.id = id;
      return this;
    }
    @Override
    public GarvidorMessage.Builder body(String body) {
      if (body == null) {
        throw new NullPointerException("Null body");
      }
      this.body = body;
      return this;
    }
    @Override
    public GarvidorMessage.Builder sender(String sender) {
      if (sender == null) {
        throw new NullPointerException("Null sender");
      }
      this.sender = sender;
      return this;
    }
    /**
     * Optional setters accept null, leaving the property unset without affecting build().
     */
    @Override
    public GarvidorMessage.Builder receivedTime(String receivedTime) {
      this.receivedTime = receivedTime;
      return this;
    }
    @Override
    public GarvidorMessage.Builder readTime(String readTime) {
      this.readTime = readTime;
      return this;
    }
    @Override
    public GarvidorMessage.Builder sentTime(String sentTime) {
      if (sentTime == null) {
        throw new NullPointerException("Null sentTime");
      }
      this.sentTime = sentTime;
      return this;
    }
    @Override
    public GarvidorMessage.Builder state(String state) {
      if (state == null) {
        throw new NullPointerException("Null state");
      }
      this.state = state;
      return this;
    }
    @Override
    public GarvidorMessage.Builder previewText(String previewText) {
      if (previewText == null) {
        throw new NullPointerException("Null previewText");
      }
      this.previewText = previewText;
      return this;
    }
    /**
     * Replacing file keeps the last value set; passing null removes an earlier attachment.
     */
    @Override
    public GarvidorMessage.Builder file(GarvidorFile file) {
      this.file = file;
      return this;
    }
    @Override
    public GarvidorMessage build() {
      // All unset required names are gathered before the throw; a builder with only id and body
      // set fails with "Missing required properties: sender sentTime state previewText".
      String missing = "";
      if (this.id == null) {
        missing += " id";
      }
      if (this.body == null) {
        missing += " body";
      }
      if (this.sender == null) {
        missing += " sender";
      }
      if (this.sentTime == null) {
        missing += " sentTime";
      }
      if (this.state == null) {
        missing += " state";
      }
      if (this.previewText == null) {
        missing += " previewText";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Reaching here means all six required properties are non-null, so the constructor's checks
      // pass.
      return new AutoValue_GarvidorMessage(
          this.id,
          this.body,
          this.sender,
          this.receivedTime,
          this.readTime,
          this.sentTime,
          this.state,
          this.previewText,
          this.file);
    }
  }
}
