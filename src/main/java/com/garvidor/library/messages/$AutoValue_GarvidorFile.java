/*
 * Gives GarvidorFile its stored fields and value behavior and moves it between a database row and
 * the object. createFromCursor reads a row through GarvidorFileTable's column names,
 * MAPPER_FUNCTION wraps it for RxJava mapping, and toContentValues writes the same ten columns
 * back, so the two must change together. The with* methods and Builder.build both produce
 * AutoValue_GarvidorFile objects.
 */
package com.garvidor.library.messages;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.Nullable;

import com.garvidor.library.storage.tables.GarvidorFileTable;

import io.reactivex.functions.Function;

/**
 * The AutoValue layer of GarvidorFile: fields, accessors, equals, hashCode, toString, the with* copies, the cursor mapping, ContentValues and
 * the Builder. Required properties are never null: the constructor and the Builder reject null.
 */

abstract class $AutoValue_GarvidorFile extends GarvidorFile {

  /**
   * id, messageId and filename are the required text properties; the other strings may be null.
   */
  private final String id;

  private final String messageId;

  private final String filename;

  private final String localUri;

  private final String remoteUri;

  private final String thumbnailUri;

  private final String type;

  /**
   * size and state are primitive, so they have no null case in the constructor, equals or
   * hashCode.
   */
  private final long size;

  private final String hash;

  private final int state;

  $AutoValue_GarvidorFile(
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
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (messageId == null) {
      throw new NullPointerException("Null messageId");
    }
    this.messageId = messageId;
    if (filename == null) {
      throw new NullPointerException("Null filename");
    }
    this.filename = filename;
    // The optional URIs, type and hash are stored as given, null included.
    this.localUri = localUri;
    this.remoteUri = remoteUri;
    this.thumbnailUri = thumbnailUri;
    this.type = type;
    this.size = size;
    this.hash = hash;
    this.state = state;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public String messageId() {
    return messageId;
  }

  @Override
  public String filename() {
    return filename;
  }

  @Nullable
  @Override
  public String localUri() {
    return localUri;
  }

  @Nullable
  @Override
  public String remoteUri() {
    return remoteUri;
  }

  @Nullable
  @Override
  public String thumbnailUri() {
    return thumbnailUri;
  }

  @Nullable
  @Override
  public String type() {
    return type;
  }

  @Override
  public long size() {
    return size;
  }

  @Nullable
  @Override
  public String hash() {
    return hash;
  }

  @Override
  public int state() {
    return state;
  }

  @Override
  public String toString() {
    // Null optionals print as the text null; all ten fields appear, including hash and the URIs.
    return "GarvidorFile{"
        + "id=" + id + ", "
        + "messageId=" + messageId + ", "
        + "filename=" + filename + ", "
        + "localUri=" + localUri + ", "
        + "remoteUri=" + remoteUri + ", "
        + "thumbnailUri=" + thumbnailUri + ", "
        + "type=" + type + ", "
        + "size=" + size + ", "
        + "hash=" + hash + ", "
        + "state=" + state
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any GarvidorFile through its accessors, so another implementation holding
    // the same values is equal.
    if (o instanceof GarvidorFile) {
      GarvidorFile that = (GarvidorFile) o;
      return (this.id.equals(that.id()))
          && (this.messageId.equals(that.messageId()))
          && (this.filename.equals(that.filename()))
          && (this.localUri == null ? that.localUri() == null : this.localUri.equals(that.localUri()))
          && (this.remoteUri == null ? that.remoteUri() == null : this.remoteUri.equals(that.remoteUri()))
          && (this.thumbnailUri == null ? that.thumbnailUri() == null : this.thumbnailUri.equals(that.thumbnailUri()))
          && (this.type == null ? that.type() == null : this.type.equals(that.type()))
          && (this.size == that.size())
          && (this.hash == null ? that.hash() == null : this.hash.equals(that.hash()))
          && (this.state == that.state());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field in turn multiplies the running value by 1000003 and XORs in the field's hash,
    // with 0 for a null optional, so the same field set as equals feeds the result.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= id.hashCode();
    h$ *= 1000003;
    h$ ^= messageId.hashCode();
    h$ *= 1000003;
    h$ ^= filename.hashCode();
    h$ *= 1000003;
    h$ ^= (localUri == null) ? 0 : localUri.hashCode();
    h$ *= 1000003;
    h$ ^= (remoteUri == null) ? 0 : remoteUri.hashCode();
    h$ *= 1000003;
    h$ ^= (thumbnailUri == null) ? 0 : thumbnailUri.hashCode();
    h$ *= 1000003;
    h$ ^= (type == null) ? 0 : type.hashCode();
    h$ *= 1000003;
    // Folds the long into an int by XORing its halves; size 5 gives 5 and size 2^32 gives 1, the
    // same as Long.hashCode.
    h$ ^= (int) ((size >>> 32) ^ size);
    h$ *= 1000003;
    h$ ^= (hash == null) ? 0 : hash.hashCode();
    h$ *= 1000003;
    h$ ^= state;
    return h$;
  }

  @Override
  public GarvidorFile withLocalUri(String localUri) {
    // Returns a new object with only localUri replaced; passing null clears it, and this object is
    // left unchanged.
    return new AutoValue_GarvidorFile(this.id, this.messageId, this.filename, localUri, this.remoteUri, this.thumbnailUri, this.type, this.size, this.hash, this.state);
  }

  @Override
  public GarvidorFile withRemoteUri(String remoteUri) {
    return new AutoValue_GarvidorFile(this.id, this.messageId, this.filename, this.localUri, remoteUri, this.thumbnailUri, this.type, this.size, this.hash, this.state);
  }

  @Override
  public GarvidorFile withType(String type) {
    // Replaces type only; the other nine fields, id through state, are carried over unchanged.
    return new AutoValue_GarvidorFile(this.id, this.messageId, this.filename, this.localUri, this.remoteUri, this.thumbnailUri, type, this.size, this.hash, this.state);
  }

  @Override
  public GarvidorFile withState(int state) {
    // Same copy pattern for state; since state is a primitive the new value cannot be null.
    return new AutoValue_GarvidorFile(this.id, this.messageId, this.filename, this.localUri, this.remoteUri, this.thumbnailUri, this.type, this.size, this.hash, state);
  }

  /**
   * Lets a query stream map each Cursor to a GarvidorFile through createFromCursor, reading only
   * the row the cursor is currently on.
   */
  static final Function<Cursor, GarvidorFile> MAPPER_FUNCTION = new Function<Cursor, GarvidorFile>() {
    @Override
    public GarvidorFile apply(Cursor cursor) {
      return createFromCursor(cursor);
    }
  };

  /**
   * Maps the row the cursor is on. Required columns use getColumnIndexOrThrow; optional ones map
   * to null when the column is absent or NULL.
   */
  static AutoValue_GarvidorFile createFromCursor(Cursor cursor) {
    // getColumnIndexOrThrow throws IllegalArgumentException when a required column such as id is
    // not in the cursor's projection, so a query must select all five required columns.
    final int ID_INDEX = cursor.getColumnIndexOrThrow(GarvidorFileTable.COLUMN_ID);
    final int MESSAGE_ID_INDEX = cursor.getColumnIndexOrThrow(GarvidorFileTable.COLUMN_MESSAGE_ID);
    final int FILENAME_INDEX = cursor.getColumnIndexOrThrow(GarvidorFileTable.COLUMN_FILENAME);
    // getColumnIndex returns -1 for an absent column, which the checks below map to null.
    final int LOCAL_URI_INDEX = cursor.getColumnIndex(GarvidorFileTable.COLUMN_LOCAL_URI);
    final int REMOTE_URI_INDEX = cursor.getColumnIndex(GarvidorFileTable.COLUMN_REMOTE_URI);
    final int THUMBNAIL_URI_INDEX = cursor.getColumnIndex(GarvidorFileTable.COLUMN_THUMBNAIL_URI);
    final int TYPE_INDEX = cursor.getColumnIndex(GarvidorFileTable.COLUMN_TYPE);
    // size and state are also fetched with the throwing lookup, so a projection without them fails
    // rather than defaulting to 0.
    final int SIZE_INDEX = cursor.getColumnIndexOrThrow(GarvidorFileTable.COLUMN_SIZE);
    final int HASH_INDEX = cursor.getColumnIndex(GarvidorFileTable.COLUMN_HASH);
    final int STATE_INDEX = cursor.getColumnIndexOrThrow(GarvidorFileTable.COLUMN_STATE);
    return new AutoValue_GarvidorFile(
        cursor.getString(ID_INDEX),
        cursor.getString(MESSAGE_ID_INDEX),
        cursor.getString(FILENAME_INDEX),
        (LOCAL_URI_INDEX == -1 || cursor.isNull(LOCAL_URI_INDEX)) ? null : cursor.getString(LOCAL_URI_INDEX),
        (REMOTE_URI_INDEX == -1 || cursor.isNull(REMOTE_URI_INDEX)) ? null : cursor.getString(REMOTE_URI_INDEX),
        (THUMBNAIL_URI_INDEX == -1 || cursor.isNull(THUMBNAIL_URI_INDEX)) ? null : cursor.getString(THUMBNAIL_URI_INDEX),
        (TYPE_INDEX == -1 || cursor.isNull(TYPE_INDEX)) ? null : cursor.getString(TYPE_INDEX),
        cursor.getLong(SIZE_INDEX),
        (HASH_INDEX == -1 || cursor.isNull(HASH_INDEX)) ? null : cursor.getString(HASH_INDEX),
        cursor.getInt(STATE_INDEX));
  }

  @Override
  public ContentValues toContentValues() {
    // Capacity 10 matches the ten columns put below.
    final ContentValues contentValues = new ContentValues(10);
    contentValues.put(GarvidorFileTable.COLUMN_ID, id());
    contentValues.put(GarvidorFileTable.COLUMN_MESSAGE_ID, messageId());
    contentValues.put(GarvidorFileTable.COLUMN_FILENAME, filename());
    // Null optional values are put as null entries, so an insert or update with these values
    // writes NULL into those columns rather than leaving them out.
    contentValues.put(GarvidorFileTable.COLUMN_LOCAL_URI, localUri());
    contentValues.put(GarvidorFileTable.COLUMN_REMOTE_URI, remoteUri());
    contentValues.put(GarvidorFileTable.COLUMN_THUMBNAIL_URI, thumbnailUri());
    contentValues.put(GarvidorFileTable.COLUMN_TYPE, type());
    contentValues.put(GarvidorFileTable.COLUMN_SIZE, size());
    contentValues.put(GarvidorFileTable.COLUMN_HASH, hash());
    contentValues.put(GarvidorFileTable.COLUMN_STATE, state());
    return contentValues;
  }


  static final class Builder extends GarvidorFile.Builder {
    private String id;
    private String messageId;
    private String filename;
    private String localUri;
    private String remoteUri;
    private String thumbnailUri;
    private String type;
    /**
     * Boxed so build() can tell a size or state never set apart from a set value of 0.
     */
    private Long size;
    private String hash;
    private Integer state;
    /**
     * A new Builder has every property unset; build() needs id, messageId, filename, size and
     * state.
     */
    Builder() {
    }
    @Override
    public GarvidorFile.Builder id(String id) {
      // Null is rejected at the setter, so the error points at the call that passed it rather than
      // at build().
      if (id == null) {
        throw new NullPointerException("Null id");
      }
      this.id = id;
      return this;
    }
    @Override
    public GarvidorFile.Builder messageId(String messageId) {
      if (messageId == null) {
        throw new NullPointerException("Null messageId");
      }
      this.messageId = messageId;
      return this;
    }
    @Override
    public GarvidorFile.Builder filename(String filename) {
      if (filename == null) {
        throw new NullPointerException("Null filename");
      }
      this.filename = filename;
      return this;
    }
    /**
     * Optional setters accept null, which leaves or puts the field back to null.
     */
    @Override
    public GarvidorFile.Builder localUri(String localUri) {
      this.localUri = localUri;
      return this;
    }
    @Override
    public GarvidorFile.Builder remoteUri(String remoteUri) {
      this.remoteUri = remoteUri;
      return this;
    }
    @Override
    public GarvidorFile.Builder thumbnailUri(String thumbnailUri) {
      this.thumbnailUri = thumbnailUri;
      return this;
    }
    @Override
    public GarvidorFile.Builder type(String type) {
      this.type = type;
      return this;
    }
    @Override
    public GarvidorFile.Builder size(long size) {
      this.size = size;
      return this;
    }
    @Override
    public GarvidorFile.Builder hash(String hash) {
      this.hash = hash;
      return this;
    }
    @Override
    public GarvidorFile.Builder state(int state) {
      this.state = state;
      return this;
    }
    @Override
    public GarvidorFile build() {
      // Names of all unset required properties are collected before throwing, so one failure lists
      // every gap; with only id and messageId set the message is "Missing required properties:
      // filename size state".
      String missing = "";
      if (this.id == null) {
        missing += " id";
      }
      if (this.messageId == null) {
        missing += " messageId";
      }
      if (this.filename == null) {
        missing += " filename";
      }
      if (this.size == null) {
        missing += " size";
      }
      if (this.state == null) {
        missing += " state";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Unboxing size and state here cannot hit null because the check above stopped if either was
      // unset.
      return new AutoValue_GarvidorFile(
          this.id,
          this.messageId,
          this.filename,
          this.localUri,
          this.remoteUri,
          this.thumbnailUri,
          this.type,
          this.size,
          this.hash,
          this.state);
    }
  }
}
