package com.garvidor.library.interfaces;

/**
 * This is the base interface to deal with Garvidor Library Notifications.
 * All the methods provided by this interface have to be implemented by whatever class that has to
 * notify incoming new messages from the library.
 */
public interface INewMessageProvider {

    /**
     * Method used to register a new <code>INewMessageListener</code>
     *
     * @param listener the subscriber
     */
    void registerNewMessageListener(INewMessageListener listener);
}
