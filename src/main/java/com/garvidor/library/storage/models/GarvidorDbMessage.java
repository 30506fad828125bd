/*
 * Declares the stored message model: fifteen string properties, conversion from database rows,
 * copy-with methods for the receipt and state fields, and a builder. builder() presets a random id
 * and the plain type, so callers only supply the other required properties. The create overloads
 * fill that builder either from a received XMPP Message stanza or from an OutgoingMessage. Dates
 * are turned into strings through TimestampUtils.
 */
package com.garvidor.library.storage.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcelable;

import com.garvidor.common.smack.extensions.PreviewText;
import com.garvidor.common.smack.extensions.Timestamp;
import com.garvidor.common.smack.extensions.messagetype.Types;
import com.garvidor.library.messages.States;
import com.garvidor.library.util.TimestampUtils;
import com.garvidor.library.xmpp.models.OutgoingMessage;

import io.reactivex.functions.Function;

import java.util.Date;
import java.util.UUID;

import org.jivesoftware.smack.packet.Message;

public abstract class GarvidorDbMessage implements Parcelable {

    public abstract String id();

    public abstract String uuid();

    public abstract String type();

    /**
     * Sender of the message in Jid format
     */
    public abstract String sender();

    public abstract String body();

    abstract public String received();

    abstract public String receivedAck();

    abstract public String read();

    abstract public String readId();

    abstract public String readAck();

    abstract public String serverSentTime();

    abstract public String recipient();

    abstract public String state();

    abstract public String subject();

    abstract public String previewText();

    /**
     * Creates GarvidorDbMessage instance from a Cursor
     *
     * @param cursor the cursor
     * @return the AutoValue
     */
    public static GarvidorDbMessage create(Cursor cursor) {
        // Uses the same row mapping as mapper(), so both give the same result for a given row.
        return AutoValue_GarvidorDbMessage.createFromCursor(cursor);
    }

    /**
     * Mapper function for RxJava transformations
     *
     * @return mapper function for RxJava transformations
     */
    public static Function<Cursor, GarvidorDbMessage> mapper() {
        // Returns one shared instance rather than a new function on each call.
        return AutoValue_GarvidorDbMessage.MAPPER_FUNCTION;
    }

    /**
     * Creates a content values map for upserting this object on a database
     *
     * @return the content values
     */
    abstract public ContentValues toContentValues();

    public abstract GarvidorDbMessage withReceived(String received);

    public abstract GarvidorDbMessage withReceivedAck(String receivedAck);

    public abstract GarvidorDbMessage withRead(String read);

    public abstract GarvidorDbMessage withReadId(String readId);

    public abstract GarvidorDbMessage withReadAck(String readAck);

    public abstract GarvidorDbMessage withState(String state);

    public abstract static class Builder {
        public abstract Builder id(String id);

        public abstract Builder uuid(String uuid);

        public abstract Builder type(String type);

        public abstract Builder sender(String sender);

        public abstract Builder body(String body);

        public abstract Builder received(String received);

        public abstract Builder receivedAck(String receivedAck);

        public abstract Builder read(String read);

        public abstract Builder readId(String readId);

        public abstract Builder readAck(String readAck);

        public abstract Builder serverSentTime(String serverSentTime);

        public abstract Builder recipient(String recipient);

        public abstract Builder state(String state);

        public abstract Builder subject(String subject);

        public abstract Builder previewText(String previewText);

        public abstract GarvidorDbMessage build();
    }

    /**
     * Creates a builder for {@link GarvidorDbMessage} with:
     * - type - PLAIN
     * - id - RandomUUID.toString()
     *
     * @return the builder
     */
    public static Builder builder() {
        // Each call draws a fresh random UUID for id, so separately built messages get distinct
        // ids unless id is set again.
        return new $$$$AutoValue_GarvidorDbMessage.Builder()
                .id(UUID.randomUUID().toString())
                .type(Types.PLAIN);
    }


    public static GarvidorDbMessage create(Message stanza, Long sentTime) {
        // uuid comes from the stanza id, while id stays the random one from builder(). The stanza
        // must carry a from, a to and a body, and sentTime must be non-null because it is unboxed
        // into a Date of epoch milliseconds. The recipient keeps only the text before the first @
        // of the to address, so "name@domain/res" gives "name", and an address without @ is kept
        // whole.
        return builder()
                .uuid(stanza.getStanzaId())
                .body(stanza.getBody())
                .sender(stanza.getFrom().toString())
                .recipient(stanza.getTo().toString().split("@")[0])
                .subject(stanza.getSubject())
                .received(TimestampUtils.getISO8601StringFromDate(new Date(sentTime)))
                .state(States.RECEIVED)
                .serverSentTime(TimestampUtils.getISO8601StringFromDate(getServerTime(stanza)))
                .previewText(getPreviewText(stanza))
                .build();
    }

    public static GarvidorDbMessage create(OutgoingMessage outgoingMessage) {
        // Marks the message as sent and already read, with serverSentTime and read both taken from
        // TimestampUtils.now(). The recipient is the fixed OutgoingMessage.GARVIDOR value, and the
        // preview text repeats the body.
        return builder()
                .uuid(outgoingMessage.get().getStanzaId())
                .body(outgoingMessage.get().getBody())
                .recipient(OutgoingMessage.GARVIDOR.toString())
                .serverSentTime(TimestampUtils.now())
                .read(TimestampUtils.now())
                .state(States.SENT)
                .type(Types.PLAIN)
                .sender(outgoingMessage.get().getFrom().toString())
                .previewText(outgoingMessage.get().getBody())
                .build();
    }

    private static Date getServerTime(Message stanza) {
        // Falls back to the current time when the stanza has no Timestamp extension.
        Timestamp ts = Timestamp.fromStanza(stanza);
        return ts != null ? ts.get() : new Date();
    }

    private static String getPreviewText(Message stanza) {
        // A stanza without a PreviewText extension yields an empty string. previewText is
        // required, so null would make build fail.
        PreviewText preview = PreviewText.from(stanza);
        return preview != null ? preview.getPreviewText() : "";
    }
}
