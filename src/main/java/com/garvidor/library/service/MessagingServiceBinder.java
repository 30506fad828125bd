package com.garvidor.library.service;

import android.os.Binder;

import com.garvidor.library.MessagingService;

/**
 * Binder of MessagingService. It tells the bound client when the service leaves its temporary
 * foreground mode, so the client can let the binding go.
 */
public class MessagingServiceBinder extends Binder {

    private MessagingService service;
    private boolean foreground;
    private Runnable onForegroundStopped;

    public synchronized void onBind(MessagingService service) {
        this.service = service;
    }

    public synchronized void foregroundStarted() {
        foreground = true;
    }

    public void foregroundStopped() {
        Runnable listener;
        synchronized (this) {
            listener = foreground ? onForegroundStopped : null;
            foreground = false;
            if (listener != null) {
                onForegroundStopped = null;
            }
        }
        if (listener != null) {
            listener.run();
        }
    }

    synchronized void setOnForegroundStopped(Runnable listener) {
        onForegroundStopped = listener;
    }
}
