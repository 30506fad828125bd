/*
 * Wraps a sender and body into one XMPP message stanza for the fixed server JID in GARVIDOR, built
 * lazily by get() and then reused.
 */
package com.garvidor.library.xmpp.models;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;

import timber.log.Timber;

public class OutgoingMessage {
    public static Jid GARVIDOR;
    private String body;
    private Message message;
    private Jid sender;


    static {
        // A parse failure is only logged and GARVIDOR then remains null.
        try {
            GARVIDOR = JidCreate.fullFrom("incoming@xmpp.garvidor.com/Server");
        } catch (XmppStringprepException e) {
            Timber.e(e.getMessage());
        }
    }


    public OutgoingMessage(Jid sender, String body) {
        this.sender = sender;
        this.body = body;
    }

    /**
     * Caches on the first call, so later calls return the same Message object, and changes one
     * caller makes to it are seen by the next.
     */
    public Message get() {
        if(message == null) {
            message = new Message();
            message.setFrom(sender);
            message.setTo(GARVIDOR);
            message.setBody(body);
            DeliveryReceiptRequest.addTo(message);
        }

        return message;
    }
}
