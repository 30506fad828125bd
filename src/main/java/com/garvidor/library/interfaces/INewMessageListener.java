package com.garvidor.library.interfaces;

import com.garvidor.library.messages.RichMessage;

/**
 * This is the interface that have to be implemented by each class that want to receive Rich Messages notifications
 * from subscribers.
 */
public interface INewMessageListener {

    /**
     * This method will be called once a new Message is received by the Library
     *
     * @param message New received Message
     */
    void onReceived(RichMessage message);
}
