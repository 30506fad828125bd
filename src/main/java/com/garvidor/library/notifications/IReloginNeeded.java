package com.garvidor.library.notifications;

/**
 * GarvidorNotificationManager implements this and shows the relogin notification when relogin() is
 * called.
 */
public interface IReloginNeeded {

    @SuppressWarnings("unused")
    void relogin();
}
