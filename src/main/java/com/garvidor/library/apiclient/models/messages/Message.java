/*
 * Models one message record as exchanged in JSON. Each field is bound to a snake_case key through
 * SerializedName and marked Expose. The constructor fills every field at once, and read-only
 * getters hand the values back.
 */
package com.garvidor.library.apiclient.models.messages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Message {

    /**
     * The identifier is kept as a String, so Gson reads a numeric id_message as text; for example,
     * 42 becomes "42".
     */
    @SerializedName("id_message")
    @Expose
    private String idMessage;

    @SerializedName("from")
    @Expose
    private String from;

    @SerializedName("recipient_string")
    @Expose
    private String recipientString;

    @SerializedName("subject")
    @Expose
    private String subject;

    @SerializedName("body")
    @Expose
    private String body;

    @SerializedName("content_type")
    @Expose
    private String contentType;

    @SerializedName("fallback_action")
    @Expose
    private String fallbackAction;

    /**
     * The three time fields are Java ints, so Gson leaves them at zero when their keys are missing
     * and rejects a JSON number outside the 32-bit range instead of truncating it.
     */
    @SerializedName("fallback_timestamp")
    @Expose
    private int fallbackTimestamp;

    @SerializedName("request_expire_at")
    @Expose
    private int requestExpireAt;

    @SerializedName("send_time")
    @Expose
    private int sendTime;

    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Arguments are taken in field order, and seven of them are Strings, so swapping two, such as
     * subject and body, compiles silently and stores the values in the wrong fields.
     */
    public Message(String idMessage, String from, String recipientString, String subject, String body,
                   String contentType, String fallbackAction, int fallbackTimestamp, int requestExpireAt, int sendTime,
                   String status) {
        this.idMessage = idMessage;
        this.from = from;
        this.recipientString = recipientString;
        this.subject = subject;
        this.body = body;
        this.contentType = contentType;
        this.fallbackAction = fallbackAction;
        this.fallbackTimestamp = fallbackTimestamp;
        this.requestExpireAt = requestExpireAt;
        this.sendTime = sendTime;
        this.status = status;
    }


    public String getIdMessage() {
        return idMessage;
    }


    public String getFrom() {
        return from;
    }

    public String getRecipientString() {
        return recipientString;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public String getContentType() {
        return contentType;
    }

    public String getFallbackAction() {
        return fallbackAction;
    }

    public int getFallbackTimestamp() {
        return fallbackTimestamp;
    }

    public int getRequestExpireAt() {
        return requestExpireAt;
    }

    public int getSendTime() {
        return sendTime;
    }

    public String getStatus() {
        return status;
    }

}
