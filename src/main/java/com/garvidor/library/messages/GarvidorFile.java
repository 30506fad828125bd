/*
 * Immutable record of a message attachment, used with a builder, copy-with methods, a cursor
 * mapper and ContentValues conversion. builder() gives each new file a random UUID id and the
 * READY state. create(messageId, attachment) fills the remote URI, hash, MIME type, size and
 * filename from an XMPP attachment, leaving localUri and thumbnailUri null. isImage and isPdf
 * classify the file by its exact MIME type string.
 */
package com.garvidor.library.messages;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.garvidor.common.smack.extensions.Attachment;
import com.google.auto.value.AutoValue;

import io.reactivex.functions.Function;

import java.util.UUID;

@AutoValue
public abstract class GarvidorFile implements Parcelable {
  public abstract String id();

  public abstract String messageId();

  public abstract String filename();

  @Nullable
  public abstract String localUri();

  @Nullable
  public abstract String remoteUri();

  @Nullable
  public abstract String thumbnailUri();

  @Nullable
  public abstract String type();

  public abstract long size();

  @Nullable
  public abstract String hash();

  /**
   * The value is expected to be one of FileStates.READY, UPLOADING or UPLOADED.
   */
  @FileStates
  public abstract int state();

  /**
   * The comparison is exact and case-sensitive, so only these three literal types count as images.
   * For example, "image/gif" or "IMAGE/PNG" returns false, and a null type returns false.
   */
  public boolean isImage() {
    String type = type();
    return type != null && (
        type.equals("image/png") ||
            type.equals("image/jpg") ||
            type.equals("image/jpeg")
    );
  }

  public boolean isPdf() {
    String type = type();
    return type != null && type.equals("application/pdf");
  }

  public abstract ContentValues toContentValues();

  public abstract GarvidorFile withLocalUri(String localUri);

  public abstract GarvidorFile withRemoteUri(String remoteUri);

  public abstract GarvidorFile withType(String type);

  public abstract GarvidorFile withState(@FileStates int state);

  /**
   * Reads a row through AutoValue_GarvidorFile.createFromCursor. Callers that need an Rx mapping
   * function can use mapper() instead.
   */
  public static GarvidorFile create(Cursor cursor) {
    return AutoValue_GarvidorFile.createFromCursor(cursor);
  }

  /**
   * A null attachment returns null rather than a file, so callers may treat the result as
   * optional. The id and state come from builder() defaults, so every call produces a new id.
   */
  public static GarvidorFile create(String messageId, Attachment attachment) {
    if (attachment == null) return null;
    return builder()
        .filename(attachment.getFilename())
        .remoteUri(attachment.getUrl().toString())
        .hash(attachment.getHash())
        .type(attachment.getMediaType())
        .size(attachment.getSize())
        .messageId(messageId)
        .build();
  }

  /**
   * A fresh UUID is drawn on each call. A caller can still override the id, or the READY state, by
   * calling the corresponding setter before build().
   */
  public static Builder builder() {
    return new AutoValue_GarvidorFile.Builder()
        .id(UUID.randomUUID().toString()).state(FileStates.READY);
  }

  public static Function<Cursor, GarvidorFile> mapper() {
    return AutoValue_GarvidorFile.MAPPER_FUNCTION;
  }

  @AutoValue.Builder
  public static abstract class Builder {
    public abstract Builder id(String id);

    public abstract Builder messageId(String messageId);

    public abstract Builder filename(String filename);

    public abstract Builder localUri(String localUri);

    public abstract Builder remoteUri(String remoteUri);

    public abstract Builder thumbnailUri(String thumbnailUri);

    public abstract Builder type(String type);

    public abstract Builder size(long size);

    public abstract Builder hash(String hash);

    public abstract Builder state(@FileStates int state);

    public abstract GarvidorFile build();
  }
}
