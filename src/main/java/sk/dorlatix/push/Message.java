/*
 * Turns a library message into the app-facing type. MyReceiver and Manager.getMessagesAsList()
 * build one per delivered or listed message, and apps read it through getters only.
 */
package sk.dorlatix.push;

import com.garvidor.library.messages.GarvidorMessage;

/**
 * Read-only snapshot of a GarvidorMessage. Values are copied once at construction, and times are
 * kept as the library's strings, unparsed.
 */
public class Message {
    private String id;
    private String body;
    private String previewText;
    private String sender;
    private String receivedTime;
    private String readTime;
    private String sentTime;
    /**
     * State text is kept as the library gives it, with no mapping to fixed values.
     */
    private String state;

    /**
     * Package-private, so only this package can create instances; a null message throws
     * NullPointerException at the first accessor call.
     */
    Message(GarvidorMessage message) {
        this.id = message.id();
        this.body = message.body();
        this.previewText = message.previewText();
        this.sender = message.sender();
        this.receivedTime = message.receivedTime();
        this.readTime = message.readTime();
        this.sentTime = message.sentTime();
        this.state = message.state();
    }

    public String getId() {
        return id;
    }

    public String getBody() {
        return body;
    }

    public String getSender() {
        return sender;
    }

    public String getPreviewText() {
        return previewText;
    }

    public String getReceivedTime() {
        return receivedTime;
    }

    public String getReadTime() {
        return readTime;
    }

    public String getSentTime() {
        return sentTime;
    }

    public String getState() {
        return state;
    }
}
