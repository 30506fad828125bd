package com.garvidor.library.intdef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Contains the values of a mode: ON and OFF. ON enables the mode, OFF disables the mode. NONE shows no information about the mode.
 */
public class Mode {
    /**
     * Shows no information about the mode.
     */
    public static final int NONE = -1;

    /**
     * OFF disables the mode.
     */
    public static final int OFF = 0;
    /**
     * ON enables the mode.
     */
    public static final int ON = 1;

    /**
     * Marks an int value holding a mode: <b>ON</b>, <b>OFF</b> or NONE.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
    }
}
