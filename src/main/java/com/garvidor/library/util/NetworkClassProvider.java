package com.garvidor.library.util;

import android.content.Context;

/**
 * Provided as a singleton by ProvidersModule from the application context; nothing reads it yet.
 */
public class NetworkClassProvider {

    private final Context context;

    public NetworkClassProvider(Context context) {
        this.context = context;
    }
}
