package com.garvidor.library.notifications;

import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;

import com.garvidor.library.Garvidor;

import java.util.Arrays;

/**
 * Describes how a push notification looks and sounds. The constructor is private, so instances
 * come only from Builder, and the class exposes only getters.
 */
public class Notification {

    /**
     * Storage key under which NotificationConfigManager reads the configured notification.
     */
    public static final String KEY = "PUSH";
    /**
     * These initializers are always overwritten by the constructor. The effective defaults are
     * Builder's, where vibration and LED are on and the circle is blue.
     */
    private String text = "";
    private String title = "";
    private boolean soundEnabled = true;
    private int soundResourceId;
    private Uri soundResourceUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    private boolean vibrationEnabled = false;
    /**
     * In Android's long[] vibration format, this default waits 100 ms, vibrates 200, pauses 100
     * and vibrates 300.
     */
    private long[] vibrationPattern = new long[]{100, 200, 100, 300};
    private boolean ledEnabled = false;
    private int ledColor = Color.BLUE;
    private int ledOnMS = 300;
    private int ledOffMS = 300;
    /**
     * 0 means no icon was set; NotificationDataProvider replaces any id below 1 with the default
     * icon.
     */
    private int iconId;
    private int circleColor;
    private boolean swipeToDismissEnabled = false;
    /**
     * @param builder internal builder
     */
    private Notification(Builder builder) {
        text = builder.text;
        title = builder.title;
        soundEnabled = builder.soundEnabled;
        soundResourceId = builder.soundResourceId;
        soundResourceUri = builder.soundResourceUri;
        vibrationEnabled = builder.vibrationEnabled;
        // The array is stored as passed, not copied. Changing it after build() also changes this
        // notification and any builder sharing it.
        vibrationPattern = builder.vibrationPattern;
        ledEnabled = builder.ledEnabled;
        ledColor = builder.ledColor;
        ledOnMS = builder.ledOnMS;
        ledOffMS = builder.ledOffMS;
        iconId = builder.iconId;
        circleColor = builder.circleColor;
        swipeToDismissEnabled = builder.swipeToDismissEnabled;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public int getSoundResourceId() {
        return soundResourceId;
    }

    public Uri getSoundResourceUri() {
        return soundResourceUri;
    }

    public boolean isVibrationEnabled() {
        return vibrationEnabled;
    }

    public long[] getVibrationPattern() {
        return vibrationPattern;
    }

    public boolean isLedEnabled() {
        return ledEnabled;
    }

    public int getLedColor() {
        return ledColor;
    }

    public int getLedOnMS() {
        return ledOnMS;
    }

    public int getLedOffMS() {
        return ledOffMS;
    }

    public int getIconId() {
        return iconId;
    }

    public int getCircleColor() {
        return circleColor;
    }

    /**
     * The channel id is not part of this object. It is read from Garvidor.getInstance() on every
     * call, so it follows the current global setting.
     */
    public String getChannelId() {
        return Garvidor.getInstance().getChannelId();
    }

    public boolean isSwipeToDismissEnabled() {
        return swipeToDismissEnabled;
    }

    /**
     * Returns a new {@link Notification.Builder builder object} to
     * create a notification object.
     *
     * @return a new notification builder
     */
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        // circleColor is not included in this text.
        return "Notification{" +
                "iconId=" + iconId +
                ", text='" + text + '\'' +
                ", title='" + title + '\'' +
                ", soundEnabled=" + soundEnabled +
                ", soundResourceId=" + soundResourceId +
                ", soundResourceUri=" + soundResourceUri +
                ", vibrationEnabled=" + vibrationEnabled +
                ", mVibrationPattern=" + Arrays.toString(vibrationPattern) +
                ", ledEnabled=" + ledEnabled +
                ", ledColor=" + ledColor +
                ", ledOnMS=" + ledOnMS +
                ", ledOffMS=" + ledOffMS +
                ", swipeToDismissEnabled=" + swipeToDismissEnabled +
                '}';
    }

    /**
     * Builder for creating {@link Notification} objects.
     */
    public static class Builder {
        /**
         * These are the effective defaults for every Notification built without overrides.
         */
        private String text = "";
        private String title = "";
        private boolean soundEnabled = true;
        /**
         * 0 means no raw sound resource was set. soundResourceUri defaults to the system's default
         * notification sound.
         */
        private int soundResourceId;
        private Uri soundResourceUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        private boolean vibrationEnabled = true;
        private long[] vibrationPattern = new long[]{100, 200, 100, 300};
        private boolean ledEnabled = true;
        private int ledColor = Color.BLUE;
        private int ledOnMS = 300;
        private int ledOffMS = 300;
        private int iconId;
        private boolean swipeToDismissEnabled = false;
        /**
         * This field is public, so it can be set directly as well as through circleColor().
         */
        public int circleColor = Color.BLUE;

        /**
         * Sets body of the notification.
         *
         * @param text notification text
         * @return builder
         */
        public Builder text(String text) {
            this.text = text;
            return this;
        }

        /**
         * Sets title of the notification.
         *
         * @param title notification title
         * @return builder
         */
        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /**
         * Sets title of the notification.
         *
         * @param title notification title
         * @return builder
         * @deprecated use {@link #title(String)} instead
         */
        @Deprecated
        public Builder contentTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Sets whether or not sound is enabled.
         *
         * @param soundEnabled true to enable sound, false otherwise
         * @return builder
         */
        public Builder soundEnabled(boolean soundEnabled) {
            this.soundEnabled = soundEnabled;
            return this;
        }

        /**
         * Sets whether or not sound is enabled.
         *
         * @param soundEnabled true to enable sound, false otherwise
         * @return builder
         * @deprecated use {@link #soundEnabled(boolean)} instead
         */
        @Deprecated
        public Builder isSoundEnabled(boolean soundEnabled) {
            this.soundEnabled = soundEnabled;
            return this;
        }

        /**
         * Sets the resource id of the raw audio resource
         * to play as notification sound.
         *
         * @param resourceId the resource id pointing to the raw audio resource
         * @return builder
         */
        public Builder soundResourceId(int resourceId) {
            this.soundResourceId = resourceId;
            return this;
        }
        /**
         * Sets the uri of the audio resource
         * to play as notification sound.
         *
         * @param resourceUri the uri pointing to the audio resource
         * @return builder
         */
        public Builder soundResourceUri(Uri resourceUri) {
            this.soundResourceUri = resourceUri;
            return this;
        }

        /**
         * Sets whether or not vibration is enabled.
         *
         * @param vibrationEnabled true to enable vibration, false otherwise
         * @return builder
         */
        public Builder vibrationEnabled(boolean vibrationEnabled) {
            this.vibrationEnabled = vibrationEnabled;
            return this;
        }

        /**
         * Sets whether or not vibration is enabled.
         *
         * @param vibrationEnabled true to enable vibration, false otherwise
         * @return builder
         * @deprecated use {@link #vibrationEnabled(boolean)} instead
         */
        @Deprecated
        public Builder isVibrationEnabled(boolean vibrationEnabled) {
            this.vibrationEnabled = vibrationEnabled;
            return this;
        }

        /**
         * Sets the vibration pattern for vibration.
         *
         * @param vibrationPattern the vibration pattern to use
         * @return builder
         */
        public Builder vibrationPattern(long[] vibrationPattern) {
            // The array is kept as given, not copied.
            this.vibrationPattern = vibrationPattern;
            return this;
        }

        /**
         * Sets whether or not the led is enabled.
         *
         * @param ledEnabled true to enable the led, false otherwise
         * @return builder
         * @deprecated use {@link #ledEnabled(boolean)} instead
         */
        @Deprecated
        public Builder isLedEnabled(boolean ledEnabled) {
            this.ledEnabled = ledEnabled;
            return this;
        }


        /**
         * Sets whether or not the led is enabled.
         *
         * @param ledEnabled true to enable the led, false otherwise
         * @return builder
         */
        public Builder ledEnabled(boolean ledEnabled) {
            this.ledEnabled = ledEnabled;
            return this;
        }

        /**
         * Sets the color to use for the led.
         *
         * @param ledColor the led color
         * @return builder
         */
        public Builder ledColor(int ledColor) {
            this.ledColor = ledColor;
            return this;
        }

        /**
         * Sets the on time, in milliseconds, for the flashing led.
         *
         * @param ledOnMS led on time
         * @return builder
         */
        public Builder ledOnMS(int ledOnMS) {
            this.ledOnMS = ledOnMS;
            return this;
        }

        /**
         * Sets the off time, in milliseconds, for the flashing led.
         *
         * @param ledOffMS added off time
         * @return builder
         */
        public Builder ledOffMS(int ledOffMS) {
            this.ledOffMS = ledOffMS;
            return this;
        }

        /**
         * Sets the icon to use for the notification.
         *
         * @param icon id of the icon to use for the notification
         * @return builder
         */
        public Builder iconId(int icon) {
            this.iconId = icon;
            return this;
        }

        /**
         * Sets whether or not swipe to dismiss is enabled.
         *
         * @param swipeToDismissEnabled true to enable swipe to dismiss
         *                              (dismiss by swiping the image), false otherwise
         * @return builder
         */
        public Builder swipeToDismissEnabled(boolean swipeToDismissEnabled) {
            this.swipeToDismissEnabled = swipeToDismissEnabled;
            return this;
        }

        /**
         * Sets whether or not swipe to dismiss is enabled.
         *
         * @param swipeToDismissEnabled true to enable swipe to dismiss
         *                              (dismiss by swiping the image), false otherwise
         * @return builder
         * @deprecated use {@link #swipeToDismissEnabled(boolean)} instead
         */
        @Deprecated
        public Builder isSwipeToDismissEnabled(boolean swipeToDismissEnabled) {
            this.swipeToDismissEnabled = swipeToDismissEnabled;
            return this;
        }

        /**
         * Sets the color of the circle that will be displayed
         * when notification shows on screen.
         *
         * @param circleColor the circle color as integer
         * @return builder
         */
        public Builder circleColor(int circleColor) {
            this.circleColor = circleColor;
            return this;
        }

        /**
         * Copies every field of the prototype over this builder's values. A null prototype returns
         * a new default builder instead of this one, so anything set on this builder before the
         * call is not carried over.
         */
        public Builder fromPrototype(Notification notification) {
            if(notification == null) {
                return new Builder();
            }

            this.text = notification.text;
            this.title = notification.title;
            this.soundEnabled = notification.soundEnabled;
            this.soundResourceId = notification.soundResourceId;
            this.soundResourceUri = notification.soundResourceUri;
            this.vibrationEnabled = notification.vibrationEnabled;
            this.vibrationPattern = notification.vibrationPattern;
            this.ledEnabled = notification.ledEnabled;
            this.ledColor = notification.ledColor;
            this.ledOnMS = notification.ledOnMS;
            this.ledOffMS = notification.ledOffMS;
            this.iconId = notification.iconId;
            this.swipeToDismissEnabled = notification.swipeToDismissEnabled;
            this.circleColor = notification.circleColor;

            return this;
        }

        /**
         * Builds the notification object.
         *
         * @return the notification object
         */
        public Notification build() {
            // Scalars are copied, so the builder can keep being changed and reused. The vibration
            // array stays shared between the builder and the result.
            return new Notification(this);
        }
    }
}
