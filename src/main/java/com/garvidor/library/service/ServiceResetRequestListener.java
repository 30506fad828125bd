package com.garvidor.library.service;

/**
 * Told when the messaging service has to be reset, e.g. after an unrecoverable XMPP error.
 */
public interface ServiceResetRequestListener {
    void resetRequested();
}
