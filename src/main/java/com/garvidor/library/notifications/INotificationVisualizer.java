/*
 * Visualizers take a message through chainable setMessage, then display it with show().
 */
package com.garvidor.library.notifications;

import com.garvidor.library.messages.RichMessage;

public interface INotificationVisualizer {
    void show();
    INotificationVisualizer setMessage(RichMessage message);
}
