/*
 * Smack stanza listener whose callback does nothing, so every stanza delivered to it is dropped
 * without effect.
 */
package com.garvidor.library.xmpp.listeners;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;

/**
 * Manage xmpp Presence packets
 */

public class PresenceListener implements StanzaListener {

    @Override
    public void processStanza(Stanza packet) {
    }

}
