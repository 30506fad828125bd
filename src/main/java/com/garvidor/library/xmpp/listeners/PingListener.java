package com.garvidor.library.xmpp.listeners;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;

/**
 * Manage xmpp Ping packets
 */

public class PingListener implements StanzaListener {


    /**
     * Accepts every stanza and discards it, so registering this listener changes nothing.
     */
    @Override
    public void processStanza(Stanza packet) {
        // No actions needed.
    }

}
