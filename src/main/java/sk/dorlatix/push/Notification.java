/*
 * Describes how a push notification should look and behave: text, title, sound, vibration pattern,
 * LED blinking, icon, circle color and swipe behaviour. Instances are made only through Builder.
 * The private constructor copies every builder field over this class's own initial values, so the
 * builder's defaults are the ones that take effect. Manager.setPush() hands an instance to the
 * library after toGarvidor() copies each value into the library's own notification builder.
 * Builder.fromPrototype() starts a new configuration from an existing one.
 */
package sk.dorlatix.push;

import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;

import com.garvidor.library.Garvidor;

public class Notification {

    /**
     * These initial values never reach a built instance, since the constructor overwrites them;
     * e.g. vibration and LED default to false here but to true in Builder.
     */
    private String text = "";
    private String title = "";
    private boolean soundEnabled = true;
    private int soundResourceId;
    /**
     * Still evaluated for each new object, so the default notification sound is looked up each
     * time an instance is created, even though the constructor then replaces it.
     */
    private Uri soundResourceUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    private boolean vibrationEnabled = false;
    private long[] vibrationPattern = {100, 200, 100, 300};
    private boolean ledEnabled = false;
    private int ledColor = Color.BLUE;
    private int ledOnMS = 300;
    private int ledOffMS = 300;
    private boolean swipeToDismissEnabled = false;
    private int iconId;
    private int circleColor;

    /**
     * Copies references, not contents, so the vibration pattern array is shared between the
     * builder and every Notification built from it.
     */
    private Notification(Builder builder) {
        text = builder.text;
        title = builder.title;
        soundEnabled = builder.soundEnabled;
        soundResourceId = builder.soundResourceId;
        soundResourceUri = builder.soundResourceUri;
        vibrationEnabled = builder.vibrationEnabled;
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

    /**
     * Returns the stored array itself, so changing it changes this notification and any builder or
     * notification that shares it.
     */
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
     * Not stored here; reads the current channel id from Garvidor on every call.
     */
    public String getChannelId () {
        return Garvidor.getInstance().getChannelId();
    }

    public boolean isSwipeToDismissEnabled() {
        return swipeToDismissEnabled;
    }

    public static Builder builder() {
        return new Builder();
    }

   /**
    * Package-private conversion used by Manager.setPush(); it maps field by field to the library's
    * builder, and getChannelId() is not among the values passed.
    */
   com.garvidor.library.notifications.Notification toGarvidor() {
        return com.garvidor.library.notifications.Notification.builder()
        .text(getText())
        .title(getTitle())
        .soundEnabled(isSoundEnabled())
        .soundResourceId(getSoundResourceId())
        .soundResourceUri(getSoundResourceUri())
        .vibrationEnabled(isVibrationEnabled())
        .vibrationPattern(getVibrationPattern())
        .ledEnabled(isLedEnabled())
        .ledColor(getLedColor())
        .ledOnMS(getLedOnMS())
        .ledOffMS(getLedOffMS())
        .iconId(getIconId())
        .circleColor(getCircleColor())
        .swipeToDismissEnabled(isSwipeToDismissEnabled())
        .build();
    }

    /**
     * Mutable and reusable: build() does not reset fields, so one builder can produce several
     * notifications that differ only in the values changed between calls.
     */
    public static class Builder{

        private String text = "";
        private String title = "";
        private boolean soundEnabled = true;
        /**
         * Stays 0 unless set, and iconId likewise.
         */
        private int soundResourceId;
        /**
         * Defaults to the system's default notification sound from RingtoneManager, looked up when
         * the builder is created.
         */
        private Uri soundResourceUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        private boolean vibrationEnabled = true;
        private long[] vibrationPattern = {100, 200, 100, 300};
        private boolean ledEnabled = true;
        private int ledColor = Color.BLUE;
        private int ledOnMS = 300;
        private int ledOffMS = 300;
        private int iconId;
        private boolean swipeToDismissEnabled = false;
        /**
         * Public, unlike the other fields, so it can also be set directly without circleColor();
         * it defaults to blue.
         */
        public int circleColor = Color.BLUE;

        public Builder() {}

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /**
         * Deprecated alias that sets the same field as title(); the other deprecated is-prefixed
         * setters likewise alias their plain-named setters.
         */
        @Deprecated
        public Builder contentTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder soundEnabled(boolean soundEnabled) {
            this.soundEnabled = soundEnabled;
            return this;
        }

        @Deprecated
        public Builder isSoundEnabled(boolean soundEnabled) {
            this.soundEnabled = soundEnabled;
            return this;
        }

        public Builder soundResourceId(int soundResourceId) {
            this.soundResourceId = soundResourceId;
            return this;
        }

        public Builder soundResourceUri(Uri soundResourceUri) {
            this.soundResourceUri = soundResourceUri;
            return this;
        }

        public Builder vibrationEnabled(boolean vibrationEnabled) {
            this.vibrationEnabled = vibrationEnabled;
            return this;
        }

        @Deprecated
        public Builder isVibrationEnabled(boolean vibrationEnabled) {
            this.vibrationEnabled = vibrationEnabled;
            return this;
        }

        /**
         * Stores the caller's array without copying, so later changes the caller makes to it show
         * up in built notifications.
         */
        public Builder vibrationPattern(long[] vibrationPattern) {
            this.vibrationPattern = vibrationPattern;
            return this;
        }

        @Deprecated
        public Builder isLedEnabled(boolean ledEnabled) {
            this.ledEnabled = ledEnabled;
            return this;
        }

        public Builder ledEnabled(boolean ledEnabled) {
            this.ledEnabled = ledEnabled;
            return this;
        }

        public Builder ledColor(int ledColor) {
            this.ledColor = ledColor;
            return this;
        }

        public Builder ledOnMS(int ledOnMS) {
            this.ledOnMS = ledOnMS;
            return this;
        }

        public Builder ledOffMS(int ledOffMS) {
            this.ledOffMS = ledOffMS;
            return this;
        }

        public Builder iconId(int iconId) {
            this.iconId = iconId;
            return this;
        }

        public Builder swipeToDismissEnabled(boolean swipeToDismissEnabled) {
            this.swipeToDismissEnabled = swipeToDismissEnabled;
            return this;
        }

        @Deprecated
        public Builder isSwipeToDismissEnabled(boolean swipeToDismissEnabled) {
            this.swipeToDismissEnabled = swipeToDismissEnabled;
            return this;
        }

        public Builder circleColor(int circleColor) {
            this.circleColor = circleColor;
            return this;
        }

        /**
         * Overwrites every field of this builder with the prototype's values and returns this for
         * chaining. With a null prototype it instead returns a new Builder with defaults and
         * leaves this one unchanged, so callers must use the return value, not the original
         * builder.
         */
        public Builder fromPrototype(Notification prototype) {

            if (prototype == null) {
                return new Builder();
            }
            this.text = prototype.getText();
            this.title = prototype.getTitle();
            this.soundEnabled = prototype.isSoundEnabled();
            this.soundResourceId = prototype.getSoundResourceId();
            this.soundResourceUri = prototype.getSoundResourceUri();
            this.vibrationEnabled = prototype.isVibrationEnabled();
            this.vibrationPattern = prototype.getVibrationPattern();
            this.ledEnabled = prototype.isLedEnabled();
            this.ledColor = prototype.getLedColor();
            this.ledOnMS = prototype.getLedOnMS();
            this.ledOffMS = prototype.getLedOffMS();
            this.iconId = prototype.getIconId();
            this.swipeToDismissEnabled = prototype.isSwipeToDismissEnabled();
            this.circleColor = prototype.getCircleColor();

            return this;
    }

    /**
     * Each call creates a new Notification from the builder's current values.
     */
    public Notification build() {
            return new Notification(this);
        }

    }
}
