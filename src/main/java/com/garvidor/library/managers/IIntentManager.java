package com.garvidor.library.managers;

import android.content.Intent;
import android.os.Bundle;

import com.garvidor.library.messages.GarvidorMessage;
import com.garvidor.library.messages.RichMessage;

/**
 * Sends library status broadcasts and commands to MessagingService; every event leaves the library
 * through these methods.
 */
public interface IIntentManager {

    /**
     * This method broadcasts the CONNECTED status.
     */
    void sendConnected();

    /**
     * This method broadcasts the DISCONNECTED status.
     */
    void sendDisconnected();

    /**
     * This method broadcasts the CONNECTING status.
     */
    void sendConnecting();

    /**
     * Starts MessagingService with the given identifier and password passed as extras.
     */
    void startService(String externalIdentifier, String password);

    /**
     * This method starts MessagingService from the background.
     */
    void startServiceFromBackground();

    /**
     * This method starts MessagingService with MESSAGE_OPENED command.
     */
    void sendMessageOpenedIntent(String uuid);

    /**
     * This method stops MessagingService with STOP command.
     */
    void stopMessagingService();

    /**
     * Broadcasts a message the user sent. In IntentManager only the SENT and SENT_CONFIRMED states
     * produce a broadcast.
     */
    void broadcastSentMessage(GarvidorMessage garvidorMessage);

    /**
     * This method broadcasts the received message
     */
    void sendReceivedMessage(RichMessage message);

    /**
     * This method broadcasts the opened message
     */
    void sendOpenedMessage(Bundle extras);

    /**
     * Broadcasts that the relogin notification was clicked, passing its extras when there are any.
     */
    void sendReloginNotificationClicked(Bundle extra);

    /**
     * This method broadcasts the authentication error
     */
    void sendAuthenticationError(int errorCode, String errorMessage);

    /**
     * This method broadcasts the connection error
     */
    void sendConnectionError(int disconnectionCode);

    void sendIntent(Intent intent);
}
