package com.garvidor.library.managers;

import com.google.android.gms.common.util.Strings;

import java.util.ArrayList;
import java.util.List;

import org.jxmpp.jid.Jid;

/**
 * Sender Validation class, accepts or denies messages from senders not included in this list.
 */
public class SenderValidator {

    /**
     * List of allowed senders.
     */
    List<Jid> allowedSenders = new ArrayList<>();

    /**
     * Constructor
     */
    public SenderValidator(List<Jid> jids) {
        // The given list is kept, not copied, so add also writes into the caller's list.
        allowedSenders = jids;
    }

    /**
     * Add sender to the valid ones
     *
     * @param jid Jid
     */
    public void add(Jid jid) {
        allowedSenders.add(jid);
    }


    /**
     * Check if sender is in the list of accepted senders. A sender is accepted when its bare address is
     * an allowed entry followed by @xmpp.garvidor.com, or when it matches an allowed entry or the bare
     * address of one.
     *
     * @param sender Jid Jabber Identifier
     * @return boolean
     */
    public boolean isAllowed(Jid sender) {

        // sender must not be null. A sender whose string form is blank is rejected before any
        // matching.
        if (Strings.isEmptyOrWhitespace(sender.toString())) return false;


        // The first match wins, and an empty list rejects every sender.
        for (int i = 0; i < allowedSenders.size(); i++) {
            Jid allowedSender = allowedSenders.get(i);
            if (isBaseSender(sender, allowedSender) || isRuntimeSender(sender, allowedSender)) {
                return true;
            }
        }


        return false;
    }

    /**
     * Matches the full address exactly, or the bare form of the allowed entry.
     */
    private boolean isRuntimeSender(Jid gotSender, Jid allowedSender) {
        String got = gotSender.toString();
        return allowedSender.toString().equals(got)
                || allowedSender.asBareJid().toString().equals(got);
    }

    private boolean isBaseSender(Jid gotSender, Jid allowedSender) {
        // Example: entry "sender1" accepts "sender1@" plus the fixed domain plus "/phone", since
        // asBareJid drops the resource before comparing.
        return gotSender.asBareJid().toString().equals(allowedSender.toString() + "@xmpp.garvidor.com");
    }

}
