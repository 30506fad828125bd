/*
 * Wraps the Message array read from the JSON key "message".
 */
package com.garvidor.library.apiclient.models.messages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Embedded {

    @Expose
    @SerializedName("message")
    private List<Message> mMessages = new ArrayList<>();

    public List<Message> getMessages() {
        return mMessages;
    }

    /**
     * Stores the given list itself in place of the initial empty list, so a null argument makes
     * getMessages return null.
     */
    public Embedded(List<Message> messages) {
        this.mMessages = messages;
    }
}
