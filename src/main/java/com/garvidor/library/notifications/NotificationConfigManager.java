package com.garvidor.library.notifications;

import com.garvidor.library.storage.StorageManager;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reads the user-configured notification from storage.
 */
@Singleton
public class NotificationConfigManager {

    private StorageManager storageManager;

    @Inject
    public NotificationConfigManager(StorageManager storageManager) {
        this.storageManager = storageManager;
    }

    /**
     * Returns a Single that will emit the current notification.
     * @return a Single with the notification
     */
    public Single<Notification> getNotification() {
        // Emits a freshly built default Notification when nothing is stored. The read runs on an
        // io thread, so UI subscribers must switch threads.
        return storageManager.get(Notification.KEY, Notification.class)
                .toSingle(Notification.builder().build())
                .subscribeOn(Schedulers.io());
    }
}
