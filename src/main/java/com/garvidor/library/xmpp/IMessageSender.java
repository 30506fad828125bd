/*
 * Defines how callers send outgoing text, structured messages and files. The text and message
 * sends return a String, while file sends report success asynchronously through a Boolean
 * callback.
 */
package com.garvidor.library.xmpp;

import android.content.Context;
import android.net.Uri;

import com.garvidor.library.interfaces.Callback;
import com.garvidor.library.xmpp.models.OutgoingMessage;

public interface IMessageSender {
    String send(String message);

    String send(OutgoingMessage message);

    void sendFile(Context context, Uri uri, String threadId, Callback<Boolean> callback);

    void sendFile(Context context, String iconPath, String attachmentPath, Callback<Boolean> callback);
}
