/*
 * Offers a static logging setup entry point whose body is empty, so calling it has no effect.
 */
package com.garvidor.library.util;

public class LoggerInitializer {

    public static void init() {
    }
}
