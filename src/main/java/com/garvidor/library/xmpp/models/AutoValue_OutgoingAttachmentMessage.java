/*
 * Immutable value holding a stored message and its file attachment, built through the nested
 * Builder. The Builder's setters reject null at once, and build() reports every unset property in
 * one exception. Each built instance therefore has both fields non-null, which equals, hashCode
 * and toString rely on.
 */
package com.garvidor.library.xmpp.models;

import com.garvidor.library.messages.GarvidorFile;
import com.garvidor.library.storage.models.GarvidorDbMessage;

final class AutoValue_OutgoingAttachmentMessage extends OutgoingAttachmentMessage {
    private final GarvidorDbMessage message;
    private final GarvidorFile attachment;
    private AutoValue_OutgoingAttachmentMessage(
            final GarvidorDbMessage message,
            final GarvidorFile attachment) {
        this.message = message;
        this.attachment = attachment;
    }
    @Override
    public GarvidorDbMessage message() {
        return this.message;
    }
    @Override
    public GarvidorFile attachment() {
        return this.attachment;
    }
    @Override
    public String toString() {
        return "OutgoingAttachmentMessage{"
                + "message=" + message + ", "
                + "attachment=" + attachment
                + "}";
    }
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any OutgoingAttachmentMessage, not only this class, and compares through its
        // accessors, so equality depends only on the two values.
        if (o instanceof OutgoingAttachmentMessage) {
            final OutgoingAttachmentMessage that
                    = (OutgoingAttachmentMessage) o;
            return (this.message.equals(that.message()))
                    && (this.attachment.equals(that.attachment()));
        }
        return false;
    }
    @Override
    public int hashCode() {
        // Mixes the two hashes with multiplier 1000003 in int arithmetic that wraps on overflow;
        // with both hashes 0 the result is 1000003 × 1000003 wrapped to int, -721379959.
        int h = 1;
        h *= 1000003;
        h ^= this.message.hashCode();
        h *= 1000003;
        h ^= this.attachment.hashCode();
        return h;
    }
    static final class Builder extends OutgoingAttachmentMessage.Builder {
        private GarvidorDbMessage message;
        private GarvidorFile attachment;
        @Override
        public OutgoingAttachmentMessage.Builder message(GarvidorDbMessage message) {
            // Null is rejected here instead of at build(), so the exception points at the caller
            // that passed it.
            if (message == null) {
                throw new NullPointerException("Null message");
            }
            this.message = message;
            return this;
        }
        @Override
        public OutgoingAttachmentMessage.Builder attachment(GarvidorFile attachment) {
            if (attachment == null) {
                throw new NullPointerException("Null attachment");
            }
            this.attachment = attachment;
            return this;
        }
        @Override
        public OutgoingAttachmentMessage build() {
            // Collects every missing name before failing, so with neither set the message reads
            // "Missing required properties: message attachment".
            String missing = "";
            if (this.message == null) {
                missing += " message";
            }
            if (this.attachment == null) {
                missing += " attachment";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_OutgoingAttachmentMessage(
                    this.message,
                    this.attachment);
        }
    }
}
