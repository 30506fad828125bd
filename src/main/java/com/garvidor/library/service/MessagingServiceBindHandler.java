/*
 * Handles one background binding to the messaging service. When it connects, it passes its own
 * unbind method to the service's binder, which calls it when the service leaves its temporary
 * foreground mode.
 */
package com.garvidor.library.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import timber.log.Timber;


/**
 * Keeps MessagingService bound while a background check runs, and unbinds once the service has
 * left its temporary foreground mode.
 */
public class MessagingServiceBindHandler implements ServiceConnection {

    private final Context context;

    public MessagingServiceBindHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Timber.d("MessagingServiceBindHandler bound to %s", name);
        // Only this binder type can report that foreground mode has ended; with any other binder,
        // nothing here ever unbinds.
        if (service instanceof MessagingServiceBinder) {
            ((MessagingServiceBinder) service).setOnForegroundStopped(this::unbind);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Timber.d("MessagingServiceBindHandler disconnected from %s", name);
    }

    private void unbind() {
        try {
            context.unbindService(this);
        } catch (IllegalArgumentException e) {
            Timber.w(e, "MessagingServiceBindHandler was not bound: %s", e.getMessage());
        }
    }
}
