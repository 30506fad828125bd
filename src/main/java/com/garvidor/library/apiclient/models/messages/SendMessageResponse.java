/*
 * Holds the reply to a send request: identifiers, creation time, the recipients list and several
 * untyped values. The constructor sets them once, the getters read them back, and toString gives a
 * one-line dump.
 */
package com.garvidor.library.apiclient.models.messages;

import java.util.List;

public class SendMessageResponse {

    String createdAt;
    String messageId;
    Object messageRef;
    int mobileAppId;
    List<Recipient> recipients;
    Object devicesData;
    Object notificationText;
    String text;
    int expireTime;
    Object notifyCallback;

    /**
     * The parameter order is alphabetical and differs from the field declaration order, so
     * positional arguments must follow this list; for example, devicesData comes second and
     * expireTime third.
     */
    public SendMessageResponse(String createdAt, Object devicesData, int expireTime, String messageId,
                               Object messageRef, int mobileAppId, Object notificationText, Object notifyCallback, List<Recipient> recipients, String text) {
        this.createdAt = createdAt;
        this.devicesData = devicesData;
        this.expireTime = expireTime;
        this.messageId = messageId;
        this.messageRef = messageRef;
        this.mobileAppId = mobileAppId;
        this.notificationText = notificationText;
        this.notifyCallback = notifyCallback;
        this.recipients = recipients;
        this.text = text;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Object getDevicesData() {
        return devicesData;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public String getMessageId() {
        return messageId;
    }

    public Object getMessageRef() {
        return messageRef;
    }

    public int getMobileAppId() {
        return mobileAppId;
    }

    public Object getNotificationText() {
        return notificationText;
    }

    public Object getNotifyCallback() {
        return notifyCallback;
    }

    public List<Recipient> getRecipients() {
        return recipients;
    }

    public String getText() {
        return text;
    }


    /**
     * String fields are wrapped in single quotes and the Object fields are not, so a null prints
     * as 'null' for text but as bare null for the others. Recipients prints through List.toString,
     * and since Recipient has no toString of its own, each element shows its default
     * class-and-hash form.
     */
    @Override
    public String toString() {
        return "SendMessageResponse{" +
                "createdAt='" + createdAt + '\'' +
                ", messageId='" + messageId + '\'' +
                ", messageRef=" + messageRef +
                ", mobileAppId=" + mobileAppId +
                ", recipients=" + recipients +
                ", devicesData=" + devicesData +
                ", notificationText=" + notificationText +
                ", text='" + text + '\'' +
                ", expireTime=" + expireTime +
                ", notifyCallback=" + notifyCallback +
                '}';
    }
}
