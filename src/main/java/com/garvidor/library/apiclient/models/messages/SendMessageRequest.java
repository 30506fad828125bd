/*
 * Bundles the data for sending a message: an application id, the recipients and the text.
 */
package com.garvidor.library.apiclient.models.messages;

import java.util.List;

public class SendMessageRequest {
    int mobileAppId;
    List<Recipient> recipients;
    String text;

    public SendMessageRequest(int mobileAppId, List<Recipient> recipients, String text) {
        this.mobileAppId = mobileAppId;
        // Keeps the caller's list reference, so later changes to that list show through
        // getRecipients.
        this.recipients = recipients;
        this.text = text;
    }

    public int getMobileAppId() {
        return mobileAppId;
    }

    public List<Recipient> getRecipients() {
        return recipients;
    }

    public String getText() {
        return text;
    }

}
