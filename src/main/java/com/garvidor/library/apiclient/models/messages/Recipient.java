/*
 * Describes one message recipient by a string identifier plus two untyped values, override and
 * recipientRef, which callers must cast to whatever type they actually hold.
 */
package com.garvidor.library.apiclient.models.messages;

public class Recipient {


    String identifier;
    Object override;
    Object recipientRef;

    public Recipient(String identifier, Object override, Object recipientRef) {
        this.identifier = identifier;
        this.override = override;
        this.recipientRef = recipientRef;
    }

    public String getIdentifier() {
        return identifier;
    }

    public Object getOverride() {
        return override;
    }

    public Object getRecipientRef() {
        return recipientRef;
    }

}
