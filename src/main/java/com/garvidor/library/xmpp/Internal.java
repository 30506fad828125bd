package com.garvidor.library.xmpp;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Use internally.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Internal {
}
