/*
 * Builds a read-acknowledgement stanza of type normal, addressed to the given destination. The
 * same stanzaId is used both as the new stanza's own id and inside its ReadNotification. A
 * delivery receipt request is attached as well.
 */
package com.garvidor.library.messages;

import androidx.annotation.NonNull;

import com.garvidor.common.smack.extensions.ReadNotification;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;
import org.jxmpp.jid.Jid;

public class ReadAckMessageFactory {

  @NonNull
  public static Message create(String stanzaId, Jid destination) {
    Message stanza = new Message(destination, Message.Type.normal);
    stanza.setStanzaId(stanzaId);
    stanza.addExtension(new ReadNotification(stanzaId));
    stanza.addExtension(new DeliveryReceiptRequest());
    return stanza;
  }

}
