/*
 * Describes an attachment to be sent as an XMPP message. Subclasses supply the stored message and
 * the file, and xmppMessage() turns them into a stanza addressed to the fixed server JID held in
 * GARVIDOR. builder() returns the generated Builder that creates instances.
 */
package com.garvidor.library.xmpp.models;

import com.garvidor.library.messages.GarvidorFile;
import com.garvidor.library.storage.models.GarvidorDbMessage;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;

import timber.log.Timber;

public abstract  class OutgoingAttachmentMessage {

    private static Jid GARVIDOR;


    public static Builder builder() {
        return new AutoValue_OutgoingAttachmentMessage.Builder();
    }

    public abstract GarvidorDbMessage message();

    public abstract GarvidorFile attachment();

    static {
        // A parse failure is only logged; GARVIDOR then stays null and every stanza built here
        // gets a null recipient.
        try {
            GARVIDOR = JidCreate.from("incoming@xmpp.garvidor.com/Server");
         } catch (XmppStringprepException e) {
            Timber.e(e, e.getMessage());
        }

    }

    public abstract static class Builder {
        public abstract Builder message(GarvidorDbMessage message);

        public abstract Builder attachment(GarvidorFile attachment);

        public abstract OutgoingAttachmentMessage build();
    }

    /**
     * Builds a new stanza on each call, with the attachment's remote URI as body and a
     * delivery-receipt request added; message() is not put into the stanza.
     */
    public Message xmppMessage() {
        Message message = new Message();
        message.setTo(GARVIDOR);
        message.setBody(attachment().remoteUri());
        DeliveryReceiptRequest.addTo(message);
        return message;
    }
}
