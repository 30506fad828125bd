/*
 * Holds one stored message as fifteen immutable string properties and gives it value semantics.
 * equals and hashCode cover all fifteen properties, and toString lists them in declaration order.
 * The nested Builder gathers the same properties through chained setters. Its build checks that
 * every required property was set, then passes the values to the AutoValue_GarvidorDbMessage
 * constructor. The subclasses below inherit these fields and reach them only through the
 * accessors.
 */
package com.garvidor.library.storage.models;

/**
 * Abstract, so instances come only through subclasses. It implements every property accessor of
 * GarvidorDbMessage. toContentValues and the copy-with methods are left to the subclasses below.
 */
abstract class $$$$AutoValue_GarvidorDbMessage extends GarvidorDbMessage {

  /**
   * Each field is set once in the constructor. id, uuid, type, body, serverSentTime, recipient,
   * state and previewText are guaranteed non-null. sender, received, receivedAck, read, readId,
   * readAck and subject may hold null.
   */
  private final String id;

  private final String uuid;

  private final String type;

  private final String sender;

  private final String body;

  private final String received;

  private final String receivedAck;

  private final String read;

  private final String readId;

  private final String readAck;

  private final String serverSentTime;

  private final String recipient;

  private final String state;

  private final String subject;

  private final String previewText;

  $$$$AutoValue_GarvidorDbMessage(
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
    // Required arguments are checked in parameter order, so when several are null the exception
    // names only the first. For example, a null uuid together with a null body gives "Null uuid".
    // If a check fails, the object is never created.
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (uuid == null) {
      throw new NullPointerException("Null uuid");
    }
    this.uuid = uuid;
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    // sender is stored without a check, so a null sender is kept and later compared and hashed as
    // null.
    this.sender = sender;
    if (body == null) {
      throw new NullPointerException("Null body");
    }
    this.body = body;
    this.received = received;
    this.receivedAck = receivedAck;
    this.read = read;
    this.readId = readId;
    this.readAck = readAck;
    if (serverSentTime == null) {
      throw new NullPointerException("Null serverSentTime");
    }
    this.serverSentTime = serverSentTime;
    if (recipient == null) {
      throw new NullPointerException("Null recipient");
    }
    this.recipient = recipient;
    if (state == null) {
      throw new NullPointerException("Null state");
    }
    this.state = state;
    this.subject = subject;
    if (previewText == null) {
      throw new NullPointerException("Null previewText");
    }
    this.previewText = previewText;
  }


  @Override
  public String id() {
    return id;
  }

  @Override
  public String uuid() {
    return uuid;
  }

  @Override
  public String type() {
    return type;
  }

  @Override
  public String sender() {
    return sender;
  }

  @Override
  public String body() {
    return body;
  }

  @Override
  public String received() {
    return received;
  }

  @Override
  public String receivedAck() {
    return receivedAck;
  }

  @Override
  public String read() {
    return read;
  }

  @Override
  public String readId() {
    return readId;
  }

  @Override
  public String readAck() {
    return readAck;
  }

  @Override
  public String serverSentTime() {
    return serverSentTime;
  }

  @Override
  public String recipient() {
    return recipient;
  }

  @Override
  public String state() {
    return state;
  }

  @Override
  public String subject() {
    return subject;
  }

  @Override
  public String previewText() {
    return previewText;
  }

  @Override
  public String toString() {
    // String concatenation prints a null property as the text null. For example, a missing subject
    // appears as "subject=null". Every property, body included, is written out in full.
    return "GarvidorDbMessage{"
        + "id=" + id + ", "
        + "uuid=" + uuid + ", "
        + "type=" + type + ", "
        + "sender=" + sender + ", "
        + "body=" + body + ", "
        + "received=" + received + ", "
        + "receivedAck=" + receivedAck + ", "
        + "read=" + read + ", "
        + "readId=" + readId + ", "
        + "readAck=" + readAck + ", "
        + "serverSentTime=" + serverSentTime + ", "
        + "recipient=" + recipient + ", "
        + "state=" + state + ", "
        + "subject=" + subject + ", "
        + "previewText=" + previewText
        + "}";
  }

  /**
   * Matches any GarvidorDbMessage through its accessors, not only this class. A nullable field
   * counts as equal when both sides are null. The fields compared must stay the same as those
   * mixed in hashCode.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof GarvidorDbMessage) {
      GarvidorDbMessage that = (GarvidorDbMessage) o;
      // Required fields are dereferenced directly because the constructor guarantees they are
      // non-null. The other side is read through its accessors, so any GarvidorDbMessage subclass
      // can match.
      return (this.id.equals(that.id()))
          && (this.uuid.equals(that.uuid()))
          && (this.type.equals(that.type()))
          && ((this.sender == null) ? (that.sender() == null) : this.sender.equals(that.sender()))
          && (this.body.equals(that.body()))
          && ((this.received == null) ? (that.received() == null) : this.received.equals(that.received()))
          && ((this.receivedAck == null) ? (that.receivedAck() == null) : this.receivedAck.equals(that.receivedAck()))
          && ((this.read == null) ? (that.read() == null) : this.read.equals(that.read()))
          && ((this.readId == null) ? (that.readId() == null) : this.readId.equals(that.readId()))
          && ((this.readAck == null) ? (that.readAck() == null) : this.readAck.equals(that.readAck()))
          && (this.serverSentTime.equals(that.serverSentTime()))
          && (this.recipient.equals(that.recipient()))
          && (this.state.equals(that.state()))
          && ((this.subject == null) ? (that.subject() == null) : this.subject.equals(that.subject()))
          && (this.previewText.equals(that.previewText()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, and for each property in declaration order multiplies by 1000003 and then XORs
    // in that property's hash. A null nullable property contributes 0. For example, after the
    // first pair of steps h$ is 1000003 XOR id.hashCode(). Later steps let int overflow wrap
    // silently.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.id.hashCode();
    h$ *= 1000003;
    h$ ^= this.uuid.hashCode();
    h$ *= 1000003;
    h$ ^= this.type.hashCode();
    h$ *= 1000003;
    h$ ^= (this.sender == null) ? 0 : this.sender.hashCode();
    h$ *= 1000003;
    h$ ^= this.body.hashCode();
    h$ *= 1000003;
    h$ ^= (this.received == null) ? 0 : this.received.hashCode();
    h$ *= 1000003;
    h$ ^= (this.receivedAck == null) ? 0 : this.receivedAck.hashCode();
    h$ *= 1000003;
    h$ ^= (this.read == null) ? 0 : this.read.hashCode();
    h$ *= 1000003;
    h$ ^= (this.readId == null) ? 0 : this.readId.hashCode();
    h$ *= 1000003;
    h$ ^= (this.readAck == null) ? 0 : this.readAck.hashCode();
    h$ *= 1000003;
    h$ ^= this.serverSentTime.hashCode();
    h$ *= 1000003;
    h$ ^= this.recipient.hashCode();
    h$ *= 1000003;
    h$ ^= this.state.hashCode();
    h$ *= 1000003;
    h$ ^= (this.subject == null) ? 0 : this.subject.hashCode();
    h$ *= 1000003;
    h$ ^= this.previewText.hashCode();
    return h$;
  }

  /**
   * Mutable, and build does not reset it, so one builder can produce several messages that share
   * whatever was set on it. Each setter returns this for chaining.
   */
  static final class Builder extends GarvidorDbMessage.Builder {
    private String id;
    private String uuid;
    private String type;
    private String sender;
    private String body;
    private String received;
    private String receivedAck;
    private String read;
    private String readId;
    private String readAck;
    private String serverSentTime;
    private String recipient;
    private String state;
    private String subject;
    private String previewText;
    Builder() {
    }
    @Override
    public GarvidorDbMessage.Builder id(String id) {
      // Required setters reject null immediately. build separately catches required properties
      // that were never set at all.
      if (id == null) {
        throw new NullPointerException("Null id");
      }
      this.id = id;
      return this;
    }
    @Override
    public GarvidorDbMessage.Builder uuid(String uuid) {
      if (uuid == null) {
        throw new NullPointerException("Null uuid");
      }
      this.uuid = uuid;
      return this;
    }
    @Override
    public GarvidorDbMessage.Builder type(String type) {
      if (type == null) {
        throw new NullPointerException("Null type");
      }
      this.type = type;
      return this;
    }
    @Override
    public GarvidorDbMessage.Builder sender(String sender) {
      // Nullable setters accept null, which also clears any value set earlier.
      this.sender = sender;
      return this;
    }
    @Override
    public GarvidorDbMessage.Builder body(String body) {
      if (body == null) {
        throw new NullPointerException("Null body");
      }
      this.body = body;
      return this;
    }
    @Override
    public GarvidorDbMessage.Builder received(String received) {
      this.received = received;
      return this;
    }
    @Override
    public GarvidorDbMessage.Builder receivedAck(String receivedAck) {
      this.receivedAck = receivedAck;
      return this;
    }
    @Override
    public GarvidorDbMessage.Builder read(String read) {
      this.read = read;
      return this;
    }
    @Override
    public GarvidorDbMessage.Builder readId(String readId) {
      this.readId = readId;
      return this;
    }
    @Override
    public GarvidorDbMessage.Builder readAck(String readAck) {
      this.readAck = readAck;
      return this;
    }
    @Override
    public GarvidorDbMessage.Builder serverSentTime(String serverSentTime) {
      if (serverSentTime == null) {
        throw new NullPointerException("Null serverSentTime");
      }
      this.serverSentTime = serverSentTime;
      return this;
    }
    @Override
    public GarvidorDbMessage.Builder recipient(String recipient) {
      if (recipient == null) {
        throw new NullPointerException("Null recipient");
      }
      this.recipient = recipient;
      return this;
    }
    @Override
    public GarvidorDbMessage.Builder state(String state) {
      if (state == null) {
        throw new NullPointerException("Null state");
      }
      this.state = state;
      return this;
    }
    @Override
    public GarvidorDbMessage.Builder subject(String subject) {
      this.subject = subject;
      return this;
    }
    @Override
    public GarvidorDbMessage.Builder previewText(String previewText) {
      if (previewText == null) {
        throw new NullPointerException("Null previewText");
      }
      this.previewText = previewText;
      return this;
    }
    @Override
    public GarvidorDbMessage build() {
      // Collects every unset required property before failing, instead of stopping at the first.
      // Each name is appended with a leading space. For example, leaving body and state unset
      // gives "Missing required properties: body state".
      String missing = "";
      if (this.id == null) {
        missing += " id";
      }
      if (this.uuid == null) {
        missing += " uuid";
      }
      if (this.type == null) {
        missing += " type";
      }
      if (this.body == null) {
        missing += " body";
      }
      if (this.serverSentTime == null) {
        missing += " serverSentTime";
      }
      if (this.recipient == null) {
        missing += " recipient";
      }
      if (this.state == null) {
        missing += " state";
      }
      if (this.previewText == null) {
        missing += " previewText";
      }
      // Only properties that were never set can be null here, because the setters already refuse
      // null for required ones.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Nullable properties that were never set pass through as null.
      return new AutoValue_GarvidorDbMessage(
          this.id,
          this.uuid,
          this.type,
          this.sender,
          this.body,
          this.received,
          this.receivedAck,
          this.read,
          this.readId,
          this.readAck,
          this.serverSentTime,
          this.recipient,
          this.state,
          this.subject,
          this.previewText);
    }
  }

}
