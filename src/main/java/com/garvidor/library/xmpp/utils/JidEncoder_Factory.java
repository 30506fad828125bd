/*
 * Dagger factory that hands out one shared factory instance but creates a new JidEncoder on every
 * get() or newInstance() call.
 */
package com.garvidor.library.xmpp.utils;

import dagger.internal.Factory;

public final class JidEncoder_Factory implements Factory<JidEncoder> {
  private static final JidEncoder_Factory INSTANCE = new JidEncoder_Factory();

  @Override
  public JidEncoder get() {
    return new JidEncoder();
  }

  public static JidEncoder_Factory create() {
    return INSTANCE;
  }

  public static JidEncoder newInstance() {
    return new JidEncoder();
  }
}
