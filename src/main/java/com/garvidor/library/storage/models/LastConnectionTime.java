/*
 * Value object capturing the current time in milliseconds at construction, stored under KEY.
 */
package com.garvidor.library.storage.models;

import lombok.Value;

@Value
public final class LastConnectionTime {
    public final static String KEY = "LASTCONNECTIONTIME";

    long mTimeStamp = System.currentTimeMillis();
}
