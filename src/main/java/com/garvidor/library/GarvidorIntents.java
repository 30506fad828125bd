/*
 * Each constant maps a library event to a broadcast action string, built from APPLICATION_ID and
 * an action suffix. toString returns that string, so a constant can be concatenated or passed
 * wherever the action text is needed.
 */
package com.garvidor.library;

/**
 * Action strings are prefixed with APPLICATION_ID, so receivers must match the full string, e.g.
 * "com.garvidor.library.action.CONNECTED".
 */
public enum GarvidorIntents {
    INVALID_LIBRARY(BuildConfig.APPLICATION_ID + ".action.INVALID_LIBRARY"),
    NETWORK_ERROR(BuildConfig.APPLICATION_ID + ".action.NETWORK_ERROR"),
    CONNECTED(BuildConfig.APPLICATION_ID + ".action.CONNECTED"),
    DISCONNECTED(BuildConfig.APPLICATION_ID + ".action.DISCONNECTED"),
    CONNECTING(BuildConfig.APPLICATION_ID + ".action.CONNECTING"),
    /**
     * Constant names and suffixes differ here: RECEIVER_GOT_MESSAGE ends in MESSAGE_RECEIVED, so
     * receivers must match the action string, not the name.
     */
    RECEIVER_GOT_MESSAGE(BuildConfig.APPLICATION_ID + ".action.MESSAGE_RECEIVED"),
    RECEIVER_OPENED_MESSAGE(BuildConfig.APPLICATION_ID + ".action.MESSAGE_OPENED"),
    RECEIVER_SENT_MESSAGE(BuildConfig.APPLICATION_ID + ".action.MESSAGE_SENT"),
    RECEIVER_SENT_CONFIRMED_MESSAGE(BuildConfig.APPLICATION_ID + ".action.MESSAGE_SENT_CONFIRMED"),
    NOTIFICATION_CLICKED(BuildConfig.APPLICATION_ID + ".action.NOTIFICATION_CLICKED"),
    /**
     * The split literal joins to ".action.RELOGIN_NOTIFICATION_CLICKED", with no extra separator.
     */
    RELOGIN_NOTIFICATION_CLICKED(BuildConfig.APPLICATION_ID + ".action" +
            ".RELOGIN_NOTIFICATION_CLICKED");

    public final String action;

    GarvidorIntents(String action) {
        this.action = action;
    }

    @Override
    public String toString() {
        return action;
    }
}
