/*
 * Subclasses the Smack TCP connection to log each disconnect before handing it to the superclass,
 * and supplies the predicate that decides when the client asks the server for a stream-management
 * acknowledgment. The builder in this package attaches AckPredicate.INSTANCE to each connection it
 * creates.
 */
package com.garvidor.library.xmpp;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.sm.predicates.ForMatchingPredicateOrAfterXStanzas;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;

import timber.log.Timber;

public class GarvidorConnection extends XMPPTCPConnection {
    /**
     * Shared, stateless predicate: it fires for any stanza the inner test accepts, or once 5
     * stanzas have gone by without one.
     */
    protected static final class AckPredicate extends ForMatchingPredicateOrAfterXStanzas {
        public static final AckPredicate INSTANCE = new AckPredicate();
        private AckPredicate() {
            // Anything that is not a Message, such as a presence or IQ, only counts toward the
            // limit of 5.
            super(stanza -> {
                if (!(stanza instanceof Message)) {
                    return false;
                }

                Message message = (Message) stanza;
                // Chat content, delivery receipts and receipt requests each trigger an ack request
                // at once, so these are confirmed without waiting for 5 stanzas.
                return message.getBody() != null || DeliveryReceipt.from(message) != null || DeliveryReceiptRequest.from(stanza) != null;
            }, 5);
        }
    }


    public GarvidorConnection(XMPPTCPConnectionConfiguration config) throws XMPPException {
        super(config);
    }

    @Override
    public void disconnect() {
        Timber.d("Disconnecting");
        super.disconnect();
    }

    @Override
    public synchronized void disconnect(Presence unavailablePresence) throws SmackException.NotConnectedException {
        Timber.d("Disconnecting (" + unavailablePresence + ")");
        super.disconnect(unavailablePresence);
    }
}
