/*
 * Derives what a notification shows from the stored Notification config and a GarvidorMessage: the
 * icon, title, short and long body, and circle color. Config values win when set, and blank ones
 * fall back to message fields or library defaults.
 */
package com.garvidor.library.notifications;

import com.garvidor.library.R;
import com.garvidor.library.messages.GarvidorMessage;
import com.garvidor.library.util.ResourceProvider;
import com.google.android.gms.common.util.Strings;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class NotificationDataProvider {
    private ResourceProvider resourceProvider;

    @Inject
    public NotificationDataProvider(ResourceProvider resourceProvider) {
        this.resourceProvider = resourceProvider;
    }

    public int getIconId(Notification notification) {
        int iconId = notification.getIconId();
        // Resource ids are positive, and an unset builder field stays 0, so any value below 1
        // selects the library's default icon.
        if (iconId < 1)
            iconId = R.drawable.ic_stat_notify_default;
        return iconId;
    }

    String getContentTitle(Notification notification, GarvidorMessage message) {
          /*
           * Title priority: notification title, then message sender, then the default text.
           */
        if (!Strings.isEmptyOrWhitespace(notification.getTitle()))
            return notification.getTitle();
        // The title falls to the sender only when the config title is empty or whitespace, and to
        // the localized default text when both are blank.
        if (!Strings.isEmptyOrWhitespace(message.sender()))
            return message.sender();
        return resourceProvider.getString(R.string.garvidor_notification_new_message_available);
    }

    String getBigText(Notification notification, GarvidorMessage message) {
          /*
           * Body priority: notification text, then the message preview text.
           */
        if (!Strings.isEmptyOrWhitespace(notification.getText()))
            return notification.getText();
        // Unlike getContentText, the preview is returned whole, with no length limit.
        return message.previewText();
    }


    String getContentText(Notification notification, GarvidorMessage message) {
          /*
           * Body priority: notification text, then the message preview text
           * shortened to 60 characters.
           */
        if (!Strings.isEmptyOrWhitespace(notification.getText()))
            return notification.getText();

        String notificationText =  message.previewText();

        // For example, a 75-character preview becomes its first 60 characters, trimmed, plus
        // "...", so at most 63 characters; a preview of exactly 60 characters is returned
        // unchanged.
        if (notificationText.length() > 60)
            notificationText = notificationText.substring(0, 60).trim() + "...";

        return notificationText;

    }

    /**
     * Passed straight through; Notification.Builder defaults it to blue.
     */
    public int getColor(Notification notification) {
        return notification.getCircleColor();
    }
}
