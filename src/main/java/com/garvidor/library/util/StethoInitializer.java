/*
 * Static init hook taking a Context; its body performs no work.
 */
package com.garvidor.library.util;

import android.content.Context;

public class StethoInitializer {

    public static void init(Context context) {
    }
}
